/*
 * Builds each category tab's page as a HistoryRealFragment, giving it the tab's QuestionBox id as
 * its box id.
 */
package com.lorlanex.android.tiku.frg;

import com.android.tiku.architect.frg.HistoryRealFragment;
import com.android.tiku.architect.common.base.BaseCategoryTabFragment;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategoryHistoryRealFragment extends BaseCategoryTabFragment {
    public static CategoryHistoryRealFragment newInstance() {
        return new CategoryHistoryRealFragment();
    }

    @Override
    protected BaseFragment createFragment(QuestionBox questionBook) {
        HistoryRealFragment minoPracticeFragment = HistoryRealFragment.newInstance();
        // The numeric box id is turned into a string by concatenating it with an empty string.
        minoPracticeFragment.setBoxId(questionBook.getId() + "");
        return minoPracticeFragment;
    }
}
