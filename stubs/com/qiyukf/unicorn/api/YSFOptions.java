// Stand-in for the unserved Qiyu customer-service SDK: options given at set-up.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization;
}
