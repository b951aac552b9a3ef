/*
 * Each one names its own key and frees itself when ComponentManager releases them all.
 */
package com.zaltenex.edu.base.component;

/**
 * A part of the small class's state that lives as long as the class.
 */
public interface IComponent {
    ComponentType getComponentType();

    void release();
}
