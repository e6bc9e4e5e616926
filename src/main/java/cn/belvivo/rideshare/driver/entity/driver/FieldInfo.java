/*
 * Pairs one field's value with a list of ErrorEntity entries for that field. The value is typed
 * Object, so callers must cast it, and both members are null until set.
 */
package cn.belvivo.rideshare.driver.entity.driver;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class FieldInfo {
    private ArrayList<ErrorEntity> errorList;
    private Object value;

    /**
     * 错误信息列表
     */
    public ArrayList<ErrorEntity> getErrorList() {
        return errorList;
    }

    public void setErrorList(ArrayList<ErrorEntity> errorList) {
        this.errorList = errorList;
    }

    /**
     * 字段值
     */
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
