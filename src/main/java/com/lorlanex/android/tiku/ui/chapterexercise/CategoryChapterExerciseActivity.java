/*
 * Hosts the chapter exercise screen as category tabs, building one ChapterExerciseFragmentV3 per
 * question box, with a reset button in the title bar. Launches go through the router path
 * /chapterExercise, with an optional starting tab index. Reset asks for confirmation in a dialog,
 * then asks the presenter to clear records for the box and category of the visible tab.
 * reloadChapter and onError are this view's contract callbacks. The presenter is attached in
 * onCreate and detached in onDestroy, and a homework-submit event reloads the visible tab.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.tiku.chrp.R;
import com.lorsato.common.widget.CommonDialog;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.yy.android.educommon.log.YLog;

public class CategoryChapterExerciseActivity extends BaseCategoryTabActivity implements CategoryChapterExerciseContract.CategoryChapterExerciseMvpView {

    private View resetView;
    private String arrowTitle;
    private CategoryChapterExercisePresenter<CategoryChapterExerciseContract.CategoryChapterExerciseMvpView> presenter;
    private boolean pendingReload = false;

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. With no categoryIndex
     * extra, onCreate opens the first tab.
     */
    public static void start(Context context, String arrowTitle) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/chapterExercise");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra("arrow_title", arrowTitle);
        request.putExtra("permission", 0);
        request.start();
    }

    /**
     * category is the zero-based pager position that onCreate passes to mViewPager.setCurrentItem,
     * so 2 opens the third tab.
     */
    public static void startWithCategoryIndex(Context context, String arrowTitle, int category) {
        DefaultUriRequest request = new DefaultUriRequest(context, "/chapterExercise");
        request.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        request.putExtra("arrow_title", arrowTitle);
        request.putExtra("categoryIndex", category);
        request.putExtra("permission", 0);
        request.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        arrowTitle = intent.getStringExtra("arrow_title");
        int permission = intent.getIntExtra("permission", 0);
        setPageTitle(getString(R.string.chapter_exercise));
        // The view is inflated without a parent and then installed as the title bar's right-hand
        // custom view.
        resetView = LayoutInflater.from(this).inflate(R.layout.btn_chapter_exercise_reset, null);
        mTitleBar.setRightCustomView(resetView);
        resetView.findViewById(R.id.btn_reset).setOnClickListener(v -> {

            CommonDialog.Builder builder = new CommonDialog.Builder(CategoryChapterExerciseActivity.this);
            builder.setMessage("重置将清空所有做题记录");
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.setPositiveButton(R.string.common_ok, (dialog, which) -> {
                // The cast holds because createFragment builds every tab as a
                // ChapterExerciseFragmentV3. The box and category ids come from the tab visible
                // when OK is pressed.
                ChapterExerciseFragmentV3 baseFragment = (ChapterExerciseFragmentV3) getCurrentFragment();
                presenter.reset(baseFragment.getBoxId(), UserHelper.getUserPassport(v.getContext()), baseFragment.getCategoryId());
            });
            builder.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The reset listener above reads presenter only when clicked, and by then it has been
        // assigned here.
        presenter = new CategoryChapterExercisePresenter<>(ApiFactory.getInstance().getJApi());
        presenter.onAttach(this);
        // The index defaults to 0, so a launch through start() lands on the first category.
        int mCategoryIndex = intent.getIntExtra("categoryIndex", 0);
        mViewPager.setCurrentItem(mCategoryIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the onAttach call in onCreate.
        presenter.onDetach();
    }

    @Override
    protected boolean useCustomTitleBar() {
        return true;
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox item) {
        // Each box gets its own tab fragment, keyed by the box's id and category id.
        return ChapterExerciseFragmentV3.newInstance(item.getId(), item.getCategory_id());
    }

    @Override
    public void onError(Throwable e) {
        YLog.error(this, "onError: ", e);
    }

    @Override
    public void reloadChapter() {
        AppBaseFragment fragment = getCurrentFragment();
        // Does nothing when there is no current tab.
        if (fragment != null) {
            ChapterExerciseFragmentV3 baseFragment = (ChapterExerciseFragmentV3) fragment;
            baseFragment.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload and the flag reset happen only when a current tab exists. Otherwise the flag
        // stays set and is checked again on the next resume.
        if (pendingReload) {
            AppBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                ChapterExerciseFragmentV3 baseFragment = (ChapterExerciseFragmentV3) fragment;
                baseFragment.reload();
                pendingReload = false;
            }
        }
    }

    @Override
    public void onEventMainThread(CommonMessage commonMessage) {
        LogUtils.d(this, "onEventMainThread msg=" + commonMessage.type);
        // super runs first, so the base class sees every message. Only a homework-submit also
        // reloads the visible tab.
        super.onEventMainThread(commonMessage);
        if (commonMessage.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            final AppBaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
               ((ChapterExerciseFragmentV3) fragment).reload();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
