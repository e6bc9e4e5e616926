/*
 * Connects PredictFragment to PredictApi. loadEstimate builds request parameters from the time,
 * the city, the current location and the logged-in user, then sends them with the subscription
 * bound to this presenter's lifecycle. The parsed response and the matched dynamic protocol key go
 * back to the fragment's loadDynamicCard.
 */
package cn.belvivo.customer.product.home.predict.page;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class PredictPresenter extends PredictBasePage {
    private PredictApi api;
    private PredictFragment view;

    public PredictPresenter(PredictFragment view) {
        this.api = new PredictApi();
        this.view = view;
    }

    @Override
    public void start() {

    }

    void loadEstimate(long time, String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        // A time of 0 stands for "not chosen" and leaves out useCarTime, while cityCode is always
        // sent and may be empty.
        if (time != 0) {
            params.put("useCarTime", time + "");
        }
        params.put("cityCode", cityCode);
        params.put("orderType", "2");
        if (AppSettings.getCurrentLocation() != null) {
            params.put("latitude", AppSettings.getCurrentLocation().getLat() + "");
            params.put("longitude", AppSettings.getCurrentLocation().getLng() + "");
        }
        if (UserPrefs.getUser() != null) {
            params.put("customerMobile", UserPrefs.getUser().getPhone());
        }
        // Only the success path is overridden, so the card stays in its previous state if the
        // request fails.
        api.requestPredict(params).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                String dynamicJson = json.getString("dynamicProtocolDTO");
                // Looks up the protocol key for the driver-choice condition inside
                // dynamicProtocolDTO, and the fragment hides the card when that key is empty.
                String dynamicProtocol = DynamicConditionUtils.findOpenConditionKey(dynamicJson, "pre_front_page_driver_choose_option");
                view.loadDynamicCard(json, dynamicProtocol);
            }
        });
    }
}
