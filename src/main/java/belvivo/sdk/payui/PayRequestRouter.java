/*
 * Declares the payment network operations as one interface: fetching pay status and pay data,
 * checking for activities, building request parameters and submitting a payment. A single static
 * implementation of it is exposed through getApi.
 */
package belvivo.sdk.payui;

import belvivo.sdk.payui.dto.PayBizRequest;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

public class PayRequestRouter {
  public interface RequestTable {
    ApiCall<BaseEntity<String>> fetchPayStatus();
    /**拉取支付数据
     */
    ApiCall<BaseEntity<String>> fetchPayInfo();
    /**
     * Takes the origin channel as a String, while buildBizRequest takes it as an int.
     */
    ApiCall<BaseEntity<String>> submitPay(String originChannel,int payWay,int count);
    /**
     * 构建提交支付接口参数
     */
    PayBizRequest buildBizRequest(int originChannel,int payWay);
    /**
     * 支付前查询是否有可参加的活动
     */
    ApiCall<BaseEntity<String>> checkActivity();
  }

  private static RequestTable api;
  public static RequestTable getApi() {
    return api;
  }
}
