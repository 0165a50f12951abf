package com.telveza.hdj.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.telveza.hdj.callback.JsonCallback;
import com.telveza.hdj.utils.preference.SafeSharePreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

/**
 * Sends the app's API requests. Paths are relative to api.base.url of hdj.properties; every request
 * carries the stored login tokenId as a header and as a value.
 */
public class ApiData {
    private static ApiData instance;

    private final String baseUrl;
    private final String h5Host;

    private ApiData() {
        Properties properties = new Properties();
        try (InputStream in = ApiData.class.getClassLoader().getResourceAsStream("hdj.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        baseUrl = properties.getProperty("api.base.url", "");
        h5Host = properties.getProperty("h5.host", "");
    }

    public static synchronized ApiData getInstance() {
        if (instance == null) {
            instance = new ApiData();
        }
        return instance;
    }

    /**
     * The host the H5 pages are served from; relative page paths go after it.
     */
    public String getH5Host() {
        return h5Host;
    }

    /**
     * The API server's base URL; relative API paths go after it.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * GET with params as query values.
     */
    public <T> void getData(String path, String tag, Map params, JsonCallback<T> callback) {
        GetRequest<T> request = OkGo.get(baseUrl + path);
        send(request, tag, params, callback);
    }

    /**
     * POST with params as form values.
     */
    public <T> void postData(String path, String tag, Map params, JsonCallback<T> callback) {
        PostRequest<T> request = OkGo.post(baseUrl + path);
        send(request, tag, params, callback);
    }

    /**
     * Multipart POST of the local file named by params' "file" value, under the part name "file".
     */
    public <T> void uploadImage(String path, String tag, Map<String, String> params, JsonCallback<T> callback) {
        PostRequest<T> request = OkGo.post(baseUrl + path);
        String filePath = params == null ? null : params.get("file");
        if (filePath != null) {
            request.params("file", new File(filePath));
        }
        send(request, tag, null, callback);
    }

    private <T> void send(Request<T, ?> request, String tag, Map<?, ?> params, JsonCallback<T> callback) {
        request.tag(tag);
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                // Null values are left out rather than sent as the text "null".
                if (entry.getKey() != null && entry.getValue() != null) {
                    request.params(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        String tokenId = SafeSharePreferenceUtils.getString("tokenId", "");
        if (tokenId != null && !tokenId.isEmpty()) {
            request.headers("tokenId", tokenId);
            request.params("tokenId", tokenId);
        }
        request.execute(callback);
    }
}
