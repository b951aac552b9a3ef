/*
 * MVP pairing for text input: the presenter opens the view's input, passing a portrait page and
 * the input text.
 */
package com.zaltenex.liveclass.module.textinput.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

public class TextInputContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showTextInput(PortraitPage page, String inputText);
    }
}
