/*
 * Implements the contact service over the Retrofit API, with raw JSON strings as both result
 * types. Each request method packs its arguments into a form field map, with biz turned into its
 * decimal string, and wraps the returned Observable as an ApiCall. Each of the three parsers reads
 * one key from the JSON text with fastjson and swallows any failure.
 */
package belvivo.sdk.nfn.contact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class ContactServiceImpl implements ContactService<String, String> {

    private ContactHttpApi httpApi;

    public ContactServiceImpl(String baseUrl) {
        httpApi = RetrofitClient.getInstance().createService(baseUrl, ContactHttpApi.class);
    }

    private static <T> ApiCall<T> wrap(Observable<T> rx) {
        return ApiCall.from(rx);
    }

    @Override
    public ApiCall<BaseEntity<String>> bindVirtualPhone(String orderNo, int biz, String driverNo, String userPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("driverNo", driverNo);
        params.put("userPhone", userPhone);
        params.put("biz", String.valueOf(biz));
        return wrap(httpApi.bindVirtualPhone(params));
    }

    @Override
    public ApiCall<BaseEntity<String>> contactDriver(String orderNo, int biz) {
        HashMap<String, String> params = new HashMap<>();
        params.put("biz", String.valueOf(biz));
        params.put("orderNo", orderNo);
        return wrap(httpApi.contactDriver(params));
    }

    @Override
    public String parseVirtualPhone(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // A missing key gives null. Null or malformed input fails inside the try and also ends
            // in null.
            return json.getString("virtualPhone");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String parseRemindTips(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // The same rule applies here: an absent key or unparsable text yields null tips.
            return json.getString("remindTips");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean canContactDriver(String result) {
        try {
            JSONObject json = JSON.parseObject(result);
            // An absent key reads as false, and so does a parse failure through the catch, so
            // contact is refused unless the flag is set.
            return json.getBooleanValue("canContactDriver");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
