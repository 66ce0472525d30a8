package com.cylabex.sdklib.adcore.network.bean;

import androidx.annotation.Keep;

/**
 * The server's answer envelope; data is null when it carries none.
 */
@Keep
public class ResponseBase<T> {

    public T data;

    public T getData() {
        return data;
    }
}
