/*
 * Holds the travel module's route prefix and two relative H5 page paths. TravelHomePageOne joins
 * the home path with a city code, and TravelModule joins the detail path with order and user query
 * parameters.
 */
package cn.belvivo.travel.config;

public interface ConstantValue {


    //=================================================== 自由行 路由 start ===================================================
    String MODULE_TRAVEL_PREFIX = "/travel";

    //=================================================== 自由行 路由 end ===================================================

    //h5主页地址
    String MODULE_TRAVEL_HOME = "travel-ssr/home";

    // 行程详情页路由
    String MODULE_TRAVEL_ORDER_DETAIL = "travelh5/order/detail";

}
