/*
 * Groups a QueryBizRequest and a QueryUserIdentityRequest into one holder. Their field names match
 * the two String fields of QueryBizV2AdvertResponse, and each part stays null until its setter
 * runs.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class QueryBizPullAdvertDTO {
    private QueryBizRequest queryBizV3;


    private QueryUserIdentityRequest queryUserIdentityV2;
    public QueryBizRequest getQueryBizV3() {
        return queryBizV3;
    }

    public QueryUserIdentityRequest getQueryUserIdentityV2() {
        return queryUserIdentityV2;
    }

    public void setQueryBizV3(QueryBizRequest queryBizV3) {
        this.queryBizV3 = queryBizV3;
    }

    public void setQueryUserIdentityV2(QueryUserIdentityRequest queryUserIdentityV2) {
        this.queryUserIdentityV2 = queryUserIdentityV2;
    }
}
