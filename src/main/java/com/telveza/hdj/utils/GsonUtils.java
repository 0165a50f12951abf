package com.telveza.hdj.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole app. Gson is thread-safe, so callers on any thread may use it.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
