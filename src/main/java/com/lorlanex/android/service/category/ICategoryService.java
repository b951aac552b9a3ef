/*
 * Turns a category id into its display name for other modules.
 */
package com.lorlanex.android.service.category;

public interface ICategoryService {
    String getCategoryName(int categoryId);
}
