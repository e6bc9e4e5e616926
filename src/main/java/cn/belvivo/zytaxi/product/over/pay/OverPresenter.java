/*
 * Drives the order-over screen. loadTripInfo fetches the trip and, based on its order status, goes
 * on to fetch the bill, the rating plus bill, the driver menu, the reward and the activity banner,
 * pushing each result to the AbstractOverFragment view. loadOrder reads an order again and routes
 * to /vip/confirm with its addresses and pre-order time; for order type 3 it also attaches a
 * flight matched through queryFlightInfo. submitRate posts a rating and reports the outcome to the
 * view. The api field is not set by the constructor and must be assigned before any of these
 * calls; every request except the flight query is bound to this presenter with bind(this).
 */
package cn.belvivo.zytaxi.product.over.pay;

import android.os.Bundle;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.OverBanner;
import cn.belvivo.common.travel.model.RateInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.order.OrderBaseInfo;
import cn.belvivo.common.travel.model.order.OrderExtendInfo;
import cn.belvivo.common.travel.model.order.OrderFlyInfo;
import cn.belvivo.common.travel.model.order.OrderLocationInfo;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.OrderTimeInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.TaxiRateInfoAndBill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class OverPresenter extends BaseOverPresenter{

    /**
     * Response handlers call the view without a null check, except jumpToConfirm.
     */
    public AbstractOverFragment view;
    /**
     * The constructor leaves this null, so it must be assigned before any load or submit method
     * runs.
     */
    public OverApi api;
    /**
     * Log tag for the trace lines in showActivityBanner.
     */
    private static final String TAG = "BaseCustomOver";

    public OverPresenter(AbstractOverFragment view) {
        this.view = view;
    }



    @Override
    public void start() {

    }


    /**
     * Copies one order location into an AddressInfo, using loc as both title and address; a null
     * input gives null.
     */
    private AddressInfo toAddressInfo(OrderLocationInfo location) {
        if (location == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setTitle(location.getLoc());
        info.setAddress(location.getLoc());
        info.setAdName(location.getDistrictName());
        info.setAdCode(location.getDistrictCode());
        info.setCityCode(location.getCityCode());
        info.setPoiId(location.getPoiId());
        info.setLat(location.getLt());
        info.setLng(location.getLg());
        return info;
    }

    /**
     * Scans for the first non-null page whose pageCode matches. A null or empty list gives null,
     * and so does no match.
     */
    private OverBanner.DynamicPage findDynamicPage(List<OverBanner.DynamicPage> list,int pageCode){
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        for(OverBanner.DynamicPage bean:list){
            if(bean==null){
                continue;
            }
            if(bean.getPageCode()==pageCode){
                return bean;
            }
        }
        return null;
    }

    /**
     * Flattens the activity JSON into the string keys activityId, h5Url, closeFlag, url and link.
     * At each missing level it stops early and returns what it has so far, and a null parse gives
     * an empty map. closeFlag and the banner image come from the dynamic page with code 132.
     * Example: page 132 with a HEAD_IMG but no link list yields activityId, h5Url, closeFlag and
     * url, and no link.
     */
    private HashMap<String, String> buildBannerMap(String result) {
        HashMap<String, String> map = new HashMap<>();

        OverBanner overBanner = JSON.parseObject(result, OverBanner.class);
        if (overBanner != null) {
            List<OverBanner.DynamicPage> dynamicPages = overBanner.getDynamicPages();
            map.put("activityId", overBanner.getActivityId() + "");
            map.put("h5Url",overBanner.getJumpUrl());
            if(CollectionUtils.isEmpty(dynamicPages)){
                return map;
            }
            OverBanner.DynamicPage popPage = findDynamicPage(dynamicPages,132);

            if(popPage==null){
                return map;
            }
            map.put("closeFlag",popPage.getCloseFlag() + "");

            //获取底部美化页图片和link
            OverBanner.ProInfo proInfo = popPage.getProDTOs();

            if(proInfo==null || proInfo.getHEAD_IMG()==null){
                return map;
            }

            OverBanner.BannerImg bannerImage = proInfo.getHEAD_IMG();
            map.put("url",bannerImage.getUrl());

            List<OverBanner.LinkItem> linkItemList = bannerImage.getLinkList();

            if(CollectionUtils.isEmpty(linkItemList)){
                return map;
            }

            // If several links have terminal type 1, the last one wins, because each put
            // overwrites the key.
            for (OverBanner.LinkItem linkItem : linkItemList) {
                if(linkItem!=null && linkItem.getTerminalType() == 1){
                    map.put("link",linkItem.getLink());
                }
            }
        }

        return map;
    }

    /**
     * Parses the same JSON again and allows the pop-up only when the dynamic page with code 131
     * exists and its closeFlag is 1. A null parse, no pages or no page 131 all give false.
     */
    private boolean shouldShowBanner(String result) {
        OverBanner overBanner = JSON.parseObject(result, OverBanner.class);

        if(overBanner!=null){
            List<OverBanner.DynamicPage> dynamicPages = overBanner.getDynamicPages();
            OverBanner.DynamicPage popPage = findDynamicPage(dynamicPages,131);
            if(popPage==null){
                return false;
            }

            return popPage.getCloseFlag()==1;
        }
        return false;
    }

    /**
     * 获取航班信息：只有一个航班时直接使用，否则按城市匹配
     */
    public OrderFlyInfo findMatchingFlight(FlightNoInfo[] flightList, String costCity) {
        if(CollectionUtils.isEmpty(flightList)){
            return null;
        }
        if (flightList.length == 1) {
            OrderFlyInfo flightInfo = new OrderFlyInfo();
            flightInfo.setFltNo(flightList[0].getFlightNo());
            flightInfo.setFltTakeoffTime(flightList[0].getFlightDeptimeDate());
            flightInfo.setFltLandTime(flightList[0].getFlightArrtimeDate());
            flightInfo.setFlightPlanTakeOffTime(flightList[0].getFlightPlanTakeOffTime());
            flightInfo.setDeptCode(flightList[0].getDeptCode());
            flightInfo.settCode(flightList[0].gettCode());
            return flightInfo;
        } else {
            for (FlightNoInfo info : flightList) {
                if (info != null && (TextUtils.equals(costCity, info.getCityCode()))) {
                    OrderFlyInfo flightInfo = new OrderFlyInfo();
                    flightInfo.setFltNo(info.getFlightNo());
                    flightInfo.setFltTakeoffTime(info.getFlightDeptimeDate());
                    flightInfo.setFltLandTime(info.getFlightArrtimeDate());
                    flightInfo.setFlightPlanTakeOffTime(info.getFlightPlanTakeOffTime());
                    flightInfo.setDeptCode(info.getDeptCode());
                    flightInfo.settCode(info.gettCode());
                    return flightInfo;
                }
            }
        }
        return null;
    }

    /**
     * Uses the same field mapping as toAddressInfo, here for a midway stop.
     */
    private AddressInfo toMidwayAddressInfo(OrderMidwayInfo midwayInfo) {
        if (midwayInfo == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setTitle(midwayInfo.getLoc());
        info.setAddress(midwayInfo.getLoc());
        info.setAdName(midwayInfo.getDistrictName());
        info.setAdCode(midwayInfo.getDistrictCode());
        info.setCityCode(midwayInfo.getCityCode());
        info.setPoiId(midwayInfo.getPoiId());
        info.setLat(midwayInfo.getLt());
        info.setLng(midwayInfo.getLg());
        return info;
    }

    /**
     * 带上订单地址、预约时间和航班信息跳转到确认页
     */
    private void jumpToConfirm(TaxiOrder taxiOrder, OrderFlyInfo flyInfo) {
        // Both callers have already checked that the base info is non-null.
        OrderBaseInfo orderBaseInfo = taxiOrder.getOrderBaseInfoDTO();

        OrderTimeInfo orderTimeInfo = taxiOrder.getTimeInfoDTO();
        List<OrderMidwayInfo> orderMidwayInfoList = taxiOrder.getMidwayInfoList();

        OrderLocationInfo orderStartLocationDTO = orderBaseInfo.getStartLocation();
        OrderLocationInfo orderEndLocationDTO = orderBaseInfo.getEndLocation();

        long predictTime = 0;
        // The use time is carried only for order types other than 1. Otherwise it stays 0 and is
        // left out of the bundle below.
        if (orderTimeInfo != null && orderBaseInfo.getOrderType() != 1) {
            predictTime = orderTimeInfo.getUseTime();
        }

        AddressInfo midwayInfo = null;
        // Only the first midway stop is passed on; any further stops are dropped.
        if (!CollectionUtils.isEmpty(orderMidwayInfoList)) {
            midwayInfo = toMidwayAddressInfo(orderMidwayInfoList.get(0));
        }

        Bundle bundle = new Bundle();
        AddressInfo startAdress=toAddressInfo(orderStartLocationDTO);
        // A recommended boarding rule id, when present, is attached to the start address.
        if(!TextUtils.isEmpty(orderBaseInfo.getRecommendAboardRuleId())){
            startAdress.setRuleId(orderBaseInfo.getRecommendAboardRuleId());
        }
        bundle.putSerializable("startAddress", startAdress);
        // Order types 5 and 6 put nothing under endAddress.
        if (orderBaseInfo.getOrderType() != 5 && orderBaseInfo.getOrderType() != 6) {
            bundle.putSerializable("endAddress", toAddressInfo(orderEndLocationDTO));
        }
        bundle.putSerializable("midAddress", midwayInfo);
        bundle.putInt("orderType", orderBaseInfo.getOrderType());
        bundle.putBoolean("jumpConfirm", true);
        if (flyInfo != null) {
            bundle.putSerializable("orderFlyInfo", flyInfo);
        }
        if (predictTime > 0) {
            bundle.putLong("predictTime", predictTime);
        }
        // The bundle is attached under the key pararm exactly as spelled, so anything that reads
        // it must use that exact key.
        Router.buildPostcard("/vip/confirm").withBundle("pararm", bundle).navigation();

        // The current activity is finished after navigating, which removes this screen from the
        // back stack.
        if (view != null && view.getActivity() != null) {
            view.getActivity().finish();
        }
    }


    /**
     * Always formats in GMT+8 whatever the device zone is. Example: an instant at 23:30 UTC is
     * formatted as the next calendar day, because it is 07:30 in GMT+8.
     */
    public String formatFlightDate(Date date,String format){
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        TimeZone chinaTimeZone = TimeZone.getTimeZone("GMT+8");
        dateFormat.setTimeZone(chinaTimeZone);
        return dateFormat.format(date);
    }

    /**
     * For flight orders, reads the stored flight from the order's extInfo JSON, queries that
     * flight number again for its takeoff date, and jumps to confirm with the match for the
     * order's cost city. If the flight or its flight number is missing, it shows a toast and stops
     * before any request.
     */
    void handleFlightOrder(final TaxiOrder taxiOrder){
        if(taxiOrder!=null && taxiOrder.getOrderBaseInfoDTO()!=null){
            final OrderExtendInfo orderExtInfo = taxiOrder.getExtInfo();
            OrderFlyInfo flyInfo = null;
            if (orderExtInfo != null && !TextUtils.isEmpty(orderExtInfo.getFltInfo())) {
                flyInfo = JSON.parseObject(orderExtInfo.getFltInfo(), OrderFlyInfo.class);
            }
            if (flyInfo == null || TextUtils.isEmpty(flyInfo.getFltNo())) {
                ToastUtil.showMessage("航班信息未找到");
                return;
            }

            // The takeoff time is read as epoch milliseconds and sent as a yyyy-M-d date in GMT+8.
            // This request is not bound with bind(this).
            api.queryFlightInfo(flyInfo.getFltNo(),formatFlightDate(new Date(flyInfo.getFltTakeoffTime()),"yyyy-M-d")).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    ToastUtil.showMessage(errorMsg);
                }

                @Override
                protected void onCCSuccess(String entity) {
                    // The response is a JSON array of flights. A null or empty parse makes
                    // findMatchingFlight return null, which leads to the not-found toast.
                    FlightNoInfo[] flightList = JSON.parseObject(entity, FlightNoInfo[].class);
                    OrderBaseInfo orderBaseInfo = taxiOrder.getOrderBaseInfoDTO();
                    OrderFlyInfo finalFlyInfo = findMatchingFlight(flightList, orderBaseInfo.getCostCity());
                    if (finalFlyInfo != null) {
                        jumpToConfirm(taxiOrder, finalFlyInfo);
                    } else {
                        ToastUtil.showMessage("航班信息未找到");
                    }
                }
            });

        }
    }

    /**
     * Reads the order again and routes by type: type 3 goes through the flight lookup first, and
     * every other type jumps to confirm with no flight. A null order or null base info does
     * nothing.
     */
    void loadOrder(long orderId,int orderType){
        api.queryOrder(orderId,orderType).bind(this).subscribe(new ActivityBizSubscriber<TaxiOrder>(view.getActivity()) {
            @Override
            protected void onCCSuccess(TaxiOrder taxiOrder) {
                if(taxiOrder!=null && taxiOrder.getOrderBaseInfoDTO()!=null){
                    OrderBaseInfo orderBaseInfo = taxiOrder.getOrderBaseInfoDTO();
                    if (orderBaseInfo.getOrderType() == 3) {
                        handleFlightOrder(taxiOrder);
                    } else {
                        jumpToConfirm(taxiOrder, null);
                    }
                }
            }
        });
    }

    void queryReward(String orderNo){
        api.queryReward(orderNo).bind(this).subscribe(new BaseBizSubscriber<String>(){

            @Override
            protected void onCCSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // fastjson's getIntValue and getBooleanValue read missing fields as 0 and false.
                // The reward is passed to the view as a string, so 5 becomes "5".
                int reward = jsonObject.getIntValue("reward");
                int rewardStatus = jsonObject.getIntValue("rewardStatus");
                String link = jsonObject.getString("link");
                boolean grantMore = jsonObject.getBooleanValue("grantMore");
                view.showMaliInfo(reward+"",rewardStatus,link,grantMore);
            }
        });
    }

    /**
     * preAddTipFlag is passed as the subScores argument of OverApi.submitRate, and remark is
     * passed as its content.
     */
    void submitRate(long orderId,int satisfyScore,String tags,String remark,String preAddTipFlag,int preAddDriverTipFlag){
        api.submitRate(orderId,satisfyScore,tags,remark,preAddTipFlag,preAddDriverTipFlag).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity entity) {
                // Business codes 60006 and 60003 are both treated as a completed rating. The view
                // is told of success, the server message is toasted if there is one, and true is
                // returned instead of passing the entity to the default handler.
                if(entity.code == 60006) {
                    view.rateSuccess();
                    if(!TextUtils.isEmpty(entity.message)) {
                        ToastUtil.showMessage(entity.message);
                    }
                    return true;
                } else if(entity.code == 60003){
                    view.rateSuccess();
                    if(!TextUtils.isEmpty(entity.message)) {
                        ToastUtil.showMessage(entity.message);
                    }
                    return true;
                }

                // Every other business code goes to the default handling.
                return super.onBizError(entity);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                // The view is told of the failure after the default handling runs, and then the
                // error message is toasted.
                view.rateFail();
                ToastUtil.showMessage(errorMsg);
            }

            @Override
            protected void onCCSuccess(String str) {
                view.rateSuccess();
            }
        });
    }

    /**
     * Entry point for the screen's data, branching on the bill's orderStatus. Status 4 binds the
     * trip alone, 7 loads the rating and bill together, and any other status loads the bill only.
     * Example: status 6 takes the bill-only path and also queries the reward and the activity
     * banner.
     */
    void loadTripInfo(final int orderType, final long orderId, final boolean isRated){
        api.queryTripInfo(orderId).bind(this).subscribe(new BaseBizSubscriber<String>(){
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                view.showErrorView();
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String result) {
                TripInfo tripInfo = JSON.parseObject(result, TripInfo.class);
                if (tripInfo != null && tripInfo.getBill() != null) {
                    TripInfo.BillBean bean = tripInfo.getBill();

                    if(bean.getOrderStatus()==4){
                        view.bindTripInfo(tripInfo,null,null);
                    }else if(bean.getOrderStatus()==7){
                        loadRateAndBill(orderId,tripInfo);
                    }else{
                        loadBillDetail(orderId,tripInfo);
                    }

                    // The driver menu is requested only when a cost city is known, with orderType
                    // sent as its product line.
                    if (!TextUtils.isEmpty(bean.getCostCity())) {
                        loadDriverMenu(orderType,bean.getCostCity(),orderId + "");
                    }
                    if(bean.getOrderStatus() == 7 || bean.getOrderStatus() == 6) {
                        queryReward(orderId+"");
                    }
                    // This runs for every status; showActivityBanner decides whether anything is
                    // queried.
                    showActivityBanner(orderId+"",bean.getOrderStatus(),isRated);
                } else {
                    // A missing trip or missing bill shows the error view, and none of the
                    // follow-up requests are sent.
                    view.showErrorView();
                }
            }
        });
    }

    /**
     * Status 7 queries the pop-up page only if it has not yet been shown for this order. For a
     * rated order it also requires TravelSpCache.isEnabled() to be true. Status 6 always queries
     * the bottom banner, and other statuses query nothing. The log lines only trace which branch
     * ran.
     */
    public void showActivityBanner(String orderId, int orderStatus, boolean isRated) {
        Logger2.log(TAG, "queryActivityBanner1");
        if (orderStatus == 7 && !TravelSpCache.isPopPlayerShown(orderId+"")) {
            if (isRated && TravelSpCache.isEnabled()) {
                queryActivityBanner(orderId,orderStatus);
                Logger2.log(TAG, "queryActivityBanner2");
            } else if(!isRated){
                queryActivityBanner(orderId,orderStatus);
                Logger2.log(TAG, "queryActivityBanner3");
            }
            Logger2.log(TAG, "queryActivityBanner4");
        }else if(orderStatus == 6){
            queryActivityBanner(orderId,orderStatus);
            Logger2.log(TAG, "queryActivityBanner5");
        }
        Logger2.log(TAG, "queryActivityBanner6");
    }

    /**
     * 查询活动底部美化页，弹窗播放器
     */
    private void queryActivityBanner(String orderId , int bannerType){
        api.queryActivityPage(orderId).bind(this).subscribe(new BaseBizSubscriber<String>(){

            @Override
            protected void onCCSuccess(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if(jsonObject!=null){
                    // The activity data is a nested JSON string under
                    // activityPageAndCouponRespDTO. It is parsed twice: once into the map and once
                    // again by shouldShowBanner.
                    String activityInfoJson = jsonObject.getString("activityPageAndCouponRespDTO");

                    HashMap<String,String> map = buildBannerMap(activityInfoJson);

                    String h5Url = map.get("h5Url");
                    String link = map.get("link");
                    String url = map.get("url");
                    String closeFlag = map.get("closeFlag");
                    String activityId = map.get("activityId");

                    // bannerType is the order status passed through. For 7, the shown-once check
                    // is made again when the response arrives. The pop-up is preloaded only if
                    // h5Url is non-empty and page 131 has closeFlag 1.
                    if(bannerType == 7 && !TravelSpCache.isPopPlayerShown(orderId+"") && !TextUtils.isEmpty(h5Url)){
                        if(!shouldShowBanner(activityInfoJson)){
                            return;
                        }
                        view.refreshPreloadPop(h5Url);
                    }else if(bannerType == 6 && TextUtils.equals("1",closeFlag)){
                        view.showActivityBanner(url,link,activityId);
                    }
                }
            }
        });
    }

    /**
     * 拿到司机菜单
     */
    public void loadDriverMenu(int productLine,String cityCode,String orderNo) {

        // With no stored user the token stays empty, and the request is still sent.
        User user = UserPrefs.getUser();

        String token="";
        if(user!=null){
            token=user.getToken();
        }

        // The fixed value 3 is sent as busiPlatForm.
        api.queryDriverMenu(cityCode,orderNo,productLine,3,token).bind(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>(){
            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                view.resetDriverMenu();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> result) {
                // A null or empty list resets the menu, the same as a failure does.
                if (!CollectionUtils.isEmpty(result)) {
                    DriverMenuAdapter driverMenuAdapter = new DriverMenuAdapter();
                    // DriverMenuAdapter converts the server items into the DriverMenuInfo list the
                    // view takes.
                    List<DriverMenuInfo> infoList = driverMenuAdapter.convert(result);
                    view.setDriverMenu(infoList);
                }else{
                    view.resetDriverMenu();
                }
            }
        });
    }

    /**
     * Used for statuses other than 4 and 7. A failure shows the error view and toasts the message.
     */
    void loadBillDetail(final long orderId,final TripInfo tripInfo){
        api.queryBillDetail(orderId).bind(this).subscribe(new BaseBizSubscriber<TaxiBillDetail>() {
            @Override
            protected void onCCSuccess(TaxiBillDetail taxiBillDetail) {
                view.bindTripInfo(tripInfo,taxiBillDetail,null);
            }

            @Override
            protected void onFailed(int errCode, String message) {
                super.onFailed(errCode, message);
                view.showErrorView();
                ToastUtil.showMessage(message);
            }
        });
    }

    /**
     * Path for status 7: the rating-info and bill requests are combined with zip into one
     * TaxiRateInfoAndBill, so onNext runs only after both have answered. The result goes to a
     * plain Rx Subscriber, so business codes are checked by hand below.
     */
    public void loadRateAndBill(final long orderId,final TripInfo tripInfo){
        Observable<TaxiRateInfoAndBill> rateAndBill = Observable.zip(api.queryRateInfo(orderId).bind(this), api.queryBillDetail(orderId).bind(this), new Func2<BaseEntity<String>, BaseEntity<TaxiBillDetail>, TaxiRateInfoAndBill>() {
            @Override
            public TaxiRateInfoAndBill call(BaseEntity<String> entity, BaseEntity<TaxiBillDetail> taxiBillDetailBaseEntity) {
                return new TaxiRateInfoAndBill(entity, taxiBillDetailBaseEntity);
            }
        });

        rateAndBill.subscribe(new Subscriber<TaxiRateInfoAndBill>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An error from either request shows the error view with no toast.
                view.showErrorView();
            }

            @Override
            public void onNext(TaxiRateInfoAndBill entity) {
                BaseEntity<TaxiBillDetail> taxiBill = entity.getBillDetail();
                BaseEntity<String> rateEntity = entity.getRateInfo();
                // Both codes must be 0. Otherwise the bill's message is toasted if its code is
                // nonzero, and the rating's message if not. Example: bill code 0 and rating code
                // 500 toast the rating message.
                if (taxiBill.code == 0 && rateEntity.code == 0) {
                    TaxiBillDetail data = taxiBill.data;
                    String rateJson = rateEntity.data;
                    // Even when both codes are 0, a null bill or empty rating JSON is treated as
                    // an error.
                    if (data != null && !TextUtils.isEmpty(rateJson)) {
                        RateInfo rateInfo = JSON.parseObject(rateJson, RateInfo.class);
                        view.bindTripInfo(tripInfo,data,rateInfo);
                    } else {
                        view.showErrorView();
                    }
                } else {
                    ToastUtil.showMessage(taxiBill.code != 0 ? taxiBill.message : rateEntity.message);
                    view.showErrorView();
                }
            }
        });

    }

}
