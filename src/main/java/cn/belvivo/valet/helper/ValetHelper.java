/*
 * Gathers small static helpers used across the valet feature. They choose map icons by service
 * type, open menu routes, post a retry event on the default EventBus, and convert API driver and
 * estimate data into lists.
 */
package cn.belvivo.valet.helper;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.router.Router;

import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.R;
import cn.belvivo.valet.config.ValetConfigHolder;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiGlobalConfig;
import cn.belvivo.valet.model.api.ApiNearDriver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ValetHelper {

    /**
     * Service types 30 and 40 get the vd_map_driver1 drawable. Every other value, unknown ones
     * included, gets vd_map_driver2.
     */
    public static int getMapIconRes(int serviceType) {
        switch (serviceType) {
            case 30:
            case 40:
                return R.drawable.vd_map_driver1;
        }
        return R.drawable.vd_map_driver2;
    }

    public static String getMapIconUrl(int serviceType) {
        // Returns "" while no global config has been stored in ValetConfigHolder.
        ApiGlobalConfig globalConfig = ValetConfigHolder.globalConfig;
        if (globalConfig == null)
            return "";
        // Same service-type split as getMapIconRes: 30 and 40 use the car icon URL, every other
        // type uses the driver icon URL.
        switch (serviceType) {
            case 30:
            case 40:
                return globalConfig.getCarIconUrl();
        }
        return globalConfig.getDriverIconUrl();
    }

    public static void openCharge() {
        Router.dispatch("/menu/charge");
    }

    /**
     * 免密支付
     */
    public static void openFreeSecret() {
        Router.dispatch("/menu/freesecret");
    }

    public static void openTrip() {
        Router.dispatch("/menu/trip");
    }

    /**
     * A fresh RetryConfig with default fields is posted on each call, so subscribers registered
     * for that type on the default bus receive it.
     */
    public static void postRetryEvent() {
        RetryConfig retryConfig = new RetryConfig();
        EventBus.getDefault().post(retryConfig);
    }

    /**
     * Each driver becomes one map element, in list order. Its key is the driver id as a string, it
     * takes the driver's latitude and longitude, and every element shares the same carImg. The
     * list is pre-sized to the input size.
     */
    public static ArrayList<CaocaoMapElement> buildDriverElements(List<ApiNearDriver.Driver>ids, String carImg) {
        ArrayList<CaocaoMapElement> elements = new ArrayList<>(ids.size());
        for (ApiNearDriver.Driver id : ids) {
            CaocaoMapElement element = new CaocaoMapElement("" + id.getDriverId(), 0, id.getLatitude(), id.getLongitude(), carImg);
            elements.add(element);
        }
        return elements;
    }

    public static ArrayList<ApiEstimate> toEstimateList(ApiEstimate[] estimates) {

        ArrayList<ApiEstimate> list = new ArrayList<>();

        // A null or empty array yields a new empty list, so callers never get null.
        if (CollectionUtils.isEmpty(estimates))
            return list;

        // Copies the elements in array order into a new list, so later changes to the list do not
        // touch the array.
        for (ApiEstimate estimate : estimates) {
            list.add(estimate);
        }

        return list;
    }

}
