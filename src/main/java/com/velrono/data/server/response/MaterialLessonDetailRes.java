/*
 * Response extending BaseRes that carries one MaterialLessonDetail in its public data field.
 */
package com.velrono.data.server.response;

import com.velrono.data.server.entity.MaterialLessonDetail;
import com.lorlanex.android.platform.server.BaseRes;

public class MaterialLessonDetailRes extends BaseRes {
    public MaterialLessonDetail data;
}
