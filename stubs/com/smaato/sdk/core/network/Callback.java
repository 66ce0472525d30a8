/*
 * Stand-in for Smaato's network Callback (ad SDK, not served here): told the response of a call,
 * or the exception that stopped it.
 */
package com.smaato.sdk.core.network;

public interface Callback {

    void onFailure(Call call, Exception e);

    void onResponse(Call call, Response response);
}
