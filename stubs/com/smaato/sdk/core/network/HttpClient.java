/*
 * Stand-in for Smaato's HttpClient (ad SDK, not served here): sends each call's GET request over
 * HttpURLConnection, reads the whole body, and logs the request and its status code under the
 * tag "SmaatoHttp".
 */
package com.smaato.sdk.core.network;

import android.util.Log;

import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    private static final String TAG = "SmaatoHttp";

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    Response execute(Request request) throws IOException {
        Log.d(TAG, "GET " + request.url + " " + request.headers.values);
        final HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> header : request.headers.values.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            final int code = connection.getResponseCode();
            final InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            final Response response = new Response(code, body == null ? new byte[0] : TextUtils.getByteArray(body));
            Log.d(TAG, request.url + " -> " + code);
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
