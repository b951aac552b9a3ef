/*
 * Pairs the materials view, which receives a category's list or a failure, with a presenter that
 * loads it by token and category id. The presenter offers two names for the load;
 * MaterialPresenterImpl routes getMaterialList to loadMaterials.
 */
package com.lorlanex.android.tiku.presenter;

import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

/** The teaching materials of a category. */
public interface MaterialChapterKnowledgeContract {
    interface IMaterialMvpView extends MvpView {
        void onMaterialsLoaded(List<? extends Materiale> materiales);

        void onError(Throwable e);
    }

    interface IMaterialPresenter<V extends IMaterialMvpView> extends MvpPresenter<V> {
        void loadMaterials(String token, int categoryId);

        void getMaterialList(String token, int categoryId);
    }
}
