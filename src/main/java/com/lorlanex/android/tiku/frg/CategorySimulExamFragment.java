/*
 * Builds each category tab's page as a SimulExamFragment, giving it the tab's QuestionBox id as
 * its box id.
 */
package com.lorlanex.android.tiku.frg;

import com.android.tiku.architect.frg.SimulExamFragment;
import com.android.tiku.architect.common.base.BaseCategoryTabFragment;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class CategorySimulExamFragment extends BaseCategoryTabFragment {

    public static CategorySimulExamFragment newInstance() {
        return new CategorySimulExamFragment();
    }

    @Override
    protected BaseFragment createFragment(QuestionBox questionBook) {
        SimulExamFragment minoPracticeFragment = SimulExamFragment.newInstance();
        // The numeric box id is turned into a string by concatenating it with an empty string.
        minoPracticeFragment.setBoxId(questionBook.getId() + "");
        return minoPracticeFragment;
    }
}
