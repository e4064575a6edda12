/*
 * Base for Retrofit converters that turn a ResponseBody into a T, keeping the target Type so that
 * subclasses can deserialize into it.
 */
package com.example.zhiyuanzhe.network;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

@ModuleAnnotation("comom_home")
public abstract class AbstractResponseConverter<T> implements Converter<ResponseBody, T> {
    protected final Type type;

    protected AbstractResponseConverter(Type type, Class<?> rawType) {
        this.type = type;
    }
}
