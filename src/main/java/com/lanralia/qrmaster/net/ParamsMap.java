/*
 * Wraps a LinkedHashMap. getParams returns the live map, and putting a key again replaces its
 * value but keeps the key in its first position.
 */
package com.lanralia.qrmaster.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（或请求头）的键值表，按放入顺序保存。
 */
public class ParamsMap {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
