package belvivo.sdk.recovery.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Answer of hot-patch-service/getRecoveryMode (and of the recovery push): code 0 with the command
 * in data. Kept for JSON mapping by field name.
 */
@Keep
public class RecoveryInfo implements Serializable {

    private int code;

    private RecoveryInfoData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RecoveryInfoData getData() {
        return data;
    }

    public void setData(RecoveryInfoData data) {
        this.data = data;
    }
}
