/*
 * Tabbed screen with one BrushRankListFragment page per question box, plus a share button and a
 * one-time, three-step guide overlay. A share menu choice is forwarded to whichever page is
 * current. On first visit the guide is posted 200 ms after creation. Its images are positioned
 * against the status bar and, in step 1, against the current page's enterLayout, and on Lollipop
 * and later the status bar is darkened while the guide is up. The shown flag in PrefStore is set
 * as soon as the guide is displayed, so it is not offered again even if closed early.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.android.tiku.architect.common.base.BaseCategoryTabActivity;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.delegate.ShareDelegate;
import com.android.tiku.architect.frg.BrushRankListFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.PrefStore;
import com.android.tiku.architect.ui.GuidePedometer;
import com.android.tiku.architect.ui.GuideWindow;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.zaltenex.whiteboard.DisplayUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NewBrushRankActivity extends BaseCategoryTabActivity {

    /**
     * Casts the current page to BrushRankListFragment; before any page exists the selection is
     * dropped.
     */
    ShareMenuWindow.OnShareMenuSelectListener shareListener = new ShareMenuWindow.OnShareMenuSelectListener() {
        @Override
        public void onMenuItemSelected(int type) {
            BrushRankListFragment homeFragment = (BrushRankListFragment) getCurrentFragment();
            if (homeFragment != null) {
                homeFragment.shareTo(type);
            }
        }
    };

    /**
     * Starts the screen with no extras; its pages come from createFragment, one per question box.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewBrushRankActivity.class);
        context.startActivity(starter);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, NewBrushRankActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title shown in the middle of this screen's title bar.
        setTitleText("刷题挑战");
        // Hands rightView, rootView and shareListener to ShareDelegate, so a chosen share item
        // ends up in shareListener.
        ShareDelegate shareDelegate = new ShareDelegate(this);
        shareDelegate.bindShareButton(rightView, rootView, shareListener);

        // Schedules the one-time guide overlay.
        showGuideOnce();
    }

    /**
     * Returning true means every guide step below picks its margins by SDK level alone; the
     * non-immersive branches apply only if this returns false.
     */
    @Override
    protected boolean isImmersiveStatusBar() {
        return true;
    }

    /**
     * One page per question box, keyed by the box's id and category id.
     */
    @Override
    protected BaseFragment createFragment(QuestionBox box) {
        return BrushRankListFragment.newInstance(box.getId(), box.getCategory_id());
    }

    @Override
    protected boolean useWideIndicatorMargin() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.act_base_tab_new;
    }

    /**
     * Returns early when the guide was already shown or the activity is finishing.
     */
    private void showGuideOnce() {
        if (PrefStore.getInstance().isBrushQuestionTipGuideShown()) {
            return;
        }
        if (isFinishing()) return;

        final View anchorView = findViewById(R.id.root_view);
        // The 200 ms delay on the root view gives the first layout pass time to run, so the
        // enterLayout.getTop() read in step 1 is a laid-out position rather than 0.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On Lollipop and later the status bar is darkened to match the overlay, and
                // onDismiss below undoes this.
                if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor("#99000000"));
                }
                GuideWindow.showGuide(NewBrushRankActivity.this, anchorView,
                        new GuideWindow.GuideViewFactory() {
                            @Override
                            public View createView(final GuidePedometer pedometer, int step) {
                                View view = null;
                                switch (step) {
                                    case 0:
                                        view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_1, null);
                                        View topView = view.findViewById(R.id.top_view);
                                        // The cast holds only while top_view's parent in this
                                        // layout is a RelativeLayout, otherwise it throws
                                        // ClassCastException.
                                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topView.getLayoutParams();

                                        // Below Lollipop the status bar cannot be recolored, so
                                        // top_view is pushed down by the status bar height
                                        // instead; on Lollipop and later it keeps its layout
                                        // margin.
                                        if (isImmersiveStatusBar()) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                getWindow().setStatusBarColor(Color.parseColor("#99000000"));
                                            } else {
                                                lp.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                            }
                                        } else {
                                            lp.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                        }
                                        topView.setLayoutParams(lp);

                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                pedometer.nextStep();
                                            }
                                        });

                                        break;
                                    case 1:
                                        view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_2, null);
                                        // With no current page fragment, the image keeps its layout
                                        // position rather than lining up with enterLayout.
                                        BrushRankListFragment homeFragment = (BrushRankListFragment) getCurrentFragment();
                                        // The image top is set to enterLayout's top plus 12 dp on
                                        // Lollipop and later, or plus 28 dp and the status bar
                                        // height below it; e.g. top 300 px with 12 dp converting
                                        // to 24 px gives 324 px.
                                        if (homeFragment != null) {
                                            ImageView imview = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imview
                                                    .getLayoutParams();

                                            if (isImmersiveStatusBar()) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    layoutParams.topMargin = homeFragment.enterLayout
                                                            .getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 12.0F);
                                                } else {
                                                    layoutParams.topMargin = homeFragment.enterLayout
                                                            .getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 28.0F) + DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                                }
                                            } else {
                                                layoutParams.topMargin = homeFragment.enterLayout
                                                        .getTop() + DisplayUtils.dip2px(NewBrushRankActivity.this, 28.0F) + DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                            }
                                            imview.setLayoutParams(layoutParams);
                                        }

                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                pedometer.nextStep();
                                            }
                                        });
                                        break;
                                    case 2:
                                        view = getLayoutInflater().inflate(R.layout.layout_guide_brush_question_3, null);
                                        // The step 2 image drops by the status bar height only
                                        // below Lollipop, where the bar is not recolored.
                                        ImageView imview = (ImageView) view.findViewById(com.lorlanex.android.sso.R.id.image);
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imview
                                                .getLayoutParams();

                                        if (isImmersiveStatusBar()) {
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                                layoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                            }
                                        } else {
                                            layoutParams.topMargin = DpUtils.getStatusBarHeight(NewBrushRankActivity.this);
                                        }
                                        imview.setLayoutParams(layoutParams);

                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @Instrumented
                                            public void onClick(View v) {
                                                VdsAgent.onClick(this, v);
                                                // Tapping the last step closes the guide instead of
                                                // advancing it.
                                                pedometer.dismissGuide();
                                            }
                                        });
                                        break;
                                    default:
                                }
                                return view;
                            }
                        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isImmersiveStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Undoes the darkening applied when the guide opened, once the overlay
                            // is gone.
                            getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    }
                });
                // Marked right after showing rather than on dismissal, so leaving partway through
                // the guide still counts as shown.
                PrefStore.getInstance().markBrushQuestionTipGuideShown();
            }
        }, 200);

    }

}
