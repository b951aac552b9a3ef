/*
 * Two-tab chapter screen: position 0 shows chapter exercises, split into one nested tab per
 * question box, and every other position shows essence chapters per box. A successful homework
 * submission while the chapter tab is current only sets needsRefresh. The reload happens in
 * onResume, which goes through the nested tabs to the ChapterExerciseFragmentV2 being shown.
 */
package com.android.tiku.architect.activity;

import com.lorlanex.android.tiku.frg.EssenceChapterFragment;

import android.content.Intent;
import android.os.Bundle;

import com.android.tiku.architect.common.base.BaseCategoryTabFragment;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.base.BaseTowTabsActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.frg.ChapterExerciseFragmentV2;
import com.lorlanex.android.tiku.frg.EssenceChapterFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategoryChapterExerciseActivityV2 extends BaseTowTabsActivity {
    private boolean needsRefresh;
    private String arrowTitle;
    private int permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so createFragment can hand arrowTitle and
        // permission on if the base class builds tabs during creation.
        Intent intent = getIntent();
        arrowTitle = intent.getStringExtra("arrow_title");
        permission = intent.getIntExtra("permission", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // Each position other than 0 gets the essence-chapter tab, so only two titles are ever
        // used.
        if (position == 0) {
            CategoryChapterExerciseFragment fragment = CategoryChapterExerciseFragment.newInstance();
            fragment.setPermission(permission);
            fragment.setArrowTitle(arrowTitle);
            return fragment;
        } else
            return CategoryEssenceChapterFragment.newInstance();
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
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            BaseFragment fragment = getCurrentFragment();
            // The chapter tab holds a page of box tabs: the box shown is the one to reload.
            if (fragment instanceof CategoryChapterExerciseFragment) {
                fragment = ((CategoryChapterExerciseFragment) fragment).getCurrentFragment();
            }
            // needsRefresh is cleared only after a reload, so it survives resumes where the
            // essence tab, or no fragment, is shown.
            if (null != fragment && fragment instanceof ChapterExerciseFragmentV2) {
                ((ChapterExerciseFragmentV2) fragment).reloadChapters();
                needsRefresh = false;
            }
        }
    }

    /**
     * The reload is deferred to onResume rather than run here; submissions while the essence tab
     * is current are ignored.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                BaseFragment fragment = getCurrentFragment();
                if (null != fragment && fragment instanceof CategoryChapterExerciseFragment) {
                    setNeedsRefresh(true);
                }
                break;
        }
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * One EssenceChapterFragment per question box, identified by the box id as a string.
     */
    public static class CategoryEssenceChapterFragment extends BaseCategoryTabFragment {
        public static CategoryEssenceChapterFragment newInstance() {
            return new CategoryEssenceChapterFragment();
        }

        @Override
        protected BaseFragment createFragment(QuestionBox questionBox) {
            EssenceChapterFragment f = EssenceChapterFragment.newInstance();
            f.setBoxId(String.valueOf(questionBox.getId()));
            return f;
        }
    }

    /**
     * Holds the intent extras passed from the activity; arrowTitle must be set before the base
     * class calls createFragment for the boxes.
     */
    public static class CategoryChapterExerciseFragment extends BaseCategoryTabFragment {
        private int permission;
        private String arrowTitle;

        public static CategoryChapterExerciseFragment newInstance() {
            return new CategoryChapterExerciseFragment();
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public void setArrowTitle(String arrowTitle) {
            this.arrowTitle = arrowTitle;
        }

        @Override
        public BaseFragment getCurrentFragment() {
            return super.getCurrentFragment();
        }

        @Override
        protected BaseFragment createFragment(QuestionBox questionBox) {
            // The fragment is set up the same way as in
            // CategoryChapterExerciseActivity.createFragment: the box's own permission, its id as
            // category id, category_id as chapter key and its name as course id.
            ChapterExerciseFragmentV2 fragment = ChapterExerciseFragmentV2.newInstance(questionBox.getPermission(),
                    arrowTitle);
            String categoryId = String.valueOf(questionBox.getId());
            fragment.setCategoryId(categoryId);
            fragment.setChapterKey(String.valueOf(questionBox.getCategory_id()));
            fragment.setCourseId(questionBox.getName());
            return fragment;
        }
    }
}
