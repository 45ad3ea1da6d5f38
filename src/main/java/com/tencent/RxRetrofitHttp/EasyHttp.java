package com.tencent.RxRetrofitHttp;

import com.tencent.RxRetrofitHttp.request.GetRequest;
import com.tencent.RxRetrofitHttp.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry of the network module: builds GET and POST requests on OkHttp against the base URL
 * setting (the system property "api.base").
 */
public final class EasyHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private EasyHttp() {
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static String getBaseUrl() {
        return System.getProperty("api.base", "http://127.0.0.1:8080/");
    }

    public static GetRequest get(String path) {
        return new GetRequest(path);
    }

    public static PostRequest post(String path) {
        return new PostRequest(path);
    }
}
