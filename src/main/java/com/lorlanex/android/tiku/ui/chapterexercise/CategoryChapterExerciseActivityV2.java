/*
 * Shows two tabs, chapter exercises and essence chapters, and each is a category tab page that
 * builds one child fragment per question box. The launch extras arrow_title and permission are
 * kept and handed to the chapter tab when it is created. A homework-submit event marks
 * needsRefresh only while the chapter tab is visible. The next onResume walks from the outer tab
 * to the visible box tab and refreshes it if it is a ChapterExerciseFragmentV2, clearing the flag
 * only then.
 */
package com.lorlanex.android.tiku.ui.chapterexercise;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.common.base.BaseTowTabsActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.ui.essence.EssenceChapterFragment;

public class CategoryChapterExerciseActivityV2 extends BaseTowTabsActivity {

    private String arrowTitle;
    private int permission;
    private boolean needsRefresh;

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public static class CategoryChapterExerciseFragment extends BaseCategoryTabFragment {

        private String chapterTitle;

        public static CategoryChapterExerciseFragment newInstance() {
            CategoryChapterExerciseFragment fragment = new CategoryChapterExerciseFragment();
            return fragment;
        }

        public void setChapterTitle(String chapterTitle) {
            this.chapterTitle = chapterTitle;
        }

        public void setCategoryIndex(int permission) {
        }

        /** The box tab shown: the pager's primary child, the only one whose menu is visible. */
        AppBaseFragment getCurrentTabFragment() {
            // Returns null when no child has a visible menu.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child.isMenuVisible()) {
                    return (AppBaseFragment) child;
                }
            }
            return null;
        }

        @Override
        protected AppBaseFragment createChildFragment(QuestionBox item) {
            // Each box tab gets the box's permission, the chapter title, and the box name. The ids
            // are stored as strings, so box 12 becomes "12".
            ChapterExerciseFragmentV2 fragment = ChapterExerciseFragmentV2.newInstance(item.getPermission(), chapterTitle);
            fragment.setBoxId(String.valueOf(item.getId()));
            fragment.setCategoryId(String.valueOf(item.getCategory_id()));
            fragment.setBoxName(item.getName());
            return fragment;
        }
    }

    public static class CategoryEssenceChapterFragment extends BaseCategoryTabFragment {

        public static CategoryEssenceChapterFragment newInstance() {
            CategoryEssenceChapterFragment fragment = new CategoryEssenceChapterFragment();
            return fragment;
        }

        @Override
        protected AppBaseFragment createChildFragment(QuestionBox item) {
            // Essence tabs carry only the box id, with no category or name.
            EssenceChapterFragment fragment = EssenceChapterFragment.newInstance();
            fragment.setBoxId(String.valueOf(item.getId()));
            return fragment;
        }
    }

    @Override
    protected AppBaseFragment getTabFragment(int position) {
        // Position 0 builds the chapter tab and every other position builds an essence tab,
        // matching the titles from getTabTitle.
        if (position == 0) {
            CategoryChapterExerciseFragment fragment = CategoryChapterExerciseFragment.newInstance();
            fragment.setCategoryIndex(permission);
            fragment.setChapterTitle(arrowTitle);
            return fragment;
        } else {
            return CategoryEssenceChapterFragment.newInstance();
        }
    }

    @Override
    protected CharSequence getTabTitle(int position) {
        if (position == 0) {
            return "章节练习";
        } else {
            return "精讲章节";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are already set if tabs are
        // built during it. permission defaults to 0.
        Intent intent = getIntent();
        arrowTitle = intent.getStringExtra("arrow_title");
        permission = intent.getIntExtra("permission", 0);
        super.onCreate(savedInstanceState);
    }

    public void onEventMainThread(CommonMessage commonMessage) {
        if (commonMessage.type == CommonMessage.Type.ON_HOMEWORK_SUBMIT_SUCCESSFUL) {
            AppBaseFragment fragment = getCurrentTabFragment();
            // The refresh is marked only when the current tab is the chapter exercises.
            if (fragment instanceof CategoryChapterExerciseFragment) {
                setNeedsRefresh(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            AppBaseFragment fragment = getCurrentTabFragment();
            // The chapter tab holds a page of box tabs: the box shown is the one to refresh.
            if (fragment instanceof CategoryChapterExerciseFragment) {
                fragment = ((CategoryChapterExerciseFragment) fragment).getCurrentTabFragment();
            }
            if (fragment instanceof ChapterExerciseFragmentV2) {
                ((ChapterExerciseFragmentV2) fragment).refresh();
                // The flag is cleared only after a refresh. If the visible box tab is not a
                // ChapterExerciseFragmentV2, the flag stays set for the next resume.
                needsRefresh = false;
            }
        }
    }
}
