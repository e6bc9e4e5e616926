/*
 * Presenter for a ride-confirmation screen: it plans a route between the chosen start and end,
 * prices the route, loads a message bar, looks up the wait time for nearby cars, fetches
 * service-area fences and places the order, reporting each outcome to the CallCarView it holds.
 * The main chain runs queryRouteAndEstimate, which first calls loadNearbyCars and then plans a
 * route, then requestEstimatePrice once routes arrive, and finally requestConfirmMessage after a
 * valid estimate. callCar submits the order on its own; its error branches open dialogs or call
 * queryUnFinish. Shared state is small: the view, a city and fence cache, a lazily built
 * nearby-car manager and the last licence dialog.
 */
package cn.belvivo.autodrive.entrance.schumacher.confirm;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanListener;
import belvivo.sdk.strategy.planner.RoutePlanner;
import belvivo.sdk.track.TrackHelper;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.entrance.schumacher.CommonAddress;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.autodrive.util.ForegroundTracker;
import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.confirm.entity.OrderEstimateV2;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.home.nearby.AdNearCarRequest;
import cn.belvivo.autodrive.module.home.nearby.NearCarManager;
import cn.belvivo.autodrive.module.order.dialog.UseCarOtherProtocolDialog;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.autodrive.module.order.util.JumpOrderUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.nearcar.BehaviorLifeCycle;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import rx.android.schedulers.AndroidSchedulers;

public class ConfirmSchumacherPresenter extends BaseLifeCyclePresenter {
    /**
     * Log tag used by every LogUtil and Logger call in this presenter except the log line that
     * follows the licence dialog.
     */
    private String TAG = "ConfirmSchumacher";

    /**
     * The view is stored before any request runs, and every callback below writes to it, so it
     * must not be null.
     */
    protected ConfirmSchumacherPresenter(CallCarView view) {
        this.view = view;
    }

    /**
     * Nothing is loaded here; each request starts only when the screen calls one of the public
     * methods.
     */
    @Override
    public void start() {

    }


    /**
     * Precondition: pathResultList must hold at least one route, because only element 0 is read
     * for distance, time and encryptCode. The start and end addresses are captured as finals so
     * the success callback can still reach them when it builds the message-bar parameters.
     */
    private void requestEstimatePrice(final CallParams callParams, List<PathResult> pathResultList) {
        PathResult pathResult = pathResultList.get(0);
        final CommonAddress start = callParams.getStart();
        final CommonAddress end = callParams.getEnd();

        final HashMap<String, Object> busParamsMap = new HashMap<>();
        busParamsMap.put("bizType", ConfirmPageRouter.getUiType());
        busParamsMap.put("cityCode", start.getCityCode());
        busParamsMap.put("endLg", end.getLng());
        busParamsMap.put("endLt", end.getLat());
        busParamsMap.put("estimateKm", pathResult.getEstimateKm());
        busParamsMap.put("estimateTime", pathResult.getEstimateTime());
        // Order type and origin are fixed values here; callCar and the message-bar query also send
        // order type 1.
        busParamsMap.put("orderType", 1);
        busParamsMap.put("origin", "1");
        busParamsMap.put("startLg", start.getLng());
        busParamsMap.put("startLt", start.getLat());
        // useTime is the moment the request is built, so each estimate is tied to when it was
        // asked for rather than a chosen ride time.
        busParamsMap.put("useTime", System.currentTimeMillis());
        busParamsMap.put("encryptCode", pathResult.getEncryptCode());
        busParamsMap.put("startAddr", start.getAddress());
        busParamsMap.put("endAddr", end.getAddress());

        // Customer coordinates default to 0,0 and are sent that way when no current location is
        // known; the estimate request goes out regardless.
        double lg = 0, lt = 0;
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null) {
            lg = AppSettings.getCurrentLocation().getLng();
            lt = AppSettings.getCurrentLocation().getLat();
        } else {
            Logger.i(TAG, "estimatePriceV2 getCurrentLocation is null");
        }

        busParamsMap.put("customerLg", lg);
        busParamsMap.put("customerLt", lt);
        busParamsMap.put("endCityCode", end.getCityCode());
        // Bound to this presenter, unlike the message-bar request, which binds to a separate
        // BehaviorLifeCycle.
        AutoDriveModel.estimateOrder(busParamsMap).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Business code 90005 is handled here by telling the view the city is not
                        // served, and returning true stops the default business-error handling.
                        // Any other code falls through to the superclass.
                        if (entity.code == 90005) {
                            view.cityNotOpen();
                            return true;
                        }
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // The server message is shown only for errCode 2002; every other failure
                        // shows the fail state with an empty string.
                        view.showLoadingFail(errCode == 2002 ? errMsg : "");
                        TrackHelper.track("F400003");
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        LogUtil.log(TAG, "onCCSuccess:" + result);
                        final EstimatePriceInfo priceInfo = JSON.parseObject(result, EstimatePriceInfo.class);
                        LogUtil.log(TAG, "onCCSuccess1:" + JSON.toJSONString(priceInfo));
                        // A reply that parses to null, or holds no ordered estimates, is treated
                        // as a failure and tracked, so the view never receives an empty price
                        // list.
                        if (priceInfo == null || CollectionUtils.isEmpty(priceInfo.getOrderedEstimateInfo())) {
                            LogUtil.log(TAG, "onCCSuccess2:");
                            TrackHelper.track("F400004");
                            view.showLoadingFail("");
                            return;
                        }
                        LogUtil.log(TAG, "onCCSuccess3:");
                        view.showEstimateInfoV2(priceInfo, result);
                        // Coordinates are turned into strings with ""+value, because these entries
                        // are later merged into String-valued maps in requestConfirmMessage.
                        HashMap<String, String> extraParam = new HashMap<>();
                        extraParam.put("orderStartLg",""+start.getLng());
                        extraParam.put("orderStartLt",""+start.getLat());
                        extraParam.put("orderEndLg",""+end.getLng());
                        extraParam.put("orderEndLt",""+end.getLat());
                        // Only the first ordered estimate's id travels to the message-bar request;
                        // the list is already known to be non-empty at this point.
                        String estimateId = priceInfo.getOrderedEstimateInfo() == null || priceInfo.getOrderedEstimateInfo().isEmpty() ? "" : priceInfo.getOrderedEstimateInfo().get(0).getEstimateId();
                        // The message bar is requested only after prices are shown, so a failed
                        // estimate never triggers it.
                        requestConfirmMessage(extraParam,start.getCityCode(),estimateId);
                    }
                });
    }


    /**
     * Picks the coordinates and city for the nearby-car lookup from the start address, or from the
     * device location when start is null.
     */
    private void loadNearbyCars(CallParams callParams) {
        CommonAddress start = callParams.getStart();
        CommonAddress end = callParams.getEnd();
        String cityCode = "";
        double lat = 0, lng = 0;
        if (start != null) {
            lat = start.getLat();
            lng = start.getLng();
            cityCode = start.getCityCode();
        } else {
            if (AppSettings.getCurrentLocation() != null) {
                lat = AppSettings.getCurrentLocation().getLat();
                lng = AppSettings.getCurrentLocation().getLng();
                cityCode = AppSettings.getCurrentLocation().getCityCode();
            }
        }
        // The lookup is skipped when latitude or longitude is exactly 0 or the city code is empty,
        // which also covers the 0,0 defaults kept when no location is known. For example, start at
        // lat 0 still skips the call.
        if (lat != 0 && lng != 0 && !TextUtils.isEmpty(cityCode)) {
            getNearByCars(lat, lng, cityCode, 1);
        }
    }


    /**
     * Assembles one combined query for the message bar under the scene name
     * "autopilotConfirmCarMsgBar". Each section is a nested JSONObject; all of them are serialized
     * together into the single methodParam string.
     */
    private void requestConfirmMessage(HashMap<String, String> extraParam, String cityCode,String estimateId) {
        // Logged-out users get an empty bar straight away and no request is sent.
        if (!UserHelper.isLogin()){
            view.showConfirmMessage(null);
            return;
        }
        HashMap<String, String> busParamsMap = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        JSONObject pullAdvert = new JSONObject();
        pullAdvert.put("cityCode", cityCode);
        pullAdvert.put("terminal", "1");
        pullAdvert.put("bizId", "1");
        pullAdvert.put("origin", "1");
        pullAdvert.put("position", "125");
        pullAdvert.put("width", DeviceUtil.getWidth() + "");
        pullAdvert.put("height", DeviceUtil.getHeight() + "");
        pullAdvert.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        pullAdvert.put("brand", MobileInfoUtils.getMobileBrand());
        pullAdvert.put("groupType", "0");
        pullAdvert.put("orderType", 1 + "");
        // Location fields are added only when a current location exists; otherwise the advert
        // section simply lacks lng and lat.
        if (AppSettings.getCurrentLocation() != null) {
            pullAdvert.put("lng",AppSettings.getCurrentLocation().getLng() + "");
            pullAdvert.put("lat",AppSettings.getCurrentLocation().getLat() + "");
        }

        jsonObject.put("pullAdvert", pullAdvert);

        JSONObject superVipQuery = new JSONObject();
        superVipQuery.put("orderType", 1 + "");
        superVipQuery.put("groupType", "0");
        superVipQuery.put("cityCode", cityCode);
        jsonObject.put("superVipQuery", superVipQuery);

        JSONObject intimatePayQuery = new JSONObject();
        if (UserHelper.getUserInfo() != null) {
            intimatePayQuery.put("uid", UserHelper.getUserInfo().getId());
        }
        intimatePayQuery.put("cityCode", cityCode);
        jsonObject.put("intimatePay", intimatePayQuery);

        JSONObject newUserQueryConfigVOList = new JSONObject();
        newUserQueryConfigVOList.put("cityCode", cityCode);
        newUserQueryConfigVOList.put("orderType", 1+"");
        newUserQueryConfigVOList.put("demandEstimateNo", "");
        jsonObject.put("newUserMarket", newUserQueryConfigVOList);

        JSONObject pinCheQuery = new JSONObject();
        pinCheQuery.put("cityCode", cityCode);
        pinCheQuery.put("demandEstimateNo", "");
        jsonObject.put("specialMarket", pinCheQuery);

        JSONObject crowdfundingConfirmCardQuery = new JSONObject();
        crowdfundingConfirmCardQuery.put("orderType",1+"");
        crowdfundingConfirmCardQuery.put("cityCode",cityCode);
        crowdfundingConfirmCardQuery.put("platform","1");
        crowdfundingConfirmCardQuery.put("scene","confirmCar");
        // This section reads the saved location through readSavedLocationInfo, not the current
        // location used by the other sections. The entries are numbers here, whereas the advert
        // section sends strings.
        LocationInfo locationInfo = AppSettings.readSavedLocationInfo();
        if (locationInfo != null) {
            crowdfundingConfirmCardQuery.put("customerLg", locationInfo.getLng());
            crowdfundingConfirmCardQuery.put("customerLt", locationInfo.getLat());
        }
        // The start and end coordinates from the estimate step are merged into this section, and
        // again into the outer map below, so both levels carry orderStartLg, orderStartLt,
        // orderEndLg and orderEndLt.
        if (extraParam != null) {
            crowdfundingConfirmCardQuery.putAll(extraParam);
        }
        jsonObject.put("recommendCouponPackages", crowdfundingConfirmCardQuery);

        JSONObject superVipQueryLC = new JSONObject();
        superVipQueryLC.put("demandEstimateNo", "");
        superVipQueryLC.put("equityList", "[10,23]");
        superVipQueryLC.put("orderType", 1);
        superVipQueryLC.put("cityCode",cityCode);
        superVipQueryLC.put("groupType","0");
        jsonObject.put("superVipQuery", superVipQueryLC);

        busParamsMap.put("functionScene", "autopilotConfirmCarMsgBar");
        busParamsMap.put("methodParam", jsonObject.toJSONString());
        busParamsMap.put("demandEstimateNo", "");
        busParamsMap.put("cityCode", cityCode);

        JSONObject extInfoJson = new JSONObject();
        // extInfo is sent as its own JSON string, not as part of methodParam.
        extInfoJson.put("estimateDisplayStyle", 2);
        busParamsMap.put("extInfo", extInfoJson.toJSONString());
        busParamsMap.put("callScene", "");
        // putAll runs after the fixed keys above, so an extraParam entry with the same name would
        // replace them; bizLine and estimateId are put afterwards and always win.
        if (extraParam != null) {
            busParamsMap.putAll(extraParam);
        }
        busParamsMap.put("bizLine", "77");
        busParamsMap.put("estimateId",estimateId);
        // The request is cut off after 8000 ms by RxJava's timeout, which ends the stream with an
        // error, and results are delivered on the Android main thread before the view is touched.
        AutoDriveModel.commonMsgBar(busParamsMap).bind(BehaviorLifeCycle.newInstance())
                .timeout(8000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // On failure the view gets null, the same signal used for logged-out
                        // users, so the bar is hidden rather than left waiting.
                        view.showConfirmMessage(null);
                    }

                    @Override
                    protected void onCCSuccess(String response) {
                        // If parsing throws, or returns null so that setOriginJson throws, the
                        // exception is caught and the view receives null. On success the raw
                        // response is kept on the object through setOriginJson.
                        ConfirmMessageInfo confirmMessageInfo = null;
                        try {
                            confirmMessageInfo = JSON.parseObject(response, ConfirmMessageInfo.class);
                            confirmMessageInfo.setOriginJson(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.showConfirmMessage(confirmMessageInfo);
                    }
                });
    }


    /**
     * Holds the last licence dialog so that a repeated 102000 error does not stack a second copy
     * on top of one still showing.
     */
    private UseCarOtherProtocolDialog protocolDialog;

    /**
     * Shows the licence agreement dialog for the licences returned by a rejected order. It does
     * nothing when the list is null or empty, or while an earlier dialog is still showing.
     */
    private void showExternalLimitDialog(List<AdUseCarInfo> licences) {
        if (CollectionUtils.isEmpty(licences)) {
            return;
        }
        if (protocolDialog != null && protocolDialog.isShowing()) {
            return;
        }

        // The dialog is attached to the activity reported by ForegroundTracker, so it appears over
        // whatever screen is on top.
        protocolDialog = new UseCarOtherProtocolDialog(ForegroundTracker.getTopActivity(), licences, new UseCarOtherProtocolDialog.UseCarProtocolDialogListener() {
            @Override
            public void onAgreement() {
                // Agreeing hands the same licence list back to the view; callCar accepts such a
                // list as licencesList and sends it as agreedLicencesJson.
                view.onAgreement(licences);
            }

            @Override
            public void onRefuse() {

            }
        });

        protocolDialog.show();
        LogUtil.log("showExternalLimitDialog", "show dialog");
    }

    /**
     * Shows a single-button dialog on the top activity; used for fixed order-failure messages and
     * for server text.
     */
    private void showSingleDialog(String msg) {
        DialogUtil.showSingle(ForegroundTracker.getTopActivity(), msg);
    }

    /**
     * Shows the unfinished-order dialog; its callback closes the current screen through the view.
     */
    private void showUnFinishDialog(ArrayList<UnFinishOrderV2> orderList) {
        JumpOrderUtil.showUnFinishDialog(null, orderList, new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                view.finishCurrent();
                return null;
            }
        });
    }


    private CallCarView view;
    /**
     * areaPolygons and cityCode together form a one-city cache for queryCityAreaList; both are set
     * only after a successful parse.
     */
    private List<AreaPolygon> areaPolygons;
    private String cityCode;
    /**
     * Created on the first getNearByCars call and reused afterwards, so its interval and listener
     * are set only once.
     */
    private NearCarManager nearCarManager;
    /**
     * Maps nearby-car results onto the view's wait-time display. Failures are passed as negative
     * values so the view can tell them apart from a real ETA.
     */
    private NearCarManager.CarsResponse carsResponseListener = new NearCarManager.CarsResponse() {

        @Override
        public void onFailed(AdNearCarRequest adCarRequest, int errorCode, String errormgs) {

            // Codes 70003 and 70010 become -3, 70001 becomes -1, and -1002 or -1000 become -2. Any
            // other error code leaves the wait time untouched.
            if (errorCode == 70003 || errorCode == 70010) {
                view.showWaitTime(-3);
            } else if (errorCode == 70001) {
                view.showWaitTime(-1);
            } else if (errorCode == -1002 || errorCode == -1000) {
                view.showWaitTime(-2);
            }
        }

        @Override
        public void showNearCars(ArrayList<CaocaoMapElement> caocaoMapElements, boolean isLoadMore, AdNearCarRequest adCarRequest, int etaTime) {
            // On success only the ETA is used; the returned map elements are ignored here.
            view.showWaitTime(etaTime);
        }
    };

    /**
     * Builds the nearby-car request for one point and city. The orderType argument is set on the
     * request, while biz, scene and use scene are fixed.
     */
    public void getNearByCars(double lat, double lng, String cityCode, int orderType) {
        AdNearCarRequest request = AdNearCarRequest.build()
                .setBizs("1,13")
                .setBiz(1)
                .setLt(lat)
                .setLg(lng)
                .setCityCode(cityCode)
                .setOrderType(orderType)
                .setScene(1)
                .setUseScene(1)
                .setSceneOrigins("[5]");
        // Lazy setup: the manager is built with an interval of 10 * 1000 = 10000 ms and the shared
        // listener, then kept in the field for later calls.
        if (nearCarManager == null) {
            nearCarManager = new NearCarManager();
            nearCarManager.setIntervalTime(10 * 1000).setCarsResponse(carsResponseListener);
        }

        // The cityCode and coordinates are passed both inside the request and as separate
        // arguments, with longitude before latitude in the argument list.
        nearCarManager.getNearCars(cityCode, lng, lat, request, false);
    }

    /**
     * Builds and submits the order. The start and end must be non-null in callParams, and the user
     * info must be present, since customerName is read from it without a null check.
     */
    public void callCar(CallCarParams callCarParams, CallParams callParams, List<OrderEstimateV2> list, List<AdUseCarInfo> licencesList, List<PathResult> pathResultList) {
        HashMap<String, Object> busParamsMap = new HashMap<>();
        int uiType = 1;
        busParamsMap.put("orderType", uiType);
        busParamsMap.put("useTime", System.currentTimeMillis());
        busParamsMap.put("cityCode", callCarParams.getCostCity());
        busParamsMap.put("cityName", callCarParams.getCityName());
        busParamsMap.put("chineseCityName", callCarParams.getChineseCityName());
        busParamsMap.put("customerNo", callCarParams.getUid());
        busParamsMap.put("customerName", UserHelper.getUserInfo().getName());
        busParamsMap.put("areaId", callCarParams.getAreaId());
        busParamsMap.put("origin", 1);

        busParamsMap.put("startStationId", callParams.getStart().getStationId());
        busParamsMap.put("startLg", callParams.getStart().getLng());
        busParamsMap.put("startLt", callParams.getStart().getLat());

        busParamsMap.put("startName", callParams.getStart().getTitle());
        busParamsMap.put("startAddr", callParams.getStart().getAddress());

        busParamsMap.put("startDistrictName", callParams.getStart().getAdName());
        busParamsMap.put("startDistrictCode", callParams.getStart().getAdCode());

        busParamsMap.put("endLg", callParams.getEnd().getLng());
        busParamsMap.put("endLt", callParams.getEnd().getLat());
        busParamsMap.put("endName", callParams.getEnd().getTitle());
        busParamsMap.put("endAddr", callParams.getEnd().getAddress());
        busParamsMap.put("endStationId", callParams.getEnd().getStationId());

        busParamsMap.put("endDistrictName", callParams.getEnd().getAdName());
        busParamsMap.put("endDistrictCode", callParams.getEnd().getAdCode());

        // Customer position: in debug mode the start point is used even when a real location
        // exists; in release the device location is used; with no location at all the start point
        // is the fallback.
        if (AppSettings.getCurrentLocation() != null) {
            if (EnvHelper.isDebugMode()) {
                busParamsMap.put("customerLg", callParams.getStart().getLng());
                busParamsMap.put("customerLt", callParams.getStart().getLat());
            } else {
                busParamsMap.put("customerLg", AppSettings.getCurrentLocation().getLng());
                busParamsMap.put("customerLt", AppSettings.getCurrentLocation().getLat());
            }
        } else {
            busParamsMap.put("customerLg", callParams.getStart().getLng());
            busParamsMap.put("customerLt", callParams.getStart().getLat());
        }

        // Only estimates whose isSelected equals "1" are sent. A non-empty list with nothing
        // selected still sends "[]", while an empty or null list omits the key entirely.
        if (!CollectionUtils.isEmpty(list)) {
            List<JSONObject> callServiceTypes = new ArrayList<>();
            for (OrderEstimateV2 item : list) {
                if (TextUtils.equals(item.getIsSelected(), "1")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("partnerId", item.getPartnerId());
                    jsonObject.put("estimatePrice", item.getPrice());
                    jsonObject.put("serviceType", item.getServiceType());
                    jsonObject.put("estimateId", item.getEstimateId());
                    callServiceTypes.add(jsonObject);
                }
            }
            busParamsMap.put("callServiceTypesJson", JSON.toJSONString(callServiceTypes));
        }


        if (!CollectionUtils.isEmpty(licencesList)) {
            busParamsMap.put("agreedLicencesJson", JSON.toJSONString(licencesList));
        }

        // With at least one route, routeId comes from the first route. pathId is an MD5 of the
        // user id, the UI type, a literal "0" and the current millis joined as one string, so each
        // call yields a new pathId.
        if (pathResultList != null && !pathResultList.isEmpty()) {
            busParamsMap.put("routeId", pathResultList.get(0).getRouteID());
            busParamsMap.put("pathId", MD5Util.getMD5Str((AutoDrivePrefs.getUserId() + ConfirmPageRouter.getUiType() + "0" + System.currentTimeMillis()).getBytes()));
        }

        AutoDriveModel.callOrder(busParamsMap).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Code 102000 carries its detail as a JSON string in data, whose errorData
                        // field is itself a JSON string holding a licences array. Each level is
                        // checked for null before going deeper, and the licences are shown in the
                        // agreement dialog.
                        if (baseEntity.code == 102000) {
                            JSONObject jsonObject = JSON.parseObject((String) baseEntity.data);
                            if (jsonObject != null) {
                                String errorData = jsonObject.getString("errorData");
                                if (errorData != null) {
                                    JSONObject errorDataObj = JSON.parseObject(errorData);
                                    if (errorDataObj != null) {
                                        List<AdUseCarInfo> licences = JSON.parseArray(errorDataObj.getString("licences"), AdUseCarInfo.class);
                                        showExternalLimitDialog(licences);
                                    }
                                }
                            }
                            // The failure is reported and true is returned for 102000 whether or
                            // not the licence list could be read.
                            view.callCarFail();
                            return true;
                        }
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // The failure is tracked before any dialog, and every branch of the switch
                        // ends in the same parameterised tracking and the view's callCarFail.
                        TrackHelper.track("F400005");

                        switch (errCode) {
                            case 2001: {
                                // Error 2001 shows a fixed message saying the start and end are
                                // not in the same area.
                                showSingleDialog("您的起点和终点不在同一区域");
                                break;
                            }
                            case 2002: {
                                showSingleDialog("您的起点和终点相同，无法下单");
                                break;
                            }
                            case 2005: {
                                // Error 2005 does not show a message directly; it looks up the
                                // open orders and shows them in a dialog instead.
                                queryUnFinish();
                                break;
                            }
                            case 2006: {
                                showSingleDialog("您的位置离上车点距离过远，暂无法下单");
                                break;
                            }
                            case 2007: {
                                showSingleDialog("当前无法为您提供服务，当前时间不在我们的服务时间，感谢您的理解和配合!");
                                break;
                            }

                            // 2021 and 2024 share one dialog that differs only in its title; the
                            // button's click listener does nothing beyond closing the dialog.
                            case 2021:
                            case 2024: {
                                String title = "";
                                if (errCode == 2021) {
                                    title = "抱歉，所选车型已暂停服务";
                                } else {
                                    title = "抱歉，当前无法为您提供服务";
                                }
                                DialogUtil.showSingle(ForegroundTracker.getTopActivity(), title, "", "知道了", new DialogUtil.SingleClickListener() {
                                    @Override
                                    public void onClicked() {

                                    }
                                });
                                break;
                            }
                            // Error 2026 shows the server's own message in the single-button
                            // dialog, not a fixed string.
                            case 2026: {
                                showSingleDialog(errMsg);
                                break;
                            }
                            default:
                                // Unlisted codes show a toast only when the server sent a message.
                                if (!TextUtils.isEmpty(errMsg)) {
                                    ToastUtil.showMessage(errMsg);
                                }
                                break;
                        }
                        HashMap<String, String> param = new HashMap<>();
                        param.put("param1", errMsg);
                        param.put("param2", "" + errCode);
                        TrackHelper.trackWithParams("AC000039", null, param);
                        view.callCarFail();
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        try {
                            // If parsing fails, the catch block swallows the error and
                            // callCarSuccess is not called, so the view gets neither a success nor
                            // a failure callback.
                            JSONObject jsonObject = JSON.parseObject(result);
                            String orderNo = jsonObject.getString("orderNo");// 订单号
                            view.callCarSuccess(callCarParams, orderNo);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Entry point for the main chain. It returns silently when the params or either address is
     * null, so the view gets no loading-fail signal in those cases.
     */
    public void queryRouteAndEstimate(final CallParams callParams) {
        if (callParams == null) {
            return;
        }
        if (callParams.getStart() == null || callParams.getEnd() == null) {
            return;
        }

        // The nearby-car lookup is started before route planning and runs independently of whether
        // planning succeeds.
        loadNearbyCars(callParams);

        final CommonAddress start = callParams.getStart();
        final CommonAddress end = callParams.getEnd();

        RoutePlanner routePlanner = new RoutePlanner();

        // A null user id is passed through when no user is stored.
        String uid = UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : null;
        CaocaoStrategyQuery strategyQuery = new CaocaoStrategyQuery()
                .startPoint(new CaocaoLatLng(start.getLat(), start.getLng()))
                .endPoint(new CaocaoLatLng(end.getLat(), end.getLng()))
                .setGroupType(1)
                .biz(77)
                .userId(uid)
                .orderType(1)
                .cityCode(start.getCityCode());
        routePlanner.planRoute(1, CommonUtil.getContext(), EnvHelper.getBaseCap(), strategyQuery, new RoutePlanListener() {
            @Override
            public void onPlanError(int i) {

            }

            @Override
            public void onRoutesReady(int mapType, List<PathResult> pathResults) {
                // Keeps exactly one route: the first with the recommend flag set, or otherwise the
                // first route returned. For example, with three routes where only the second is
                // recommended, the list holds the second.
                if (pathResults != null && !pathResults.isEmpty()) {
                    List<PathResult> pathResultList = new ArrayList<>();
                    for (PathResult pathResult : pathResults) {
                        if (pathResult.isRecommendFlag()) {
                            pathResultList.add(pathResult);
                            break;
                        }
                    }
                    if (pathResultList.isEmpty()) {
                        // subList gives a one-element view backed by pathResults rather than a
                        // separate copy.
                        pathResultList = pathResults.subList(0, 1);
                    }
                    view.showPathResults(pathResultList);
                    // The one-element display list is passed on here, so the estimate uses the
                    // route shown to the user. requestEstimatePrice reads its first element for
                    // distance, time, encryptCode and route data.
                    requestEstimatePrice(callParams, pathResultList);
                } else {
                    // An empty or null route list is shown as a loading failure with no message.
                    view.showLoadingFail("");
                }
            }

            @Override
            public void onPlanFinished() {

            }
        });
    }

    /**
     * Fetches the service-area fences for a city, skipping the request when the same city is
     * already cached with a non-empty list. An empty successful result is cached but will be
     * fetched again next time.
     */
    public void queryCityAreaList(final String cityCode) {
        if (TextUtils.equals(this.cityCode, cityCode) && !CollectionUtils.isEmpty(areaPolygons)) {
            return;
        }
        HashMap<String, String> busParamsMap = new HashMap<>();
        busParamsMap.put("cityCode", cityCode);
        busParamsMap.put("bizLine", "" + ConfirmPageRouter.getUiType());
        busParamsMap.put("terminal", "1");
        // retry(2) resubscribes up to twice after an error, so up to three attempts are made
        // before onFailed runs.
        AutoDriveModel.getOpenRegionFence(busParamsMap).bind(this)
                .retry(2)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        LogUtil.log(TAG, "code:" + errCode + "message:" + errMsg);
                        view.showAreaPolygon(null);
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        try {
                            LogUtil.log(TAG, "onCCSuccess:" + result);
                            List<AreaPolygon> list = JSON.parseArray(result, AreaPolygon.class);
                            // The cached city is updated only on success, and inside the callback,
                            // so a failed request for a new city leaves the old cache in place.
                            ConfirmSchumacherPresenter.this.cityCode = cityCode;
                            areaPolygons = list;
                            view.showAreaPolygon(areaPolygons);
                        } catch (Exception e) {
                            LogUtil.log(TAG, "error:" + e.getMessage());
                            // A parse error clears nothing in the cache and shows no fences.
                            view.showAreaPolygon(null);
                        }
                    }
                });
    }

    public void queryUnFinish() {
        String uid = UserHelper.getUserInfo().getId();
        AutoDriveModel.getUnfinishedOrders(uid, new Integer[]{77}).bind(this)
                .subscribe(new BaseBizSubscriber<ArrayList<UnFinishOrderV2>>() {

                    @Override
                    protected void onCCSuccess(ArrayList<UnFinishOrderV2> orderList) {
                        // An empty or null reply is only logged, so the user sees no dialog even
                        // though the order was refused for this reason.
                        if (orderList == null || orderList.size() < 1) {
                            Logger.i(TAG, "叫单有未完成订单，却查询不到");
                        } else {
                            showUnFinishDialog(orderList);
                        }
                    }
                });
    }
}
