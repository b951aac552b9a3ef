package com.zaltenex.liveclass;

import android.app.Activity;

import com.zaltenex.ghost.thirdsdk.wechat.WxPayInfo;
import com.zaltenex.ghost.thirdsdk.wechat.WxShareInfo;

/**
 * Platform hooks called by LiveClassActivity. Each action returns an int result code.
 */
public interface ILivePlugin {
    /**
     * 初始化
     * @param ctx Activity
     */
    int init(LiveClassActivity ctx);

    /**
     * 处理onResume生命周期
     * @param ctx Activity
     */
    void onResume(LiveClassActivity ctx);

    /**
     * Counterpart of onResume, called when the activity pauses.
     */
    void onPause(LiveClassActivity ctx);

    /**
     * 加入房间
     * @param ctx Activity
     * @param channelName String 频道名
     */
    int joinRoom(LiveClassActivity ctx, String channelName);

    /**
     * 发起微信支付请求
     * @param ctx Activity
     * @param wxPayInfo WeChatPayInfo
     */
    int payByWeChat(LiveClassActivity ctx, WxPayInfo wxPayInfo);

    /**
     * 分享到微信
     */
    int shareToWeChat(Activity activity, WxShareInfo wxShareInfo);
}
