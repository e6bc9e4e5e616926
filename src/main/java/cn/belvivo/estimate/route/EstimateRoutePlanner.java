/*
 * Turns a RouteRequest into the signed form parameters of an estimate call and reports the outcome
 * to an EstimateCallback. It maps request fields to form keys, adds fixed values and signs the map
 * with RequestSigner. It then sends the map through a new EstimateService, bound to the shared
 * LifeCycleManager lifecycle.
 */
package cn.belvivo.estimate.route;

import android.text.TextUtils;

import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.estimate.EstimateService;
import cn.belvivo.estimate.callback.EstimateCallback;
import cn.belvivo.estimate.lifecycle.LifeCycleManager;
import cn.belvivo.estimate.lifecycle.param.DefaultRoutePlanner;
import cn.belvivo.estimate.lifecycle.param.RouteRequest;

import com.alibaba.fastjson.JSON;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import java.util.HashMap;

public class EstimateRoutePlanner extends DefaultRoutePlanner {

    @Override
    public void planRoute(RouteRequest request, EstimateCallback callback) {
        // A null request or callback returns silently: no request is sent and no callback fires.
        if (request == null || callback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("startCityCode", request.getStartCityCode());
        params.put("endCityCode", request.getEndCityCode());

        // Numbers are sent in Java's string form: 12.0 km becomes "12.0" and an estimateTime of 30
        // becomes "30".
        params.put("estimateKm", "" + request.getEstimateKm());
        params.put("estimateTime", "" + request.getEstimateTime());
        // A zero useTime is treated as unset and the key is omitted.
        if (request.getUseTime() != 0) {
            params.put("useTime", "" + request.getUseTime());
        }

        params.put("startLg", "" + request.getStartLng());
        params.put("startLt", "" + request.getStartLat());
        params.put("endLg", "" + request.getEndLng());
        params.put("endLt", "" + request.getEndLat());

        // getOrigin supplies 1 when origin was never set.
        params.put("origin", "" + request.getOrigin());
        params.put("demandOrigin", "zhuancheSimultaneous");
        params.put("terminalType", "special");

        params.put("countPerson", "" + request.getPassengerCount());

        // 各分组的路线结果
        params.put("orderChannelEstimateParamJson", JSON.toJSONString(request.getRouteResults()));

        // 外部订单号
        if (!TextUtils.isEmpty(request.getOutOrderNo()) && !"0".equals(request.getOutOrderNo())) {
            params.put("outOrderNo", request.getOutOrderNo());
        }
        params.put("mpType", "1");
        // 下单人标签
        if (!TextUtils.isEmpty(request.getWhoTel())) {
            params.put("whoTel", request.getWhoTel());
            // demandLabels is added only together with a non-empty whoTel.
            params.put("demandLabels", "2");
        }
        // Runs after every entry is added, so the signer sees the complete map.
        RequestSigner.sign(params);
        new EstimateService()
                .getEstimate(params)
                .bindLifeCycle(LifeCycleManager.getInstance())
                .subscribe(new BaseBizSubscriber<EstimateResponse>() {
                    @Override
                    protected void onCCSuccess(EstimateResponse response) {
                        // The response is passed through unchanged.
                        callback.onEstimated(response);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        // Base failure handling runs first, and then the caller is told of the
                        // failure.
                        super.onFailed(errCode, errMsg);
                        callback.onFail();
                    }
                });
    }
}
