package com.telveza.hdj.api;

import com.orhanobut.logger.Logger;

import java.util.TreeMap;

/**
 * Request values built by chaining with(); the Method tells how they are sent.
 */
public class ApiParams extends TreeMap<String, Object> {

    public enum Method {
        POST_PARMS
    }

    private final Method method;

    public ApiParams(Method method) {
        this.method = method;
    }

    public ApiParams with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Logs the values and returns this, so it can end a chain.
     */
    public ApiParams print() {
        Logger.d(method + " " + super.toString());
        return this;
    }
}
