/*
 * Loads the knowledge points for one question and pushes them to every SolutionAnalysisLayout
 * registered through addView. The first addView starts a request; later calls while it is pending
 * only add their view, so one result reaches all of them. Each request also starts a banner load
 * whose results are spread over the same views. Views are held through weak references, and the
 * view list is transient, so it is null after deserialization and the null checks guard that case.
 */
package com.android.tiku.architect.model;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.ui.question.SolutionAnalysisLayout;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class KnowledgesProxy implements IEnvironment, Serializable {

    /**
     * Question id whose knowledge points are loaded; it is sent to the loader as a decimal string.
     */
    private long qId;

    /**
     * Not serialized, so a deserialized proxy has null here; addView then stops adding views but
     * still starts a request.
     */
    private transient List<WeakReference<SolutionAnalysisLayout>> views;

    /**
     * True from the start of a knowledge request until its success or failure callback; only the
     * knowledge handler clears it, not the banner load.
     */
    private boolean requesting;

    public KnowledgesProxy(long qId) {
        this.qId = qId;
        views = new ArrayList<>();
    }

    /**
     * The view is registered before the request check, so a view added while a load is pending is
     * included in that load's render.
     */
    public void addView(SolutionAnalysisLayout target) {
        if (views != null) {
            views.add(new WeakReference<>(target));
        }
        if (!requesting) {
            requesting = true;
            requestKnowledgePoints();
        }
    }

    /**
     * Skips references the garbage collector has cleared, so views that are gone are passed over
     * without being removed.
     */
    private void render(List<KnowledgePoint> data) {
        if (views == null || views.size() == 0) {
            return;
        }

        for (int i = 0; i < views.size(); i++) {
            SolutionAnalysisLayout view = views.get(i).get();
            if (view != null) {
                view.showKnowledges(data);
            }
        }
    }

    private void requestKnowledgePoints() {

        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(final Object data) {
                // On null data an empty list is rendered, as on failure, and requesting is cleared.
                if (data != null) {
                    render((List<KnowledgePoint>) data);
                } else {
                    render(new ArrayList<KnowledgePoint>());
                }
                requesting = false;
            }

            @Override
            public void onDataFail(DataFailType type) {
                render(new ArrayList<KnowledgePoint>());
                requesting = false;
            }
        };
        // This proxy is passed as the IEnvironment, identified by the tag from getEnvironmentTag.
        CommonDataLoader.getInstance().loadKnowledgePointsByQids(String.valueOf(qId), BaseApplication.getInstance().getApplicationContext(), this, handler);
        // Banner loading starts right after the knowledge request without waiting for it, so
        // either result may arrive first.
        fetchBanner();
    }


    @Override
    public String getEnvironmentTag() {
        return KnowledgesProxy.class.getSimpleName();
    }

    /**
     * Requests banners for the current question category stored in preferences; nothing is shown
     * when the list is empty or null, and a failure is only logged.
     */
    private void fetchBanner() {
        CommonDataLoader.getInstance().loadBanners(BaseApplication.getInstance(), this, "1", EduPrefStore.getInstance().getCurrentQuestionCategoryId(BaseApplication.getInstance()), "3", new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    List<Banner> banners = (List<Banner>) data;
                    if (banners.size() > 0) {
                        Random r = new Random();
                        if (views == null || views.size() == 0) {
                            return;
                        }
                        // each attached view shows a randomly picked banner
                        for (int i = 0; i < views.size(); i++) {
                            SolutionAnalysisLayout view = views.get(i).get();
                            if (view != null) {
                                // A random banner is chosen for each live view separately, so
                                // views may show the same or different banners.
                                Banner ad = banners.get(r.nextInt(banners.size()));
                                view.showAd(ad);
                            }
                        }

                    }
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                LogUtils.w("No banner with current category=" + EduPrefStore.getInstance().getCurrentQuestionCategoryId(BaseApplication.getInstance()));
            }
        });
    }
}
