/*
 * Sends ad exposure and click tracking events through TrackUtil2 for an ad shown next to an order.
 * Both public methods run the same finished-order check to pick a position code and an event id,
 * build one shared parameter map, then fire the event. Exposure goes through trackEventWithParams
 * and click through trackActionWithParams.
 */
package cn.belvivo.external.module.service.advertisement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.TrackUtil2;

import java.util.HashMap;

public class AdStatisticsReporter {

    /**
     * 构造公用参数
     *
     * @param adInfo
     * @param position  顺序
     * @param adLocCode
     */
    private HashMap<String, String> buildParams(AdInfo adInfo, int position, String adLocCode, BaseOrderInfo orderInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("advertisement", adInfo.getPositionId() + "");
        params.put("BizId", "80");
        params.put("city", adInfo.getCityCode());
        params.put("positionId", adInfo.getPositionId() + "");
        params.put("positionCode", adLocCode);
        params.put("campaignsId", adInfo.getCampaignsId() + "");
        params.put("number", position + "");
        params.put("order", orderInfo.getOrderNo());
        params.put("order_type", orderInfo.getOrderType() + "");
        params.put("real_time", "true");
        return params;
    }


    /**
     * Example: a UI order status of 3 yields "106"; any other status yields "107".
     */
    private String getPositionCode(BaseOrderInfo orderInfo) {
        if (isOrderFinished(orderInfo)) {
            return "106";
        }
        return "107";
    }

    private boolean isOrderFinished(BaseOrderInfo orderInfo) {
        // Only status 3 counts as finished, and both report methods branch on this one check, so
        // the position code and the event id always change together.
        return orderInfo.getUiOrderStatus() == 3;
    }

    /**
     * 上报广告位曝光
     */
    public void reportExposure(AdInfo adInfo, int adPosition, BaseOrderInfo orderInfo) {
        String positionCode = getPositionCode(orderInfo);
        HashMap<String, String> params = buildParams(adInfo, adPosition, positionCode, orderInfo);
        String viewId = "F042104";
        // A finished order reports under F042106 instead of F042104.
        if (isOrderFinished(orderInfo)) {
            viewId = "F042106";
        }
        TrackUtil2.trackEventWithParams(viewId, params);
    }


    /**
     * 上报广告位点击
     */
    public void reportClick(AdInfo adInfo, int adPosition, BaseOrderInfo orderInfo) {
        String positionCode = getPositionCode(orderInfo);
        HashMap<String, String> params = buildParams(adInfo, adPosition, positionCode, orderInfo);
        String viewId = "F042103";
        if (isOrderFinished(orderInfo)) {
            viewId = "F042105";
        }
        TrackUtil2.trackActionWithParams(viewId, params);
    }
}
