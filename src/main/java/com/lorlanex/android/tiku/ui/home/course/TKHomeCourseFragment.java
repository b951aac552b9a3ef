/*
 * Lists the recommended courses for a category, one TextView per course. An inline adapter reads
 * the shared goods list. The category id lives in the arguments so a rebuilt view reloads the
 * latest one. switchCategory cancels any request still running, then fetches anew, and each result
 * replaces the list and redraws it. onDestroyView cancels the request and drops the view so late
 * results do not touch it.
 */
package com.lorlanex.android.tiku.ui.home.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.lorlanex.android.tiku.data.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The course tab's list: the courses recommended for one exam category (JApi getTikuRecommendClass). */
public class TKHomeCourseFragment extends Fragment {
    /**
     * Shared by the adapter and the request callbacks; the callbacks run on the main thread, so it
     * changes only there.
     */
    private final List<GoodsGroupListBean> goods = new ArrayList<>();
    /**
     * Null once the view is destroyed; the callbacks check this before redrawing.
     */
    private RecyclerView recyclerView;
    private Subscription subscription;

    public static TKHomeCourseFragment newInstance(int categoryId) {
        TKHomeCourseFragment fragment = new TKHomeCourseFragment();
        Bundle args = new Bundle();
        args.putInt("extra_category_id", categoryId);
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
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GoodsGroupListBean bean = goods.get(position);
                ((TextView) holder.itemView).setText(bean.name);
                // Each bind captures its own bean, so a recycled row opens the course it now
                // shows.
                holder.itemView.setOnClickListener(v -> GoodsDetailActivity.start(v.getContext(), bean.id, "选课页", "推荐课程"));
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        });
        // Reading the category from the arguments makes a recreated view load the category last
        // set by switchCategory, not the one it was created with.
        switchCategory(requireArguments().getInt("extra_category_id"));
        return recyclerView;
    }

    /** Shows the courses of another category in place of the current ones. */
    public void switchCategory(int categoryId) {
        // Saving the id here is what the next onCreateView reads.
        getArguments().putInt("extra_category_id", categoryId);
        if (subscription != null) {
            // Cancelling the previous request stops a slow earlier response from overwriting the
            // newer category's courses.
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getInstance().getJApi().getTikuRecommendClass(categoryId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Clearing first replaces the list instead of appending to it; a null response
                    // or null data leaves it empty.
                    goods.clear();
                    if (res != null && res.data != null) {
                        goods.addAll(res.data);
                    }
                    // A request started after onDestroyView still updates goods but redraws
                    // nothing.
                    if (recyclerView != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, e -> {
                    // A failure also empties the list, so the previous category's courses do not
                    // stay on screen; the toast needs the view's context.
                    goods.clear();
                    if (recyclerView != null) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        Toast.makeText(recyclerView.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Releasing the view lets the callbacks see that there is nothing to draw.
        recyclerView = null;
    }
}
