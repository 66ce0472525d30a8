/*
 * Stand-in for Smaato's network Call (ad SDK, not served here): enqueue runs the request on a
 * worker thread of its own and tells the callback there.
 */
package com.smaato.sdk.core.network;

import java.io.IOException;

public final class Call {

    private final HttpClient client;
    private final Request request;

    Call(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void enqueue(Callback callback) {
        new Thread(() -> {
            final Response response;
            try {
                response = client.execute(request);
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        }, "HttpClient").start();
    }
}
