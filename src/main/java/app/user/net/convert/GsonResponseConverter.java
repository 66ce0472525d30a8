/*
 * Turns a response body back into an object. The body text is Base64-decoded and decrypted with
 * AppUtils.KEY, then the resulting JSON is parsed into the target type with the Gson adapter.
 */
package app.user.net.convert;

import android.util.Base64;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import app.util.log.Logger;
import common.utils.AppUtils;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 转换响应数据，将返回数据转为实体对象
 */
public final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
    public final TypeAdapter<T> adapter;

    public GsonResponseConverter(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Reads the whole body into memory; a ResponseBody can be read only once.
        String resp = value.string();
        String decrypt;
        // Any decoding or decryption failure, such as text that is not Base64, is rethrown as an
        // IOException that wraps the cause.
        try {
            byte[] byteResult =
                    AppUtils.decrypt(AppUtils.KEY, Base64.decode(resp, Base64.DEFAULT));
            // Uses the platform default charset, which is UTF-8 on Android.
            decrypt = new String(byteResult);
        } catch (Exception e) {
            // The caller gets the decoding or decryption failure itself.
            throw new IOException(e);
        }
        Logger.log("RM_NET", decrypt);
        try {
            return adapter.read(new JsonReader(new StringReader(decrypt)));
        } finally {
            value.close();
        }
    }
}
