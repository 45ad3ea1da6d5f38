/*
 * Collects request fields through chained calls, each returning the concrete subclass through the
 * self-typed R. GetRequest or PostRequest then turns them into an OkHttp request in build().
 * execute() sends that request on EasyHttp's shared client and hands the outcome to a
 * SimpleCallBack through a main-looper Handler. Fields must be set before execute(), because
 * build() reads them at that moment.
 */
package com.tencent.RxRetrofitHttp.request;

import android.os.Handler;
import android.os.Looper;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;
import com.torteren.secondmoveliveproject.base.BaseAppLication;
import com.torteren.secondmoveliveproject.utils.user.UserHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request under construction: form fields or a JSON body, the signed-in user's token and a
 * timestamp on demand. The answer's body reaches the callback on the main thread.
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String path;
    /**
     * Putting a key that is already present replaces its value but keeps the key's first position
     * in the order.
     */
    protected final HttpParams params = new HttpParams();
    protected String json;

    BaseRequest(String path) {
        this.path = path;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.putAll(httpParams);
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    public R accessToken(boolean add) {
        if (add) {
            // The token is read when this is called, and it overwrites any access_token put
            // earlier through params.
            params.put("access_token", UserHelper.getUserDataBean(BaseAppLication.getAppContext()).token);
        }
        return (R) this;
    }

    public R timeStamp(boolean add) {
        if (add) {
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        return (R) this;
    }

    protected HttpUrl url() {
        return HttpUrl.get(EasyHttp.getBaseUrl()).resolve(path);
    }

    protected abstract Request build();

    public <T> void execute(final SimpleCallBack<T> callBack) {
        EasyHttp.getClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures get code -1, which no HTTP status uses.
                MAIN.post(() -> callBack.onError(new ApiException(e, -1, e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, because string() blocks and can
                // consume the body only once.
                String body = response.body().string();
                int code = response.code();
                MAIN.post(() -> {
                    if (response.isSuccessful()) {
                        // The String body is cast to T without a check, so callers must declare T
                        // as String.
                        callBack.onSuccess((T) body);
                    } else {
                        callBack.onError(new ApiException(null, code, body));
                    }
                });
            }
        });
    }
}
