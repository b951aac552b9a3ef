/*
 * Shows the newest favorites as a list on top of the shared page-data fragment. The presenter
 * fetches NewestCommentBean pages, addDataToAdapter hands each page to the adapter, and an empty
 * state with its own image and text covers the case of no favorites. initViews turns off load-more
 * in the refresh layout and spaces each row.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.base.BasePageDataFragment;
import com.lorlanex.android.tiku.data.favorite.NewestCommentBean;
import com.lorlanex.android.tiku.ui.collection.presenter.MyNewestCollectionPresenterImpl;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MyNewestCollectionFragment extends BasePageDataFragment<NewestCommentBean, NewestCommentBean> {

    @Override
    protected AbstractBaseRecycleViewAdapter<NewestCommentBean> getListAdapter() {
        return new MyNewestCollectionAdapter(getActivity());
    }

    @Override
    protected IGetPageDataPresenter getPresenter() {
        IGetPageDataPresenter<IGetPageDataMvpView<NewestCommentBean>> presenter = new MyNewestCollectionPresenterImpl();
        // Each request asks the presenter for 20 items.
        presenter.setOnePageCount(20);
        return presenter;
    }

    @Override
    protected String getEmptyDataTips() {
        return "暂无收藏";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The footer closes with no delay, and load-more is switched off, so scrolling to the end
        // asks for no further pages.
        mSmartRefreshLayout.setFooterViewFinishDuration(0);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a 16dp gap above it, the first row included; the other sides get
                // no offset.
                outRect.top = DisplayUtils.dp2px(16.0F);
            }
        });
    }

    @Override
    protected int getEmptyResourceId() {
        return R.mipmap.platform_empty;
    }

    public static MyNewestCollectionFragment newInstance(){
        return new MyNewestCollectionFragment();
    }

    @Override
    protected void addDataToAdapter(List<NewestCommentBean> list) {
        // Each loaded page is appended to the rows already in the adapter.
        mAdapter.addAll(list);
    }

    @Override
    public String trackPageTitle() {
        return "最新收藏";
    }
}
