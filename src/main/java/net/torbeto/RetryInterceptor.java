package net.torbeto;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Re-sends the same request until it succeeds or the retries run out, and returns the last
 * response either way.
 */
public class RetryInterceptor implements Interceptor {
    public int maxRetries;
    public long retryDelayMs;

    public static final class Config {
        public int maxRetries = 10; // 最大重试次数
        public long retryDelayMs = 1; // 每次重试的网络请求间隔延迟时间（单位：毫秒）
    }

    public RetryInterceptor(Config config) {
        this.maxRetries = config.maxRetries;
        this.retryDelayMs = config.retryDelayMs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Response response = chain.proceed(request);
        int tryCount = 0;

        while (response == null || !response.isSuccessful()) {
            // This allows maxRetries retries, so the default of 10 makes up to 11 requests. A
            // negative value means no retry.
            if (tryCount >= maxRetries) {
                break;
            }

            try {
                try {
                    Thread.sleep(retryDelayMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException();
                }
            } finally {
                ++tryCount;

                // The previous body is closed before proceeding again so its connection is
                // released.
                if (response != null) {
                    response.close();
                }
            }
            // Outside the finally, so an interrupted wait sends no further request.
            response = chain.proceed(request);
        }

        return response;
    }
}
