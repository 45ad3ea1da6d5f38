package com.tencent.RxRetrofitHttp.model;

import java.util.LinkedHashMap;

/** Form fields of a request, in the order they are put. */
public class HttpParams extends LinkedHashMap<String, String> {
}
