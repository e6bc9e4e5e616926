/*
 * Collects static helpers shared across the ride-share module. User id, phone and login state are
 * read from user preferences, with empty-string fallbacks. Location lookup falls back from the
 * last stored location to the address locator and then to the selected city code. Number parsing
 * returns zero instead of throwing, and other helpers cover status-to-text and step-to-drawable
 * lookups, fee-page route strings built from an OrderTravelInfo, and the safety-dialog and
 * call-police entry points. Many public methods are one-line aliases that forward to a single
 * implementation, so behaviour changes belong in the target method (getUserIdOrEmpty,
 * getLocationInfoOrDefault, toLogin, showSecurityDialog and similar). There is no instance state;
 * the only fields are density values read once when the class is initialised.
 */
package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.track.Tracker;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.common.util.LoginHelper;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.insurance.InsuranceUrls;
import cn.belvivo.rideshare.order.detail.entity.CustomerBlackListAddDTO;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.NodeDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.PoliceEntity;
import cn.belvivo.rideshare.service.AddressLocator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 拼座工具类
 */
public class RideshareUtils {
    /**
     * Read from system-wide resources when the class initialises, so it is fixed for the process
     * and does not follow a per-context configuration.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    /** The screen density under the name the text views use. */
    public static final float scale = density;

    /**
     * Passes null travel info, so the dialog's driver and car lines stay empty; the insurance URL
     * and bottom-option rules are in showSecurityDialogWithInfo.
     */
    public static void showSecurityDialog(FragmentActivity activity, String orderNo, String uType, int status) {
        showSecurityDialogWithInfo(activity, null, orderNo, uType, status);
    }

    /**
     * A null location yields an empty address object rather than null. The address text fills both
     * address and title, and the bearing is stored as direction.
     */
    public static CaocaoAddressInfo toCaocaoAddressInfo(LocationInfo rs) {
        CaocaoAddressInfo info = new CaocaoAddressInfo();
        if (rs != null) {
            info.setAccuracy(rs.getAccuracy());
            info.setAdCode(rs.getAdCode());
            info.setAddress(rs.getAddress());
            info.setTitle(rs.getAddress());
            info.setAdName(rs.getAdName());
            info.setAltitude(rs.getAltitude());
            info.setAoiName(rs.getAoiName());
            info.setCityCode(rs.getCityCode());
            info.setCityName(rs.getCityName());
            info.setCountryName(rs.getCountryName());
            info.setDirection(rs.getBearing());
            info.setLat(rs.getLat());
            info.setLng(rs.getLng());
            info.setPoiName(rs.getPoiName());
            info.setSatellites(rs.getSatellites());
            info.setProvinceName(rs.getProvinceName());
        }
        return info;
    }

    /**
     * Builds a blacklist request in which the first customer is the signed-in user and the second
     * is the other party named in the travel info. It expects a non-null travelInfo and a stored
     * user. bizType is always 16.
     */
    public static CustomerBlackListAddDTO buildBlackListDTO(OrderTravelInfo travelInfo) {
        CustomerBlackListAddDTO blackListDTO = new CustomerBlackListAddDTO();
        blackListDTO.firstCustomerNo = UserPrefs.getUser().getId();
        blackListDTO.firstCustomerType = travelInfo.getUserType();
        blackListDTO.secondCustomerNo = travelInfo.getUserId() + "";
        blackListDTO.secondCustomerType = travelInfo.getHeaderInfoType();
        blackListDTO.orderNo = travelInfo.getOrderId();
        blackListDTO.bizType = 16;
        // Route status 91 or 92 gives source 2 and status 71 gives source 1; any other status
        // gives 4. For example, status 81 falls to the default and sets source 4.
        switch (travelInfo.getRouteStatus()) {
            case 91:
                blackListDTO.source = 2;
                break;
            case 92:
                blackListDTO.source = 2;
                break;
            case 71:
                blackListDTO.source = 1;
                break;
            default:
                blackListDTO.source = 4;
                break;
        }
        return blackListDTO;
    }

    /**
     * Steps 1 to 7 each have their own frame; any other value, including 0, negatives or 9,
     * returns frame 8.
     */
    public static int getPinzuoDrawable(int step) {
        switch (step) {
            case 1:
                return R.drawable.sfc_dt_pinzuo1;
            case 2:
                return R.drawable.sfc_dt_pinzuo2;
            case 3:
                return R.drawable.sfc_dt_pinzuo3;
            case 4:
                return R.drawable.sfc_dt_pinzuo4;
            case 5:
                return R.drawable.sfc_dt_pinzuo5;
            case 6:
                return R.drawable.sfc_dt_pinzuo6;
            case 7:
                return R.drawable.sfc_dt_pinzuo7;
            default:
                return R.drawable.sfc_dt_pinzuo8;
        }
    }

    /**
     * Same step mapping as getPinzuoDrawable, over the "jijiang" frame set: steps 1 to 7 map one
     * to one, and anything else returns frame 8.
     */
    public static int getPinzuoJijiangDrawable(int step) {
        switch (step) {
            case 1:
                return R.drawable.sfc_dt_pinzuo_jijiang1;
            case 2:
                return R.drawable.sfc_dt_pinzuo_jijiang2;
            case 3:
                return R.drawable.sfc_dt_pinzuo_jijiang3;
            case 4:
                return R.drawable.sfc_dt_pinzuo_jijiang4;
            case 5:
                return R.drawable.sfc_dt_pinzuo_jijiang5;
            case 6:
                return R.drawable.sfc_dt_pinzuo_jijiang6;
            case 7:
                return R.drawable.sfc_dt_pinzuo_jijiang7;
            default:
                return R.drawable.sfc_dt_pinzuo_jijiang8;
        }
    }

    /**
     * Resolves a router path to the class it opens. An empty or null path returns null without
     * touching the router. The postcard is completed by the router services before its destination
     * is read.
     */
    public static Class<?> getDestinationClass(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Postcard postcard = Router.buildPostcard(url);
        belvivo.sdk.router.core.RouterServices.completion(postcard);
        return postcard.getDestination();
    }

    /**
     * Prefers the foreground activity's application context and falls back to the common context
     * when no activity is tracked. Callers get an application-scoped context either way, so
     * holding it does not keep an activity alive.
     */
    public static Context getContext() {
        Activity activity = ForegroundTracker.getCurrentActivity();
        if (activity != null) {
            return activity.getApplicationContext();
        } else {
            return CommonUtil.getContext();
        }
    }

    private static boolean hasCityCode(CaocaoAddressInfo info) {
        if (info == null) {
            return false;
        }

        return !TextUtils.isEmpty(info.getCityCode());
    }

    /**
     * Returns the last stored location when it carries a city code. Otherwise it builds one from
     * the address locator's current address, copying only city code, coordinates, accuracy, city
     * name, address, POI and province. If neither source has a city code it returns null, so any
     * non-null result always has a non-empty city code.
     */
    public static LocationInfo getLocationInfoOrDefault() {
        LocationInfo info = cn.belvivo.common.base.AppConfig.getLastLocation();
        if (info == null || TextUtils.isEmpty(info.getCityCode())) {
            CaocaoAddressInfo gnLocation = AddressLocator.getInstance().getCurrentAddress();
            if (hasCityCode(gnLocation)) {
                info = new LocationInfo();
                info.setCityCode(gnLocation.getCityCode());
                info.setLat(gnLocation.getLat());
                info.setLng(gnLocation.getLng());
                info.setAccuracy(gnLocation.getAccuracy());
                info.setCityName(gnLocation.getCityName());
                info.setAddress(gnLocation.getAddress());
                info.setPoiName(gnLocation.getPoiName());
                info.setProvinceName(gnLocation.getProvinceName());
            } else {
                // Discards a stored location that lacked a city code, so callers never receive a
                // location without one.
                info = null;
            }
        }
        return info;
    }

    /**
     * Falls back to "0000" when no city has been selected, so the result is never empty.
     */
    public static String getSelectedCityCodeOrDefault() {
        String selectedCityCode = AppSettings.getSelectedCityCode();
        if (TextUtils.isEmpty(selectedCityCode)) {
            selectedCityCode = "0000";
        }
        return selectedCityCode;
    }

    public static boolean isUserLoggedIn() {
        return UserPrefs.isLogin();
    }

    /**
     * Returns "" both when logged out and when no user object is stored. Most id aliases below
     * forward here, so they share this fallback.
     */
    public static String getUserIdOrEmpty() {
        if (!isUserLoggedIn()) {
            return "";
        }
        User user = UserPrefs.getUser();
        if (user != null) {
            return user.getId();
        }
        return "";
    }

    // The user's id and login state, as the rideshare files call them.
    public static String getUid() {
        return getUserIdOrEmpty();
    }

    public static String getUserId() {
        return getUserIdOrEmpty();
    }

    public static String getCurrentUserId() {
        return getUserIdOrEmpty();
    }

    /** The uid the passenger's trip status change is sent with (ackAndChangeState's "uid"). */
    public static String getDistrust() {
        return getUserIdOrEmpty();
    }

    /** The uid the config scheme (hotwheel-agg/getConfigSchemeInfo) is asked for. */
    public static String getConfigSchemeParam() {
        return getUserIdOrEmpty();
    }

    public static boolean isLogin() {
        return isUserLoggedIn();
    }

    public static boolean isLoggedIn() {
        return isUserLoggedIn();
    }

    /**
     * Delegates to parseDouble, so bad or null text gives 0.0.
     */
    public static double toDouble(String doubleStr) {
        return parseDouble(doubleStr);
    }

    /**
     * Delegates to parseInt, so bad or null text gives 0.
     */
    public static int toInt(String intStr) {
        return parseInt(intStr);
    }

    public static String getUserNo() {
        return getUserIdOrEmpty();
    }

    public static LocationInfo getLastLocation() {
        return getLocationInfoOrDefault();
    }

    public static LocationInfo getLocation() {
        return getLocationInfoOrDefault();
    }

    public static LocationInfo getCurrentLocation() {
        return getLocationInfoOrDefault();
    }

    /**
     * The city code of the current location; the selected city's ("0000" when none) when no
     * location has a city code.
     */
    public static String getCityCode() {
        // A non-null location always has a city code (see getLocationInfoOrDefault), so only a
        // null location switches to the selected city. For example, with no location and no
        // selected city this returns "0000".
        LocationInfo info = getLocationInfoOrDefault();
        return info != null ? info.getCityCode() : getSelectedCityCodeOrDefault();
    }

    /** The passenger invite's location code: the city code of the current location. */
    public static String getLocationCode() {
        return getCityCode();
    }

    /** The logged-in user's phone, "" when logged out. */
    public static String getMobilePhone() {
        // Returns "" when logged out, when no user is stored, or when the stored phone is null.
        if (!isUserLoggedIn()) {
            return "";
        }
        User user = UserPrefs.getUser();
        return user != null && user.getPhone() != null ? user.getPhone() : "";
    }

    public static String getUserPhone() {
        return getMobilePhone();
    }

    /**
     * Same lookup as getOrderStatusText, so statuses it does not list give null.
     */
    public static String getRouteStatusAlias(int userType, int status) {
        return getOrderStatusText(userType, status);
    }

    /** Opens the login (the ride-share business, id 16, as its SOS entry names it). */
    public static void toLogin() {
        // Every login alias below (login, startLogin, openLogin) forwards here with the same
        // arguments.
        LoginHelper.openLogin(null, null, 16);
    }

    public static void login() {
        toLogin();
    }

    public static void startLogin() {
        toLogin();
    }

    public static void openLogin() {
        toLogin();
    }

    /**
     * Delegates to getTravelInfo, so a null detail gives an empty OrderTravelInfo rather than
     * null.
     */
    public static OrderTravelInfo toTravelInfo(DriverRouteDetailDTO routeDetail) {
        return getTravelInfo(routeDetail);
    }

    public static void openPolice(Activity activityContext, PoliceEntity entity) {
        openCallPolice(activityContext, entity);
    }

    /** The user's pending routes are fetched only for a logged-in user. */
    public static boolean isRideshareAvailable() {
        return isUserLoggedIn();
    }

    /**
     * Checks by package prefix, so any activity class under cn.belvivo.rideshare counts,
     * including subpackages.
     */
    public static boolean isRideshareActivityTop() {
        // With no tracked foreground activity the answer is false.
        Activity activity = ForegroundTracker.getCurrentActivity();
        if (activity == null) {
            return false;
        }
        // Uses the runtime class name, so a subclass counts only if it lives under the prefix
        // itself.
        String name = activity.getClass().getName();
        return name.startsWith("cn.belvivo.rideshare");
    }

    /**
     * User type 1 selects the first string set; any other user type selects the rs_order_d_ set
     * for statuses 1 to 61. Statuses 71, 81, 91, 92 and 93 share the same strings in both sets,
     * and 91 and 92 both map to the cancel text. A status not listed returns null, so callers must
     * handle null. For example, user type 2 with status 41 gives
     * rs_order_d_driver_arrived_start_pos.
     */
    public static String getOrderStatusText(int userType, int status) {
        if (userType == 1) { // 乘客
            if (status == 1) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_create);
            } else if (status == 11) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_driver_acked);
            } else if (status == 21) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_passenger_acked);
            } else if (status == 31) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_driver_started);
            } else if (status == 41) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_driver_arrived_start_pos);
            } else if (status == 51) {
                // Statuses 51 and 61 map to the same text in this set.
                return CommonUtil.getContext().getString(R.string.rs_order_status_passenger_arrived_start_pos);
            } else if (status == 61) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_passenger_arrived_start_pos);
            } else if (status == 71) {
                return CommonUtil.getContext().getString(R.string.rs_wait_evaluate);
            } else if (status == 81) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_finish);
            } else if (status == 91) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_cancel);
            } else if (status == 92) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_cancel);
            } else if (status == 93) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_expired);
            }
        } else {
            if (status == 1) {
                return CommonUtil.getContext().getString(R.string.rs_order_wait_driver_1);
            } else if (status == 11) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_create);
            } else if (status == 21) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_passenger_acked);
            } else if (status == 31) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_driver_started);
            } else if (status == 41) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_driver_arrived_start_pos);
            } else if (status == 51) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_passenger_arrived_start_pos);
            } else if (status == 61) {
                return CommonUtil.getContext().getString(R.string.rs_order_d_driver_acked_arrived_end_pos);
            } else if (status == 71) {
                return CommonUtil.getContext().getString(R.string.rs_wait_evaluate);
            } else if (status == 81) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_finish);
            } else if (status == 91) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_cancel);
            } else if (status == 92) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_cancel);
            } else if (status == 93) {
                return CommonUtil.getContext().getString(R.string.rs_order_status_expired);
            }
        }
        // Reached for any status outside the listed values, on either side.
        return null;
    }

    /**
     * Posts a new RetryConfig on the default EventBus; only subscribers registered for that event
     * type at that moment receive it.
     */
    public static void postRefreshEvent() {
        EventBus.getDefault().post(new RetryConfig());
    }

    /**
     * Two nodes match when both their sub-order ids and node types are equal. A null node on
     * either side gives false.
     */
    public static boolean isSameNode(NodeDTO node1, NodeDTO node2) {
        if (node1 == null || node2 == null) {
            return false;
        }
        try {
            // A null subOrderId on node1 throws here and is caught below as false. A null on node2
            // alone makes equals return false.
            return node1.subOrderId.equals(node2.subOrderId) && node1.nodeType == node2.nodeType;
        } catch (NullPointerException exception) {
            return false;
        }
    }


    /**
     * Always returns a list, never null, and it is empty for empty input. Null nodes and nodes
     * without location info are skipped, so three nodes with the middle one lacking a location
     * give two points. Each point takes lt as latitude and lg as longitude.
     */
    public static ArrayList<CaocaoLatLng> toLatLngList(List<NodeDTO> shortestRoutePathList) {
        ArrayList<CaocaoLatLng> latLngArrayList = new ArrayList<>();
        if (ListUtil.isEmpty(shortestRoutePathList)) {
            return latLngArrayList;
        }
        for (NodeDTO nodeDTO : shortestRoutePathList) {
            if (nodeDTO != null && nodeDTO.getLocationInfo() != null) {
                latLngArrayList.add(new CaocaoLatLng(nodeDTO.getLocationInfo().lt,
                        nodeDTO.getLocationInfo().lg));
            }
        }
        return latLngArrayList;
    }

    /**
     * The click is tracked before any check, so it is recorded even when the activity is destroyed
     * or the entity is null. The page opens only for a live activity and a non-null entity.
     */
    public static void openCallPolice(Activity activityContext, PoliceEntity entity) {
        Tracker.clickWithParams("S004011", "");
        if (activityContext != null && !activityContext.isDestroyed()) {
            if (entity == null) {
                return;
            }


            // Car text is colour and brand joined by "•". The separator is added only when both
            // are present, so brand alone gives just the brand.
            StringBuilder bulder = new StringBuilder();
            if (!TextUtils.isEmpty(entity.getCarColor())) {
                bulder.append(entity.getCarColor());
            }
            if (!TextUtils.isEmpty(entity.getCarBrand())) {
                if (bulder.length() > 0) {
                    bulder.append("•");
                }
                bulder.append(entity.getCarBrand());
            }

            // User text is name and plate joined by one space; the space appears only when both
            // parts are present.
            StringBuilder bulderUserInfo = new StringBuilder();
            if (!TextUtils.isEmpty(entity.getUserName())) {
                bulderUserInfo.append(entity.getUserName());
            }
            if (!TextUtils.isEmpty(entity.getCarPlate())) {
                if (bulderUserInfo.length() > 0) {
                    bulderUserInfo.append(" ");
                }
                bulderUserInfo.append(entity.getCarPlate());
            }

            // The order id and user type are turned into text by string concatenation. "16" is the
            // same business number the safety dialog uses.
            SecurityUtils.openCallPolicePage(
                    entity.getOrderId() + "",
                    "16",
                    entity.getUserType() + "",
                    bulderUserInfo.toString(),
                    bulder.toString());

        }
    }


    /**
     * Any parse failure, including null text, which makes Double.parseDouble throw, prints the
     * stack trace and returns 0.0. A caller cannot tell "0" from bad input.
     */
    public static double parseDouble(String doubleStr) {
        try {
            return Double.parseDouble(doubleStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Same contract as parseDouble: null or malformed text gives 0f after printing the stack
     * trace.
     */
    public static float parseFloat(String floatStr) {
        try {
            return Float.parseFloat(floatStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0f;
        }
    }

    /**
     * Integer.parseInt rejects decimals, so "12.5" gives 0, as do null, empty text and values
     * outside int range.
     */
    public static int parseInt(String intStr) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns 0 for null, malformed or out-of-range text, as the other parse helpers do.
     */
    public static long parseLong(String longStr) {
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Builds the passenger fee page route with from fixed to "trip". Each value is appended as its
     * string form. passengerNum carries the seat capacity and tripDistance the passenger route
     * distance, while rCityCode and cityName come from the passenger's city.
     */
    public static String getFeeUrl(OrderTravelInfo travelInfo) {
        String url = "share-car/fee?feeDetail=" + travelInfo.getFeeDetail() +
                "&userType=" + travelInfo.getUserType() +
                "&rCityCode=" + travelInfo.getPassengerCityCode() +
                "&cityName=" + travelInfo.getPassengerCityName() +
                "&from=trip" +
                "&shareFlag=" + travelInfo.getShareFlag() +
                "&refundFeeFlag=" + travelInfo.getRefundFeeFlag() +
                "&sharedRefundFee=" + travelInfo.getSharedRefundFee() +
                "&shareStatus=" + travelInfo.getShareStatus() +
                "&freeOrderFlag=" + travelInfo.isFreeOrderFlag() +
                "&orderId=" + travelInfo.getOrderId() +
                "&passengerNum=" + travelInfo.getSeatCapacity() +
                "&tripDistance=" + travelInfo.getPassengerRouteDistance();
        return url;
    }

    /**
     * Driver fee page route: the passenger fee fields plus thank fee, the share and no-share fee
     * details and the rewards fee, with from supplied by the caller.
     */
    public static String getDriverFeeUrl(OrderTravelInfo travelInfo, String from) {
        String url = "share-car/fee-driver?feeDetail=" + travelInfo.getFeeDetail() +
                "&userType=" + travelInfo.getUserType() +
                "&rCityCode=" + travelInfo.getPassengerCityCode() +
                "&cityName=" + travelInfo.getPassengerCityName() +
                "&from=" + from +
                "&shareFlag=" + travelInfo.getShareFlag() +
                "&refundFeeFlag=" + travelInfo.getRefundFeeFlag() +
                "&sharedRefundFee=" + travelInfo.getSharedRefundFee() +
                "&shareStatus=" + travelInfo.getShareStatus() +
                "&freeOrderFlag=" + travelInfo.isFreeOrderFlag() +
                "&orderId=" + travelInfo.getOrderId() +
                "&passengerNum=" + travelInfo.getSeatCapacity() +
                "&tripDistance=" + travelInfo.getPassengerRouteDistance() +
                "&thankFee=" + travelInfo.getThankFee() +
                "&noshareFeeDetail=" + travelInfo.getNoshareFeeDetail() +
                "&shareFeeDetail=" + travelInfo.getShareFeeDetail() +
                "&orderRewardsFee=" + travelInfo.getOrderRewardsFee();
        // With risk, the amount and risk text are appended after hasRisk=1; without it, only
        // hasRisk=0 is added.
        if (travelInfo.getHasRisk()) {
            url += "&hasRisk=1&riskDeductAmount=" + travelInfo.getRiskDeductAmount() + "&riskDeductStr=" + travelInfo.getRiskDeductStr()
                    ;
        } else {
            url += "&hasRisk=0";
        }
        return url;
    }

    /**
     * Chooses the insurance page first. With an order number it fills InsuranceUrls.detailUrl with
     * the user id, order number, user type and the stored user's token, which needs a stored user.
     * Without one it uses the explain URL. Driver text is name and plate; car text is colour and
     * brand.
     */
    public static void showSecurityDialogWithInfo(final FragmentActivity activity, OrderTravelInfo travelInfo, final String orderNo, final String uType, int status) {
        String travelInsurance;
        if (!TextUtils.isEmpty(orderNo)) {
            travelInsurance = String.format(InsuranceUrls.detailUrl, RideshareUtils.getUserIdOrEmpty(), orderNo, String.valueOf(uType), UserPrefs.getUser().getToken());
        } else {
            travelInsurance = InsuranceUrls.explainUrl;
        }
        StringBuilder bulder = new StringBuilder();
        StringBuilder bulderCar = new StringBuilder();
        if (travelInfo != null) {
            if (!TextUtils.isEmpty(travelInfo.getUserName())) {
                bulder.append(travelInfo.getUserName());
            }
            if (!TextUtils.isEmpty(travelInfo.getCarPlate())) {
                if (bulder.length() > 0) {
                    bulder.append(" ");
                }
                bulder.append(travelInfo.getCarPlate());
            }
            if (!TextUtils.isEmpty(travelInfo.getCarColor())) {
                bulderCar.append(travelInfo.getCarColor());
            }
            if (!TextUtils.isEmpty(travelInfo.getCarBrand())) {
                if (bulderCar.length() > 0) {
                    bulderCar.append("•");
                }
                bulderCar.append(travelInfo.getCarBrand());
            }
        }

        int bottomOptions = 3;
        // Statuses 21 to 61 inclusive give 3 bottom options and anything else gives 2. For
        // example, 11 gives 2, 41 gives 3 and 71 gives 2.
        if (status < 21 || status > 61) {
            bottomOptions = 2;
        } else {
            bottomOptions = 3;
        }

        // The dialog is created asynchronously under business number "16" and the SHUN_FENG
        // security type.
        new SecurityDialogFactory.Builder()
                .setBizNo("16")
                .setSecurityBizType(SecurityBizType.SHUN_FENG)
                .setOrderNo(orderNo)
                .setInsuranceUrl(travelInsurance)
                .setUType(uType)
                .setDriverInfo(bulder.toString())
                .setCarInfo(bulderCar.toString())
                .setServiceOptions(getSecurityServiceOptions())
                .setBottomOptions(bottomOptions)
                .create()
                .makeSecurityDialogAsyn(activity, new SecurityDialogFactory.DialogCreateListener() {
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        // The activity may have finished while the dialog was being built, and
                        // showing a dialog on a finishing or destroyed activity fails, so the show
                        // is skipped then.
                        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        dialog.show();
                    }
                });
    }

    /**
     * A fixed option value handed to the dialog builder's setServiceOptions.
     */
    public static int getSecurityServiceOptions() {
        return 15;
    }

    /**
     * Picks the travel info for a route. With a next node and details, it returns the detail whose
     * order id equals the next node's sub-order id, else the first detail. For example, with
     * sub-order "B" and details A and B it returns B, and with "C" it returns A. The detail is
     * returned as the list's own element. Without them, a group status of 91 or more builds one
     * from the group, and anything else gives an empty object, so the result is never null.
     */
    public static OrderTravelInfo getTravelInfo(DriverRouteDetailDTO routeDetail) {
        if (routeDetail == null) {
            return new OrderTravelInfo();
        }
        if (routeDetail.nextNode != null && !ListUtil.isEmpty(routeDetail.details)) {
            String subOrderId = routeDetail.nextNode.subOrderId;
            for (OrderTravelInfo travelInfo : routeDetail.details) {
                if (TextUtils.equals(subOrderId, travelInfo.getOrderId())) {
                    return travelInfo;
                }
            }
            return routeDetail.details.get(0);
        }
        if (routeDetail.groupOrderStatus >= 91) {
            return buildTravelInfoFromGroup(routeDetail);
        }
        return new OrderTravelInfo();
    }

    /**
     * Fills only status, group order id, start time, addresses and coordinates, and expects
     * routeDetail.routeDetail to be non-null. The same start and end addresses go into both the
     * passenger and driver fields. The passenger start coordinates are taken from the driver start
     * latitude and longitude.
     */
    private static OrderTravelInfo buildTravelInfoFromGroup(DriverRouteDetailDTO routeDetail) {
        OrderTravelInfo travelInfo = new OrderTravelInfo();
        DriverRouteDetailDTO.RouteDetailDTO orderDetail = routeDetail.routeDetail;
        travelInfo.setRouteStatus(routeDetail.groupOrderStatus);
        travelInfo.setOrderId(routeDetail.groupOrderId);
        travelInfo.setStartTime(orderDetail.getStartTime());
        travelInfo.setPassengerStartAddress(orderDetail.getStartAddress());
        travelInfo.setPassengerEndAddress(orderDetail.getEndAddress());
        travelInfo.setDriverStartAddress(orderDetail.getStartAddress());
        travelInfo.setDriverEndAddress(orderDetail.getEndAddress());
        travelInfo.setPassengerStartLat(orderDetail.getDriverStartLat());
        travelInfo.setPassengerStartLon(orderDetail.getDriverStartLon());
        travelInfo.setDriverEndLat(orderDetail.getDriverEndLat());
        travelInfo.setDriverEndLon(orderDetail.getDriverEndLon());
        return travelInfo;
    }


    /** The screen a router path names (getDestinationClass under the name the cancel navigator uses). */
    public static Class<?> getRouteClass(String path) {
        return getDestinationClass(path);
    }

    /** toCaocaoAddressInfo under the name the location trigger uses. */
    public static CaocaoAddressInfo toAddressInfo(LocationInfo location) {
        return toCaocaoAddressInfo(location);
    }

    /** The marker icon of the next waypoint (number is 1-based); one placeholder serves every number. */
    public static int getCurrentPassbyIcon(int number) {
        return R.drawable.rs_map_icon_passby_current;
    }

    /** The marker icon of a later waypoint (number is 1-based); one placeholder serves every number. */
    public static int getPassbyIcon(int number) {
        return R.drawable.rs_map_icon_passby;
    }

    /** Ride-share alerts are on for a logged-in user (as isRideshareAvailable). */
    public static boolean isRideshareEnabled() {
        // Same answer as isRideshareAvailable, so it is true exactly when the user is logged in.
        return isRideshareAvailable();
    }

    /**
     * The home shows the driver side: MainFragment saves its identity as "rs_identity" in the
     * "ride_share" preferences, true for passenger (the default).
     */
    /**
     * The home's auto-order (red dot) check runs for a signed-in user only: it sends the user's
     * phone.
     */
    public static boolean isAutoOrderEnabled() {
        return isLoggedIn();
    }

    /**
     * The passenger's city check goes by the user's point (checkCityOpenByPoint, with the user id)
     * when a user is signed in, else by the city code alone.
     */
    public static boolean isLocationCheckEnabled() {
        return isLoggedIn();
    }

    /**
     * The platform home's city change reaches the module's pages (CityHolder) for a signed-in
     * user, whose home lists follow the city.
     */
    public static boolean isCityEventEnabled() {
        return isUserLoggedIn();
    }

    /** The common-route calls' last field (add/updateCommonRoute's "uid"): the user's id. */
    public static String getRouteExtraInfo() {
        return getUserId();
    }

    /**
     * Reads "rs_identity" from the "ride_share" preferences, where true means passenger. A missing
     * key defaults to true, so this returns false until a false value is stored.
     */
    public static boolean isDriverRole() {
        return !SpUtils.getInstance("ride_share").getBoolean("rs_identity", true);
    }

    /** Ride-share popups show only over the module's own pages. */
    public static boolean canShowPopup() {
        // False whenever no activity is in the foreground, because isRideshareActivityTop returns
        // false then.
        return isRideshareActivityTop();
    }

    /** The safe-center dialog of a page (showSecurityDialog under the names the match lists use). */
    public static void openSafeCenter(FragmentActivity activity, String orderNo, String uType, int status) {
        showSecurityDialog(activity, orderNo, uType, status);
    }

    /**
     * Opens the same safety dialog as openSafeCenter, with the same arguments.
     */
    public static void openDetail(FragmentActivity activity, String orderNo, String uType, int status) {
        showSecurityDialog(activity, orderNo, uType, status);
    }

    /** A user type a push sends as text (parseInt: 0 when it is not a number). */
    public static int convertUserType(String userType) {
        // Unlike parseUserType, bad text does not throw here: it gives 0 and prints the stack
        // trace.
        return parseInt(userType);
    }

    /** The H5 bridge's user type: a text that is not a number throws (the record handlers answer 500). */
    public static int parseUserType(String userType) {
        return Integer.parseInt(userType);
    }

    /** The H5 bridge's order id: a text that is not a number throws (the record handlers answer 500). */
    public static long parseOrderId(String orderId) {
        return Long.parseLong(orderId);
    }

    /** Trip recording is offered once the user has given the audio-recording consent (chosen). */
    public static boolean isRecordSupported() {
        return UserPrefs.isRecordAudioPermission();
    }

    /** A stop belongs to the order shown when its sub-order is that order (null-safe). */
    public static boolean isCurrentOrderNode(NodeDTO node, String orderId) {
        return node != null && !TextUtils.isEmpty(orderId) && TextUtils.equals(node.subOrderId, orderId);
    }

}
