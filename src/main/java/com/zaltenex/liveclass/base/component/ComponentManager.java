/*
 * Creates the live-class components, stores them in a map keyed by the type each one reports, and
 * gives each of them the shared service getter. init builds the map and registers the components
 * only on its first call, but it hands over the service getter on every call. destroy tears down
 * each stored component and empties the map, and getComponent looks a component up by its type.
 * getComponent and destroy both read the map, so init must run before either of them.
 */
package com.zaltenex.liveclass.base.component;

import android.content.Context;

import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.component.ad.AdComponent;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.component.camera.CameraComponent;
import com.zaltenex.liveclass.component.filter.FilterComponent;
import com.zaltenex.liveclass.component.goods.GoodsComponent;
import com.zaltenex.liveclass.component.handup.HandUpComponent;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.component.notice.NoticeComponent;
import com.zaltenex.liveclass.component.setting.SettingComponent;
import com.zaltenex.liveclass.component.share.ShareComponent;
import com.zaltenex.liveclass.component.taillight.TailLightComponent;
import com.zaltenex.liveclass.component.videoquality.QualityComponent;
import com.zaltenex.liveclass.component.viewstate.ViewStateComponent;
import com.zaltenex.liveclass.component.whiteboard.WhiteboardComponent;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.module.signal.SignalComponent;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager {

    private IServiceGetter serviceGetter;
    /**
     * Stays null until init runs. If two components report the same type, the one registered later
     * replaces the earlier one.
     */
    private Map<ComponentType, IComponent> components;

    public ComponentManager(IServiceGetter serviceGetter) {
        this.serviceGetter = serviceGetter;
    }

    public void init(Context context) {
        // The null check means components are created only once. After destroy the map is empty
        // but not null, so a later init registers nothing, and every getComponent call then
        // returns null.
        if (components == null) {
            components = new HashMap<>();
            register(new HandUpComponent());
            register(new CameraComponent(context));
            register(new MicComponent(context));
            register(new AnswerCardComponent());
            register(new WhiteboardComponent());
            register(new NoticeComponent());
            register(new IMComponent());
            register(new ViewStateComponent());
            register(new SignalComponent());
            register(new SettingComponent(context));
            register(new GoodsComponent());
            register(new TailLightComponent(context));
            register(new QualityComponent());
            register(new AdComponent());
            register(new ShareComponent(context));
            register(new FilterComponent());
            register(new RankComponent());
        }
        // This runs on every init call, not only the first, so calling init again hands the
        // current getter to the existing components.
        for (IComponent component : components.values()) {
            component.setServiceGetter(serviceGetter);
        }
    }

    public void destroy() {
        for (IComponent component : components.values()) {
            component.destroy();
        }
        // Clearing, rather than nulling, keeps the map non-null, so getComponent still works after
        // destroy and returns null with a warning.
        components.clear();
    }

    /**
     * Returns null for a type that was never registered, so callers must null-check the result
     * before casting it to the concrete component class.
     */
    public IComponent getComponent(ComponentType componentType) {
        if (components.containsKey(componentType)) {
            return components.get(componentType);
        }
        CLog.warn("ComponentManager", "component not exist: " + componentType);
        return null;
    }

    private void register(IComponent component) {
        // The component decides its own key, and put overwrites any earlier entry that has the
        // same type.
        ComponentType type = component.getComponentType();
        components.put(type, component);
    }
}
