package com.mobile.ftfx_xatrjych.m3u8download;

import com.google.gson.Gson;

/**
 * Turns a bean into the JSON text kept in ACache.
 */
public class JsonSerializerUtil {
    public String serialize(Object object) {
        return new Gson().toJson(object);
    }
}
