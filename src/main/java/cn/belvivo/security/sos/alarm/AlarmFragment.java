/*
 * Emergency alarm screen that shows the current address and, when they are given, the driver and
 * car details. Tapping the SOS area opens the dialer with 110 and reports the alarm through the
 * presenter. Arguments from newInstance are read in onCreate, and onCreateView fills the views
 * from the location cached in AppConfig. If no address is cached at onStart, location updates
 * start every 1000ms; the first successful fix is cached, updates stop, and the views refresh, and
 * onStop also stops them. The LocationChangeEvent handler fills the address from AppConfig while
 * it is empty, and unregisters this instance from EventBus once text is shown.
 */
package cn.belvivo.security.sos.alarm;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.eventbusDTO.LocationChangeEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.presenter.BasePresenter;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.security.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmFragment extends BaseFragment implements View.OnClickListener, CaocaoLocationListener {

    /**
     * The business type used when no biz number argument is given.
     */
    public static final String DEFAULT_TYPE = "1";
    private static final String DRIVER_INFO_KEY = "DRIVER_INFO";
    private static final String CAR_INFO_KEY = "CAR_INFO";
    private static final String BIZ_NO_KEY = "BIZ_NO";
    private static final String UTYPE_KEY = "UTYPE";
    private static final String ORDER_NO_KEY = "ORDER_NO";

    private AlarmPresenter presenter;
    private View sosButtonContainer;
    private TextView addressView, driverInfoView, carInfoView, driverTitleView;

    private String driverInfo, carInfo, bizType, userType, orderNo;

    private CaocaoLocationManager locationManager;

    /**
     * All five values go into the arguments bundle, which the framework restores when the fragment
     * is recreated.
     */
    public static AlarmFragment newInstance(String driverInfo, String carInfo, String bizNo, String utype, String orderNo) {
        AlarmFragment fragment = new AlarmFragment();
        Bundle param = new Bundle();
        param.putString(DRIVER_INFO_KEY, driverInfo);
        param.putString(CAR_INFO_KEY, carInfo);
        param.putString(BIZ_NO_KEY, bizNo);
        param.putString(UTYPE_KEY, utype);
        param.putString(ORDER_NO_KEY, orderNo);
        fragment.setArguments(param);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocationInfo locationInfo = AppConfig.getLocationInfo();
        // A location fix is requested only when no address is cached yet.
        if (locationInfo == null || TextUtils.isEmpty(locationInfo.getAddress())) {
            startLocation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is set before reading arguments, so a missing or empty biz number falls back
        // to "1".
        bizType = DEFAULT_TYPE;
        if (getArguments() != null) {
            driverInfo = getArguments().getString(DRIVER_INFO_KEY);
            carInfo = getArguments().getString(CAR_INFO_KEY);
            String bizNo = getArguments().getString(BIZ_NO_KEY);
            userType = getArguments().getString(UTYPE_KEY);
            orderNo = getArguments().getString(ORDER_NO_KEY);
            if (!TextUtils.isEmpty(bizNo)) {
                bizType = bizNo;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.security_fra_alarm, null);
        initViews(rootView);
        refreshInfo();
        return rootView;
    }

    private void initViews(View rootView) {
        View backView = rootView.findViewById(R.id.iv_alarm_arrow_back);
        sosButtonContainer = rootView.findViewById(R.id.fl_sos_button_container);
        addressView = (TextView) rootView.findViewById(R.id.tv_alarm_address);
        driverInfoView = (TextView) rootView.findViewById(R.id.tv_alarm_driver_info);
        carInfoView = (TextView) rootView.findViewById(R.id.tv_alarm_car_info);
        driverTitleView = (TextView) rootView.findViewById(R.id.tv_driver_title);
        TextView functionDeclarationView = (TextView) rootView.findViewById(R.id.tv_function_declaration);

        backView.setOnClickListener(this);
        sosButtonContainer.setOnClickListener(this);
        functionDeclarationView.setOnClickListener(this);
    }

    private void refreshInfo() {
        LocationInfo locationInfo = AppConfig.getLocationInfo();
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getAddress())) {
            addressView.setText(locationInfo.getAddress());
        }

        // Without driver info, the three driver and car views are passed to sg; otherwise they go
        // to sv and the two info views are filled.
        if (TextUtils.isEmpty(driverInfo)) {
            sg(driverTitleView, driverInfoView, carInfoView);
        } else {
            sv(driverTitleView, driverInfoView, carInfoView);
            driverInfoView.setText(driverInfo);
            carInfoView.setText(carInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(LocationChangeEvent e) {
        // Once an address is shown, later events do nothing and this instance unregisters if it is
        // registered.
        if (!TextUtils.isEmpty(addressView.getText().toString())) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            return;
        }

        LocationInfo locationInfo = AppConfig.getLocationInfo();
        if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getAddress())) {
            addressView.setText(locationInfo.getAddress());
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept in a field so that callPolice can call reportAlarm on it.
        presenter = new AlarmPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_alarm_arrow_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.fl_sos_button_container) {
            // The dialer opens first. The report then carries whatever location is cached at that
            // moment.
            startActivity(IntentUtil.getDialIntent("110"));
            callPolice();
        } else if (v.getId() == R.id.tv_function_declaration) {
            H5Launcher.launch("passenger-main/contact/policeIntroduction", true);
        }
    }

    private void callPolice() {
        // With no cached location, the report sends an empty address and coordinates of 0, 0.
        String address = "";
        double lng = 0;
        double lat = 0;
        // utype becomes 1 for a logged-in user and stays 2 otherwise. It is sent separately from
        // userType, which comes from the arguments.
        int utype = 2;
        String phone = "";
        if (AppConfig.getLocationInfo() != null) {
            address = AppConfig.getLocationInfo().getAddress();
            lat = AppConfig.getLocationInfo().getLat();
            lng = AppConfig.getLocationInfo().getLng();
        }

        if (UserSession.isLogin()) {
            phone = UserSession.getUserInfo().getPhone();
            utype = 1;
        }
        // Used when there is no login or the session has no phone; falls back to the AppConfig
        // default number.
        if (TextUtils.isEmpty(phone)) {
            phone = AppConfig.getDefaultPhone();
        }

        presenter.reportAlarm(bizType, address, lng, lat, phone, DeviceUtil.getDeviceId(), utype, userType, orderNo);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Updates stop on every onStop; onStart restarts them only if the address is still
        // missing.
        stopLocation();
    }

    private void startLocation() {
        CaocaoLocationAdapter adapter = CCLocation.getInstance();
        // When CCLocation has no adapter, no updates start and locationManager stays null, so
        // stopLocation does nothing.
        if (adapter != null) {
            locationManager = adapter.createLocationManager();
            // Requests a fix every 1000ms, with this fragment receiving each result in
            // onLocationListener.
            locationManager.startLocationInterval(_mActivity, 1000, true, true, true, this);
        }

    }

    private void stopLocation() {
        if (locationManager != null) {
            locationManager.stopLocation(_mActivity);
        }
    }

    @Override
    public void onLocationListener(int resultCode, CaocaoAddressInfo caocaoAddressInfo) {
        // Only result code 0 counts as success; any other code leaves the updates running for
        // another try.
        if (resultCode == 0) {
            // Caching the fix globally lets refreshInfo, callPolice and the event handler read it.
            AppConfig.setLocationInfo(LocationInfo.copy(caocaoAddressInfo));
            stopLocation();
            refreshInfo();
        }
    }
}
