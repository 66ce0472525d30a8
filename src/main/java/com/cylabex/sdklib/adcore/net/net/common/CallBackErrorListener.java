/*
 * Callback that receives a CommonResp describing a failed request.
 */
package com.cylabex.sdklib.adcore.net.net.common;

import androidx.annotation.Keep;

/**
 * 错误Listener
 */
@Keep
public interface CallBackErrorListener {
    @Keep
    void onError(CommonResp error);
}
