package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's AbsCallback (not the real library). All four are called on the main thread:
 * onStart, then onSuccess or onError, then onFinish. convertResponse runs on the HTTP thread.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /**
     * Turns the HTTP answer into the body type; a throw makes the call end in onError.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
