package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

/**
 * One error the verification server found in a submitted field (FieldInfo.errorList): its code
 * and the text shown to the driver.
 */
@Keep
public class ErrorEntity {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
