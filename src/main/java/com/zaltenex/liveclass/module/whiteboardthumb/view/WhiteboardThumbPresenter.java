/*
 * Relays whiteboard frame changes from WhiteboardService to the attached thumbnail view and turns
 * the view's actions into service calls. Visibility flows through RxBus: each
 * SetWhiteboardThumbVisibleEvent, including the hide posted on any suite state change, is applied
 * to the view on the main thread until the presenter's lifecycle ends, while setThumbVisible
 * announces the resulting state as an OnWhiteboardThumbVisibleEvent. The view may be null between
 * detachView and attachView, so every callback checks it, and destroy unregisters both service
 * listeners.
 */
package com.zaltenex.liveclass.module.whiteboardthumb.view;

import com.zaltenex.edusdk.SuiteListener;
import com.zaltenex.edusdk.SuiteListenerImpl;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.module.whiteboardthumb.message.OnWhiteboardThumbVisibleEvent;
import com.zaltenex.liveclass.module.whiteboardthumb.message.SetWhiteboardThumbVisibleEvent;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerImpl;
import com.zaltenex.whiteboard.WhiteboardService;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 白板缩略图管理
 *
 */

public class WhiteboardThumbPresenter extends RxPresenter
        implements WhiteboardThumbContract.Presenter {

    /**
     * Set by attachView and cleared by detachView; events that arrive while it is null are
     * dropped, not queued.
     */
    private WhiteboardThumbContract.View view;

    private SuiteService suiteService;
    private WhiteboardService whiteboardService;
    private SuiteListener suiteListener;
    private WhiteboardListener whiteboardListener;

    public WhiteboardThumbPresenter(SuiteService suiteService, WhiteboardService whiteboardService) {
        this.suiteService = suiteService;
        this.whiteboardService = whiteboardService;

        suiteListener = new SuiteListenerImpl() {
            @Override
            public void onSuiteStateChanged(int type) {
                // Any suite state change hides the strip at once, without animation, whatever the
                // type.
                RxBus.getInstance().post(new SetWhiteboardThumbVisibleEvent(false, false));
            }
        };
        this.suiteService.addListener(suiteListener);

        whiteboardListener = new WhiteboardListenerImpl() {
            @Override
            public void onCurrentFrameChanged(String id) {
                if(view != null) {
                    // Only the selection moves here; the frame list itself is refreshed in
                    // onFramesUpdated.
                    view.setSelectedFrame(id);
                }
            }

            @Override
            public void onFramesUpdated(int code) {
                if (view != null) {
                    // Fetches the full frame list afresh on every update; the code argument is not
                    // consulted.
                    view.setFrames(WhiteboardThumbPresenter.this.whiteboardService.getFrameInfos());
                }
            }
        };
        this.whiteboardService.addListener(whiteboardListener);

        // takeUntil ends the subscription when the lifecycle emits, and observeOn moves view
        // updates onto the main thread whichever thread posted the event.
        RxBus.getInstance().toObservable(SetWhiteboardThumbVisibleEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onThumbVisibleEvent((SetWhiteboardThumbVisibleEvent) o);
                    }

                    private void onThumbVisibleEvent(SetWhiteboardThumbVisibleEvent event) {
                        if (view != null) {
                            view.setPanelVisible(event.isVisible(), event.isAnimated());
                        }
                    }
                });
    }

    @Override
    public void attachView(WhiteboardThumbContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void destroy() {
        super.destroy();

        // Both listeners are unregistered so the services stop calling back into this presenter
        // and, through it, the view.
        suiteService.removeListener(suiteListener);
        suiteListener = null;

        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public void gotoFrame(String id) {
        whiteboardService.goFrame(id);
    }

    @Override
    public void deleteFrames(List<String> ids) {
        whiteboardService.delFrames(ids);
    }

    @Override
    public WhiteboardService getWhiteboardService() {
        return whiteboardService;
    }

    @Override
    public void setThumbVisible(boolean visible) {
        // A different event type from the one subscribed above, so announcing the state does not
        // loop back into setPanelVisible.
        RxBus.getInstance().post(new OnWhiteboardThumbVisibleEvent(visible));
    }
}
