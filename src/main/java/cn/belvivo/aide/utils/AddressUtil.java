package cn.belvivo.aide.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.event.OrderStatusEvent;
import cn.belvivo.aide.pages.orderdetail.OrderDetailActivity;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.sqlDTO.AddressInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * The errand pages' address helpers: an order's receivers as address items and as the JSON the
 * backend takes, the address a search or the map gave merged into the one being edited, and the
 * steps shared by the pages of an order under way (the page of a status, the order's detail, the
 * cars near the start, a change of state while an address page is open).
 */
public final class AddressUtil {

    /** An address change of an order under way is being sent. */
    public static boolean modifyInProgress;
    /** The modify-confirm page is sending its change. */
    public static boolean isSubmitting;
    /** The service page is moving to the page of a new state. */
    public static boolean navigationLocked;

    private AddressUtil() {
    }

    /** The url with the parameters added to its query. */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }

    public static String toJson(List<AddressItemEntity> items) {
        return JSON.toJSONString(items);
    }

    /** Same as toJson (the modify page's name). */
    public static String toDestinationJson(List<AddressItemEntity> items) {
        return toJson(items);
    }

    public static AddressItemEntity toAddressItem(OrderDetailEntity.Destination destination) {
        AddressItemEntity item = new AddressItemEntity();
        item.id = destination.destinationId;
        item.contactName = destination.receiverName;
        item.contactPhone = destination.receiverPhone;
        item.address = destination.receiverAddress;
        item.detailAddress = destination.receiverDetailAddress;
        item.cityCode = destination.cityCode;
        if (destination.endLat != null) {
            item.lat = destination.endLat;
        }
        if (destination.endLng != null) {
            item.lng = destination.endLng;
        }
        return item;
    }

    /** Same as toAddressItem (the address page's name). */
    public static AddressItemEntity convertDestination(OrderDetailEntity.Destination destination) {
        return toAddressItem(destination);
    }

    /** A place (the located one, a search pick) as an address with no contact yet. */
    public static AddressItemEntity toAddressItem(AddressInfo info) {
        AddressItemEntity item = new AddressItemEntity();
        fillEntity(info, item);
        return item;
    }

    /** The place's city, title, point and district into the address; its contact stays. */
    public static void fillEntity(AddressInfo info, AddressItemEntity item) {
        if (info == null || item == null) {
            return;
        }
        item.cityCode = info.getCityCode();
        item.address = info.getTitle();
        item.detailAddress = "";
        item.lat = info.getLat();
        item.lng = info.getLng();
        item.districtCode = info.getAdCode();
        item.cityArea = info.getAdName();
        item.thirdPoiId = info.getPoiId();
    }

    public static Object copyEntity(AddressItemEntity entity) {
        return entity == null ? new AddressItemEntity() : entity.copy();
    }

    public static void clearModifyFlag() {
        modifyInProgress = false;
    }

    /** The page of an order in this status (AideFragmentUtils). */
    public static BaseFragment getFragmentByStatus(String orderNo, int status) {
        return AideFragmentUtils.createFragment(orderNo, status);
    }

    public static BaseFragment createFragment(String orderNo, int status) {
        return getFragmentByStatus(orderNo, status);
    }

    /**
     * The order changed state while an address page of it was open: the user is told (kind 1:
     * the order was cancelled, 2: it is finished), the page closes and the home shows the page of
     * the new status.
     */
    public static void navigateTo(int kind, Activity activity, final SupportFragment page, final String orderNo, final int status) {
        String message = kind == 1 ? "订单已取消" : "订单已完成";
        DialogUtil.showSingle(activity, message, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                page.pop();
                EventBus.getDefault().post(new OrderStatusEvent(status, orderNo));
            }
        });
    }

    /** Same as navigateTo (the address pages' names for it). */
    public static void showModifyError(int kind, Activity activity, SupportFragment page, String orderNo, int status) {
        navigateTo(kind, activity, page, orderNo, status);
    }

    public static void handleModifyFailure(int kind, Activity activity, SupportFragment page, String orderNo, int status) {
        navigateTo(kind, activity, page, orderNo, status);
    }

    public static void openOrderDetail(Activity activity, String orderNo, long destinationId, int status, int serviceWay) {
        OrderDetailActivity.launch(activity, orderNo, serviceWay);
    }

    /** The cars near the start on the map. */
    public static void showNearbyDrivers(CaocaoMapElementDelegate delegate, NearbyDriversEntity entity) {
        if (delegate == null || entity == null) {
            return;
        }
        List<CaocaoMapElement> elements = new ArrayList<>();
        if (entity.driverGeoItemVOS != null) {
            for (NearbyDriversEntity.Driver driver : entity.driverGeoItemVOS) {
                elements.add(new CaocaoMapElement(String.valueOf(driver.driverNo), (float) driver.direction, driver.lat, driver.lng));
            }
        }
        delegate.updateElements(elements);
    }

    /** Asks the app to sign the user in (the login page). */
    public static void startLogin(Activity activity) {
        EventBus.getDefault().post(new LoginRequestEvent(1));
    }
}
