/*
 * Converts a response body into the declared type. It tries the factory's JsonParser2 first, and
 * uses Gson when there is no parser or the parser returns null. A BaseEntity result whose data
 * implements OriginDataAware receives the raw response text. The static safeMode switch picks
 * between catching parse failures and letting them reach Retrofit. An empty body yields null
 * before any parsing.
 */
package com.belvivo.rxretrofit.converter;

import android.text.TextUtils;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.OriginDataAware;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private Type type;
    /**
     * Static, so one setting applies to every converter instance at once.
     */
    public static boolean safeMode;
    private GsonConverterFactory.JsonParser2 parser;

    GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body; the raw text is reused for setOriginData and for the
        // fallbacks below.
        String response = value.string();
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        if (safeMode) {
            try {
                Object o = null;
                if (parser != null) {
                    o = parser.parse(response, type);
                }
                if (o == null) {
                    o = gson.fromJson(response, type);
                }
                if (o instanceof BaseEntity) {
                    Object data = ((BaseEntity) o).data;
                    if (data instanceof OriginDataAware) {
                        ((OriginDataAware) data).setOriginData(response);
                    }
                }

                return (T) o;
            } catch (Exception e) {
                e.printStackTrace();
                if ($Gson$Types.getRawType(type) == String.class) {
                    return (T) response;
                } else if ($Gson$Types.getRawType(type) == BaseEntity.class) {
                    return parseEntity(response);
                } else {
                    return null;
                }
            } finally {
                value.close();
            }
        } else {
            Object o = null;
            if (parser != null) {
                o = parser.parse(response, type);
            }
            if (o == null) {
                o = gson.fromJson(response, type);
            }
            if (o instanceof BaseEntity) {
                Object data = ((BaseEntity) o).data;
                if (data instanceof OriginDataAware) {
                    ((OriginDataAware) data).setOriginData(response);
                }
            }

            return (T) o;
        }

    }

    /**
     * Parses only the envelope with Gson and then clears data. For BaseEntity<String>, it re-reads
     * "data" with org.json and stores its text; for example, {"data":{"a":1}} gives the string
     * {"a":1}. A missing "data" key is caught and leaves data null. Every other type argument
     * keeps data null.
     */
    private T parseEntity(String response) {
        BaseEntity baseEntity = gson.fromJson(response, BaseEntity.class);
        baseEntity.data = null;

        // A raw BaseEntity has no type argument, so only the envelope is kept.
        if (!(type instanceof ParameterizedType)) {
            return (T) baseEntity;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null && types.length == 0) {
            return (T) baseEntity;
        }
        if ($Gson$Types.getRawType(types[0]) == String.class) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                baseEntity.data = jsonObject.get("data").toString();
            } catch (JSONException e) {
                baseEntity.data = null;
            }
        }
        return (T) baseEntity;
    }

    public void setParser(GsonConverterFactory.JsonParser2 parser) {
        this.parser = parser;
    }
}
