/*
 * Card that shows the driver a passenger's fare. It displays the total fee and, when positive, a
 * thanks fee, both converted from fen to yuan text, plus an icon that opens a fee-detail web page.
 * The view supplies its layout and a Controller. setTravelInfo hands order data to that
 * controller, which fills the text views and stores the data for the icon's click handler.
 */
package cn.belvivo.rideshare.order.detail.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

public class DriverCardPassengerPriceView extends BaseModuleLineaLayout<DriverCardPassengerPriceView.Controller> {

    public DriverCardPassengerPriceView(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_driver_wait_passenger_pay_priceinfo;
    }

    @Override
    protected Controller createController() {
        // The controller is built with a null presenter, and nothing in this file calls the
        // presenter.
        return new Controller(this, null);
    }

    /**
     * While controller is still null the info is dropped, not queued.
     */
    public void setTravelInfo(OrderTravelInfo travelInfo) {
        if(controller != null) {
            controller.bindTravelInfo(travelInfo);
        }
    }

    public DriverCardPassengerPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DriverCardPassengerPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class Controller extends BaseModuleController<DriverCardPassengerPriceView, BasePresenter> {

        TextView totalMoneyView;
        ImageView detailIcon;
        TextView shareStatusView;
        TextView thanksFeeView;
        /**
         * Last non-null info passed to bindTravelInfo. The detail click reads it when the icon is
         * tapped, not when the listener is set.
         */
        OrderTravelInfo travelInfo;

        public Controller(DriverCardPassengerPriceView host, BasePresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            detailIcon = findView(R.id.rs_card_priceinfo_in_service_iv_price_detail);
            thanksFeeView = findView(R.id.rs_card_priceinfo_thanks_fee);
            totalMoneyView = findView(R.id.rs_card_priceinfo_in_service_tv_total_money);
            shareStatusView = findView(R.id.rs_card_priceinfo_in_service_tv_share_status);
        }

        @Override
        protected void initData() {
            // Throttled click: logs a click event, then routes to the webview page. The url it
            // passes comes from RideshareUtils.getDriverFeeUrl with travelInfo and "detail",
            // passed through H5UrlBuilder.buildUrlWithHost.
            detailIcon.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrackUtil2.trackClick("S005009", "");
                    Router.buildPostcard("/uxwebview/webview")
                        .withString("url", H5UrlBuilder.buildUrlWithHost(RideshareUtils.getDriverFeeUrl(travelInfo, "detail")))
                        .navigation();
                }
            }));
        }

        public void bindTravelInfo(OrderTravelInfo travelInfo) {
            // A null argument leaves the earlier info and text in place.
            if(travelInfo == null) {
                return;
            }

            this.travelInfo = travelInfo;
            totalMoneyView.setText(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee()));
            // A zero or negative thanks fee hides the row; otherwise the formatted amount is
            // inserted into the string resource's format. Both branches set visibility, so a card
            // bound again for another order hides a row it showed before.
            if(travelInfo.getThankFee() <= 0) {
                thanksFeeView.setVisibility(View.GONE);
            } else {
                thanksFeeView.setVisibility(View.VISIBLE);
                thanksFeeView.setText(String.format(getString8(R.string.rs_card_priceinfo_thanks_fee), FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
            }
        }
    }
}
