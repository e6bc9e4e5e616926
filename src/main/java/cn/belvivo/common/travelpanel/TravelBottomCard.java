/*
 * Requests a merged bottom-card payload for an order page and renders it into a given container as
 * a dynamic view. loadBottomCard builds the request parameters, cancels any earlier request held
 * in the shared subscription field, and passes a non-empty reply string to renderDynamicView.
 * renderDynamicView maps the page scene to a container id, finds the open condition key in the
 * payload's dynamic protocol, and attaches the rendered view only once loading succeeds.
 */
package cn.belvivo.common.travelpanel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicView;

import cn.belvivo.common.travel.util.DynamicConditionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import rx.Subscription;
import rx.Observable;

public class TravelBottomCard {
    /**
     * Service built once per card against the base host from EnvHelper; requestBottomInfo calls
     * through it.
     */
    public final TravelApi api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);

    private Subscription subscription;

    public ApiCall<BaseEntity<String>> requestBottomInfo(HashMap<String, Object> paramsMap) {
        return toResponseObservable(api.fetchCommonIconDynamicMerge(paramsMap));
    }

    public void renderDynamicView(String result, String pageScene, ViewGroup dynamicContainer) {


        // The whole parsed object is later handed to the renderer under the key data, while only
        // its dynamicProtocolDTO string is used to pick the condition key.
        JSONObject jsonObject = JSON.parseObject(result);

        String dynamicProtocol = jsonObject.getString("dynamicProtocolDTO");

        String containerId = "";

        // Scenes wait and service share one container id, and any other scene leaves containerId
        // empty, which blocks rendering at the check below. A null pageScene throws here, as
        // switching on a null String does in Java.
        switch (pageScene) {
            case "pay":
                containerId = "pay_right_bottom_container";
                break;
            case "over":
                containerId = "over_right_bottom_container";
                break;
            case "wait":
            case "service":
                containerId = "travel_right_bottom_container";
                break;
            case "dispatch":
                containerId = "dispatch_right_bottom_container";
                break;
        }

        String conditionKey = DynamicConditionUtils.findOpenConditionKey(dynamicProtocol, containerId);


        // All three must be present; otherwise the container is left exactly as it was, including
        // any earlier card.
        if (!TextUtils.isEmpty(containerId) && !TextUtils.isEmpty(conditionKey) && dynamicContainer != null) {
            // Cleared first so that a repeat load does not stack a second card on the first; the
            // new view is added only in onLoadSuccess.
            dynamicContainer.removeAllViews();
            DynamicView dynamicView = new DynamicView(CommonUtil.getContext());
            dynamicView.setContainerId(containerId);
            JSONObject data = new JSONObject();
            data.put("data", jsonObject);
            dynamicView.render(CommonUtil.getContext(), conditionKey, data, new DynamicView.LoadListener() {
                @Override
                public void onLoadStart() {

                }

                @Override
                public void onLoadFailed() {
                    // On failure the container, already emptied above, is hidden rather than left
                    // blank.
                    dynamicContainer.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess() {
                    dynamicContainer.addView(dynamicView);
                    dynamicContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Wraps the Retrofit observable in ApiCall, which is what loadBottomCard subscribes to.
     */
    protected <T> ApiCall<T> toResponseObservable(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }


    public void loadBottomCard(String cityCode, String orderNo, String pageScene, ViewGroup dynamicContainer) {
        HashMap<String, Object> params = new HashMap<>();
        JSONObject methodParam = new JSONObject();
        JSONObject mariActivityMerge = new JSONObject();
        // For a city code C the request carries methodParam {mariActivityMerge: {startCityCode: C,
        // buyChannel: "1"}} as well as cityCode C at the top level.
        mariActivityMerge.put("startCityCode", cityCode);
        mariActivityMerge.put("buyChannel", "1");
        methodParam.put("mariActivityMerge", mariActivityMerge);

        params.put("methodParam", methodParam);
        params.put("cityCode", cityCode);
        // The dispatch scene sends the number as demandNo; every other scene sends it as orderNo.
        if (TextUtils.equals(pageScene,"dispatch")){
            params.put("demandNo", orderNo);
        }else {
            params.put("orderNo", orderNo);
        }

        params.put("pageScene", pageScene);
        // Unsubscribing the previous request keeps a slower earlier reply from rendering over the
        // newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = requestBottomInfo(params)
                .subscribe(new BaseBizSubscriber<String>() {


                    @Override
                    protected void onCCSuccess(String result) {
                        // An empty reply leaves the container untouched.
                        if(TextUtils.isEmpty(result)){
                            return;
                        }

                        renderDynamicView(result, pageScene, dynamicContainer);
                    }
                });

    }
}
