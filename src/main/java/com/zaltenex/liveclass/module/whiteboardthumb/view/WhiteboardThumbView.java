/*
 * Fragment hosting the whiteboard thumbnail strip, which it slides in and out by animating the
 * list's vertical translation. The presenter is injected through setPresenter, attached to this
 * view in onCreateView and detached in onDestroyView. Frame clicks and deletions go to the
 * presenter, and a tap on the empty area posts a hide request that comes back through the
 * presenter as setPanelVisible. When an animation ends, the fragment reports to the presenter
 * whether the list rests at offset 0, meaning shown.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.widget.ThumbAdapter;
import com.zaltenex.liveclass.module.whiteboardthumb.widget.ThumbHListView;
import com.zaltenex.whiteboard.FrameInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板小容器，显示缩略图，支持翻页删除等
 *
 */
@Instrumented
public class WhiteboardThumbView extends Fragment implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener, View.OnClickListener,
        WhiteboardThumbContract.View, ThumbAdapter.ThumbItemListener {
    private ThumbHListView thumbList;
    private View emptyView;
    private ValueAnimator animator;
    /**
     * Target translation of the latest request, shown or hidden; it starts far below the screen
     * and matches the translation set in onCreateView.
     */
    private float hiddenOffset = 2000.0f;

    private WhiteboardThumbContract.Presenter presenter;

    /**
     * Must be called before onCreateView, which uses the presenter immediately.
     */
    public void setPresenter(WhiteboardThumbContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        // Called from onDestroyView; the presenter keeps its service listeners but stops calling
        // into this view.
        presenter.detachView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CLog.i("LC:WBTV", "onCreateView");
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootV = inflater.inflate(R.layout.lc_fragment_wb_thumb, container, false);

        thumbList = (ThumbHListView) rootV.findViewById(R.id.lc_wbc_thumb_list);
        thumbList.setWhiteboardService(presenter.getWhiteboardService());
        thumbList.setOnFrameClickedListener(this);
        // Starts off screen; hiddenOffset holds the same value, so a hide request before layout is
        // ignored.
        thumbList.setTranslationY(hiddenOffset);
        emptyView = rootV.findViewById(R.id.lc_wbc_thumb_list_empty);
        emptyView.setOnClickListener(this);
        // Clickable only while the panel is shown, so taps pass through while it is hidden;
        // setPanelVisible toggles this.
        emptyView.setClickable(false);

        presenter.attachView(this);

        return rootV;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        thumbList.resume();
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        thumbList.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroy();
    }

    public void clearThumbs() {
        thumbList.clear();
    }

    @Override
    public void setSelectedFrame(String id) {
        thumbList.setSelect(id);
    }

    @Override
    public void setFrames(List<FrameInfo> frameInfos) {
        thumbList.setFrames(frameInfos);
    }

    @Override
    public void setPanelVisible(boolean isVisible, boolean useAnim) {
        emptyView.setClickable(isVisible);
        // Hiding moves the list down by its own height, e.g. 0 to 300 for a 300 px list.
        // Before layout the height is still zero, so the initial far-below offset is used instead.
        int height = thumbList.getHeight();
        animateTranslation(isVisible ? 0 : (height > 0 ? height : 2000.0f), useAnim);
    }

    private void animateTranslation(float offset, boolean useAnim) {
        // Repeated requests for the same target are ignored, so two hides in a row start only one
        // animation.
        if(hiddenOffset == offset)
            return;

        hiddenOffset = offset;
        if(useAnim) {
            // need to ensure view invisible
            if(thumbList.getTranslationY() > thumbList.getHeight()) {
                // A far offset such as 2000 is pulled back to the list height, say 300, so a show
                // animates from 300 to 0 and the whole 500 ms is spent on screen.
                thumbList.setTranslationY(thumbList.getHeight());
            }
            // ValueAnimator still calls onAnimationEnd after a cancel, so the presenter is told
            // the visibility at the point where the old run stopped.
            if(animator != null && animator.isRunning())
                animator.cancel();
            CLog.i("LC:WBTV", "start animation");
            // Starts from the current position, so reversing mid-slide continues smoothly instead
            // of jumping.
            animator = ValueAnimator.ofFloat(thumbList.getTranslationY(), offset);
            animator.setDuration(500);
            animator.addUpdateListener(this);
            animator.setTarget(this);
            animator.addListener(this);
            animator.start();
        } else {
            // An instant move never reaches onAnimationEnd, so no visibility is reported to the
            // presenter on this path.
            thumbList.setTranslationY(offset);
        }
    }

    @Override
    public void onFrameClicked(String id) {
        presenter.gotoFrame(id);
    }

    @Override
    public void onFrameDeleted(String id) {
        // The presenter takes a list, so the single id is wrapped in one.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        presenter.deleteFrames(ids);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        //点击空白区域，隐藏缩略图
        RxBus.getInstance().post(new SetWhiteboardThumbVisibleEvent(false, true));
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only an exact 0 counts as shown; any other resting offset is reported as hidden.
        presenter.setThumbVisible(thumbList.getTranslationY() == 0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float y = (float) animation.getAnimatedValue();
        // Each animator frame moves the list to the interpolated offset.
        thumbList.setTranslationY(y);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
