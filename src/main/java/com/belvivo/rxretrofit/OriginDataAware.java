/*
 * Gives subclasses a slot for raw response text.
 */
package com.belvivo.rxretrofit;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 需要保留原始响应文本的数据类继承此类，FastJsonResponseBodyConverter解析后写入整段响应。
 */
public class OriginDataAware implements Serializable {
    private transient String originData;

    /**
     * JSONField on both accessors and transient on the field keep this text out of JSON parsing,
     * JSON output and Java serialization.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getOriginData() {
        return originData;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setOriginData(String originData) {
        this.originData = originData;
    }
}
