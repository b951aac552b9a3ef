/*
 * Keeps one component per ComponentType in a map. init fills it with five components only while it
 * is empty, and getComponent looks them up. release frees every component and empties the map, so
 * a later init builds a fresh set.
 */
package com.zaltenex.edu.base.component;

import android.content.Context;

import com.zaltenex.edu.base.service.IServiceGetter;
import com.zaltenex.edu.component.assistant.AssistantComponent;
import com.zaltenex.edu.component.camera.CameraComponent;
import com.zaltenex.edu.component.chat.RoomChatComponent;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.edu.component.teacherinfo.TeacherInfoComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the small class's components once and hands them out by type.
 */
public class ComponentManager {
    private final IServiceGetter serviceGetter;
    private final Map<ComponentType, IComponent> components = new HashMap<>();

    public ComponentManager(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
    }

    public void init(Context context) {
        // The empty check makes repeated init calls harmless; components already made are kept.
        if (components.isEmpty()) {
            register(new CameraComponent());
            register(new RoomChatComponent());
            register(new AssistantComponent());
            register(new CoursewareComponent());
            register(new TeacherInfoComponent());
        }
    }

    /** Null for a type with no component. */
    public IComponent getComponent(ComponentType type) {
        return components.get(type);
    }

    public void release() {
        for (IComponent component : components.values()) {
            component.release();
        }
        components.clear();
    }

    private void register(IComponent component) {
        // Keyed by the component's own type, so a second component of the same type would replace
        // the first.
        components.put(component.getComponentType(), component);
    }
}
