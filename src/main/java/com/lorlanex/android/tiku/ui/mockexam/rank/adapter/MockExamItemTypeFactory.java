/*
 * Holds three fixed integer item-type constants for the mock exam ranking list.
 */
package com.lorlanex.android.tiku.ui.mockexam.rank.adapter;

/**
 *
 * 模考排行
 *
 **/

public class MockExamItemTypeFactory {

    public static final int ITEM_TYPE_ONE = 2131494092;
    public static final int ITEM_TYPE_TWO = 2131494090;
    public static final int ITEM_TYPE_THREE = 2131494091;
}
