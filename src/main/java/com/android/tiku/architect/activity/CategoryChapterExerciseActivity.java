/*
 * Chapter-exercise screen with one tab per question box, taken from BaseCategoryTabActivity. The
 * title and permission extras are read from the launching intent. Each box tab gets a
 * ChapterExerciseFragmentV2 set up from the box's fields. A successful homework submission reloads
 * the chapters of the tab being shown.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.tiku.architect.common.base.BaseCategoryTabActivity;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.frg.ChapterExerciseFragmentV2;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

public class CategoryChapterExerciseActivity extends BaseCategoryTabActivity {
    private String arrowTitle;
    private int permission;
    private boolean needsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so arrowTitle is already set if the base class
        // builds tab fragments during its own creation.
        Intent intent = getIntent();
        arrowTitle = intent.getStringExtra("arrow_title");
        permission = intent.getIntExtra("permission", 0);
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.chapter_exercise));
    }

    @Override
    protected boolean useWideIndicatorMargin() {
        return true;
    }

    @Override
    protected BaseFragment createFragment(QuestionBox box) {
        // The fragment takes its permission from the box itself, not from the intent extra; the
        // box id becomes the category id, category_id the chapter key, and the name the course id.
        ChapterExerciseFragmentV2 fragment = ChapterExerciseFragmentV2.newInstance(box.getPermission()
                , arrowTitle);
        String categoryId = String.valueOf(box.getId());
        fragment.setCategoryId(categoryId);
        fragment.setChapterKey(String.valueOf(box.getCategory_id()));
        fragment.setCourseId(box.getName());
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag stays set when no fragment is shown yet, so the reload is tried again on the
        // next resume.
        if (needsRefresh) {
            BaseFragment fragment = getCurrentFragment();
            if (null != fragment) {
                ((ChapterExerciseFragmentV2) fragment).reloadChapters();
                needsRefresh = false;
            }
        }
    }

    @Override
    public void onEventMainThread(CommonMessage msg) {
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
        super.onEventMainThread(msg);
        switch (msg.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                BaseFragment fragment = getCurrentFragment();
                if (null != fragment) {
                    ((ChapterExerciseFragmentV2) fragment).reloadChapters();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
