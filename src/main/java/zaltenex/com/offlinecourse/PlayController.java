/*
 * Plays videos on a SimpleVideoView from a PlayQueue, picking each item's address and reporting
 * every queue move to an OnPlayQueueEvent listener. setQueue loads the items, playIndex or
 * playIndexAt starts one, and playNext advances from the current index. The IPlayEventListener
 * given here is forwarded to the video view and also hears when an item has no address.
 */
package zaltenex.com.offlinecourse;

import android.text.TextUtils;

import com.android.tiku.architect.common.ui.ijk.IPlayEventListener;
import com.android.tiku.architect.common.ui.ijk.widget.SimpleVideoView;

import java.util.ArrayList;

/**
 * 播放器播放控制
 */
public class PlayController {
    private SimpleVideoView videoView;
    private IPlayEventListener playEventListener;
    private PlayQueue queue = new PlayQueue();
    private OnPlayQueueEvent queueListener;

    public PlayController(SimpleVideoView videoView) {
        this.videoView = videoView;
    }

    public void setPlayEventListener(IPlayEventListener listener) {
        this.playEventListener = listener;
        videoView.setPlayEventListener(this.playEventListener);
    }

    /**
     * Advances the index before playing, so the listener receives the new index. With three items
     * at index 1, item 2 plays; at index 2 nothing happens and false is returned.
     */
    public boolean playNext() {
        PlayItem item = queue.getNextItem();
        if (item != null) {
            queue.moveNext();
            playItem(item);
            if (queueListener != null) {
                queueListener.onItemPlayed(item, queue.getCurrentIndex());
            }
            return true;
        }
        return false;
    }

    public boolean hasNext() {
        return queue.getNextItem() != null;
    }

    /**
     * 开始播放
     *
     * @param url 播放地址
     */
    public void playPath(String url) {
        videoView.setVideoPath(url);
    }

    /**
     * 滑动到某位置播放
     *
     * @param url          播放地址
     * @param milliseconds 起始位置
     */
    public void playPathAt(String url, long milliseconds) {
        videoView.setVideoPath(url);
        videoView.seekTo(milliseconds);
    }

    public void playItem(PlayItem item) {
        playItemAt(item, 0);
    }

    public void playItemAt(PlayItem item, long milliseconds) {
        String targetUrl = null;

        if (TextUtils.isEmpty(targetUrl)) {
            // The first non-empty address wins, tried in the order url, backupUrl, localPath.
            if (!TextUtils.isEmpty(item.url)) {
                targetUrl = item.url;
            } else if (!TextUtils.isEmpty(item.backupUrl)) {
                targetUrl = item.backupUrl;
            } else if (!TextUtils.isEmpty(item.localPath)) {
                targetUrl = item.localPath;
            } else {
                // With no usable address nothing is played, and onUrlEmpty is the only signal.
                if (playEventListener != null) {
                    playEventListener.onUrlEmpty();
                }
                return;
            }
        }

        // An offset of zero or less plays from the start without seeking.
        if (milliseconds > 0) {
            playPathAt(targetUrl, milliseconds);
        } else {
            playPath(targetUrl);
        }
    }

    public void setQueue(ArrayList<PlayItem> queue) {
        this.queue.setItems(queue);
    }

    public void playIndex(int index) {
        playIndexAt(index, 0);
    }

    public void playIndexAt(int index, long milliseconds) {
        PlayItem item = this.queue.getItem(index);
        // An out-of-range index is ignored: nothing plays, the current index stays and no event
        // fires. For a valid item the index moves and the listener fires even when playItemAt
        // found no address.
        if (item != null) {
            playItemAt(item, milliseconds);
            this.queue.setCurrentIndex(index);
            if (queueListener != null) {
                queueListener.onItemPlayed(item, index);
            }
        }
    }

    public int getCurrentIndex() {
        return queue.getCurrentIndex();
    }

    public int getQueueSize() {
        return queue.getSize();
    }

    public void setQueueListener(OnPlayQueueEvent queueListener) {
        this.queueListener = queueListener;
    }

    public interface OnPlayQueueEvent {
        void onItemPlayed(PlayItem item, int index);
    }

    public void replayCurrent() {
        // Restarts the current item from position 0.
        playIndex(getCurrentIndex());
    }

}
