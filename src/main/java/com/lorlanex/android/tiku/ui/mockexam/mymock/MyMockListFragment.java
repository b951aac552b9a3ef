/*
 * Paged list of the user's mock exams. Each loaded MockSubjectListDataBean is wrapped in a
 * MyMockModel and added to MyMockListAdapter. An empty-state image and tip are supplied for when
 * there is nothing to show. The presenter is built for the question category currently stored in
 * preferences.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.mymock.adapter.MyMockListAdapter;
import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;

import java.util.List;

public class MyMockListFragment extends BasePageDataFragment<MockSubjectListDataBean, Visitable> {

    @Override
    protected AbstractBaseRecycleViewAdapter<Visitable> getListAdapter() {
        return new MyMockListAdapter(getActivity());
    }

    @Override
    protected int getEmptyResourceId() {
        return R.mipmap.icon_empty_my_things;
    }

    @Override
    protected String getEmptyDataTips() {
        return "暂无参加的模考哦，快去参加吧";
    }

    @Override
    protected void addDataToAdapter(List<MockSubjectListDataBean> dataBeanList) {
        // Adds one model per bean in list order and does not clear items already in the adapter.
        for (MockSubjectListDataBean dataBean : dataBeanList) {
            MyMockModel model = new MyMockModel(dataBean);
            mAdapter.add(model);
        }
    }

    @Override
    protected IGetPageDataPresenter getPresenter() {
        String strCategoryId = EduPrefStore.getInstance().getCurrentQuestionCategoryId(getActivity());
        // Falls back to 0 when the stored id is null, empty or not numeric; for example, "abc"
        // makes parseInt throw and categoryId stays 0.
        int categoryId = 0;
        try {
            categoryId = Integer.parseInt(strCategoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new MyMockPresenter(categoryId);
    }

    public static MyMockListFragment newInstance() {
        return new MyMockListFragment();
    }
}
