package com.velrono.data.server.sc.reponse;

import com.lorlanex.android.platform.server.BaseRes;

/**
 * No fields of its own; only BaseRes content is present.
 */
public class SCNewCourseCountRes extends BaseRes {
}
