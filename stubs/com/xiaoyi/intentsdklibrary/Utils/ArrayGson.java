// Stub: replacement of the unserved intentsdk library (called members only), built on Gson.
package com.xiaoyi.intentsdklibrary.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class ArrayGson {
    private final Gson mGson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return mGson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            ArrayList<T> list = new ArrayList<>();
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(mGson.fromJson(element, cls));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
