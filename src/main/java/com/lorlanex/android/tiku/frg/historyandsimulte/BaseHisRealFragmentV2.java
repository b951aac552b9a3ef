/*
 * Shows the papers of one box in a RecyclerView. Subclasses supply the presenter, the paper type,
 * the brief title and the empty-view text and image. onCreateView sets the adapter over the papers
 * list and reads the box id before asking getPresenter, so a subclass can use getBoxIdString when
 * it builds its presenter. It then attaches the presenter and requests the first refresh. The
 * presenter answers through onRefreshListData, onGetMoreListData, onNoData or onError, and
 * onDestroyView detaches it.
 */
package com.lorlanex.android.tiku.frg.historyandsimulte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.databinding.FrgHisRealV2Binding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of papers of one box (arguments: "extra_box_id"): the presenter's papers, each opening its
 * brief; no papers show the empty view.
 */
public abstract class BaseHisRealFragmentV2 extends AppBaseFragment implements IGetPageDataMvpView<PaperInfo> {
    protected FrgHisRealV2Binding binding;
    private IGetPageDataPresenter presenter;
    /**
     * Stays 0 when there are no arguments, and getLong also gives 0 when the key is absent.
     */
    private long boxId;
    /**
     * The adapter reads this list directly: a refresh replaces its content, a further page appends
     * to it.
     */
    private final List<PaperInfo> papers = new ArrayList<>();

    /** The paper type of the list; 7 is the papers of a course package. */
    protected abstract int getPaperType();

    /** The title of the brief a paper opens. */
    protected abstract String getPaperBriefTitle();

    protected abstract IGetPageDataPresenter getPresenter();

    protected abstract String getEmptyDataTips();

    protected abstract int getEmptyResourceId();

    protected void initIntentParams() {
        if (getArguments() != null) {
            boxId = getArguments().getLong("extra_box_id");
        }
    }

    /**
     * "0" when no box id was passed.
     */
    protected String getBoxIdString() {
        return String.valueOf(boxId);
    }

    /**
     * Asks for a refresh that shows the loading dialog and replaces the list.
     */
    protected void refreshData() {
        presenter.getData(true, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FrgHisRealV2Binding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds no copy, so every change to papers must be followed by
        // notifyDataSetChanged, as onGetMoreListData does.
        binding.recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around
                // the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_his_real_paper_v2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row layout's root is cast to TextView, so item_his_real_paper_v2 must have a
                // TextView as its root.
                PaperInfo paper = papers.get(position);
                ((TextView) holder.itemView).setText(paper.title);
                // Only paper type 7 passes true to the brief; every other type passes false.
                holder.itemView.setOnClickListener(v -> ActUtils.toPaperBriefAct(getActivity(), false, paper, getPaperType() == 7, getPaperBriefTitle()));
            }

            @Override
            public int getItemCount() {
                return papers.size();
            }
        });
        // The box id must be read before getPresenter, which may use it.
        initIntentParams();
        presenter = getPresenter();
        presenter.onAttach(this);
        refreshData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaching here ties the presenter to the view's life rather than the fragment's.
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void onRefreshListData(List<PaperInfo> list, boolean noMoreData) {
        // A refresh clears and then reuses the append path, so both paths hide the status view the
        // same way.
        papers.clear();
        onGetMoreListData(list, noMoreData);
    }

    @Override
    public void onGetMoreListData(List<PaperInfo> list, boolean noMoreData) {
        // Any data hides the status view, including an empty or error view left by an earlier
        // load.
        binding.statusView.setVisibility(View.GONE);
        papers.addAll(list);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        // The papers already loaded are not cleared here.
        binding.statusView.showEmptyView(getEmptyResourceId(), getEmptyDataTips());
    }

    @Override
    public void onNoMoreData() {
    }

    @Override
    public void onError(boolean refreshData, Throwable throwable) {
        // Only a failed refresh shows the error view; a failure while loading more leaves the list
        // as it was.
        if (refreshData) {
            binding.statusView.showErrorViewByThrowable(throwable);
        }
    }
}
