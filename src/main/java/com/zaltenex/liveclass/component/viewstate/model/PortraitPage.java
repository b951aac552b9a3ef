package com.zaltenex.liveclass.component.viewstate.model;

/**
 * 切换到竖屏后的竖屏界面
 */
public enum  PortraitPage {
    /**
     * 讨论区
     */
    Discuss,

    /**
     * 咨询
     */
    Consultation
}
