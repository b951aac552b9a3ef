/*
 * GoodsCardViewDelegate implements this. There, setData just calls bind, showItem only toggles
 * visibility, and recycle drops the bound goods so later clicks are ignored.
 */
package com.lorlanex.android.goodscardview;

import com.velrono.data.server.entity.GoodsGroupListBean;

import java.util.List;

/**
 * What a goods card does with one goods item: a full bind, a partial bind from payloads, and the
 * countdown/label refresh.
 */
public interface IGoodsCardViewDelegate {
    void setData(GoodsGroupListBean bean);

    void bind(GoodsGroupListBean bean);

    void bindWithPayloads(GoodsGroupListBean bean, List<Object> payloads);

    void showItem(GoodsGroupListBean bean);

    void refresh(GoodsGroupListBean bean);

    void recycle();

    void setItemBackground(int resId);
}
