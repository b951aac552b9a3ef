/*
 * Adds to BaseRes one public field, data, the QuestionBox list, read directly since there is no
 * getter.
 */
package com.lorlanex.android.tiku.ui.testprediction.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

import java.util.List;

/** The reply of categories/get_category_box: the question boxes of the categories. */
public class CategoryBoxListRes extends BaseRes {
    public List<QuestionBox> data;
}
