package com.tencent.RxRetrofitHttp.exception;

/** A failed request: the connection's error, or the HTTP status and body of a refused one. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
