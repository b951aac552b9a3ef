/*
 * Binds one payment-method row in a list. onBindViewHolder fills the name, description, check
 * state and tag that every method has, hides each optional view, then switches on the method's
 * item id to a per-type helper that sets the icon and shows again only the extras that type uses.
 * Because the holder is recycled, every bind has to start from that reset state. The yin lian
 * helper changes the description color and extra icon, and the next bind restores both. The HBFQ
 * helper also passes the method's check listener to the nested stage list and fills that list with
 * stage units.
 */
package com.zaltenex.newclass.pay.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.databinding.OrderItemPayMethodBinding;
import com.zaltenex.newclass.pay.entity.paymethod.ALIPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBFQPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBMonthPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.HBXXPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.JDPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.PayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.StudyCardPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.WXPayMethod;
import com.zaltenex.newclass.pay.entity.paymethod.YinLianPayMethod;
import com.zaltenex.newclass.pay.model.OrderPayMethodItemModel;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

public class OderPayMethodViewHolder extends BaseViewHolder<OrderPayMethodItemModel> {

    /**
     * View binding created once in the constructor from the inflated row; every bind writes
     * through it.
     */
    OrderItemPayMethodBinding binding;

    public OderPayMethodViewHolder(Context context, View view) {
        super(view);
        binding = OrderItemPayMethodBinding.bind(view);
    }

    @Override
    public void onBindViewHolder(Context context, OrderPayMethodItemModel model, int pos) {
        super.onBindViewHolder(context, model, pos);
        PayMethod payMethod = model.getPayMethod();
        // A null or empty description hides the line with GONE, so the row collapses instead of
        // leaving a blank gap.
        if (!TextUtils.isEmpty(payMethod.getDescription())) {
            binding.tvDescription.setText(payMethod.getDescription());
            binding.tvDescription.setVisibility(View.VISIBLE);
        } else {
            binding.tvDescription.setVisibility(View.GONE);
        }

        // Reset on every bind because bindYinLianPay sets a different color; without this step a
        // recycled row would keep that color for another method.
        binding.tvDescription.setTextColor(Color.parseColor("#999999"));
        binding.tvName.setText(payMethod.getName());
        binding.checkView.setSelected(payMethod.isChecked());

        binding.tagView.setVisibility(payMethod.isShowTag()? View.VISIBLE : View.GONE);
        // These optional views are hidden up front, and only the helper for the matching id shows
        // its own view again. For example, a JD row with tips shows tvJdTips, while every other
        // row leaves it GONE.
        binding.tvHbfqTips.setVisibility(View.GONE);
        binding.tvJdTips.setVisibility(View.GONE);
        binding.hbfqPriceDetailView.setVisibility(View.GONE);
        binding.ivExtraIcon.setVisibility(View.GONE);
        int id = payMethod.getItemId();
        // Each id is cast to its matching subclass, so the id and the concrete type must agree or
        // the cast throws ClassCastException. Ids with no case here, such as 5, get only the
        // common fields set above.
        switch (id) {
            case 1:
                bindWxPay(context, (WXPayMethod) payMethod);
                break;
            case 2:
                bindAliPay(context, (ALIPayMethod) payMethod);
                break;
            case 3:
                bindHbfqPay(context, (HBFQPayMethod) payMethod);
                break;
            case 4:
                bindJdPay(context, (JDPayMethod) payMethod);
                break;
            case 6:
                bindStudyCardPay(context, (StudyCardPayMethod) payMethod);
                break;
            case 7:
                bindHbMonthPay(context, (HBMonthPayMethod) payMethod);
                break;
            case 8:
                bindHbxxPay(context, (HBXXPayMethod) payMethod);
                break;
            case 9:
                bindYinLianPay(context, (YinLianPayMethod) payMethod);
                break;
        }
    }

    private void bindWxPay(Context context, WXPayMethod method) {
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_wechat);
    }

    private void bindAliPay(Context context, ALIPayMethod method) {
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_ali);
    }

    private void bindHbfqPay(Context context, HBFQPayMethod method) {
        // The stage list's adapter is cast to RadioGroupAdapter, so that view must hold one. When
        // the method carries no listener, the adapter keeps whatever listener it already had.
        if (method.getOnCheckedChangeListener() != null) {
            ((RadioGroupAdapter)binding.hbfqPriceDetailView.getAdapter()).setOnCheckedChangeListener(method.getOnCheckedChangeListener());
        }
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_hbfq);

        // 更新分期期数选项数据
        if (!method.isChecked() || method.getPayUnitInfoList() == null || method.getPayUnitInfoList().size() <= 0) {
            // Stages are shown only for a checked HBFQ row with a non-empty unit list; an
            // unchecked row, a null list or an empty list keeps the stage list collapsed.
            binding.hbfqPriceDetailView.setVisibility(View.GONE);
        } else {
            binding.hbfqPriceDetailView.setVisibility(View.VISIBLE);
            // The selected stage count and the free-interest stages are passed along so the stage
            // list can pre-check one stage and flag the interest-free ones.
            binding.hbfqPriceDetailView.setPayUnits(method.getPayUnitInfoList(), method.getSelectedStageCount(), method.getFreeInterestStageList());
        }
        // The tips line follows its text: null or empty hides it, any other value shows it.
        if (TextUtils.isEmpty(method.getFreeInterestTips())) {
            binding.tvHbfqTips.setVisibility(View.GONE);
        } else {
            binding.tvHbfqTips.setVisibility(View.VISIBLE);
            binding.tvHbfqTips.setText(method.getFreeInterestTips());
        }
    }

    private void bindJdPay(Context context, JDPayMethod method) {
        if (!TextUtils.isEmpty(method.getJdTips())) {
            binding.tvJdTips.setVisibility(View.VISIBLE);
            binding.tvJdTips.setText(method.getJdTips());
        } else {
            binding.tvJdTips.setVisibility(View.GONE);
        }
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_jd);
    }

    private void bindHbMonthPay(Context context, HBMonthPayMethod method) {
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_hbyyf);
    }

    private void bindHbxxPay(Context context, HBXXPayMethod method) {
        // Uses the same icon resource as bindHbfqPay.
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_hbfq);
    }

    private void bindStudyCardPay(Context context, StudyCardPayMethod method) {
        binding.ivPayIcon.setImageResource(R.mipmap.order_ic_pay_hq);
    }

    private void bindYinLianPay(Context context, YinLianPayMethod method) {
        binding.ivPayIcon.setImageResource(R.mipmap.pay_icon_yinlian);
        // Only this helper changes the description color and shows ivExtraIcon; the start of the
        // next bind undoes both.
        binding.tvDescription.setTextColor(Color.parseColor("#D93729"));
        binding.ivExtraIcon.setVisibility(View.VISIBLE);
        binding.ivExtraIcon.setImageResource(R.mipmap.pay_icon_yunshanfu);
    }
}
