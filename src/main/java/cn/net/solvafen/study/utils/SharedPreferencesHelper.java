/*
 * Writes single values into one private SharedPreferences file chosen at construction. put picks
 * the typed setter that matches the value's runtime class and saves with apply(), which returns at
 * once and writes to disk asynchronously.
 */
package cn.net.solvafen.study.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SharedPreferencesHelper {
    private SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 按值的类型保存, 其它类型存为文字
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, null included, go through String.valueOf: null is stored as the text
            // "null", and a Double 1.5 as "1.5".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
