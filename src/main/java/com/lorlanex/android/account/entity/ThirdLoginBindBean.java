/*
 * Serializable, so the whole object can be put into an Intent or Bundle as it is, with both WeChat
 * ids and the name and avatar.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

/**
 * A WeChat sign-in that still needs a phone number bound to it.
 */
public class ThirdLoginBindBean implements Serializable {
    public String unionId;
    public String openId;
    public String weChatName;
    public String weChatAvatarUrl;
}
