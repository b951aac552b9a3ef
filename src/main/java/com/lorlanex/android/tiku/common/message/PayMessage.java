/*
 * Wraps one payment result as a PayMessage.Type, with separate general and WeChat success and
 * failure values.
 */
package com.lorlanex.android.tiku.common.message;

/**
 * @Description:支付请求处理消息
 */
public class PayMessage extends BaseMessage {

    public enum Type {
        PAY_SUCCESS,
        PAY_FAIL,
        WX_PAY_SUCCESS,
        WX_PAY_FAIL,
        PAY_SUCCESS_PERMISSION_UPDATE_DONE
    }

    public Type type;

    public PayMessage(Type type) {
        this.type = type;
    }

}
