/*
 * Queries the device's secure-element payment type through PayBankUtils, caches the returned type
 * code in a static field, and can hand it to an optional callback. getPhonePayName() reads that
 * cache, so it only gives a wallet name after a query result has been stored.
 */
package cn.belvivo.pay.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.belvivo.pay.PayBankUtils;
import cn.belvivo.pay.uppay.UPQuerySEInfoCallBack;

public class PhonePayStatus {

    public final static String HUAWEI_PAY = "Huawei Pay";
    public final static String MI_PAY = "Mi Pay";
    public final static String SAMSUNG_PAY = "Samsung Pay";

    /**
     * Holds the last code stored by a query or by setMySeType; it is null until then.
     */
    private static String mySeType;

    public static String getMySeType() {
        return mySeType;
    }

    public static void setMySeType(String mySeType) {
        PhonePayStatus.mySeType = mySeType;
    }

    public static void getPayWayStatus(Context context) {
        getPayWayStatus(context, null);
    }

    public static void getPayWayStatus(final Context context,
            final PhonePayStatus.QuerySEPayTypeCallBack callBack) {
        try {
            PayBankUtils.getSEPayInfo(context, new UPQuerySEInfoCallBack() {
                @Override
                public void onResule(@Nullable String seType, @Nullable String seName, int status) {
                    // A null type is normalized to "", so the cache and callback see an empty
                    // string instead of null.
                    if (seType == null) {
                        seType = "";
                    }
                    setMySeType(seType);
                    if (callBack != null) {
                        //返回SE支付类型编码
                        callBack.onResult(seType);
                    }
                }
            });
        } catch (Throwable e) {
            // If starting the query throws, the callback gets "" and the cached type keeps its
            // earlier value.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResult("");
            }
        }
    }

    /**
     * Returns null for a null or empty cache and for any code other than "24", "25" or "26".
     */
    public static String getPhonePayName(){
        if (TextUtils.isEmpty(mySeType)){
            return null;
        }

        switch (mySeType){
            case "24":
                return HUAWEI_PAY;
            case "25":
                return MI_PAY;
            case "26":
                return SAMSUNG_PAY;
            default:
                return null;
        }
    }

    public interface QuerySEPayTypeCallBack{
        void onResult(String seTypes);
    }
}
