// Stand-in for the unserved Qiyu customer-service SDK: options given at set-up.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

public class YSFOptions {
    public UICustomization uiCustomization;
    public TitleBarConfig titleBarConfig;
    public OnMessageItemClickListener onMessageItemClickListener;
    /** Staff categories also in a dialog: 0 = no, 1 = centred, 2 = at the bottom. */
    public int categoryDialogStyle;
}
