/*
 * The view side is driven to show or hide tools and panels, enable undo and redo, show text input,
 * loading and the painting state; the presenter side takes user edits back: undo, redo, frame
 * text, a blank frame and image paths to upload.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.content.Intent;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.whiteboard.model.PaintingState;
import java.util.List;

public class WhiteboardControlContractL {
    public interface Presenter extends IPresenter<View> {
        void undo();
        void redo();
        void updateEditText(String frameId, String text, int functionId);
        void addBlankFrame();
        void uploadImages(List<String> images);
    }

    public interface View extends IView<Presenter> {
        void setChatToolsVisible(boolean visible);
        void setPanelsVisible(boolean visible);
        void applyAuth(long flags);
        void setUndoEnabled(boolean enabled);
        void setRedoEnabled(boolean enabled);
        void showToast(String text);
        void showTextInput(String key, int textSize, String text);
        void setLoading(boolean loading);
        void updatePaintingState(PaintingState state);
        void setToolsPage(int page);
        /**
         * Same parameters as Activity.onActivityResult, so a host activity can hand its results
         * straight to the view.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
