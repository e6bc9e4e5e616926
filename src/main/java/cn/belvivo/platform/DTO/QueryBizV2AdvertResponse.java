/*
 * Holds two raw string results under the same names as the parts of QueryBizPullAdvertDTO, and
 * leaves any parsing of each string to the caller.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class QueryBizV2AdvertResponse {
    private String queryBizV3;
    private String queryUserIdentityV2;
    public String getQueryBizV3() {
        return queryBizV3;
    }

    public String getQueryUserIdentityV2() {
        return queryUserIdentityV2;
    }

    public void setQueryBizV3(String queryBizV3) {
        this.queryBizV3 = queryBizV3;
    }

    public void setQueryUserIdentityV2(String queryUserIdentityV2) {
        this.queryUserIdentityV2 = queryUserIdentityV2;
    }
}
