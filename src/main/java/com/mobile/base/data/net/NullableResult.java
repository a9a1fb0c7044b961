package com.mobile.base.data.net;

/**
 * 描述　: 可为空的结果 (data may be null when the server sends none)
 */
public class NullableResult<T> {

    private final T data;

    public NullableResult(T data) {
        this.data = data;
    }

    public boolean isPresent() {
        return data != null;
    }

    public T get() {
        return data;
    }

    public T getData() {
        return data;
    }
}
