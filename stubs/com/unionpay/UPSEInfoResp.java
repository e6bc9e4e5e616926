// Stand-in for the closed UnionPay payment SDK: return codes of the SE pay query.
package com.unionpay;

public class UPSEInfoResp {

    public static final int SUCCESS = 0;
}
