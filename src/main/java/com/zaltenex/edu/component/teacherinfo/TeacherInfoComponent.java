/*
 * Holds no state: it only reports its key to ComponentManager and has nothing to free on release.
 */
package com.zaltenex.edu.component.teacherinfo;

import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;

/**
 * The teacher's profile shown in the class.
 */
public class TeacherInfoComponent implements IComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.TeacherInfo;
    }

    @Override
    public void release() {
    }
}
