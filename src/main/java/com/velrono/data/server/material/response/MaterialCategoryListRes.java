/*
 * Declares nothing of its own; it is BaseRes under a distinct type name.
 */
package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;

public class MaterialCategoryListRes extends BaseRes {
}
