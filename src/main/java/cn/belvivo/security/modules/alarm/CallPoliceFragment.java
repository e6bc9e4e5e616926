/*
 * Call-police screen. It shows the current address and, when supplied, driver and car details. Its
 * button dials 110 and, when an order number is known, also reports an SOS to the server through
 * CallPolicePresenter. With no order number, dialing only sets a flag; on the next resume the user
 * is asked whether a safety agent should contact them, and the SOS is reported if they accept. The
 * address comes from the shared AppSettings location, and if none is available on start, a one-off
 * location request fills it and refreshes the display.
 */
package cn.belvivo.security.modules.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.security.R;

public class CallPoliceFragment extends BaseFragment implements View.OnClickListener {

    private TextView addressView;
    private TextView driverInfoView;
    private TextView carInfoView;
    private TextView driverTitleView;
    private String bizNo;
    private String driverInfo;
    private String carInfo;
    private String uType;
    private String orderNo;

    private CallPolicePresenter presenter;
    private View sosButtonContainer;
    private CaocaoLocationManager locationManager;

    /**
     * Set only after the dial intent launches without throwing. onResume reads it and then always
     * resets it.
     */
    private boolean callPoliceDialed = false; //标记是否拨打了110

    /**
     * The bizNo argument here receives the activity's bizLine value.
     */
    public static CallPoliceFragment newInstance(String driverInfo, String carInfo, String bizNo, String uType, String orderNo) {
        CallPoliceFragment fragment = new CallPoliceFragment();
        Bundle args = new Bundle();
        args.putString("DRIVER_INFO", driverInfo);
        args.putString("CAR_INFO", carInfo);
        args.putString("BIZ_NO", bizNo);
        args.putString("UTYPE", uType);
        args.putString("ORDER_NO", orderNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        presenter = new CallPolicePresenter(this);
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to "1" when there are no arguments or BIZ_NO is empty, so the report always
        // sends a biz type.
        bizNo = "1";
        if (getArguments() != null) {
            driverInfo = getArguments().getString("DRIVER_INFO");
            carInfo = getArguments().getString("CAR_INFO");
            String bc = getArguments().getString("BIZ_NO");
            uType = getArguments().getString("UTYPE");
            orderNo = getArguments().getString("ORDER_NO");
            if (!TextUtils.isEmpty(bc)) {
                bizNo = bc;
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        View view = inflater.inflate(R.layout.security_fra_call_police, null);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Prompts only after a dial made with no order number. With an order number, onClick has
        // already reported the SOS.
        if (callPoliceDialed && TextUtils.isEmpty(orderNo)) {
            try {
                DialogUtil.show(ActivityStateMonitor.getCurrentActivity(), "小安发现您使用「呼叫110」,是否需要平台安全员联系您提供帮助？",
                        "需要帮助", "无需联系", new DialogUtil.ClickListener() {
                            @Override
                            public void onLeftClicked() {
                                // The left button records its tracking event and reports the SOS;
                                // the right button only records tracking.
                                super.onLeftClicked();
                                TrackUtil2.l("F6016505");
                                reportSos();
                            }

                            @Override
                            public void onRightClicked() {
                                TrackUtil2.l("F6016506");
                            }
                        });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                reportSos();
            }

        }
        // Reset on every resume, so each dial produces at most one prompt.
        callPoliceDialed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        // 没有可用地址时重新定位
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getAddress())) {
            requestLocation();
        }
    }

    private void dialPolice() {
        try {
            startActivity(IntentUtil.getDialIntent("110"));
            callPoliceDialed = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void requestLocation() {
        CaocaoLocationAdapter caocaoLocationAdapter = CCLocation.getInstance();
        if (locationManager == null) {
            locationManager = caocaoLocationAdapter.createLocationManager();
        }
        // Makes a single location request with a 30-second timeout. On success it updates the
        // shared location and reruns initData so the address view shows the new value.
        locationManager.startLocationOnce(CommonUtil.getContext(), true, true, true, true
                , true, 30 * DateUtils.SECOND_IN_MILLIS, new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errCode, CaocaoAddressInfo caocaoAddressInfo) {
                        if (errCode == 0) {
                            AppSettings.updateLocation(caocaoAddressInfo);
                            initData();
                        }
                    }
                });
    }

    /**
     * Leaves the address text unchanged when no usable address is stored.
     */
    private void initData() {
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getAddress())) {
            addressView.setText(locationInfo.getAddress());
        }

        // Which helper runs depends only on whether driverInfo is empty; the driver and car text
        // is set only when it is non-empty.
        if (TextUtils.isEmpty(driverInfo)) {
            sg(driverTitleView, driverInfoView, carInfoView);
        } else {
            sv(driverTitleView, driverInfoView, carInfoView);
            driverInfoView.setText(driverInfo);
            carInfoView.setText(carInfo);
        }

    }

    private void initView(View view) {
        View arrowBack = view.findViewById(R.id.iv_alarm_arrow_back);
        sosButtonContainer = view.findViewById(R.id.fl_sos_button_container);
        addressView = (TextView) view.findViewById(R.id.tv_alarm_address);
        driverInfoView = (TextView) view.findViewById(R.id.tv_alarm_driver_info);
        carInfoView = (TextView) view.findViewById(R.id.tv_alarm_car_info);
        driverTitleView = (TextView) view.findViewById(R.id.tv_driver_title);
        TextView tv = view.findViewById(R.id.tv_function_declaration);

        arrowBack.setOnClickListener(this);
        sosButtonContainer.setOnClickListener(new ClickProxy(this));
        tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_alarm_arrow_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.fl_sos_button_container) {
            // Without an order number the button only dials, and the report waits for the prompt
            // in onResume. With one, the SOS is reported at once.
            if (TextUtils.isEmpty(orderNo)) {
                TrackUtil2.l("F6016504");
                dialPolice();
            } else {
                dialPolice();
                reportSos();
            }
        } else if (v.getId() == R.id.tv_function_declaration) {
            H5UrlBuilder.openWebView("passenger-main/contact/policeIntroduction", true);
        }
    }

    /**
     * Sends an empty address and coordinates of 0,0 when there is no current location. lineType is
     * 1 for a logged-in user and 2 otherwise. If the user is logged out, or their phone is empty,
     * the phone stored in AppSettings is used. Example: a logged-out user sends lineType 2 with
     * the AppSettings phone.
     */
    private void reportSos() {
        String address = "";
        double lat = 0;
        double lng = 0;
        if (AppSettings.getCurrentLocation() != null) {
            address = AppSettings.getCurrentLocation().getAddress();
            lat = AppSettings.getCurrentLocation().getLat();
            lng = AppSettings.getCurrentLocation().getLng();
        }
        int lineType = 1;
        String userPhone = "";
        if (UserPrefs.isLogin()) {
            userPhone = UserPrefs.getUser().getPhone();
            lineType = 1;
        } else {
            lineType = 2;
        }
        if (TextUtils.isEmpty(userPhone)) {
            userPhone = AppSettings.getMobilePhone();
        }

        // bizNo is passed as the bizType argument, and longitude is passed before latitude.
        presenter.reportSos(bizNo, address,
                lng, lat, userPhone, DeviceUtil.getDeviceId(), lineType, uType, orderNo);
    }
}
