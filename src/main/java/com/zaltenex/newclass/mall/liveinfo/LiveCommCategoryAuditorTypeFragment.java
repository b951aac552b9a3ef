/*
 * Shows one exam's live lessons in a RecyclerView and leaves the fetching to a presenter that a
 * subclass supplies. onCreateView reads the exam id from the arguments and builds a two-line
 * adapter over lives. It then attaches the presenter and asks for the first page. The presenter
 * answers through the IGetPageDataMvpView calls: a refresh replaces lives, more data appends to
 * it, and empty or failed loads show a message in statusView.
 */
package com.zaltenex.newclass.mall.liveinfo;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.base.MallBaseFragment;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;

import java.util.ArrayList;
import java.util.List;

/** The live lessons of one exam, page by page; a tap opens the lesson. */
public abstract class LiveCommCategoryAuditorTypeFragment extends MallBaseFragment
        implements IGetPageDataMvpView<GoodsLiveDetailBean> {
    /**
     * The exam id comes from the arguments and is 0 when there are none. Subclasses read it to
     * build their requests.
     */
    protected int secondCategoryId;
    /**
     * Owned by the fragment and shared with the adapter, which reads it by position.
     */
    private final List<GoodsLiveDetailBean> lives = new ArrayList<>();
    private IGetPageDataPresenter presenter;
    private TextView statusView;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    protected abstract IGetPageDataPresenter getPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        secondCategoryId = getArguments() == null ? 0 : getArguments().getInt("args_second_category_id");
        View view = inflater.inflate(R.layout.mall_fragment_live_auditor_type, container, false);
        statusView = view.findViewById(R.id.status_view);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The second line joins the teacher name and the start time, as in "name  03-05
                // 19:30".
                GoodsLiveDetailBean live = lives.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(live.title);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(live.teacherName + "  "
                        + DateFormat.format("MM-dd HH:mm", live.startTime));
                // The lesson id is narrowed to int for the detail screen's extra.
                holder.itemView.setOnClickListener(v -> GoodsLiveDetailActivity.Companion.start(v.getContext(), (int) live.id));
            }

            @Override
            public int getItemCount() {
                return lives.size();
            }
        };
        list.setAdapter(adapter);
        presenter = getPresenter();
        presenter.onAttach(this);
        // The first load asks for the loading dialog and a refresh.
        presenter.getData(true, true);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with onAttach in onCreateView, so the presenter is released together with the
        // view.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public boolean isActive() {
        // False once the fragment has been removed, so the presenter can drop late replies.
        return isAdded();
    }

    @Override
    public void onRefreshListData(List<GoodsLiveDetailBean> list, boolean noMoreData) {
        // A refresh clears the old lessons and then reuses the append path, which also hides the
        // status message.
        lives.clear();
        onGetMoreListData(list, noMoreData);
    }

    @Override
    public void onGetMoreListData(List<GoodsLiveDetailBean> list, boolean noMoreData) {
        lives.addAll(list);
        statusView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        statusView.setText(R.string.mall_live_empty);
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void onError(boolean refreshData, Throwable throwable) {
        // The same message shows for a failed refresh and for a failed next page.
        statusView.setText(R.string.mall_live_load_failed);
        statusView.setVisibility(View.VISIBLE);
    }
}
