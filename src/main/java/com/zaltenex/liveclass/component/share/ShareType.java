/*
 * The three share targets; each ShareData fixes its type when it is built.
 */
package com.zaltenex.liveclass.component.share;

/**
 * Where a share goes: the WeChat timeline, a WeChat chat, or a share command copied as text.
 */
public enum ShareType {
    Moment,
    Wechat,
    Key
}
