/*
 * Holds a main title, a subtitle, and the subtitle's highlight data as a JSON string. getSubMap
 * parses that string on demand with fastjson.
 */
package cn.belvivo.autodrive.module.order.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;

public class TitleInfo implements Serializable {
    /**
     * 主标题
     */
    private String text;
    /**
     * 副标题
     */
    private String subText;
    /**
     * 副标题高亮内容(JSON)
     */
    private String subTextMap;

    /**
     * Parses anew on each call, so edits to the returned raw HashMap are not saved back. Null or
     * empty text yields null, and malformed JSON makes the parse throw.
     */
    public HashMap getSubMap() {
        if (!TextUtils.isEmpty(subTextMap))
            return JSON.parseObject(subTextMap, HashMap.class);
        else
            return null;
    }
    public String getSubText() {
        return subText;
    }

    public String getSubTextMap() {
        return subTextMap;
    }

    public String getText() {
        return text;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setSubTextMap(String subTextMap) {
        this.subTextMap = subTextMap;
    }

    public void setText(String text) {
        this.text = text;
    }
}
