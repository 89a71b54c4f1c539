/*
 * Stores and reads single values in the private cash_tool SharedPreferences file, choosing the
 * typed accessor from the value's simple class name. The default passed to get both sets the
 * expected type and is what comes back when the key is absent or an argument is null.
 */
package com.lordanex.cashtool.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    public static void put(Context context, String key, Object value) {
        // A null context, key or value makes put a no-op; a value of an unlisted type still
        // reaches apply but writes nothing.
        if (context != null && value != null && key != null) {
            String type = value.getClass().getSimpleName();
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    "cash_tool", Context.MODE_PRIVATE).edit();
            if (String.class.getSimpleName().equals(type)) {
                editor.putString(key, (String) value);
            } else if (Integer.class.getSimpleName().equals(type)) {
                editor.putInt(key, (Integer) value);
            } else if (Boolean.class.getSimpleName().equals(type)) {
                editor.putBoolean(key, (Boolean) value);
            } else if (Float.class.getSimpleName().equals(type)) {
                editor.putFloat(key, (Float) value);
            } else if (Double.class.getSimpleName().equals(type)) {
                // Doubles are stored as floats via their string form, and get converts back
                // through the float's string form, so only about seven significant digits survive.
                editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
            } else if (Long.class.getSimpleName().equals(type)) {
                editor.putLong(key, (Long) value);
            }
            editor.apply();
        }
    }

    public static Object get(Context context, String key,
                             Object defaultValue) {
        if (context != null && defaultValue != null && key != null) {
            String type = defaultValue.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(
                    "cash_tool", Context.MODE_PRIVATE);
            // Reading a key whose stored type differs from the default's type throws from
            // SharedPreferences rather than returning the default.
            if (String.class.getSimpleName().equals(type)) {
                defaultValue = sp.getString(key, (String) defaultValue);
            } else if (Integer.class.getSimpleName().equals(type)) {
                defaultValue = sp.getInt(key, (Integer) defaultValue);
            } else if (Boolean.class.getSimpleName().equals(type)) {
                defaultValue = sp.getBoolean(key, (Boolean) defaultValue);
            } else if (Float.class.getSimpleName().equals(type)) {
                defaultValue = sp.getFloat(key, (Float) defaultValue);
            } else if (Double.class.getSimpleName().equals(type)) {
                defaultValue = Double.parseDouble(String.valueOf(sp.getFloat(key,
                        Float.parseFloat(String.valueOf(defaultValue)))));
            } else if (Long.class.getSimpleName().equals(type)) {
                defaultValue = sp.getLong(key, (Long) defaultValue);
            }
        }
        return defaultValue;
    }

}
