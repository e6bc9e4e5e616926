/*
 * Plugs fastjson into Retrofit. Request bodies go through FastJsonRequestBodyConverter, and
 * response bodies go through a FastJsonResponseBodyConverter built for the declared return type.
 * Neither method returns null, so Retrofit uses this factory for every type it asks about and
 * never consults factories added after it.
 */
package com.belvivo.rxretrofit.converter;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonConverterFactory extends Converter.Factory{


    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }


    /**
     * 用于请求body的转换
     */
    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The request converter ignores the declared type and annotations; fastjson serializes
        // each value by its runtime class.
        return new FastJsonRequestBodyConverter<>();
    }

    /**
     * 用于响应body的转换
     */
    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        FastJsonResponseBodyConverter<Object> converter = new FastJsonResponseBodyConverter<>(type);
        return converter;
    }
}
