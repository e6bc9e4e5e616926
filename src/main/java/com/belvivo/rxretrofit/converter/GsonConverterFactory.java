/*
 * Builds Gson-based converters for Retrofit, and all of them share one Gson instance. Request
 * converters get a Gson TypeAdapter looked up for the declared parameter type. Response converters
 * get the declared return type plus the JsonParser2 passed to create, which they try before Gson
 * when it is not null.
 */
package com.belvivo.rxretrofit.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson的转化器
 */

public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;
    private final JsonParser2 parser;

    public static GsonConverterFactory create(JsonParser2 parser) {
        return new GsonConverterFactory(parser);
    }

    private GsonConverterFactory(JsonParser2 parser) {
        this.gson = new Gson();
        this.parser = parser;
    }

    /**
     * 用于请求body的转换
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * 用于响应body的转换
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        GsonResponseBodyConverter<Object> converter = new GsonResponseBodyConverter<>(gson, type);
        converter.setParser(parser);
        return converter;
    }

    /**
     * Hook for custom parsing of a response string into a type. GsonResponseBodyConverter falls
     * back to Gson when it returns null.
     */
    public interface JsonParser2 {
        public <T> T parse(String json, Type type);
    }

}
