package com.lorlanex.android.tiku.base.factory;

import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;

/** The row types of the my-mock-exams list. */
public class MyMockTypeFactory {
    public static final int TYPE_MY_MOCK = 1;
    private static final MyMockTypeFactory INSTANCE = new MyMockTypeFactory();

    public static MyMockTypeFactory getInstance() {
        return INSTANCE;
    }

    public int type(MyMockModel model) {
        return TYPE_MY_MOCK;
    }
}
