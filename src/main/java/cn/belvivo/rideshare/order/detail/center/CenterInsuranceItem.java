/*
 * Shows a center text row that, when tapped, logs a tracking event carrying the inherited status
 * and opens an insurance detail page in a web view. setItemStyle fills the row through the parent
 * and then wraps this item in a ThrottledClickListener, so taps are handled only after styling.
 * The order id comes from the bound data only when that data is an OrderTravelInfo.
 */
package cn.belvivo.rideshare.order.detail.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.insurance.InsuranceUrls;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.HashMap;

public class CenterInsuranceItem<T> extends CenterTextItem<T> implements View.OnClickListener {
    public CenterInsuranceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterInsuranceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        // param1 carries status as text, so a status of 3 is sent as "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", String.valueOf(status));
        TrackUtil2.trackWithParams("S007004","", params);
        String insurance =  InsuranceUrls.detailUrl;
        String phone = RideshareUtils.getUserPhone();
        String orderId = getOrderId();
        // The detail template is formatted with phone, order id, status and the current user's
        // token, in that order, and an order id that is not an OrderTravelInfo gives an empty
        // string. The result is appended to the base H5 address.
        insurance = String.format(insurance, phone, orderId, String.valueOf(status), UserPrefs.getUser().getToken());
        H5UrlBuilder.openWebView(EnvHelper.getBaseH5()+insurance);
    }

    @Override
    public void setItemStyle(int titleRes, int descRes, int drawbalRes, int actionRes, int trailRes) {
        super.setItemStyle(titleRes, descRes, drawbalRes, actionRes, trailRes);
        getView().setOnClickListener(new ThrottledClickListener(this));
    }

    private String getOrderId() {
        if (data instanceof OrderTravelInfo) {
            OrderTravelInfo orderTravelInfo = (OrderTravelInfo) data;
            return orderTravelInfo.getOrderId();
        }
        return "";
    }

    private int getOrderStatus() {
        if (data instanceof OrderTravelInfo) {
            OrderTravelInfo orderTravelInfo = (OrderTravelInfo) data;
            return orderTravelInfo.getRouteStatus();
        }
        return 0;
    }
}
