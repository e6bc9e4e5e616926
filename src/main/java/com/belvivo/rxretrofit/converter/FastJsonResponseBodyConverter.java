/*
 * Turns a response body into the declared type with fastjson, after reading the whole body into a
 * string. When the result is a BaseEntity whose data implements OriginDataAware, that data
 * receives the raw JSON text. If parsing throws, the outcome depends on the declared type. String
 * targets get the raw text, BaseEntity targets are rebuilt field by field, and every other type
 * gets null.
 */
package com.belvivo.rxretrofit.converter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.OriginDataAware;
import com.belvivo.rxretrofit.util.HttpUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<S> implements Converter<ResponseBody, S> {
    private final Type type;

    public FastJsonResponseBodyConverter(Type type) {
        this.type =  type;
    }

    @Override
    public S convert(ResponseBody value) throws IOException {
        BufferedSource bufferedSource = value.source();
        // The body is read in full before parsing because the raw text is needed again, both for
        // setOriginData and for the fallback paths.
        String response = bufferedSource.readUtf8();
        bufferedSource.close();

        try{
            S s = JSON.parseObject(response, type);
            if (s instanceof BaseEntity) {
                Object data = ((BaseEntity) s).data;
                if (data instanceof OriginDataAware) {
                    ((OriginDataAware) data).setOriginData(response);
                }
            }
            return s;
        }catch (Exception e) {
            if (HttpUtils.getRawType(type) == String.class) {
                return (S) response;
            } else if (HttpUtils.getRawType(type) == BaseEntity.class) {
                return parseEntity(response);
            } else {
                return null;
            }
        }
    }

    /**
     * Fallback for a BaseEntity target after full parsing failed. It copies code (0 when absent,
     * via getIntValue) and message from the top level, then fills data from the first type
     * argument. For BaseEntity<String>, data becomes the text of the "data" value. For any other
     * argument, a failure to parse data is printed and data stays null. A response that is not a
     * JSON object throws here and leaves convert.
     */
    private S parseEntity(String response) {
        BaseEntity baseEntity = new BaseEntity();
        JSONObject jsonObject = JSON.parseObject(response);
        baseEntity.code = jsonObject.getIntValue("code");
        baseEntity.message = jsonObject.getString("message");
        baseEntity.data = null;

        // A raw BaseEntity has no type argument, so only code and message are filled.
        if (!(type instanceof ParameterizedType)) {
            return (S) baseEntity;
        }
        Type[] types = ((ParameterizedType) type).getActualTypeArguments();
        if (types == null && types.length == 0) {
            return (S) baseEntity;
        }
        if (HttpUtils.getRawType(types[0]) == String.class) {
            baseEntity.data = JSON.parseObject(response).get("data").toString();
        } else {
            try {
                JSONObject dataJSONObj = JSON.parseObject(response);
                Object  dataObj = dataJSONObj.get("data");
                baseEntity.data = JSON.parseObject(dataObj.toString(),HttpUtils.getRawType(types[0]));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return (S) baseEntity;
    }
}
