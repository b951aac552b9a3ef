package com.zaltenex.liveclass.app.webshare;

import android.content.Context;
import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.app.AppSlot;

public class WebShareContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void init(Context context);
        void updateClickable();
        void hide();
        void showUrl(String url);
        void onShowLeftClicked();
        void onShowingChanged(boolean shown);
        void onScreenOrientationChanged(ScreenOrientation screenOrientation);
        void onAppSlotChanged(AppSlot appSlot);
        void onCloseClicked();
        void onShowRightClicked();
    }
}
