/*
 * Lists the estimate papers of one category and opens the tapped one. The list lives in the
 * fragment, while the RecyclerView lives only as long as the view. onCreateView builds the adapter
 * over papers and starts load, whose reply replaces papers on the main thread and refreshes the
 * adapter if a view still exists. newInstance stores the ids in the arguments, which openPaper and
 * load read back.
 */
package com.lorlanex.android.tiku.estimatescore.categorylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimatePaperInfo;
import com.lorlanex.android.tiku.estimatescore.paper.EstimatePaperActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** One tab of the estimate screen: the estimate papers of a subject; a tap opens the paper. */
public class EstimateCategoryFragment extends AppBaseFragment {
    /**
     * Outlives the view, so a reply arriving after onDestroyView still lands here; the adapter
     * reads it by position.
     */
    private final List<EstimatePaperInfo> papers = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Arguments survive fragment recreation, unlike fields, so the ids are kept there.
     */
    public static EstimateCategoryFragment newInstance(int secondCategoryId, int categoryId, long boxId) {
        EstimateCategoryFragment fragment = new EstimateCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("extra_second_category_id", secondCategoryId);
        args.putInt("extra_category_id", categoryId);
        args.putLong("extra_box_id", boxId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                view.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                EstimatePaperInfo paper = papers.get(position);
                ((TextView) holder.itemView).setText(paper.getPaperName());
                // Rebound on every bind, so a recycled row always opens the paper now at its
                // position.
                holder.itemView.setOnClickListener(v -> openPaper(paper));
            }

            @Override
            public int getItemCount() {
                return papers.size();
            }
        });
        // Runs on every view creation, so coming back from the back stack reloads the list.
        load();
        return recyclerView;
    }

    private void openPaper(EstimatePaperInfo paper) {
        EstimatePaperActivity.start(requireContext(), requireArguments().getLong("extra_box_id"), paper.getId(), paper.getPaperName());
    }

    private void load() {
        // Only the category id is sent, as a string; the two null arguments are passed as they
        // are.
        String categoryId = String.valueOf(requireArguments().getInt("extra_category_id"));
        // The subscription joins compositeSubscription; a failed request leaves papers and the
        // screen as they were.
        compositeSubscription.add(ApiFactory.getInstance().getRetrofitKjApi()
                .getPaperByEstimateCategoryId(UserHelper.getAuthorization(), null, null, categoryId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Cleared before adding, so each reply replaces the list rather than
                    // appending; a null reply or null data leaves it empty.
                    papers.clear();
                    if (res != null && res.data != null) {
                        papers.addAll(res.data);
                    }
                    // Null after onDestroyView, when there is nothing to refresh.
                    if (recyclerView != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, e -> { }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so a late reply does not touch a view that is gone.
        recyclerView = null;
    }
}
