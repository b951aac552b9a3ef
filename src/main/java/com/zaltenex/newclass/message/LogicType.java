package com.zaltenex.newclass.message;

/** Kinds of app-wide events posted on the EventBus as a LogicMessage. */
public enum LogicType {
    ON_LOGOT,
    ON_BUY_GOODS,
    ON_CHANGE_SECOND_CATEGORY_ID,
    ON_CHANGE_ORDER_DEATIL_ADDRESS_SUCCESS,
    ON_REFRESH_LIVE_SUBSCRIBE_STATE,
    ON_REFRESH_USER_CREDIT,
    ON_REFRESH_INTEGRATION_GOODS,
    ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS
}
