/*
 * Wraps the Retrofit service for the signing API with a single base URL fixed at construction. Two
 * service instances are built lazily: a default one for binding and unbinding, and one made with
 * withTimeout(3) for result queries, so each poll request gives up sooner.
 */
package cn.belvivo.pay.freesecret;

import android.text.TextUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class FreeSecretModel {


    private FreeSecretAPI mApi;
    private FreeSecretAPI mApi3s;
    private String baseUrl;

    public FreeSecretModel(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private static <T> ApiCall<T> proxy(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Double-checked creation locked on the class object, shared by all instances, so concurrent
     * first calls build only one service per field.
     */
    private FreeSecretAPI server() {
        if (mApi == null) {
            synchronized (FreeSecretModel.class) {
                if (mApi == null) {
                    mApi = RetrofitClient.getInstance().createService(baseUrl, FreeSecretAPI.class);
                }
            }
        }

        return mApi;
    }

    /**
     * Separate field and client so the shorter timeout applies only to result queries.
     */
    private FreeSecretAPI server3s() {
        if (mApi3s == null) {
            synchronized (FreeSecretModel.class) {
                if (mApi3s == null) {
                    mApi3s = RetrofitClient.getInstance().withTimeout(3).createService(baseUrl, FreeSecretAPI.class);
                }
            }
        }

        return mApi3s;
    }


    /**
     * Arguments are forwarded in order; the manager passes empty strings for developerNo and pin.
     */
    public Observable<BaseEntity<String>> bindFreeSecret(String developerNo, String buyerId, String channelType,
                                                  String paymentChannelId, String pin, String realName, String IdCard, String mobileNo,
                                                  String bankCardNo, String cvv2) {

        return server().bindFreeSecret(developerNo, buyerId, channelType, paymentChannelId, pin, realName, IdCard, mobileNo, bankCardNo, cvv2);


    }

    /**
     * @param orderNo
     * @param thirdCode 为空时传空串
     * @return
     */
    public Observable<BaseEntity<FreeSecretResult>> getFreeSecretResult(String orderNo, String thirdCode) {
        // A null thirdCode becomes an empty string; the third query argument is always sent empty.
        if (TextUtils.isEmpty(thirdCode)) {
            thirdCode = "";
        }
        return server3s().getFreeSecretResult(orderNo, thirdCode, "");
    }


    public Observable<BaseEntity<String>> unBindFreeSecret(String developerNo, String buyerId, String channelType,
                                                    String paymentChannelId, String pin, String realName, String IdCard, String mobileNo,
                                                    String bankCardNo, String cvv2) {
        return server().unBindFreeSecret(developerNo, buyerId, channelType, paymentChannelId, pin, realName, IdCard, mobileNo, bankCardNo, cvv2);


    }
}
