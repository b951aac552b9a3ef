/*
 * Runs JApi's material request for a token and category id on the io scheduler, delivers on the
 * main thread and adds the subscription to the presenter's composite. A successful reply's data
 * goes to onMaterialsLoaded as it is; an unsuccessful one goes to onError as its HqException, and
 * a thrown error as itself.
 */
package com.lorlanex.android.tiku.presenter;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Loads the teaching materials of a category for the view. */
public class MaterialPresenterImpl<V extends MaterialChapterKnowledgeContract.IMaterialMvpView> extends BaseMvpPresenter<V>
        implements MaterialChapterKnowledgeContract.IMaterialPresenter<V> {
    private final JApi jApi;

    public MaterialPresenterImpl(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void loadMaterials(String token, int categoryId) {
        getCompositeSubscription().add(jApi.getMaterialList(token, categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Results arriving while isActive() is false are dropped.
                    if (!isActive()) return;
                    if (res.isSuccessful()) {
                        getMvpView().onMaterialsLoaded(res.data);
                    } else {
                        getMvpView().onError(res.getHqException());
                    }
                }, e -> {
                    if (isActive()) getMvpView().onError(e);
                }));
    }

    @Override
    public void getMaterialList(String token, int categoryId) {
        // Both names run the same request.
        loadMaterials(token, categoryId);
    }
}
