package cn.belvivo.rideshare.trip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.trip.entity.RouteResult;
import cn.belvivo.rideshare.trip.widget.RsPublishRouteView;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The driver publishes a route (/frbusiness/driver_release_schedule): the route handed in
 * ("routeData": start, end, start time, seats, remarks) is shown in the publish form
 * ({@link RsPublishRouteView}, as the driver's: time, seats and remarks are picked there) and sent
 * with hotwheel-route/driverPublish (RideshareApi2.planRouteWithTime) and the "ackType" it was
 * opened with; a published route refreshes the home's lists and closes the page (RESULT_OK with
 * the route's "routeId").
 */
public class DriverPublishRouteActivity extends RSBaseActivity {

    private RouteData routeData;
    private int ackType;
    private RsPublishRouteView routeView;
    Button publishButton;

    public RouteData getRouteData() {
        if (routeData == null) {
            routeData = new RouteData();
        }
        return routeData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("routeData");
        if (extra instanceof RouteData) {
            routeData = (RouteData) extra;
        }
        ackType = getIntent().getIntExtra("ackType", 0);
        if (getRouteData().getStartTime() <= 0) {
            getRouteData().setStartTime(DateTimeUtils.getServerTime());
        }
        // the form shows the driver's seats and hides the passenger's thank fee
        getRouteData().setUserType(2);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        routeView = new RsPublishRouteView(this);
        layout.addView(routeView);
        publishButton = new Button(this);
        publishButton.setText(R.string.rs_publish_route);
        publishButton.setOnClickListener(this);
        layout.addView(publishButton);
        setContentView(layout);
        routeView.setData(this, getRouteData(), false, null);
    }

    /** A start or end picked in the address search the form opened: shown in the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (EmptyUtils.isEmptyMap(result)) {
            return;
        }
        if (result.get(AddressConfig.Type.START) != null) {
            getRouteData().setStartAddress(new RouteLocation(result.get(AddressConfig.Type.START)));
        }
        if (result.get(AddressConfig.Type.END) != null) {
            getRouteData().setEndAddress(new RouteLocation(result.get(AddressConfig.Type.END)));
        }
        routeView.setData(this, getRouteData(), false, null);
    }

    @Override
    public void onClick(View v) {
        publish();
    }

    /** The remarks picked for the route, as the driverPublish "msgNotify" field: their texts joined by commas. */
    private String getRemarkText() {
        List<String> contents = new ArrayList<>();
        if (getRouteData().getSelectRemarks() != null) {
            for (RouteRemark remark : getRouteData().getSelectRemarks()) {
                contents.add(remark.getContent());
            }
        }
        return TextUtils.join(",", contents);
    }

    private void publish() {
        RouteLocation start = getRouteData().getStartAddress();
        RouteLocation end = getRouteData().getEndAddress();
        if (start == null || end == null) {
            return;
        }
        showLoading();
        // planRouteWithTime's fields in driverPublish's order: ..., msgNotify, startTime,
        // seatCapacity, uid, hasRelative, ackType.
        RideshareApi2.planRouteWithTime(start.getLat(), start.getLng(), start.getTitle(), start.getCityName(), start.getCityCode(),
                end.getLat(), end.getLng(), end.getTitle(), end.getCityName(), end.getCityCode(),
                getRemarkText(), getRouteData().getStartTime(), Math.max(1, getRouteData().getSeatCapacity()),
                RideshareUtils.getUserId(), 0, ackType)
                .bindLifecycle(this).subscribe(new BaseBizSubscriber<RouteResult>(true) {
                    @Override
                    protected void onCCSuccess(RouteResult result) {
                        hideLoading();
                        if (result != null && result.isSuccess()) {
                            getRouteData().setRouteId(result.getRouteId());
                            RideshareUtils.postRefreshEvent();
                            setResult(RESULT_OK, new Intent().putExtra("routeId", result.getRouteId()));
                            finish();
                        } else if (result != null && result.getErrorInfo() != null) {
                            ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideLoading();
                    }
                });
    }
}
