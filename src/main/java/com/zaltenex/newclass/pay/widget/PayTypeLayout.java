/*
 * Shows a vertical list of payment methods that does not scroll on its own. Rows are built either
 * from item ids (addMethodsByIds) or from ready PayMethod objects (setMethods). Both paths number
 * the rows in input order through sortIndex, sort on that index, check one position and redraw. A
 * check change in the adapter goes to dispatchSelected, which forwards a checked method to the
 * OnPayTypeSelectedListener callback for its item id. The create factories take method names from
 * string resources. All HBFQ methods share checkedListener, which stores the last checked stage
 * unit in selectedHBFQInfo for getSelectedHBFQPayInfo.
 */
package com.zaltenex.newclass.pay.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.pay.R;
import com.zaltenex.newclass.pay.adapter.OrderPayMethodAdapter;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.data.entity.PayFreeInterestInfo;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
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
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.utils.ArrayUtils;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTypeLayout extends RecyclerView {

    OrderPayMethodAdapter adapter;

    private OnPayTypeSelectedListener listener;

    /**
     * Shared by every HBFQ method made in createHbfqPay, and handed to the stage list by the row
     * holder. Only check events update the field; uncheck events are ignored, so the field keeps
     * the last checked stage unit.
     */
    private RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> checkedListener = new RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo>() {
        @Override
        public void onCheckedChanged(HBFQPayItemInfo item) {
            if (item.isChecked()) {
                selectedHBFQInfo = item.getPayUnitInfo();
            }
        }
    };

    /**
     * Stays null until a stage is checked; nothing in this class clears it.
     */
    private HBFQPayUnitInfo selectedHBFQInfo;

    public PayTypeLayout(@NonNull Context context) {
        this(context, null);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayTypeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        adapter = new OrderPayMethodAdapter(getContext());
        // Every check change in the adapter goes through dispatchSelected, which ignores methods
        // that are not checked.
        adapter.setOnCheckedChangeListener(method -> dispatchSelected(method));
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        setAdapter(adapter);
        // Nested scrolling is turned off so that a scrolling parent handles the scroll gestures.
        setNestedScrollingEnabled(false);
    }

    private boolean hasMethod(int id) {
        List<Visitable> visitables = adapter.getDatas();
        for (Visitable v : visitables) {
            // Only rows of the payment-method view type are inspected; any other row is skipped.
            if (v.type() == OrderPayMethodItemModel.VIEW_TYPE) {
                OrderPayMethodItemModel model = (OrderPayMethodItemModel) v;
                if (model.getPayMethod().getItemId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int compareByOrder(OrderPayMethodItemModel obj1,
                               OrderPayMethodItemModel obj2) {
        // Sorts by ascending sortIndex. For example, indices 2 and 1 give a result of 1, so the
        // second method goes first.
        return obj1.getPayMethod().getSortIndex() - obj2.getPayMethod().getSortIndex();
    }

    private void sortMethods() {
        // Sorts the adapter's list in place and casts every row, so the adapter must hold only
        // OrderPayMethodItemModel rows. Collections.sort is stable, so rows with equal indices
        // keep their insertion order. This method does not redraw the list.
        Collections.sort(adapter.getDatas(), (obj1, obj2) -> compareByOrder((OrderPayMethodItemModel) obj1, (OrderPayMethodItemModel) obj2));
    }

    private void dispatchSelected(PayMethod payMethod) {
        // listener is used without a null check, so it must be set before any row can be checked.
        // Ids with no case here produce no callback.
        if (payMethod.isChecked()) {
            int id = payMethod.getItemId();
            switch (id) {
                case 2:
                    listener.onAliPaySelected();
                    break;
                case 3:
                    listener.onHbfqPaySelected();
                    break;
                case 4:
                    listener.onJdPaySelected();
                    break;
                case 1:
                    listener.onWxPaySelected();
                    break;
                case 6:
                    listener.onStudyCardPaySelected();
                    break;
                case 7:
                    listener.onHbMonthPaySelected();
                    break;
                case 8:
                    listener.onHbxxPaySelected();
                    break;
                case 9:
                    listener.onYinLianPaySelected();
                    break;
            }
        }
    }

    public void addMethodsFromList(List<Integer> payMethodIds, int selectedId) {
        // Converts the list with ArrayUtils and passes it to addMethodsByIds.
        int[] ids = ArrayUtils.toIntArray(payMethodIds);
        addMethodsByIds(ids, selectedId);
    }

    /**
     * Builds rows for ids 1, 2, 3, 4, 6 and 9; other ids are skipped but still consume their
     * index. selectedPosition is the adapter position of the selected row, so skipped ids do not
     * shift it. Sort indices follow input order, e.g. ids {1,2} get 1 and 2, so
     * sorting keeps that order.
     */
    public void addMethodsByIds(int[] payMethodIds, int selectedId) {
        // A null array adds nothing and redraws nothing. New rows are appended after any rows the
        // adapter already holds.
        if (payMethodIds != null) {
            OrderPayMethodItemModel model;
            int selectedPosition = 0;
            for (int i = 0; i < payMethodIds.length; i ++) {
                model = null;
                int id = payMethodIds[i];
                switch (id) {
                    case 2:
                        model = new OrderPayMethodItemModel(getAliPlay());
                        break;
                    case 3:
                        model = new OrderPayMethodItemModel(getHBFQPay());
                        break;
                    case 4:
                        model = new OrderPayMethodItemModel(getJDPay());
                        break;
                    case 1:
                        model = new OrderPayMethodItemModel(getWXPay());
                        break;
                    case 6:
                        model = new OrderPayMethodItemModel(getStudyCardPay());
                        break;
                    case 9:
                        model = new OrderPayMethodItemModel(createYinLianPay(null));
                        break;
                }
                if (model != null) {
                    // Only a row built from the first id is checked here. If index 0 was skipped,
                    // no row is checked at this step, and only setCheckedPosition below picks one.
                    if (i == 0) {
                        model.getPayMethod().setChecked(true);
                    }
                    // A negative selectedId turns the match off. When no id matches,
                    // selectedPosition stays 0.
                    if (selectedId >= 0 && selectedId == model.getPayMethod().getItemId()) {
                        selectedPosition = adapter.getDatas().size();
                    }
                    model.getPayMethod().setSortIndex(i + 1);
                    adapter.addData(model);
                }
            }
            sortMethods();
            adapter.setCheckedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }

    }

    public PayMethod getWXPay() {
        // Builds the WX method with its default description taken from resources.
        return createWxPay(getContext().getString(R.string.order_wechat_pay_description));
    }

    public PayMethod getAliPlay() {
        return createAliPay(null);
    }

    public JDPayMethod getJDPay() {
        return createJdPay(getContext().getString(R.string.order_jd_pay_description),
                getContext().getString(R.string.order_jd_tips));
    }

    public HBFQPayMethod getHBFQPay() {
        // Starts with no units, stage 0, no free stages and a freeStageTime of 0, so the tips
        // description stays null.
        return createHbfqPay(null, null, 0, null, 0, 0);
    }

    public StudyCardPayMethod getStudyCardPay() {
        return createStudyCardPay(null);
    }

    public PayMethod createWxPay(String description) {
        WXPayMethod method = new WXPayMethod(getContext().getString(R.string.order_wechage_pay_name));
        method.setDescription(description);
        return method;
    }

    public PayMethod createAliPay(String description) {
        ALIPayMethod method = new ALIPayMethod(getContext().getString(R.string.order_ailipay_name));
        method.setDescription(description);
        return method;
    }

    public JDPayMethod createJdPay(String description, String jdTips) {
        JDPayMethod method = new JDPayMethod(getContext().getString(R.string.order_jd_pay_name));
        method.setDescription(description);
        method.setJdTips(jdTips);
        return method;
    }

    public String formatHbfqTips(int freeStageTime, double discount) {
        // DecimalFormat with "##.##" keeps at most two decimals and drops trailing zeros: a
        // discount of 9.5 gives "9.5", 8.0 gives "8" and 7.456 gives "7.46". freeStageTime fills
        // the first format argument.
        return getContext().getString(R.string.order_hbfq_free_tips, freeStageTime, String.valueOf(new DecimalFormat("##.##").format(discount)));
    }

    public HBFQPayMethod createHbfqPay(String description, List<HBFQPayUnitInfo> payUnitInfoList, int selectedStage, List<Integer> freeStagePeriodList, int freeStageTime, double discount) {
        HBFQPayMethod method = new HBFQPayMethod(getContext().getString(R.string.order_hbfq_pay_name));
        method.setPayUnitInfoList(payUnitInfoList);
        method.setSelectedStageCount(selectedStage);
        method.setFreeInterestStageList(freeStagePeriodList);
        // A positive freeStageTime replaces the description with the formatted tips. Otherwise the
        // caller's description is used as is, and a null value hides the tips line in the row
        // holder.
        if (freeStageTime > 0) {
            description = formatHbfqTips(freeStageTime, discount);
        }
        method.setFreeInterestTips(description);
        method.setOnCheckedChangeListener(checkedListener);
        return method;
    }

    public HBFQPayMethod createHbfqPayFromInterest(List<PayFreeInterestInfo> payFreeInterestList, int selectedStage, List<HBFQPayUnitInfo> hbfqPayUnitInfoList) {

        List<Integer> freeStagePeriodList = null;
        int freeStageTime = 0;
        double discount = 0;
        // Only entries of type 2 are used. A later type-2 entry overrides freeStageTime and
        // discount, while the periods of all type-2 entries add up in one list. The period list
        // stays null when no type-2 entry has periods.
        if (payFreeInterestList != null) {
            for (PayFreeInterestInfo freeInterestInfo : payFreeInterestList) {
                if ( freeInterestInfo.getType() == 2) {
                    freeStageTime = freeInterestInfo.getMaxPeriod();
                    discount = freeInterestInfo.getDiscount();
                    if (freeInterestInfo.getPeriodList() != null) {
                        for (PayFreeInterestInfo.Period period : freeInterestInfo.getPeriodList()) {
                            if (freeStagePeriodList == null) {
                                freeStagePeriodList = new ArrayList<>();
                            }
                            freeStagePeriodList.add(period.getPeriod());
                        }
                    }
                }
            }
        }
        // A non-positive stage falls back to the first unit's stage count. For example, units [6,
        // 12] give 6, and a null or empty list gives 3.
        if (selectedStage <= 0) {
            if (hbfqPayUnitInfoList != null && hbfqPayUnitInfoList.size() > 0) {
                selectedStage = hbfqPayUnitInfoList.get(0).getStageCount();
            } else {
                selectedStage = 3;
            }
        }
        return createHbfqPay(null, hbfqPayUnitInfoList, selectedStage, freeStagePeriodList, freeStageTime, discount);
    }

    public HBMonthPayMethod createHbMonthPay(String description) {
        HBMonthPayMethod method = new HBMonthPayMethod(getContext().getString(R.string.order_hbyyf_pay_name));
        method.setDescription(description);
        return method;
    }

    public HBXXPayMethod createHbxxPay(String description) {
        HBXXPayMethod method = new HBXXPayMethod(getContext().getString(R.string.order_hbxx_pay_name));
        method.setDescription(description);
        return method;
    }

    public StudyCardPayMethod createStudyCardPay(String description) {
        StudyCardPayMethod method = new StudyCardPayMethod(getContext().getString(R.string.order_study_card_pay_name));
        method.setDescription(description);
        return method;
    }

    public YinLianPayMethod createYinLianPay(String description) {
        YinLianPayMethod method = new YinLianPayMethod(getContext().getString(R.string.order_yinlian_pay_name));
        method.setDescription(description);
        return method;
    }

    public void addStudyCardPay() {
        // Id 6 is added only if no row already has it, then sorted into place by sortIndex.
        if (!hasMethod(6)) {
            adapter.addData(new OrderPayMethodItemModel(getStudyCardPay()));
            sortMethods();
        }
    }

    public void setOnPayTypeSelectedListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void setMethods(List<PayMethod> payMethodList, int defaultPayType) {
        // All rows are removed even when the new list is null or empty. In that case nothing after
        // this line runs, so there is no redraw.
        adapter.clearData();
        if (payMethodList != null && payMethodList.size() > 0) {
            int position = 0;
            for (int i = 0; i < payMethodList.size(); i ++) {
                PayMethod payMethod = payMethodList.get(i);
                // The sort index is written onto the caller's PayMethod objects. Each index is i +
                // 1, so sorting keeps the input order.
                payMethod.setSortIndex(i + 1);
                if (TextUtils.isEmpty(payMethod.getDescription()) &&
                        payMethod.getItemId() == 1) {
                    String description = getContext().getString(R.string.order_wechat_pay_description);
                    // 微信支付方式若没有带描述 默认会补上一个描述
                    payMethod.setDescription(description);
                }
                // When several methods match, the last one wins. position is the input index, and
                // it still points at the same row after sorting because the indices rise with the
                // input order.
                if (defaultPayType >= 0 && defaultPayType == payMethod.getItemId()) {
                    position = i;
                }
                // The first method is checked before setCheckedPosition applies the chosen
                // position.
                if (i == 0) {
                    payMethod.setChecked(true);
                }
                adapter.addData(new OrderPayMethodItemModel(payMethod));
            }
            sortMethods();
            adapter.setCheckedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh() {
        // Redraws every row, for example after a PayMethod returned by findMethod has been
        // changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * 若选项中有存在A，则返回指定类型，反之返回null
     * @param payType 支付类型
     * @param <T> 继承PayMethod
     */
    public <T extends PayMethod> T findMethod(int payType) {
        // Scans the list in order and returns the first method with the given id, or null when
        // there is none. The cast to T is unchecked, so asking for the wrong subtype throws
        // ClassCastException where the result is assigned.
        List<Visitable> visitables = adapter.getDatas();
        for (Visitable v : visitables) {
            if (v.type() == OrderPayMethodItemModel.VIEW_TYPE) {
                OrderPayMethodItemModel model = (OrderPayMethodItemModel) v;
                if (model.getPayMethod().getItemId() == payType) {
                    return (T) model.getPayMethod();
                }
            }
        }
        return null;
    }

    public HBFQPayUnitInfo getSelectedHBFQPayInfo() {
        // Returns the unit that checkedListener last stored.
        return selectedHBFQInfo;
    }

    /**
     * Has one callback per id that dispatchSelected handles, and each callback fires only for a
     * method that has just become checked.
     */
    public interface OnPayTypeSelectedListener {
        void onWxPaySelected();
        void onHbfqPaySelected();
        void onAliPaySelected();
        void onJdPaySelected();
        void onHbMonthPaySelected();
        void onHbxxPaySelected();
        void onStudyCardPaySelected();
        void onYinLianPaySelected();
    }
}
