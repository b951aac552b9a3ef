/*
 * The view's onFrameClicked and onFrameDeleted match ThumbAdapter.ThumbItemListener, and its five
 * animation methods match Animator.AnimatorListener plus ValueAnimator.AnimatorUpdateListener, so
 * one view can serve as all three. The presenter hands out the WhiteboardService, the type
 * ThumbHListView.setWhiteboardService accepts.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.whiteboard.FrameInfo;
import com.zaltenex.whiteboard.WhiteboardService;
import java.util.List;

public class WhiteboardThumbContract {
    public interface Presenter extends IPresenter<View> {
        void gotoFrame(String id);
        void deleteFrames(List<String> ids);
        WhiteboardService getWhiteboardService();
        void setThumbVisible(boolean visible);
    }

    public interface View extends IView<Presenter> {
        void setSelectedFrame(String id);
        void setFrames(List<FrameInfo> frameInfos);
        void setPanelVisible(boolean isVisible, boolean useAnim);
        void onFrameClicked(String id);
        void onFrameDeleted(String id);
        void onAnimationStart(Animator animation);
        void onAnimationEnd(Animator animation);
        void onAnimationCancel(Animator animation);
        void onAnimationRepeat(Animator animation);
        void onAnimationUpdate(ValueAnimator animation);
    }
}
