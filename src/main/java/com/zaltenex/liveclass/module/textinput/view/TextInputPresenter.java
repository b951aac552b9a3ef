/*
 * Opens the portrait text input when an OpenPortraitTextInputEvent arrives on the shared RxBus,
 * passing the event's page and text on to the attached view. The subscription is made in the
 * constructor and runs until the lifecycle observable from RxPresenter emits. Events arrive on the
 * Android main thread, and any event that comes while no view is attached is dropped.
 */
package com.zaltenex.liveclass.module.textinput.view;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;
import com.zaltenex.liveclass.module.textinput.message.OpenPortraitTextInputEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TextInputPresenter extends RxPresenter implements TextInputContract.Presenter {
    private TextInputContract.View view;

    public TextInputPresenter() {
        // takeUntil ends this subscription when getLifecycle() emits, and observeOn moves delivery
        // to the main thread so the dialog is only touched from the UI thread.
        RxBus.getInstance().toObservable(OpenPortraitTextInputEvent.class)
                .takeUntil(getLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenPortraitTextInputEvent>() {
                    @Override
                    public void call(OpenPortraitTextInputEvent event) {
                        showTextInput(event.getPage(), event.getText());
                    }
                });
    }

    @Override
    public void attachView(TextInputContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Does nothing before attachView or after detachView, because view is null then.
     */
    public void showTextInput(PortraitPage page, String inputText) {
        if (view != null) {
            view.showTextInput(page, inputText);
        }
    }

}
