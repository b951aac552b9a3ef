/*
 * A snapshot taken when create runs, with no setters, so later changes to the stored choice need a
 * new model. Each id goes through toInt, so a stored value that is not plain digits also reads as
 * 0.
 */
package com.lorlanex.android.tiku.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/**
 * The category the user studies and the exam (second category) above it, read from the stored
 * choice; an id not stored reads as 0.
 */
public class CategoryModel {
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;

    public static CategoryModel create(Context context) {
        EduPrefStore store = EduPrefStore.getInstance();
        CategoryModel model = new CategoryModel();
        model.categoryId = toInt(store.getCurrentQuestionCategoryId(context));
        // The category's name is looked up through the category service by id, while the second
        // category's name is read straight from the store.
        model.categoryName = ServiceFactory.getCategoryService().getCategoryName(model.categoryId);
        model.secondCategoryId = toInt(store.getSecondCategoryValue(context));
        model.secondCategoryName = store.getCategoryName(context);
        return model;
    }

    private static int toInt(String id) {
        // Only plain digits parse: "12a" or "" give 0, and so does "-5", since the minus sign is
        // not a digit.
        return TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id) ? 0 : Integer.parseInt(id);
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }
}
