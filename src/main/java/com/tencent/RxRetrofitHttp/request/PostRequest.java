/*
 * Builds the POST from the collected params, and whether upJson set json decides the body.
 */
package com.tencent.RxRetrofitHttp.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** A POST: the JSON body when upJson gave one (the params then go in the query), else a form. */
public class PostRequest extends BaseRequest<PostRequest> {
    public PostRequest(String path) {
        super(path);
    }

    @Override
    protected Request build() {
        if (json != null) {
            // In JSON mode the params, including access_token and timestamp, travel in the query
            // string.
            okhttp3.HttpUrl.Builder url = url().newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(url.build())
                    .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty fields instead of reaching the form builder as null.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // Form mode sends the bare resolved URL, and every param goes in the body.
        return new Request.Builder().url(url()).post(form.build()).build();
    }
}
