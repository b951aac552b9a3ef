/*
 * Adds nothing to BaseWXEntryActivity; all its behaviour comes from that base class.
 */
package com.android.tiku.chrp.wxapi;

import com.android.tiku.architect.common.base.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
