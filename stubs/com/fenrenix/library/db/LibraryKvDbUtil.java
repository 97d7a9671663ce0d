// Replacement of the maker's library, written from the project's callers: a persistent key-value store in SharedPreferences.
package com.fenrenix.library.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrenix.library.Library;

public class LibraryKvDbUtil {

    private static final String PREFS = "library_kv";

    private static SharedPreferences prefs() {
        return Library.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The stored value converted to the type of the default, or the default when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T read(String key, T defaultValue) {
        Object value = prefs().getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        String text = String.valueOf(value);
        try {
            if (defaultValue instanceof String) {
                return (T) text;
            }
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(text);
            }
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(text));
            }
            if (defaultValue instanceof Long) {
                return (T) Long.valueOf(value instanceof Number ? ((Number) value).longValue() : (long) Double.parseDouble(text));
            }
            if (defaultValue instanceof Float) {
                return (T) Float.valueOf(value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text));
            }
            if (defaultValue instanceof Double) {
                return (T) Double.valueOf(value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text));
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return defaultValue;
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }
}
