/*
 * Wraps fastjson parsing and lookup so callers test for null or an empty string rather than catch
 * exceptions. Methods that take text return null for null or empty input without calling the
 * parser; the conversion from a JSONObject returns null for a null object. getJsonData walks a
 * dotted path through nested objects, and getJSONObject reads one nested object by key.
 */
package cn.net.solvafen.study.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON 工具 (fastjson); 解析失败返回 null, 不抛异常
 */
public class JsonUtil {

    public static JSONObject toJSONObject(String text) {
        // Null or empty text returns null without calling the parser.
        if (TextUtils.isEmpty(text)) return null;
        try {
            return JSON.parseObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T toJSONObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) return null;
        try {
            return jsonObject.toJavaObject(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONArray toJSONArray(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return JSON.parseArray(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> toJSONArray(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text)) return null;
        try {
            return JSON.parseArray(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按点分路径取值, 如 "data.topbar.title"; 对象或路径不存在时返回 "", 非字符串的值返回其 JSON 文本
     */
    public static String getJsonData(JSONObject dataObj, String key) {
        if (dataObj == null) return "";
        String value = null;
        try {
            // split takes a regex, so the dot is escaped: "data.topbar.title" gives three names;
            // the first two are followed as nested objects and the last is read as a value.
            String[] keyNameList = key.split("\\.");
            JSONObject lastObj = dataObj;
            // The loop stops early once a level is missing, leaving lastObj null; value then stays
            // null and the method returns "".
            for (int i = 0; i < keyNameList.length - 1 && lastObj != null; i++) {
                lastObj = lastObj.getJSONObject(keyNameList[i]);
            }
            // A key without dots skips the loop and is read straight from dataObj.
            if (lastObj != null) value = lastObj.getString(keyNameList[keyNameList.length - 1]);
        } catch (Exception e) {
            // Any exception, such as from a null key, is treated like a missing path.
            value = null;
        }
        return value == null ? "" : value;
    }

    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject == null) return null;
        try {
            return jsonObject.getJSONObject(key);
        } catch (Exception e) {
            return null;
        }
    }
}
