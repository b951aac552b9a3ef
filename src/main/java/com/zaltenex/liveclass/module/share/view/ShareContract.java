/*
 * MVP pairing for sharing: the presenter returns an Rx Observable of ShareData for a given
 * ShareType, and the view offers showShare.
 */
package com.zaltenex.liveclass.module.share.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.share.ShareData;
import com.zaltenex.liveclass.component.share.ShareType;
import rx.Observable;

public class ShareContract {
    public interface Presenter extends IPresenter<View> {
        Observable<ShareData> fetchShareData(ShareType shareType);
    }

    public interface View extends IView<Presenter> {
        void showShare();
    }
}
