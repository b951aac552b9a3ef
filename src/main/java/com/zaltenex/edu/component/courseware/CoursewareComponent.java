/*
 * Holds no state: it only reports its key to ComponentManager and has nothing to free on release.
 */
package com.zaltenex.edu.component.courseware;

import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;

/**
 * The lesson's courseware.
 */
public class CoursewareComponent implements IComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Courseware;
    }

    @Override
    public void release() {
    }
}
