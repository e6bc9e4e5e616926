/*
 * Holds one experiment assignment copied out of an ABResult entry, and parses its extend JSON only
 * when asked. Both lookups parse extend with fastjson, read the string stored under the given key,
 * and parse that string again as an ABTemplate. Any exception along the way is printed and turns
 * into a null result.
 */
package belvivo.sdk.ab.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ABModelDTO {
    private String scene;
    private String labName;
    private String labId;
    private String abUnifiedNo;
    private String extend;

    /**
     * Returns the whole parsed template. It has no null check on extendObj, so a failure there is
     * caught like any parse error and gives null.
     */
    public ABTemplate getABParams(String key) {
        try {
            JSONObject extendObj = JSON.parseObject(extend);
            String value = extendObj.getString(key);
            return JSON.parseObject(value, ABTemplate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns only the template's value. The result is null when extend, the key or the template
     * is missing or malformed.
     */
    public String getABParamsValue(String key) {
        try {
            JSONObject extendObj = JSON.parseObject(extend);
            if (extendObj != null) {
                ABTemplate value = JSON.parseObject(extendObj.getString(key), ABTemplate.class);
                if (value != null) {
                    return value.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAbUnifiedNo() {
        return abUnifiedNo;
    }

    public String getExtend() {
        return extend;
    }

    public String getLabId() {
        return labId;
    }

    public String getLabName() {
        return labName;
    }

    public String getScene() {
        return scene;
    }

    public void setAbUnifiedNo(String abUnifiedNo) {
        this.abUnifiedNo = abUnifiedNo;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setLabId(String labId) {
        this.labId = labId;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
