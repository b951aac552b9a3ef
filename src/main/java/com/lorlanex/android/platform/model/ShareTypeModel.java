/*
 * Fixed set of share-panel entries, each holding a title, a share-SDK target and a statistics
 * channel. Callers tell entries apart by identity, as isCopyLink does. Both community entries
 * carry one channel label, so statistics do not separate publishing from forwarding.
 */
package com.lorlanex.android.platform.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * An entry of the share panel: its title, the platform it shares to (none for the local actions
 * and for platforms the share SDK lacks) and the channel name the statistics record.
 */
public enum ShareTypeModel {
    SHARE_WECHAT("微信", SHARE_MEDIA.WEIXIN, "微信好友"),
    SHARE_WECHAT_FRIEND("朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE, "微信朋友圈"),
    /**
     * Null target: QQ sharing does not go through SHARE_MEDIA here.
     */
    SHARE_QQ("QQ", null, "QQ"),
    SHARE_QQ_ZONE("QQ空间", null, "QQ空间"),
    SHARE_WXWORK("企业微信", SHARE_MEDIA.WXWORK, "企业微信"),
    SHARE_DING_DING("钉钉", null, "钉钉"),
    SHARE_WEIBO("微博", SHARE_MEDIA.SINA, "微博"),
    SHARE_PUBLISH_TO_COMMUNITY("发布到社区", null, "社区"),
    SHARE_FORWARD_TO_COMMUNITY("转发到社区", null, "社区"),
    SHARE_SAVE_ALBUM("保存图片", null, "保存图片"),
    SHARE_COPY_LINK("复制链接", null, "复制链接"),
    SHARE_GENERATE_IMAGES("生成图片", null, "生成图片"),
    SHARE_GENERATE_POSTER("生成海报", null, "生成海报");

    public final String title;
    public final SHARE_MEDIA shareMedia;
    public final String shareChannel;

    ShareTypeModel(String title, SHARE_MEDIA shareMedia, String shareChannel) {
        this.title = title;
        this.shareMedia = shareMedia;
        this.shareChannel = shareChannel;
    }

    public boolean isCopyLink() {
        return this == SHARE_COPY_LINK;
    }
}
