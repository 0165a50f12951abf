package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * Stand-in for XUpdate's entry point (not the real library): keeps the application, the HTTP
 * client and the API base that the app hands it at start, and opens update builders.
 */
public class XUpdate {
    private static XUpdate instance;

    private Application application;
    private OkHttpClient client;
    private String baseUrl;

    public static synchronized XUpdate get() {
        if (instance == null) {
            instance = new XUpdate();
        }
        return instance;
    }

    /**
     * @param client  runs the version query and the download
     * @param baseUrl put before every URL that is not absolute
     */
    public void init(Application application, OkHttpClient client, String baseUrl) {
        this.application = application;
        this.client = client;
        this.baseUrl = baseUrl;
    }

    public static Context getContext() {
        return get().application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    OkHttpClient getClient() {
        return client;
    }

    /**
     * "/a/b" becomes the API base + "/a/b"; an http(s) URL stays as it is.
     */
    String toAbsoluteUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + url;
    }
}
