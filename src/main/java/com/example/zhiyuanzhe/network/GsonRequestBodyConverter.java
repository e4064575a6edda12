/*
 * Serializes a value into a UTF-8 JSON request body using the TypeAdapter chosen by
 * GsonConverterFactory, holding the whole document in an in-memory buffer before it builds the
 * body.
 */
package com.example.zhiyuanzhe.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * Convert objects to JSON
 */
 @ModuleAnnotation("comom_home")
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer(); // 使用okio.Buffer
        OutputStreamWriter osw = new OutputStreamWriter(buffer.outputStream(), UTF8_CHARSET); // 使用buffer的输出流
        // newJsonWriter applies the Gson instance's settings, such as null serialization and HTML
        // escaping, to the output; it is the only use of the gson field.
        JsonWriter jsonWriter = gson.newJsonWriter(osw);
        adapter.write(jsonWriter, value); // 将value写入JsonWriter
        jsonWriter.close(); // 必须先关闭JsonWriter，以确保所有数据被刷新到OutputStreamWriter
        // readByteString drains the buffer into an immutable ByteString, so the body holds its own
        // bytes and the buffer is left empty.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString()); // 使用buffer的字节字符串
    }
}
