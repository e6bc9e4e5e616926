/*
 * A debug check that pulls the CLIENTIP value out of a payInfo string and compares it with the
 * address from the SDK's IPUtil, logging whether they match. The lookup is asynchronous, and a
 * failed lookup retries through a static counter shared by every call.
 */
package cn.belvivo.pay.ccb;

import android.text.TextUtils;

import cn.belvivo.pay.utils.LogUtils;

import com.ccb.ccbnetpay.util.IPUtil;

class IpCheck {


    public static final String TAG = "IpCheck";
    private static final char SPLIT_1 = '&';
    private static final char SPLIT_2 = '®';
    private static final String IP_KEY = "CLIENTIP=";

    /**
     * Never reset, so the three retries are shared by all calls, not counted per call.
     */
    private static int count;

    private static String subIpFromPayInfo(String payInfo) {
        int ipIndex = payInfo.indexOf(IP_KEY);
        int lenght = ipIndex + IP_KEY.length();
        // If the key is missing, indexOf gives -1, so the sum is one less than the key length and
        // the method returns null.
        if(lenght < IP_KEY.length()){
            return null;
        }
        payInfo = payInfo.substring(lenght, payInfo.length());
        int indexOfSplit1 = payInfo.indexOf(SPLIT_1);
        int indexOfSplit2 = payInfo.indexOf(SPLIT_2);

        if(indexOfSplit1 <0 && indexOfSplit2 < 0){
            return payInfo;
        }
        if(indexOfSplit1 < 0 && indexOfSplit2 >= 0){
            return payInfo.substring(0, indexOfSplit2);
        }

        if(indexOfSplit1 >= 0 && indexOfSplit2 < 0){
            return payInfo.substring(0, indexOfSplit1);
        }

        return payInfo.substring(0,Math.min(indexOfSplit1,indexOfSplit2));
    }
    public static String subIpFromPayInfoPub(String payInfo) {
        return subIpFromPayInfo(payInfo);
    }

    /**
     * 比较支付信息中 CLIENTIP 的值与获取到的 ip 是否相同，获取失败时最多重试三次
     *
     * @param payInfo
     */
    public static void testIpEqual(final String payInfo) {

        // The value is taken once, before the lookup, so each retry parses payInfo again.
        final String subIp = subIpFromPayInfo(payInfo);
        IPUtil.getIpAddress(new IPUtil.IPCallback() {
            @Override
            public void success(String ip) {
                LogUtils.i(TAG, "onSuccess() -> ip = " + ip);
                // TextUtils.equals treats two nulls as equal, so a missing key only "matches" an
                // IP that is also null.
                if (TextUtils.equals(subIp, ip)) {
                    LogUtils.i(TAG, "两个ip地址是相同的");
                } else {
                    LogUtils.e(TAG, "两个ip地址是不同的");
                }
            }

            @Override
            public void failed(String s) {
                // Post-increment: failures with count at 0, 1 and 2 retry, and the fourth failure
                // logs.
                if (count++ < 3) {
                    testIpEqual(payInfo);
                } else {
                    LogUtils.e(TAG, "连续三次，得到ip地址均是失败");
                }

            }
        });
    }
}
