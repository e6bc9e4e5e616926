package belvivo.sdk.soundrecord.db;

import com.alibaba.fastjson.JSONObject;

/**
 * Extra data stored with an audio file row, as JSON.
 */
public class DbExtraBean {
    private final String fileName;

    public DbExtraBean(String fileName) {
        this.fileName = fileName;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        json.put("fileName", fileName);
        return json.toJSONString();
    }
}
