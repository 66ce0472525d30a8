/*
 * Callback that receives a successful response of type T.
 */
package com.cylabex.sdklib.adcore.net.net.common;

import androidx.annotation.Keep;

/**
 * 成功的Listener
 */
@Keep
public interface CallBackListener<T> {
    @Keep
    void onSuccess(T response);
}
