package com.zaltenex.liveclass.module.toolbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.component.videoquality.model.QualityLevel;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

/**
 * 工具条 MVP 契约
 */
public class ToolbarContract {

    /**
     * 工具条 View 接口
     */
    interface View extends IView<Presenter> {

        /**
         * 显示信号级别
         * @param signalLevel 信号级别
         */
        void showSignalLevel(SignalLevel signalLevel);

        /**
         * 显示清晰度
         * @param qualityLevel 清晰度等级
         */
        void showQualityLevel(QualityLevel qualityLevel);

        /**
         * Shows the quality options. The presenter calls this on ShowPortraitVideoQualityEvent.
         */
        void showQualityLayout();
    }

    /**
     * 工具条 Presenter 接口
     */
    public interface Presenter extends IPresenter<View> {
    }

}
