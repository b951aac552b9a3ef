/*
 * Holds the Huabei instalment state of the pay screen. The list supplies the units,
 * setSelectedStageCount records the user's pick, and getPayInfo matches that pick back to its
 * unit. The interest-free stages and tips are held for display, and the stored listener is handed
 * to the instalment list so that picks reach the screen.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;
import com.zaltenex.newclass.pay.entity.HBFQPayItemInfo;
import com.lorlanex.android.platform.widgets.RadioGroupAdapter;

import java.util.List;

/**
 * Pays by Huabei instalments (HBFQ): the units (one a stage count) to pick from, the stage count
 * picked, the stages free of interest and the tips on them.
 */
public class HBFQPayMethod extends PayMethod {
    private List<HBFQPayUnitInfo> payUnitInfoList;
    /**
     * This is 0 until it is set, and getPayInfo matches on this number.
     */
    private int selectedStageCount;
    private List<Integer> freeInterestStageList;
    private String freeInterestTips;
    private RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> onCheckedChangeListener;

    public HBFQPayMethod(String name) {
        super(name);
    }

    @Override
    public int getItemId() {
        // Item id 3, as listed on PayMethod.
        return 3;
    }

    @Override
    public boolean isShowTag() {
        // This is the only method shown here that turns the tag on.
        return true;
    }

    public List<HBFQPayUnitInfo> getPayUnitInfoList() {
        return payUnitInfoList;
    }

    public void setPayUnitInfoList(List<HBFQPayUnitInfo> payUnitInfoList) {
        this.payUnitInfoList = payUnitInfoList;
    }

    public int getSelectedStageCount() {
        return selectedStageCount;
    }

    public void setSelectedStageCount(int selectedStageCount) {
        this.selectedStageCount = selectedStageCount;
    }

    /** The unit of the picked stage count, or null when none matches. */
    public HBFQPayUnitInfo getPayInfo() {
        // The first unit with an equal count wins. For example, a pick of 6 among units of 3, 6
        // and 12 returns the unit of 6, and a pick of 9 returns null.
        if (payUnitInfoList != null) {
            for (HBFQPayUnitInfo unit : payUnitInfoList) {
                if (unit.getStageCount() == selectedStageCount) {
                    return unit;
                }
            }
        }
        return null;
    }

    public List<Integer> getFreeInterestStageList() {
        return freeInterestStageList;
    }

    public void setFreeInterestStageList(List<Integer> freeInterestStageList) {
        this.freeInterestStageList = freeInterestStageList;
    }

    public String getFreeInterestTips() {
        return freeInterestTips;
    }

    public void setFreeInterestTips(String freeInterestTips) {
        this.freeInterestTips = freeInterestTips;
    }

    public RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> getOnCheckedChangeListener() {
        return onCheckedChangeListener;
    }

    public void setOnCheckedChangeListener(RadioGroupAdapter.OnCheckedChangeListener<HBFQPayItemInfo> listener) {
        this.onCheckedChangeListener = listener;
    }
}
