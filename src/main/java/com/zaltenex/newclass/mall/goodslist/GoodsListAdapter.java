/*
 * Binds GoodsGroupListBean items into rows that are filled by a GoodsCardViewDelegate, one created
 * per view holder. Full binds pass the item to the delegate's bind, and payload updates pass it to
 * bindWithPayloads. Card clicks go from the delegate's callback to the adapter-level listener.
 * Each holder keeps its delegate across rebinds.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.goodscardview.GoodsCardViewDelegate;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.List;

/**
 * Goods list adapter with one view type; each row's binding and clicks go through a
 * GoodsCardViewDelegate.
 */
public class GoodsListAdapter extends AbstractBaseRecycleViewAdapter<GoodsGroupListBean> {
    /**
     * Every holder reads this at click time, so a listener set after holders exist still applies.
     * With null, clicks are dropped.
     */
    private OnBaseGoodsListAdapterClickListener clickListener;

    public GoodsListAdapter(Context context) {
        super(context);
    }

    //payloads不为空表示要刷新界面
    //只需要调用GoodsCardViewDelegate操作公共方法即可。
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            GoodsGroupListBean goodsGroupListBean = getItem(position);
            // Holders of any other type get no partial update.
            if (holder instanceof CommonClassViewHolder) {
                CommonClassViewHolder viewHolder = (CommonClassViewHolder) holder;
                //payload的更新在delegate中进行判断
                viewHolder.getCardDelegate().bindWithPayloads(goodsGroupListBean, payloads);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument i is not used. Every holder gets the same course row layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_layout_item_course, viewGroup, false);
        return new CommonClassViewHolder(view);
    }

    public void setClickListener(OnBaseGoodsListAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast has no instanceof check because onCreateViewHolder only creates this holder
        // type.
        CommonClassViewHolder viewHolder = (CommonClassViewHolder) holder;
        final GoodsGroupListBean goodsGroupListBean = getItem(position);
        // With a null item the recycled holder keeps showing whatever it was last bound to.
        if (goodsGroupListBean == null) return;

        viewHolder.getCardDelegate().bind(goodsGroupListBean);
    }

    public interface OnBaseGoodsListAdapterClickListener {
        void onBaseGoodsListAdapterClick(GoodsGroupListBean goodsGroupListBean);
    }

    public class CommonClassViewHolder extends RecyclerView.ViewHolder {
        GoodsCardViewDelegate cardDelegate;

        public CommonClassViewHolder(@NonNull View itemView) {
            super(itemView);
            //设置点击事件
            cardDelegate = GoodsCardViewDelegate.create(itemView, (view, goods) -> {
                if (clickListener != null) {
                    clickListener.onBaseGoodsListAdapterClick(goods);
                }
            });
        }

        protected void setCardListener(GoodsCardViewDelegate.OnGoodsCardViewListener onGoodsCardViewListener) {
            cardDelegate.setOnGoodsCardViewListener(onGoodsCardViewListener);
        }

        public GoodsCardViewDelegate getCardDelegate() {
            return cardDelegate;
        }

    }
}
