/*
 * Base for requests that cross app boundaries as a Bundle. Subclasses supply a command type and an
 * argument check, while toBundle and fromBundle carry the shared transaction string.
 */
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

/**
 * Base class for sending message.
 */
public abstract class BaseReq {

    /**
     * Written by toBundle and restored by fromBundle under the same key. It may be null.
     */
    public String mTransaction;

    /**
     * @see SendMessageToDD.Req
     */
    public abstract int getType();

    /**
     * 将不同的请求对象转换成一个 Bundle 的方法，Bundle 用于跨应用传输化
     *
     * @param bundle 请求参数
     */
    public void toBundle(Bundle bundle) {
        // The type goes under the same command-type key that handleIntent reads to choose between
        // request and response.
        bundle.putInt("android.intent.ding.EXTRA_COMMAND_TYPE", getType());
        bundle.putString("android.intent.ding.EXTRA_BASEREQ_TRANSACTION", mTransaction);
    }

    /**
     * 从已有的Bundle中获取并设置Req
     *
     * @param bundle 请求参数
     */
    public void fromBundle(Bundle bundle) {
        mTransaction = bundle.getString("android.intent.ding.EXTRA_BASEREQ_TRANSACTION");
    }

    /**
     * 检查请求参数
     *
     * @return 成功返回true，否则false
     */
    public abstract boolean checkArgs();
}
