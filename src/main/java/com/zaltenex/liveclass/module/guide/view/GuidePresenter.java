/*
 * Decides when each first-use guide should appear in the live class screen. The constructor
 * subscribes to four RxBus events: class state change, mic open, camera preview and position count
 * change. Each event maps to one GuideType and is handled through showGuide. showGuide combines an
 * in-memory flag with a persisted per-type preference, so a guide reaches the attached view at
 * most once per presenter and, once shown, not on later runs. The view reads back the last
 * position count through getPositionCount.
 */
package com.zaltenex.liveclass.module.guide.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zaltenex.ghost.app.App;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.common.message.OnAppPositionCountChangedEvent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.zaltenex.liveclass.module.guide.model.GuideType;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GuidePresenter extends RxPresenter implements GuideContract.Presenter {
    private GuideContract.View view;

    /**
     * Last count received from OnAppPositionCountChangedEvent; it starts at 0 and is read by the
     * view when it places the Switch guide.
     */
    private int positionCount;
    /**
     * Per-type flag for this presenter instance; the four entries are preset to false so the
     * unboxing get in showGuide finds a value for every type it is called with.
     */
    private Map<GuideType, Boolean> shownGuides = new HashMap<>();

    public GuidePresenter() {
        shownGuides.put(GuideType.MoreAction, false);
        shownGuides.put(GuideType.Microphone, false);
        shownGuides.put(GuideType.Camera, false);
        shownGuides.put(GuideType.Switch, false);

        // Each subscription ends when the lifecycle observable emits and is delivered on the main
        // thread, so showGuide and the view calls run on the UI thread.
        RxBus.getDefault().toObservable(OnClassStateChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnClassStateChangedEvent>() {
                    @Override
                    public void call(OnClassStateChangedEvent onClassStateChangedEvent) {
                        showGuide(GuideType.MoreAction);
                    }
                });

        RxBus.getDefault().toObservable(SetMicOpenEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SetMicOpenEvent>() {
                    @Override
                    public void call(SetMicOpenEvent setMicOpenEvent) {
                        showGuide(GuideType.Microphone);
                    }
                });

        RxBus.getDefault().toObservable(ShowPreviewEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShowPreviewEvent>() {
                    @Override
                    public void call(ShowPreviewEvent showPreviewEvent) {
                        showGuide(GuideType.Camera);
                    }
                });

        RxBus.getDefault().toObservable(OnAppPositionCountChangedEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnAppPositionCountChangedEvent>() {
                    @Override
                    public void call(OnAppPositionCountChangedEvent onAppPositionCountChangedEvent) {
                        positionCount = onAppPositionCountChangedEvent.getCount();
                        // The Switch guide needs a second slot: a count of 1 only stores the
                        // count, and a later count of 2 triggers the guide.
                        if (positionCount > 1) {
                            showGuide(GuideType.Switch);
                        }
                    }
                });
    }

    @Override
    public void attachView(GuideContract.View v) {
        view = v;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public int getPositionCount() {
        return positionCount;
    }

    private void showGuide(GuideType type) {
        // Without an attached view the event is ignored and the type is not marked, so a later
        // event can still show it.
        if (view == null || shownGuides.get(type)) return;
        // Writing false under lc_show_guide_<type> makes shouldShowGuide return false for that
        // type from then on, because the stored value replaces the true default.
        if (shouldShowGuide(type)) {
            // Persist that this guide has been shown so it won't appear again
            saveGuideShown(type, false);
            view.addGuide(type);
            if (type == GuideType.MoreAction) {
                // HandUp has no event of its own; it is queued right after MoreAction so the view
                // shows it once the first guide is dismissed.
                view.addGuide(GuideType.HandUp);
            }
        }
        // Marked even when the preference said not to show, so repeated events skip the preference
        // read.
        shownGuides.put(type, true);
    }
    private boolean shouldShowGuide(GuideType type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        return sp.getBoolean("lc_show_guide_" + type, true);
    }

    private void saveGuideShown(GuideType type, boolean shown) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(App.getContext()).edit();
        editor.putBoolean("lc_show_guide_" + type, shown);
        // commit writes synchronously, so the flag is stored before the view is asked to show the
        // guide.
        editor.commit();
    }
}
