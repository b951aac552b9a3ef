/*
 * Reads and writes single values in the "QuestionBank" preference file, choosing the typed
 * SharedPreferences call from the Java type of the value or default passed in. When the Context is
 * null, writes do nothing and reads return the default. Writes go through SharedPreferencesCompat,
 * which uses apply when reflection finds it and commit otherwise.
 */
package com.lorlanex.android.tiku.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtils {
    public static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("QuestionBank", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        //判断上下文是否为空
        if(context == null){
            return ;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // The object must not be null. Any type other than String, Integer, Boolean, Float or Long
        // is stored with toString, so a Double 2.5 is saved as the string "2.5" and must be read
        // back with a String default.
        if(object instanceof String) {
            editor.putString(key, (String) object);
        } else if(object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if(object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if(object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if(object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else{
            editor.putString(key, object.toString());
        }

        // apply updates the in-memory preferences at once, so a get right after this call already
        // sees the new value.
        SharedPreferencesCompat.applyEditor(editor);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        //判断上下文是否为空
        if(context == null){
            return defaultObject;
        }
        SharedPreferences sp = getPreferences(context);

        // The default's type picks the getter: 0l reads a long and 0 an int. A default of any
        // other type, such as a Double, is returned without reading.
        if(defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if(defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if(defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if(defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if(defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return defaultObject;
        }
    }

    /**
     * Gives the same result as get with a Long default, but returns a primitive long so callers
     * need no cast.
     */
    public static long getLong2(Context context, String Key, long defaultValue){
        //判断上下文是否为空
        if(context == null){
            return defaultValue;
        }
        SharedPreferences sp = getPreferences(context);
        return sp.getLong(Key, defaultValue);
    }

    public static void remove(Context context, String key) {
        //判断上下文是否为空
        if(context == null){
            return ;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.applyEditor(editor);
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first used.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                // If Editor has no apply method, the lookup fails and null is returned.
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {}

            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // After apply succeeds the method returns, so the edit is not written a second
                    // time by commit.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply was not found or invoking it threw; commit then writes
            // synchronously.
            editor.commit();
        }
    }
}
