/*
 * Holds no state: it only reports its key to ComponentManager and has nothing to free on release.
 */
package com.zaltenex.edu.component.assistant;

import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;

/**
 * The class assistant the student can talk to.
 */
public class AssistantComponent implements IComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.Assistant;
    }

    @Override
    public void release() {
    }
}
