/*
 * Declares only the listener that the exam group card's buttons call: one callback for an exam
 * card and one for a mock subject sign-up.
 */
package com.lorlanex.android.tiku.ui.home.index.viewholder;

import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean;
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean;

/** The home page's exam group card; its buttons report to the listener. */
public class HomeExamGroupViewHolder {

    public interface IHomeExamGroupBtnActionListener {
        void onExamCardAction(HomeExamCardBean bean);

        void onMockSubjectSubmit(MockSubjectBean examBean);
    }
}
