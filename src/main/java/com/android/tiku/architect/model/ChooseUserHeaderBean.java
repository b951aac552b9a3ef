/*
 * Holds one avatar choice: its image address and whether it is selected.
 */
package com.android.tiku.architect.model;

public class ChooseUserHeaderBean {
    /**
     * 是否被选中
     */
    public boolean isSelected;
    /**
     * 头像地址
     */
    public String headerUrl;
}
