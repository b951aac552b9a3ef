/*
 * Opens private SharedPreferences files by a given name, by an object's class name or by a class's
 * name, and returns either the preferences or an editor. DataManagerS caches the file named after
 * the app package, and DeviceS reads and writes a unique id in the file named after Device.
 */
package com.android.tiku.architect.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlanex.android.tiku.utils.Device;

public class SharedPrefHelper {

    public static SharedPreferences.Editor edit(Context context, String fileName) {
        return getSharedPref(context, fileName).edit();
    }

    public static SharedPreferences getSharedPref(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context, Object obj) {
        return getSharedPref(context, obj).edit();
    }

    /**
     * A String passed as Object is used as the file name itself; any other object maps to its
     * class name, so two instances of one class share a file.
     */
    public static SharedPreferences getSharedPref(Context context, Object obj) {
        return context.getSharedPreferences(fileName(obj), Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(Context context, Class<?> cls) {
        return getSharedPref(context, cls).edit();
    }

    public static SharedPreferences getSharedPref(Context context, Class<?> cls) {
        return context.getSharedPreferences(fileName(cls), Context.MODE_PRIVATE);
    }

    private static String fileName(Object obj) {
        return obj instanceof String ? (String) obj : fileName(obj.getClass());
    }

    private static String fileName(Class<?> cls) {
        // The fully qualified class name, so DeviceS uses the file named after Device's full name.
        return cls.getName();
    }

    public static class DataManagerS {

        /**
         * Cached after the first call; the Context passed to later calls is not used.
         */
        private static SharedPreferences sharedPref;

        public static SharedPreferences getSharedPref(Context context) {
            if (sharedPref == null) {
                sharedPref = SharedPrefHelper.getSharedPref(context, context.getPackageName());
            }
            return sharedPref;
        }
    }

    public static class DeviceS {
        public static String getUniqueId(Context context) {
            // Returns null while no id has been saved.
            return SharedPrefHelper.getSharedPref(context, Device.class).getString("unique_id", null);
        }

        public static void saveUniqueId(Context context, String id) {
            // commit() writes synchronously; its boolean result is dropped here.
            SharedPrefHelper.edit(context, Device.class).putString("unique_id", id).commit();
        }
    }
}
