/*
 * Wraps a ThumbAdapter in a horizontal LinearLayoutManager and forwards frames, selection and the
 * item listener to it. The board is read only in resume, which needs setWhiteboardService first;
 * setFrames and setSelect let a caller push changes in between.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.Collections;
import java.util.List;

/**
 * A row of the whiteboard's pages that scrolls sideways; it follows the board while the room is in
 * front.
 */
public class ThumbHListView extends RecyclerView {
    private final ThumbAdapter adapter = new ThumbAdapter();
    private WhiteboardService whiteboardService;

    /**
     * Only the two-argument constructor exists, so the view can be inflated from XML but not built
     * with just a Context.
     */
    public ThumbHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setWhiteboardService(WhiteboardService whiteboardService) {
        this.whiteboardService = whiteboardService;
    }

    public void setOnFrameClickedListener(ThumbAdapter.ThumbItemListener listener) {
        adapter.setListener(listener);
    }

    /** The room came to the front: show the board's pages as they are now. */
    public void resume() {
        // Before setWhiteboardService, or after passing it null, resume changes nothing.
        if (whiteboardService != null) {
            setFrames(whiteboardService.getFrameInfos());
            setSelect(whiteboardService.getCurrentFrameId());
        }
    }

    /** Nothing runs in the background: the pages are read again on resume. */
    public void pause() {
    }

    public void clear() {
        // Empties the cards but keeps the selected id, so a later setFrames lights that frame
        // again if it is still there.
        adapter.setFrames(Collections.<FrameInfo>emptyList());
    }

    public void setSelect(String id) {
        adapter.setSelected(id);
    }

    public void setFrames(List<FrameInfo> frameInfos) {
        adapter.setFrames(frameInfos);
    }
}
