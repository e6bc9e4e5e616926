/*
 * Sends one prediction request per fragment call and hands the parsed reply back to the fragment.
 * The request combines the time and city code from the fragment with device location and the
 * stored user's phone when present. From the reply it picks the open condition key for the driver
 * choice option and passes the whole object and that key to showDynamicCard.
 */
package cn.belvivo.customer.product.home.predict.flight;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.DynamicConditionUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class PredictPresenter extends FlightPredictBase {

    private PredictApi apiClient;
    private FlightPredictFragment fragment;

    public PredictPresenter(FlightPredictFragment fragment) {
        apiClient = new PredictApi();
        this.fragment = fragment;
    }

    @Override
    public void start() {
    }

    /**
     * A time of 0 means none is known, so useCarTime is left out. Example: 1700000000000 is sent
     * as the string "1700000000000".
     */
    void requestPredictInfo(long time, String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        if (time != 0) {
            params.put("useCarTime", time + "");
        }
        // The city code is always sent, even when it is empty.
        params.put("cityCode", cityCode);
        params.put("orderType", "2");
        // Latitude and longitude are added only when AppSettings holds a current location; the
        // phone is added only when a user is stored.
        if (AppSettings.getCurrentLocation() != null) {
            params.put("latitude", AppSettings.getCurrentLocation().getLat() + "");
            params.put("longitude", AppSettings.getCurrentLocation().getLng() + "");
        }
        if (UserPrefs.getUser() != null) {
            params.put("customerMobile", UserPrefs.getUser().getPhone());
        }
        apiClient.queryPredictData(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                // The whole response object is passed on, not just dynamicProtocolDTO.
                JSONObject jsonObject = JSON.parseObject(data);
                String dynamicProtocolDTO = jsonObject.getString("dynamicProtocolDTO");
                // The key can be null or empty when no condition is open, and the fragment then
                // hides the card.
                String key = DynamicConditionUtils.findOpenConditionKey(dynamicProtocolDTO, "pre_front_page_driver_choose_option");
                fragment.showDynamicCard(jsonObject, key);
            }
        });
    }
}
