/*
 * Base of every payment method row. It holds the shared row state, and each subclass supplies only
 * its item id and, where needed, extra fields.
 */
package com.zaltenex.newclass.pay.entity.paymethod;

/**
 * A payment method row: its name, an optional description, whether it is checked, and its place in
 * the list. The item id tells the method: 1 WeChat, 2 Alipay, 3 HBFQ, 4 JD, 6 study card, 7 HbMonth,
 * 8 Hbxx, 9 YinLian.
 */
public abstract class PayMethod {
    /**
     * The name is fixed at construction; the description, checked flag and sort index can change
     * later.
     */
    private final String name;
    private String description;
    private boolean checked;
    /**
     * This is 0 until it is set, so rows that are never given an index all share 0.
     */
    private int sortIndex;

    protected PayMethod(String name) {
        this.name = name;
    }

    /**
     * Each subclass returns a constant, and the screen tells the methods apart by it.
     */
    public abstract int getItemId();

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /** Whether the row shows its tag (the instalment methods do). */
    public boolean isShowTag() {
        return false;
    }
}
