package cn.belvivo.common.travel.component.h5details;

import android.os.Bundle;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.ui.UXWebviewActivity;

/**
 * 订单详情(H5): shows the order detail page of the H5 site for the order number and business line
 * given by the route "/commonTravel/orderDetail".
 */
@Route(path = "/commonTravel/orderDetail")
public class OrderDetailsActivity extends UXWebviewActivity {

    /**
     * Path of the order detail page, relative to the H5 base of the current environment.
     */
    private static final String ORDER_DETAIL_PATH = "passenger-special/orderDetail";

    @Autowired(name = "bizNo")
    public int bizNo;
    @Autowired(name = "orderNo")
    public String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Autowire runs before super.onCreate so that mUrl is filled when the base web view
        // activity starts loading; the base injector has already cleared mUrl (no "url" extra).
        Router.autowire(this);
        mUrl = EnvHelper.getBaseH5() + ORDER_DETAIL_PATH + "?orderNo=" + orderNo + "&biz=" + bizNo;
        super.onCreate(savedInstanceState);
    }
}
