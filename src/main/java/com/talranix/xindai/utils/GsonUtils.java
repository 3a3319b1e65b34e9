/*
 * One shared Gson instance, which is thread-safe, parses every call; malformed text and JSON of
 * the wrong shape both come back as null instead of throwing.
 */
package com.talranix.xindai.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 转对象（Gson）。
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * 不是该类型的 JSON（如失败时的 "error"）时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
