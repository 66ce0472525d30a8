/*
 * Builds one process-wide Retrofit instance on first use. Its OkHttp client adds a retry
 * interceptor, a logging interceptor and 15-second timeouts. Callbacks are posted to the main
 * thread, RxJava call adapters are available, and the Gson converter factory encrypts request
 * bodies and decrypts response bodies.
 */
package app.user.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.user.net.convert.GsonConverterFactory;
import net.torbeto.RetryInterceptor;
import app.util.log.Logger;

public class RetrofitProvider {

    public static volatile Retrofit retrofit;

    /**
     * Only the first call's baseUrl counts; later calls return the existing instance and ignore
     * their argument.
     */
    public static Retrofit createRetrofit(String baseUrl) {
        if (retrofit == null) {
            synchronized (RetrofitProvider.class) {
                if (retrofit == null) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            Logger.log("RM_NET", message);
                        }
                    });
                    // At level NONE the interceptor passes nothing to Logger, so network log lines
                    // come from the converters.
                    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    // Application interceptors run in the order they are added, so
                    // RetryInterceptor sees each request before the logging interceptor.
                    // retryOnConnectionFailure is OkHttp's own connection-level retry, separate
                    // from both.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(new RetryInterceptor.Config()))
                            .addInterceptor(interceptor)
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .writeTimeout(15, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true).build();
                    Retrofit.Builder builder = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(client)
                            // callbacks on the main thread, as Retrofit's Android platform gives them
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
                    Gson gson = new Gson();
                    // This is the only converter factory, so every request and response body goes
                    // through the encrypting and decrypting converters.
                    retrofit = builder.addConverterFactory(new GsonConverterFactory(gson)).build();
                }
            }
        }
        return retrofit;
    }

}
