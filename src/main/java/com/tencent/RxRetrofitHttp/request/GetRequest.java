/*
 * Builds a GET by appending every param to the resolved URL as an encoded query parameter, in
 * insertion order.
 */
package com.tencent.RxRetrofitHttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** A GET with the params in the query. */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String path) {
        super(path);
    }

    @Override
    protected Request build() {
        HttpUrl.Builder url = url().newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value adds the name with no "=value".
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url.build()).get().build();
    }
}
