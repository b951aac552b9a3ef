/*
 * Keeps its own copy of the play items and a current index that PlayController moves; out-of-range
 * lookups return null instead of throwing.
 */
package zaltenex.com.offlinecourse;

import java.util.ArrayList;

/**
 * 播放队列
 */
public class PlayQueue {
    private ArrayList<PlayItem> items = new ArrayList<>();
    private int currentIndex = 0;

    public void setItems(ArrayList<PlayItem> items) {
        this.items.clear();
        // Copies into the queue's own list, so later changes to the caller's list do not reach the
        // queue; the current index is not reset here.
        this.items.addAll(items);
    }

    /**
     * 更改视频的下标,用以播放下一个
     */
    public void moveNext() {
        currentIndex++;
    }

    /**
     * 得到下一个视频
     *
     * @return PlayItem
     */
    public PlayItem getNextItem() {
        // With 3 items and current index 2, the next index 3 is out of range, so null is returned.
        int nextIndex = currentIndex + 1;
        if (nextIndex >= 0 && nextIndex < items.size()) {
            return items.get(nextIndex);
        }
        return null;
    }

    /**
     * 得到指定位置的视频
     */
    public PlayItem getItem(int index) {
        PlayItem item = null;
        if (index >= 0 && index < items.size()) {
            item = items.get(index);
        }
        return item;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 播放队列大小
     *
     * @return 视频个数
     */
    public int getSize() {
        return items.size();
    }
}
