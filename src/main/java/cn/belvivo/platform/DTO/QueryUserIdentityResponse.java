package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

/**
 * The userLevelInfo part of the aggregation answer: code 0 with data means the identity was found.
 */
@Keep
public class QueryUserIdentityResponse {

    private int code;
    private UserIdentityV2DTO data;

    public int getCode() {
        return code;
    }

    public UserIdentityV2DTO getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserIdentityV2DTO data) {
        this.data = data;
    }
}
