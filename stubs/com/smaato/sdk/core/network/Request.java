/*
 * Stand-in for Smaato's network Request (ad SDK, not served here): a GET of a URL with headers.
 */
package com.smaato.sdk.core.network;

public final class Request {

    final String url;
    final Headers headers;

    private Request(String url, Headers headers) {
        this.url = url;
        this.headers = headers;
    }

    public static Request get(String url) {
        return new Request(url, Headers.builder().build());
    }

    public Builder buildUpon() {
        return new Builder(url, headers);
    }

    public static final class Builder {

        private final String url;
        private Headers headers;

        private Builder(String url, Headers headers) {
            this.url = url;
            this.headers = headers;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Request build() {
            return new Request(url, headers);
        }
    }
}
