/*
 * Adds no members of its own and relies on BaseWXEntryActivity for handling.
 */
package com.android.tiku.architect.wxapi;

import com.android.tiku.architect.common.base.BaseWXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseWXEntryActivity implements IWXAPIEventHandler {

}
