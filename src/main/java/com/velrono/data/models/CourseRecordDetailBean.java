/*
 * Declares an empty class: no fields, methods or explicit constructor.
 */
package com.velrono.data.models;

public class CourseRecordDetailBean {
}
