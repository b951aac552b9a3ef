/*
 * Wraps one instalment unit as a row of the instalment list, with its stage count and a checked
 * flag that the list's selection can change.
 */
package com.zaltenex.newclass.pay.entity;

import com.zaltenex.newclass.pay.data.entity.HBFQPayUnitInfo;

/** A row of the instalment list: one unit, its stage count, and whether it is the one picked. */
public class HBFQPayItemInfo {
    private final HBFQPayUnitInfo payUnitInfo;
    private final int stageCount;
    /**
     * The flag starts false; the row is checked only through setChecked.
     */
    private boolean checked;

    public HBFQPayItemInfo(HBFQPayUnitInfo payUnitInfo, int stageCount) {
        this.payUnitInfo = payUnitInfo;
        this.stageCount = stageCount;
    }

    public HBFQPayUnitInfo getPayUnitInfo() {
        return payUnitInfo;
    }

    public int getStageCount() {
        return stageCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
