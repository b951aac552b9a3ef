/*
 * Unit name with an untyped list of class info, both read-only from outside.
 */
package com.velrono.data.server.entity;

import java.util.List;

public class CourseGroup {
    private String unitName;
    private List<Object> classInfo;

    public String getUnitName() {
        return unitName;
    }

    public List<Object> getClassInfo() {
        return classInfo;
    }
}
