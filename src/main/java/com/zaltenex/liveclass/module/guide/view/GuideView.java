/*
 * Shows first-use guides one at a time in a single reusable TargetGuideDialog that points at a
 * spot on screen. addGuide appends to the pendingGuides queue and, when no dialog is visible,
 * showFirstAvailable walks the queue and asks the per-type canShow method to place and show the
 * dialog. onGuideDismissed repeats that walk, so the next queued guide follows the dismissed one.
 * Portrait guides anchor to views found by id near the bottom bars, while the Switch guide is
 * placed from the second app slot's layout using the presenter's position count. setPresenter must
 * run before destroy or the Switch guide, since both use the presenter.
 */
package com.zaltenex.liveclass.module.guide.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.guide.GuideDialog;
import com.zaltenex.ghost.widget.guide.TargetGuideDialog;
import com.zaltenex.liveclass.LiveClassActivity;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.AppLayout;
import com.zaltenex.liveclass.app.AppSlot;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.Orientation;
import com.zaltenex.liveclass.module.controlbar.message.SetControlBarVisibleEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideView implements GuideDialog.Callback, GuideContract.View {
    protected GuideContract.Presenter presenter;

    private LiveClassActivity activity;
    private GroupManager groupManager;

    private TargetGuideDialog guideDialog;

    /**
     * Guides waiting to be shown, in arrival order; a type added twice is kept as two entries.
     */
    private List<GuideType> pendingGuides = new ArrayList<>();

    public GuideView(LiveClassActivity activity, GroupManager groupManager) {
        this.activity = activity;
        this.groupManager = groupManager;
    }

    /**
     * Attaching gives the presenter a target; until this runs, showGuide in the presenter drops
     * its events.
     */
    public void setPresenter(GuideContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first makes the presenter ignore further events, so nothing new reaches this
        // view once its activity is cleared.
        presenter.detachView();
        activity = null;

        if (guideDialog != null) {
            // The dialog is dismissed and then released, and clearing the field makes
            // isDialogShowing return false afterwards.
            guideDialog.dismiss();
            guideDialog.release();
            guideDialog = null;
        }
    }

    @Override
    public void addGuide(GuideType type) {
        pendingGuides.add(type);
        // While a guide is on screen the new type only waits; the dismiss callback picks it up.
        if (!isDialogShowing()) {
            showFirstAvailable();
        }
    }

    private boolean isDialogShowing() {
        return guideDialog != null && guideDialog.isShowing();
    }

    /**
     * Every entry scanned is removed, including ones whose target could not be shown, which are
     * dropped rather than retried, and the first guide that shows ends the scan. In landscape a
     * queue of [MoreAction, HandUp] is emptied and false is returned. In portrait with both
     * targets present, MoreAction is shown and HandUp stays queued.
     */
    private boolean showFirstAvailable() {
        List<GuideType> processed = new ArrayList<>();
        boolean shown = false;
        for (GuideType type : pendingGuides) {
            processed.add(type);
            if (canShowGuide(type)) {
                shown = true;
                break;
            }
        }

        // Removal happens after the loop because removing from pendingGuides inside the for-each
        // over it would throw ConcurrentModificationException.
        for (GuideType type : processed) {
            pendingGuides.remove(type);
        }
        return shown;
    }

    private boolean canShowGuide(GuideType type) {
        // When a branch returns true it has already shown the dialog; any other type returns false
        // and is discarded by the caller.
        if (type == GuideType.MoreAction) {
            return canShowMoreActionGuide();
        } else if (type == GuideType.HandUp) {
            return canShowHandUpGuide();
        } else if (type == GuideType.Microphone) {
            return canShowMicGuide();
        } else if (type == GuideType.Camera) {
            return canShowCameraGuide();
        } else if (type == GuideType.Switch) {
            return canShowSwitchGuide();
        }
        return false;
    }

    private boolean canShowMoreActionGuide() {
        // Only portrait is handled; in landscape, or when the target view is absent, this guide is
        // skipped.
        if (Orientation.isPortrait()) {
            View guideTarget = activity.findViewById(R.id.lc_p_discuss_plus_with_guide);
            if (guideTarget != null) {
                int[] loc = new int[2];
                guideTarget.getLocationInWindow(loc);
                // The arrow points at the target's horizontal centre, but y is fixed at 10dp above
                // the portrait input bar measured from the screen's long side, not at the target's
                // own y. The content box starts 105dp above that point.
                int x = loc[0] + guideTarget.getWidth() / 2;
                int y = ViewLayout.screenLongSide - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_input_height) - dpToPx(10);
                int top = y - dpToPx(105);
                int arrowOffset = dpToPx(20);
                showTargetGuide("点击\"加号\"<font color='#31b066'>展开更多功能</font>与老师互动", x, y, top, arrowOffset, arrowOffset);
                return true;
            }
        }
        return false;
    }

    private boolean canShowHandUpGuide() {
        if (Orientation.isPortrait()) {
            View guideTarget = activity.findViewById(R.id.lc_p_control_btn_hand_with_guide);
            if (guideTarget != null) {
                int[] loc = new int[2];
                guideTarget.getLocationInWindow(loc);
                int x = loc[0] + guideTarget.getWidth() / 2;
                int y = ViewLayout.screenLongSide - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) - dpToPx(10);
                int top = y - dpToPx(105);
                int arrowOffset = dpToPx(20);
                showTargetGuide("点击举手<font color='#31b066'>通知老师</font>", x, y, top, arrowOffset, arrowOffset);
                // Posts SetControlBarVisibleEvent(true) after showing, since the dialog is placed
                // relative to the portrait control bar height.
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
                return true;
            }
        }
        return false;
    }

    private boolean canShowMicGuide() {
        if (Orientation.isPortrait()) {
            View guideTarget = activity.findViewById(R.id.lc_p_control_btn_mic_with_guide);
            if (guideTarget != null) {
                int[] loc = new int[2];
                guideTarget.getLocationInWindow(loc);
                int x = loc[0] + guideTarget.getWidth() / 2;
                // Same placement as the hand guide: 10dp above the portrait control bar height,
                // with the content 105dp higher.
                int y = ViewLayout.screenLongSide - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) - dpToPx(10);
                int top = y - dpToPx(105);
                int arrowOffset = dpToPx(20);
                showTargetGuide("点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>麦克风", x, y, top, arrowOffset, arrowOffset);
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
                return true;
            }
        }
        return false;
    }

    private boolean canShowCameraGuide() {
        if (Orientation.isPortrait()) {
            View guideTarget = activity.findViewById(R.id.lc_p_control_btn_cam_with_guide);
            if (guideTarget != null) {
                int[] loc = new int[2];
                guideTarget.getLocationInWindow(loc);
                int x = loc[0] + guideTarget.getWidth() / 2;
                int y = ViewLayout.screenLongSide - activity.getResources().getDimensionPixelOffset(R.dimen.lc_portrait_control_height) - dpToPx(10);
                int top = y - dpToPx(105);
                int arrowOffset = dpToPx(20);
                showTargetGuide("点击<font color='#31b066'>打开</font>或<font color='#31b066'>关闭</font>摄像头", x, y, top, arrowOffset, arrowOffset);
                RxBus.getDefault().post(new SetControlBarVisibleEvent(true));
                return true;
            }
        }
        return false;
    }

    private boolean canShowSwitchGuide() {
        // Reads the count the presenter last stored, because addGuide passes only the guide type.
        int positionCount = presenter.getPositionCount();
        if (positionCount > 1) {
            // The target is the second slot's layout for the current orientation and count. The
            // arrow tip is its bottom centre plus 10dp, and unlike the portrait guides the content
            // sits 25dp below the tip.
            AppLayout layout = ViewLayout.layoutFor(Orientation.current(), AppSlot.Second, positionCount);
            int x = layout.getX() + layout.getWidth() / 2;
            int y = layout.getY() + layout.getHeight() + dpToPx(10);
            int top = y + dpToPx(25);
            int arrowOffset = dpToPx(20);
            // In landscape the expression reduces to landscapeHeight minus 20dp, used as the
            // horizontal arrow offset; in portrait both offsets are 20dp.
            int offset = Orientation.isLandscape() ? (ViewLayout.landscapeWidth - (ViewLayout.landscapeWidth - ViewLayout.landscapeHeight)) - dpToPx(20) : arrowOffset;
            showTargetGuide("点击小视频任意区域<font color='#31b066'>该小视频会与主显示区切换画面</font>", x, y, top, offset, arrowOffset);
            return true;
        }
        return false;
    }

    private void showTargetGuide(String content, int x, int y, int top, int arrowOffsetX, int arrowOffsetY) {
        // Created once with this view as callback, so each dismissal calls onGuideDismissed; later
        // guides only change the content, target and position.
        if (guideDialog == null) {
            guideDialog = new TargetGuideDialog(activity);
            guideDialog.setGroupManager(groupManager);
            guideDialog.setDuration(500);
            guideDialog.setCallback(this);
        }
        guideDialog.setContent(content);
        guideDialog.setTarget(x, y);
        guideDialog.setContentPosition(top, arrowOffsetX, arrowOffsetY);
        guideDialog.show();
        // GrowingIO tracking of the shown dialog
        boolean tracked = false;
        // The checks run in order and tracked skips the later ones, so at most one reporting call
        // is made per show.
        if (VdsAgent.isRightClass("com/edu24ol/ghost/widget/guide/TargetGuideDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) guideDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/guide/TargetGuideDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) guideDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/guide/TargetGuideDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) guideDialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/guide/TargetGuideDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) guideDialog);
        }
    }

    @Override
    public boolean onGuideDismissed() {
        // Returns whether another queued guide was shown; when the queue is empty or no entry can
        // be placed, no further guide appears.
        return showFirstAvailable();
    }

    private int dpToPx(float dp) {
        // Uses the activity, so it must not run after destroy has set it to null.
        return DisplayUtils.dpToPx(activity, dp);
    }
}
