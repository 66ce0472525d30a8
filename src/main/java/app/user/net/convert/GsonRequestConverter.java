/*
 * Serializes a request object to UTF-8 JSON with Gson, encrypts that JSON text and sends the
 * result as the request body labelled application/json.
 */
package app.user.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import app.util.log.Logger;
import common.utils.AppUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**
 * 转换请求数据，将请求实体对象转为请求数据数据
 */
public final class GsonRequestConverter<T> implements Converter<T, RequestBody> {

    /**
     * The declared type stays JSON even though the body is the encrypted text.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Writes into an in-memory okio Buffer; nothing touches the network here.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; reading before this could yield
        // missing or partial bytes.
        jsonWriter.close();
        ByteString byteString = buffer.readByteString();
        // 加密请求数据，失败时发送空内容
        String content = "";
        try {
            Logger.log("RM_NET", byteString.string(UTF8));
            content = AppUtils.encrypt(byteString.string(UTF8));
        } catch (Exception ignored) {
        }
        return RequestBody.create(JSON_MEDIA_TYPE, content);
    }
}
