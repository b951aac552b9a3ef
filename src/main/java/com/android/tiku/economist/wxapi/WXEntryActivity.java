/*
 * Empty subclass, so all of its behaviour is inherited from BaseWXEntryActivity.
 */
package com.android.tiku.economist.wxapi;

import com.android.tiku.architect.common.base.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

}
