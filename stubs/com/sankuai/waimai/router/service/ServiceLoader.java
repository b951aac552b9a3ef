// Stand-in for the unserved WMRouter library: the registry of service implementations by interface and key.
package com.sankuai.waimai.router.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceLoader<I> {
    private static final Map<Class<?>, ServiceLoader<?>> LOADERS = new HashMap<>();
    private static boolean initDone;

    private final Map<String, Class<?>> impls = new LinkedHashMap<>();
    private final Map<String, Boolean> singletons = new HashMap<>();
    private final Map<String, Object> instances = new HashMap<>();

    /** Runs the generated ServiceLoaderInit once, which registers the generated services. */
    private static synchronized void lazyInit() {
        if (initDone) {
            return;
        }
        initDone = true;
        try {
            Class.forName("com.sankuai.waimai.router.generated.ServiceLoaderInit").getMethod("init").invoke(null);
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("Router", "no generated ServiceLoaderInit: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized <T> ServiceLoader<T> loader(Class<T> interfaceClass) {
        ServiceLoader<T> loader = (ServiceLoader<T>) LOADERS.get(interfaceClass);
        if (loader == null) {
            loader = new ServiceLoader<>();
            LOADERS.put(interfaceClass, loader);
        }
        return loader;
    }

    public static void put(Class<?> interfaceClass, String key, Class<?> implementClass, boolean singleton) {
        ServiceLoader<?> loader = loader(interfaceClass);
        synchronized (loader) {
            loader.impls.put(key, implementClass);
            loader.singletons.put(key, singleton);
            loader.instances.remove(key);
        }
    }

    public static <T> ServiceLoader<T> load(Class<T> interfaceClass) {
        lazyInit();
        return loader(interfaceClass);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends I> T get(String key) {
        Class<?> impl = impls.get(key);
        if (impl == null) {
            return null;
        }
        Object instance = instances.get(key);
        if (instance == null) {
            try {
                instance = impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // Throws here, whereas WMRouter's loader reports the failure and returns null
                // while debugging is off.
                throw new RuntimeException("cannot create " + impl.getName(), e);
            }
            // Singletons are cached per loader and key, so one class put under two keys or
            // interfaces gives two instances; WMRouter keeps one singleton per implementation
            // class.
            if (Boolean.TRUE.equals(singletons.get(key))) {
                instances.put(key, instance);
            }
        }
        return (T) instance;
    }

    public synchronized <T extends I> List<T> getAll() {
        List<T> all = new ArrayList<>();
        for (String key : new ArrayList<>(impls.keySet())) {
            all.add(get(key));
        }
        return all;
    }
}
