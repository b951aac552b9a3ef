/*
 * Bus message carrying one WxShareInfo, fixed at construction, for the subscriber that handles
 * WeChat sharing.
 */
package com.zaltenex.liveclass.module.share.message;

import com.zaltenex.liveclass.base.event.BaseEvent;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;

public class WxShareEvent extends BaseEvent {
    private WxShareInfo shareInfo;

    public WxShareEvent(WxShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public WxShareInfo getShareInfo() {
        return shareInfo;
    }
}
