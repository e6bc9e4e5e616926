package cn.belvivo.common.module.sos.utils;

import belvivo.sdk.router.Router;

/**
 * Opens the safety pages of a trip, the one-tap police call (/security/alarm) and the urgent-help
 * middle page (/security/pre_sos), with the order, business line, user type and the driver and car
 * descriptions that both routes declare.
 */
public final class SecurityUtils {

    private SecurityUtils() {
    }

    public static void openCallPolicePage(String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        open("/security/alarm", orderNo, bizNo, uType, driverInfo, carInfo);
    }

    public static void openUrgentMiddlePage(String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        open("/security/pre_sos", orderNo, bizNo, uType, driverInfo, carInfo);
    }

    private static void open(String path, String orderNo, String bizNo, String uType, String driverInfo, String carInfo) {
        Router.build(path)
                .withString("orderNo", orderNo)
                .withString("bizLine", bizNo)
                .withString("uType", uType)
                .withString("driverInfo", driverInfo)
                .withString("carInfo", carInfo)
                .navigation();
    }
}
