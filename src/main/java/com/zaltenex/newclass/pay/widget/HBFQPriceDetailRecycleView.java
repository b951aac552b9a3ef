/*
 * Shows HBFQ stage options as a horizontal list. setPayUnits rebuilds the adapter's rows from a
 * list of stage units, flags each unit whose stage count is in the free-interest list, and checks
 * the row whose stage count matches the requested one. getSelectPayUnitInfo reads the first
 * checked row back. The adapter is created once in initView, so setPayUnits depends on the
 * constructor having run first.
 */
package com.zaltenex.newclass.pay.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.pay.adapter.OrderHBFQPriceAdapter;
import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.zaltenex.newclass.pay.model.OrderHBFQDetailItemModel;
import com.lorlanex.android.platform.utils.DisplayUtils;

import java.util.List;

public class HBFQPriceDetailRecycleView extends RecyclerView {

    private OrderHBFQPriceAdapter adapter;

    /**
     * Holds the last non-null list passed to setPayUnits, as given.
     */
    private List<HBFQPayUnitInfo> payUnits;

    public HBFQPriceDetailRecycleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HBFQPriceDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HBFQPriceDetailRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL, false));
        adapter = new OrderHBFQPriceAdapter(getContext());
        if (payUnits != null) {
            setPayUnits(payUnits, -1, null);
        }
        setAdapter(adapter);
        // Adds a 10 dp gap to the right of every item, including the last one.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = DisplayUtils.dp2px(10.0F);
            }
        });
        setScrollBarSize(0);

    }

    public void setPayUnits(List<HBFQPayUnitInfo> payUnits, int selectStageCount, List<Integer> freeInterestStageList) {

        // A null list returns early and leaves the current rows as they are.
        if(payUnits == null) {
            return;
        }
        this.payUnits = payUnits;
        adapter.clearData();

        int selectPostions = -1;
        for (int i = 0; i < payUnits.size(); i ++) {
            HBFQPayUnitInfo payUnitInfo = payUnits.get(i);
            HBFQPayItemInfo payItemInfo = new HBFQPayItemInfo(payUnitInfo, payUnitInfo.getStageCount());

            // Matching stages are flagged on the caller's own HBFQPayUnitInfo objects. For
            // example, units with stages 3, 6 and 12 and a free list of [3] mark only the 3-stage
            // unit.
            if (freeInterestStageList != null) {
                for (Integer stage : freeInterestStageList) {
                    if (stage.intValue() == payUnitInfo.getStageCount()) {
                        payUnitInfo.setFreeInterest(true);
                        break;
                    }
                }
            }

            OrderHBFQDetailItemModel detailItemModel = new OrderHBFQDetailItemModel(payItemInfo);
            adapter.addData(detailItemModel);
            // When several units share a stage count, the last one wins. With stages 3, 6 and 12
            // and a selectStageCount of 6, position 1 is checked.
            if (selectStageCount == payItemInfo.getPayUnitInfo().getStageCount()) {
                selectPostions = i;
            }
        }
        // When no unit matches, for example with a selectStageCount of -1, setCheckedPosition is
        // not called for the new rows.
        if (selectPostions >= 0) {
            adapter.setCheckedPosition(selectPostions);
        }
        adapter.notifyDataSetChanged();
    }

    public HBFQPayUnitInfo getSelectPayUnitInfo() {
        // Returns null when no row is checked; when several rows are checked, it returns the
        // first.
        if (adapter.getCheckedItems().size() > 0) {
            return adapter.getCheckedItems().get(0).getPayUnitInfo();
        }
        return null;
    }
}
