/*
 * A DBLesson record extended with the MaterialDetailBean attached to that lesson.
 */
package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBLesson;

public class MaterialLessonDetail extends DBLesson {
    public MaterialDetailBean material;
}
