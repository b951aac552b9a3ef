/*
 * HomeFragmentPresenter reads data as the open id, treating null as empty, and reports it only
 * when non-empty.
 */
package com.lorlanex.android.tiku.ui.material.data;

import com.lorlanex.android.platform.server.BaseRes;

/** The WeChat mini program's open id of the signed-in user (empty when the user has none). */
public class WxAppOpenIdRes extends BaseRes {
    public String data;
}
