/*
 * Gives the row type of every my-mock-exams list item through one shared instance, and every model
 * maps to TYPE_MY_MOCK.
 */
package com.lorlanex.android.tiku.base.factory;

import com.lorlanex.android.tiku.base.model.BaseModel;

/** The row types of the my-mock-exams list. */
public class MyMockTypeFactory {
    public static final int TYPE_MY_MOCK = 1;
    private static final MyMockTypeFactory INSTANCE = new MyMockTypeFactory();

    public static MyMockTypeFactory getInstance() {
        return INSTANCE;
    }

    /** The row type of a my-mock-exams model (there is one kind). */
    public int type(BaseModel<?> model) {
        // The model is not read, so even a null model gives 1.
        return TYPE_MY_MOCK;
    }
}
