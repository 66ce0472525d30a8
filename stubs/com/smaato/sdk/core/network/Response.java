/*
 * Stand-in for Smaato's network Response (ad SDK, not served here): the status code and the body
 * that HttpClient read.
 */
package com.smaato.sdk.core.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Response {

    private final int responseCode;
    private final Body body;

    Response(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = new Body(body);
    }

    public int responseCode() {
        return responseCode;
    }

    public Body body() {
        return body;
    }

    public static final class Body {

        private final byte[] bytes;

        private Body(byte[] bytes) {
            this.bytes = bytes;
        }

        public InputStream source() {
            return new ByteArrayInputStream(bytes);
        }
    }
}
