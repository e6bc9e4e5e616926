/*
 * Drives the address change for an existing order on the UpdateAddressFragment held in view.
 * requestEstimate prices the new destination and passes fees and texts to view.setUpdateParams,
 * and queryDistanceAndTime fetches trip data and asks the view to route. submitOrderChange builds
 * the midway, POI and location data, posts the change, and turns business error codes into
 * recharge, payment, message or popup dialogs. Every request goes through the AddressRepository
 * built from the given PathUrl and is bound to this presenter's lifecycle, and the shared dialog
 * field keeps the popMessage popup to one at a time.
 */
package cn.belvivo.common.address.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.CommonMidAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAddressPresenter extends BaseOrderPresenter {

    private UpdateAddressFragment view;
    private AddressRepository repository;
    private Dialog dialog;

    protected OrderAddressPresenter(UpdateAddressFragment view, PathUrl url) {
        this.view = view;
        repository = new AddressRepository(url);
    }

    /**
     * Builds the extPoiInfo JSON wrapped as {"extPoiInfo":{...}}; with no navigation end and no
     * end POI type code it is {"extPoiInfo":{}}. The navigation and marker end blocks are added
     * only when the path result has a navigation end and isMDJ is false. For example, naviEnd
     * (31.2, 121.5) with either markEnd coordinate 0 takes markerEndLocation from theLastEnd,
     * including its POI id. A markEnd pair with both coordinates non-zero is used instead and
     * carries no POI id.
     */
    private String buildExtPoiInfo(boolean isMDJ, AddressInfo theLastEnd, PathResult pathResultBean) {
        Map<String, Object> extPoiInfoMap = new HashMap();
        JSONObject jsonObject = new JSONObject();
        if (hasNaviEnd(pathResultBean) && !isMDJ) {
            JSONObject naviEndLocation = new JSONObject();
            naviEndLocation.put("naviEndLat", pathResultBean.getNaviEndLat());
            naviEndLocation.put("naviEndLng", pathResultBean.getNaviEndLng());
            naviEndLocation.put("naviEndPoi", pathResultBean.getNaviEndPoi());
            JSONObject markEndLocation = new JSONObject();
            if (pathResultBean.getMarkEndLng() != 0 && pathResultBean.getMarkEndLat() != 0) {
                markEndLocation.put("markerEndLat", pathResultBean.getMarkEndLat());
                markEndLocation.put("markerEndLng", pathResultBean.getMarkEndLng());
            } else {
                markEndLocation.put("markerEndLat", theLastEnd.getLat());
                markEndLocation.put("markerEndLng", theLastEnd.getLng());
                markEndLocation.put("markerEndPoi", theLastEnd.getPoiId());
            }
            jsonObject.put("naviEndLocation", naviEndLocation);
            jsonObject.put("markerEndLocation", markEndLocation);
        }
        // The POI type block does not depend on the navigation block and is added even when isMDJ
        // is true.
        if (pathResultBean != null && !TextUtils.isEmpty(pathResultBean.getEndPoiTypeCode())) {
            JSONObject poiInfo = new JSONObject();
            poiInfo.put("endPoiTypeCode", pathResultBean.getEndPoiTypeCode());
            jsonObject.put("poiInfo", poiInfo);
        }

        extPoiInfoMap.put("extPoiInfo", jsonObject);
        return JSON.toJSONString(extPoiInfoMap);
    }

    /**
     * Returns the arrive status of the order's first midway, or 0 when the order's midway list is
     * null or empty; the order itself must be non-null.
     */
    private int getFirstMidwayStatus(VipOrder order) {
        List<OrderMidwayInfo> customerMidwayDTOS = order.getCustomerMidwayDTOS();
        if (customerMidwayDTOS == null || customerMidwayDTOS.size() == 0) {
            return 0;
        }
        OrderMidwayInfo orderMidwayInfo = customerMidwayDTOS.get(0);
        return orderMidwayInfo.getArriveStatus();
    }

    private boolean hasNaviEnd(PathResult pathResultBean) {
        if (pathResultBean == null) {
            return false;
        }
        // A zero in either coordinate counts as no navigation end.
        return pathResultBean.getNaviEndLat() != 0 && pathResultBean.getNaviEndLng() != 0;
    }

    /**
     * Shows popMessage and buttonMessage from the JSON string in entity.data in a one-button
     * dialog and tracks logOrder as param1. It returns true on every path, even for empty data or
     * a parse or cast error, so the 90052 branch always reports the error as handled. While an
     * earlier dialog is still showing, it returns without a new dialog or event.
     */
    private boolean showPopupMessage(BaseEntity entity, String logOrder) {
        try {
             String datas = (String) entity.data;
            if (!TextUtils.isEmpty(datas)) {
                JSONObject oj = JSON.parseObject(datas);
                String popMessage = oj.getString("popMessage");
                String buttonMessage = oj.getString("buttonMessage");
                if (dialog!=null && dialog.isShowing()){
                    return true;
                }
                 dialog= DialogUtil.showSingle(view.getActivity(), popMessage, buttonMessage, new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                HashMap<String, String> param = new HashMap<>();
                param.put("param1", logOrder);
                TrackUtil2.trackWithParams("F053801", null, param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 从返回数据中读取弹窗文案和按钮文案，两者都不为空时弹窗
     */
    private void showDialog(BaseEntity entity, Activity context) {
        // Both texts start empty and stay empty if data is missing or parsing fails. A null from
        // getString also counts as empty, so the dialog appears only when both texts are present.
        String popMessage = "";
        String buttonMessage = "";
        try {
            if (entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.toString())) {
                JSONObject oj = JSON.parseObject(entity.data.toString());
                if (oj != null) {
                    popMessage = oj.getString("popMessage");
                    buttonMessage = oj.getString("buttonMessage");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(popMessage) && !TextUtils.isEmpty(buttonMessage)) {
            DialogUtil.show(context, popMessage, null, buttonMessage, null);
        }
    }

    void requestEstimate(final int estimateTime, final float estimateKm, final long timeDiff, CommonAddAddress commonAddAddress, final VipOrder vipOrder) {

        HashMap<String, String> param = new HashMap<>();
        param.put("estimateTime", estimateTime + "");
        param.put("estimateKm", estimateKm + "");

        // The estimate prices the final destination: theLastEnd when a last end is set, otherwise
        // getEnd. The city code is left out when empty, and each coordinate is left out when it is
        // 0.
        if (commonAddAddress.getTheLastEnd() != null) {

            if (!TextUtils.isEmpty(commonAddAddress.getTheLastEnd().getCityCode())) {
                param.put("endCityCode", commonAddAddress.getTheLastEnd().getCityCode());
            }
            if (commonAddAddress.getTheLastEnd().getLng() != 0) {
                param.put("endLg", commonAddAddress.getTheLastEnd().getLng() + "");
            }
            if (commonAddAddress.getTheLastEnd().getLat() != 0) {
                param.put("endLt", commonAddAddress.getTheLastEnd().getLat() + "");
            }
        } else {

            if (!TextUtils.isEmpty(commonAddAddress.getEnd().getCityCode())) {
                param.put("endCityCode", commonAddAddress.getEnd().getCityCode());
            }
            if (commonAddAddress.getEnd().getLng() != 0) {
                param.put("endLg", commonAddAddress.getEnd().getLng() + "");
            }
            if (commonAddAddress.getEnd().getLat() != 0) {
                param.put("endLt", commonAddAddress.getEnd().getLat() + "");
            }
        }

        // groupNo is sent only when non-zero. The remaining fields are always sent, so the start
        // address and vipOrder must be non-null, and the map is signed after the last field is
        // put.
        if (vipOrder.getGroupNo() != 0) {
            param.put("groupNo", vipOrder.getGroupNo() + "");
        }
        param.put("orderNo", vipOrder.getOrderNo() + "");
        param.put("serviceType", vipOrder.getServiceType() + "");
        param.put("cityCode", commonAddAddress.getStart().getCityCode());
        param.put("orderType", vipOrder.getOrderType() + "");
        param.put("startLg", commonAddAddress.getStart().getLng() + "");
        param.put("startLt", commonAddAddress.getStart().getLat() + "");
        param.put("groupOrderType", vipOrder.getGroupType() + "");
        param.put("thanksFee", vipOrder.getThanksFee() + "");
        param.put("scene", "1");

        RequestSigner.sign(param);
        repository.getEstimate(param)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Business errors are tracked with their code and message, then left to
                        // the default handling.
                        Map<String, String> mapTrack = new HashMap<>();
                        mapTrack.put("param1", entity.code + "");
                        mapTrack.put("param2", entity.message);
                        TrackUtil2.trackEvent("F60162561", null, mapTrack);
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.stopLoading();

                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject json = JSON.parseObject(s);
                        // getIntValue yields 0 for a missing fee. The caller's estimateTime and
                        // timeDiff are passed along with the parsed values.
                        int totalFee = json.getIntValue("totalFee");
                        int baseFee = json.getIntValue("realCostFee");
                        String estimateId = json.getString("estimateId");
                        String buyoutPriceReminderTips = json.getString("buyoutPriceReminderTips");
                        String changeMainTitle = json.getString("changeMainTitle");
                        String changeSubTitle = json.getString("changeSubTitle");
                        String buyoutName = json.getString("buyoutName");
                        String discountTips = json.getString("discountTips");
                        view.setUpdateParams(totalFee, baseFee, estimateTime, estimateId, timeDiff, buyoutPriceReminderTips, changeMainTitle, changeSubTitle, buyoutName, discountTips);
                    }
                });
    }

    public void showConfirmDialog(Activity context, BaseEntity entity, String orderNo, String cityCode, int orderType) {
        // Both the bind-success and the jump callbacks resubmit the change through
        // view.submitWithFlag.
        FreePayDialog payDialog = new FreePayDialog(context, entity, orderNo, orderType, "2", cityCode);
        payDialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
            @Override
            public void onBindSuccess() {
                view.submitWithFlag();
            }

            @Override
            public void onJumpClick() {
                view.submitWithFlag();
            }
        });
        payDialog.show();
    }

    public void queryDistanceAndTime(String orderNo, long driverNo) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("driverNo", "" + driverNo);
        // The trip data is requested with lastTime 0. On success the view is asked to route with
        // it, and on failure loading stops.
        param.put("lastTime", "0");
        repository.getDistanceAndTime(param)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<TripServiceInfo>() {
                    @Override
                    protected void onCCSuccess(TripServiceInfo tripServiceInfo) {
                        view.requestRoute(true, tripServiceInfo);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.stopLoading();
                    }
                });

    }

    void submitOrderChange(VipOrder order, PathResult pathResultBean, CommonAddAddress commonAddAddress, int submitSource, int changeType, float deltaCost, String bizFeeConfirmNo, String pathCode, String dst, long driverNo) {

        // When a last end exists, the current end becomes the single midway point, stamped with
        // the first midway's arrive status, and theLastEnd becomes the destination. Otherwise no
        // midway string is sent and the current end is the destination. For example, end A with
        // theLastEnd B sends midway [A] and destination B.
        String midwayString = null;
        AddressInfo theLastEnd = commonAddAddress.getEnd();
        if (commonAddAddress.getTheLastEnd() != null) {
            List<CommonMidAddress> midList = new ArrayList<>();
            CommonMidAddress midAddress = CommonMidAddress.copyFormAddressInfo(commonAddAddress.getEnd());
            int firstMidwayStatus = getFirstMidwayStatus(order);
            midAddress.setStatus(firstMidwayStatus);
            midList.add(midAddress);
            midwayString = JSON.toJSONString(midList);
            theLastEnd = commonAddAddress.getTheLastEnd();
        }

        // logParams falls back to empty strings when order is null; the callbacks later fill in
        // isfailed as 1 or 0.
        final Map<String, String> logParams = new HashMap<>();
        logParams.put("order", order != null ? order.getOrderNo() + "" : "");
        logParams.put("order_type", order != null ? order.getOrderType() + "" : "");
        // Without a known current location, both coordinates stay 0.
        double curLat = 0;
        double curLng = 0;
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            curLat = currentLocation.getLat();
            curLng = currentLocation.getLng();
        }
        // The isMDJ flag is true in the midway case, which leaves the navigation and marker end
        // blocks out of extPoiInfo.
        String extPoiInfo = buildExtPoiInfo(commonAddAddress.getTheLastEnd() != null, theLastEnd, pathResultBean);

        TrackUtil2.track("F5722223", null);
        repository.updateAddress(order, extPoiInfo, theLastEnd, submitSource, changeType, deltaCost, midwayString, bizFeeConfirmNo, pathCode, curLat, curLng, dst, driverNo)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Returning true marks the error as handled and skips the default
                        // handling. 90024 opens recharge and is tracked as a failure, 90026 resets
                        // the form with the message, 50061 opens the free-pay confirmation, and
                        // 90050 shows the text dialog. 90037 closes the page yet still falls
                        // through to the default handling, and 90052 returns the popup's result.
                        if (entity.code == 90024) {
                            view.showRechargeDialog(entity.message);
                            logParams.put("isfailed", "1");
                            TrackUtil2.trackEvent("F040039", null, logParams);
                            return true;
                        } else if (entity.code == 90026) {
                            view.showErrorAndReset(entity.message);
                            return true;
                        } else if (entity.code == 50061) {
                            showConfirmDialog(view.getActivity(), entity, order.getOrderNo() + "", order.getCostCity(), order.getOrderType());
                            return true;
                        } else if (entity.code == 90050) {
                            showDialog(entity, view.getActivity());

                            return true;
                        } else if (entity.code == 90037) {
                            view.popSelf();//错误码90037时退出页面
                        } else if (entity.code == 90052) {
                            return OrderAddressPresenter.this.showPopupMessage(entity, order != null ? order.getOrderNo() + "" : "");
                        }

                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.resetButton();
                    }

                    // onFinish re-enables and resets the view; onFailed also resets the button.
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        view.enableAndReset();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // Success tracks the event, closes the page with the update, and logs
                        // isfailed 0 with the order fields.
                        TrackUtil2.track("F5722224", null);
                        view.finishWithUpdate();
                        logParams.put("isfailed", "0");
                        TrackUtil2.trackEvent("F040039", null, logParams);
                    }
                });
    }

    @Override
    public void start() {

    }

}
