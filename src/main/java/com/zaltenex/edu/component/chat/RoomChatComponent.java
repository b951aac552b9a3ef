/*
 * Holds no state: it only reports its key to ComponentManager and has nothing to free on release.
 */
package com.zaltenex.edu.component.chat;

import com.zaltenex.edu.base.component.ComponentType;
import com.zaltenex.edu.base.component.IComponent;

/**
 * The class room chat.
 */
public class RoomChatComponent implements IComponent {
    @Override
    public ComponentType getComponentType() {
        return ComponentType.RoomChat;
    }

    @Override
    public void release() {
    }
}
