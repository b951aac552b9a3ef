package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * No fields of its own; it carries only BaseRes content.
 */
public class UserBuyGoodsSecondCategoryRes extends BaseRes {
}
