/*
 * Wrong-question book screen: a tabbed category screen whose pages are
 * WrongQuestionChapterFragment instances built from each QuestionBox's id, category id and name.
 * Bus messages about submitted homework or removed wrong questions only set a flag. The visible
 * fragment is then refreshed on the next onResume.
 */
package com.lorlanex.android.tiku.activity;

import android.os.Bundle;

import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.frg.WrongQuestionChapterFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.LogUtils;

public class MyWrongQuestionActivity extends BaseCategoryTabActivity {

    public static void start(android.content.Context context) {
        context.startActivity(new android.content.Intent(context, MyWrongQuestionActivity.class));
    }

    /**
     * Set by events that can arrive while the screen is in the background, and consumed on resume.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.wrong_question_book));
    }

    @Override
    protected boolean shouldShowTabs() {
        return true;
    }

    @Override
    protected AppBaseFragment createFragment(QuestionBox questionBox) {
        return WrongQuestionChapterFragment
                .newInstance(questionBox.getId(),
                        questionBox.getCategory_id(),
                        questionBox.getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            AppBaseFragment fragment = getCurrentFragment();
            // If no fragment is current, the flag stays set, so the refresh is tried again on the
            // next resume.
            if (fragment != null) {
                ((WrongQuestionChapterFragment) fragment).refresh();
                needRefresh = false;
            }
        }
    }

    @Override
    public void onEventMainThread(CommonMessage msg) {
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
        // The base class handles the message first; this override only adds the refresh flag for
        // three message types.
        super.onEventMainThread(msg);
        switch (msg.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
            case ON_REMOVE_WRONG_QUESTION:
            case ON_REMOVE_DONE_WRONG_QUESTION:
                setNeedRefresh(true);
                break;
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
