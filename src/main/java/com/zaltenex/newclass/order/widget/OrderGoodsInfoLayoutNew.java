/*
 * Card view that shows one order's goods: a name, an optional count, a price, tags, a
 * delivery-time tip, and two newline-joined name lists, a main list and an extra list.
 * setInfoModel drives the setters from an OrderGoodsInfoModel. Each optional row starts hidden in
 * initViews and becomes visible only when its setter receives usable data. When the two lists
 * together hold more than five goods, setGoods shows only the first five and reveals a toggle
 * whose selected state records whether the full lists are shown. toggleExpand flips that state,
 * redraws both lists and adjusts the container's bottom margin.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.databinding.OrderWidgetGoodsInfoLayoutBinding;
import com.zaltenex.newclass.order.model.OrderGoodsInfoModel;
import com.zaltenex.newclass.pay.data.entity.CartGroupInfo;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OrderGoodsInfoLayoutNew extends FrameLayout {
    private OrderWidgetGoodsInfoLayoutBinding binding;

    public OrderGoodsInfoLayoutNew(@NonNull Context context) {
        this(context, null);
    }

    public OrderGoodsInfoLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsInfoLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderGoodsInfoLayoutNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the inflated layout to this FrameLayout, then hides each optional row, so a
        // bare view shows only what later setters turn on.
        binding = OrderWidgetGoodsInfoLayoutBinding.inflate(LayoutInflater.from(context), this, true);

        binding.tvGoodsList.setVisibility(GONE);
        binding.tagFlowLayout.setVisibility(GONE);
        binding.tagFlowLayout.setMaxSelectCount(0);
        binding.tvGoodsPrice.setVisibility(GONE);
        binding.deliverTimeTipsLayout.setVisibility(GONE);
        binding.goodsListLabel.setVisibility(GONE);
    }

    public void setGoodsName(String goodsName) {
        binding.tvGoodsName.setText(goodsName);
    }

    /**
     * 设置商品数量
     *
     * @param count 商品数量
     */
    public void setGoodsCount(int count) {
        // Shows the count row for any value, including 0; setInfoModel is what hides it for goods
        // types other than 2 and 3.
        binding.goodsCountLayout.setVisibility(VISIBLE);
        binding.tvGoodsCount.setText(String.valueOf(count));
    }

    /**
     * 发货时间提示
     * @param deliverTimeTips
     */
    public void setDeliverTimeTips(String deliverTimeTips) {
        // Null or empty text hides the whole tip row instead of showing a blank one.
        if (!TextUtils.isEmpty(deliverTimeTips)) {
            binding.deliverTimeTipsLayout.setVisibility(VISIBLE);
            binding.tvDeliverTimeTips.setText(deliverTimeTips);
        } else {
            binding.deliverTimeTipsLayout.setVisibility(GONE);
        }
    }

    public void hideDeliverTimeTips() {
        binding.deliverTimeTipsLayout.setVisibility(GONE);
    }

    public void setGoodsPrice(double price) {
        // A price of 0 or below uses INVISIBLE rather than GONE, so the price keeps its layout
        // space but shows nothing.
        if (price > 0) {
            binding.tvGoodsPrice.setVisibility(VISIBLE);
            binding.tvGoodsPrice.setText(StringUtils.formatPrice(price));
        } else {
            binding.tvGoodsPrice.setVisibility(INVISIBLE);
            binding.tvGoodsPrice.setText("");
        }
    }

    public void setTags(List<String> goodsTags) {
        // A null or empty list leaves the tag row as it was, which after initViews is hidden.
        if (goodsTags != null && !goodsTags.isEmpty()) {
            binding.tagFlowLayout.setVisibility(VISIBLE);
            binding.tagFlowLayout.setAdapter(new TagAdapter<String>(goodsTags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated as a TextView from the goods-alias layout; isEnable
                    // returns false for every position.
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.order_tag_goods_alias, null);
                    tv.setText(s);
                    return tv;
                }

                @Override
                public boolean isEnable(int position) {
                    return false;
                }
            });
        }
    }

    /**
     * 设置商品名，两个列表合计超过5个时折叠，点击展开
     *
     * @param goodsList         需展示的商品
     * @param extralGoodsList 附加展示的商品
     */
    public void setGoods(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList, List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> extralGoodsList) {
        // With both lists null or empty, both name rows and the toggle are hidden and no counts
        // are computed.
        if ((goodsList == null || goodsList.isEmpty()) && (extralGoodsList == null || extralGoodsList.isEmpty())) {
            setGoodsNames(0, null);
            setExpandedGoodsNames(0, null);
            binding.expandLayout.setVisibility(GONE);
            return;
        }
        int initCount = 0, extraInitCount = 0, fullCount = 0, fullExtraCount = 0;

        if (goodsList != null) {
            initCount = fullCount = goodsList.size();
        }
        if (extralGoodsList != null) {
            extraInitCount = fullExtraCount = extralGoodsList.size();
        }
        // Example: 4 main and 3 extra goods give 7 > 5, so initCount stays 4 and extraInitCount
        // becomes min(1, 3) = 1; with 7 main and 2 extra, initCount is 5 and extraInitCount is
        // min(0, 2) = 0, so the extra row stays hidden while collapsed.
        if (initCount + extraInitCount > 5) {
            initCount = Math.min(5, initCount);
            extraInitCount = Math.min(5 - initCount, extraInitCount);
            // If the view was already expanded, the toggle is hidden. The lists are then drawn
            // with the full counts below.
            if (binding.expandLayout.isSelected()) {
                binding.expandLayout.setVisibility(GONE);
            } else {
                binding.expandLayout.setVisibility(VISIBLE);
            }
            // Copies for the lambda, which can only capture effectively-final locals, while the
            // counters above are reassigned.
            int finalInitCount = initCount;
            int finalExtraInitCount = extraInitCount;
            int finalFullCount = fullCount;
            int finalFullExtraCount = fullExtraCount;
            // Each call replaces the listener, so the toggle always works on the lists from the
            // latest setGoods call.
            binding.expandLayout.setOnClickListener(v -> toggleExpand(finalInitCount, goodsList, finalExtraInitCount, extralGoodsList, finalFullCount, finalFullExtraCount, v));
        } else {
            // Five or fewer goods in total are always shown in full, so no toggle is needed.
            binding.expandLayout.setVisibility(GONE);
        }
        // The selected flag persists across calls, so an already expanded view is redrawn with
        // full counts and a collapsed one with the capped counts.
        setGoodsNames(binding.expandLayout.isSelected() ? fullCount : initCount, goodsList);
        setExpandedGoodsNames(binding.expandLayout.isSelected() ? fullExtraCount : extraInitCount, extralGoodsList);
    }

    @SensorsDataInstrumented
    private void toggleExpand(int initCount, List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList, int extraInitCount, List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> extralGoodsList, int fullCount, int fullExtraCount, View v) {
        // The selected state of expandLayout is the only record of expanded versus collapsed; this
        // branch collapses back to the capped counts.
        if (binding.expandLayout.isSelected()) {
            setGoodsNames(initCount, goodsList);
            setExpandedGoodsNames(extraInitCount, extralGoodsList);
            // Collapsing restores an 18dp bottom margin under the goods container and the expand
            // icon; expanding sets the margin to 0 and shows the collapse icon.
            binding.expandLayout.setSelected(false);
            ((ViewGroup.MarginLayoutParams) binding.goodsInfoContainer.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(getContext(), 18);
            binding.ivExpand.setImageResource(R.mipmap.order_icon_expand);
        } else {
            setGoodsNames(fullCount, goodsList);
            setExpandedGoodsNames(fullExtraCount, extralGoodsList);
            ((ViewGroup.MarginLayoutParams) binding.goodsInfoContainer.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(getContext(), 0);
            binding.ivExpand.setImageResource(R.mipmap.order_icon_collapse);
            binding.expandLayout.setSelected(true);
        }

        // Reports the click to the Sensors analytics SDK after the view has been updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void setGoodsNames(int initCount, List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList) {
        // Joins the first initCount names with newlines and shows them with their label; initCount
        // must not exceed the list size, and the list may be null only when initCount is 0.
        // Example: names A, B, C with initCount 2 give "A\nB".
        if (initCount > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < initCount; i++) {
                String goodsName = goodsList.get(i).name;
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(goodsName);
            }
            binding.tvGoodsList.setText(stringBuilder.toString());
            binding.goodsListLabel.setVisibility(VISIBLE);
            binding.tvGoodsList.setVisibility(VISIBLE);
        } else {
            binding.tvGoodsList.setVisibility(GONE);
            binding.goodsListLabel.setVisibility(GONE);
        }
    }

    private void setExpandedGoodsNames(int initCount, List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsList) {
        // Same join as setGoodsNames, but it fills the extra-goods row and its label.
        if (initCount > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            boolean first = true;
            for (int i = 0; i < initCount; i++) {
                String goodsName = goodsList.get(i).name;
                if (first) {
                    first = false;
                } else {
                    stringBuilder.append("\n");
                }
                stringBuilder.append(goodsName);
            }
            binding.tvExtraGoodsList.setText(stringBuilder.toString());
            binding.tvExtraGoodsList.setVisibility(VISIBLE);
            binding.extraGoodsListLabel.setVisibility(VISIBLE);
        } else {
            binding.tvExtraGoodsList.setVisibility(GONE);
            binding.extraGoodsListLabel.setVisibility(GONE);
        }
    }

    public void setInfoModel(@NonNull OrderGoodsInfoModel infoModel) {
        setGoodsName(infoModel.getGoodsName());
        // Tags are set only when OrderConfig enables them; otherwise the tag row keeps its current
        // state.
        if (OrderConfig.getInstance().isShowTags()) {
            setTags(infoModel.getTags());
        }
        // Goods types 2 and 3 show a count; every other type hides the count row.
        if (infoModel.getGoodsType() == 2 || infoModel.getGoodsType() == 3) {
            setGoodsCount(infoModel.getGoodsCount());
        } else {
            binding.goodsCountLayout.setVisibility(GONE);
        }
        setGoodsPrice(infoModel.getGoodsPrice());
        // An empty extra list is passed as null, which setGoods treats the same as an absent list.
        if (infoModel.getExtraGoodsList() != null && infoModel.getExtraGoodsList().size() > 0) {
            setGoods(infoModel.getGoodsList(), infoModel.getExtraGoodsList());
        } else {
            setGoods(infoModel.getGoodsList(), null);
        }
    }
}
