/*
 * Reuses the newest-favourites list, but gives it a presenter limited to the category id taken
 * from the fragment's arguments.
 */
package com.lorlanex.android.tiku.ui.collection;

import android.os.Bundle;

import com.lorlanex.android.platform.mvp.IGetPageDataPresenter;
import com.lorlanex.android.tiku.ui.collection.presenter.MyNewestCollectionPresenterImpl;

/** The favourites of one category (subject), newest first, a page at a time. */
public class CategoryFavoriteFragment extends MyNewestCollectionFragment {

    public static CategoryFavoriteFragment newInstance(Integer categoryId) {
        CategoryFavoriteFragment fragment = new CategoryFavoriteFragment();
        Bundle args = new Bundle();
        // A null category is stored as 0, the same value the presenter's no-argument constructor
        // uses.
        args.putInt("category_id", categoryId == null ? 0 : categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected IGetPageDataPresenter getPresenter() {
        IGetPageDataPresenter presenter = new MyNewestCollectionPresenterImpl(getArguments().getInt("category_id"));
        // Each page asks for 20 items, so the second page starts at offset 20.
        presenter.setOnePageCount(20);
        return presenter;
    }
}
