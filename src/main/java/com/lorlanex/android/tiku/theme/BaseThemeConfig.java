/*
 * Keeps one lazily created set of activity classes and answers whether a given activity belongs to
 * it.
 */
package com.lorlanex.android.tiku.theme;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class BaseThemeConfig {
    private static BaseThemeConfig instance;
    private Set<Class<?>> activityClasses;

    private void initActivityClasses() {
        activityClasses = new HashSet<>();
        addClasses(activityClasses);
    }
    
    public static BaseThemeConfig getInstance() {
        if (instance == null) {
            instance = new BaseThemeConfig();
            instance.initActivityClasses();
        }
        return instance;
    }

    public boolean matchesActivity(Activity activity) {
        for (Class<?> cls : activityClasses) {
            // isAssignableFrom also matches subclasses, so a registered base activity class covers
            // every activity derived from it.
            if (cls.isAssignableFrom(activity.getClass())) {
                return true;
            }
        }
        return false;
    }

    private void addClasses(Set<Class<?>> activityClasses) {
    }

}
