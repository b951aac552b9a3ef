/*
 * Category tab page of favorites: for each QuestionBox tab the base class supplies, it builds a
 * CategoryFavoriteFragment keyed by that box's category id, and gives its title for page tracking.
 */
package com.lorlanex.android.tiku.ui.collection;

import com.lorlanex.android.tiku.common.base.AppBaseFragment;
import com.lorlanex.android.tiku.common.base.BaseCategoryTabFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;

public class MyCollectionTabFragment extends BaseCategoryTabFragment {

    public static MyCollectionTabFragment newInstance(){
        return new MyCollectionTabFragment();
    }

    @Override
    protected AppBaseFragment createChildFragment(QuestionBox data) {
        return CategoryFavoriteFragment.newInstance(data.getCategory_id());
    }

    @Override
    public String trackPageTitle() {
        return "收藏分类";
    }
}
