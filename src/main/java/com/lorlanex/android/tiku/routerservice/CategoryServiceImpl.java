/*
 * Registered through the router's RouterService annotation, it answers a category id with the name
 * the category DAO of DbStore returns, read on the calling thread.
 */
package com.lorlanex.android.tiku.routerservice;

import com.lorlanex.android.service.category.ICategoryService;
import com.sankuai.waimai.router.annotation.RouterService;
import com.zaltenex.newclass.storage.DbStore;

/** The exam categories' names for the modules, from the local category store. */
@RouterService
public class CategoryServiceImpl implements ICategoryService {
    @Override
    public String getCategoryName(int categoryId) {
        return DbStore.getInstance().getCategoryDao().getCategoryName(categoryId);
    }
}
