/*
 * Supplies Retrofit with Gson-based converters. Request bodies are serialized with a TypeAdapter
 * for the parameter type, and response bodies go to GsonResponseBodyConverter, which checks the
 * server status before deserializing. Both methods decline java.io.File by returning null, and
 * Retrofit then tries the next registered factory.
 */
package com.example.zhiyuanzhe.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@ModuleAnnotation("comom_home")
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory create(Gson gson) {
        // A null Gson fails here at once with a NullPointerException, so a missing instance shows
        // up at setup rather than on the first request.
        return new GsonConverterFactory(Objects.requireNonNull(gson, "gson == null"));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        //File 类型不走这里的解析
        if ( type !=java.io.File.class   ){
            // Retrofit asks for this converter when it first parses a service method and reuses it
            // afterwards, so the adapter lookup happens once per method rather than per call.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonRequestBodyConverter<>(gson, adapter);
        }else {
            return null;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if ( type !=java.io.File.class   ){
            return new GsonResponseBodyConverter<>(gson, type);
        }else {return null;}
    }
}
