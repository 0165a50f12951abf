package com.telveza.hdj.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

/**
 * Turns the JSON answer into the response class given at construction.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Untyped numbers (a raw BaseResponse body) stay whole when they are whole, so a count of 3
     * reads "3", not "3.0".
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        return GSON.fromJson(body.charStream(), clazz);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Throwable exception = response.getException();
        Logger.e(exception, "request failed");
    }
}
