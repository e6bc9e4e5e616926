/*
 * Lets the user pick a start and an end address for the current role and then opens the role's
 * trip-release page with the pair. The start address comes from AppConfig or from AddressLocator,
 * and locating results arrive as AddressFlagTuple events. A city change asks the locator to
 * resolve the city centre. Taps open SearchPoxyFragment inside the MainFragment, and the picked
 * address returns to onActivityResult as a JSON "addressInfo" string. Once both ends are set,
 * launchReleaseSchedule opens the release page, adds the end to the address tips and clears the
 * end field.
 */
package cn.belvivo.rideshare.home.selectaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.AppRouter;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.event.AddressSelectEvent;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.home.DriverHomeFragment;
import cn.belvivo.rideshare.home.MainFragment;
import cn.belvivo.rideshare.home.PassengerRouteHomeFragment;
import cn.belvivo.rideshare.home.addressmodule.usualaddress.UsualRouteAddressModuleLayout;
import cn.belvivo.rideshare.home.base.RoleFragment;
import cn.belvivo.rideshare.home.model.AddressTipModel;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.entity.AddressFlagTuple;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 起点、终点地址选择的fragment
 */
public abstract class SelectAddressFragment extends RoleFragment implements View.OnClickListener {

    /**
     * These equal SearchPoxyFragment's MODE_START and MODE_END, so the request code also selects
     * the search mode.
     */
    public static final int REQUEST_START_ADDRESS = 10;
    public static final int REQUEST_END_ADDRESS = 11;

    private TextView startAddressView;
    private TextView endAddressView;

    /**
     * Null until the start is known; tapping the end field is refused while this is null.
     */
    private AddressInfo startAddress = null;
    private AddressInfo endAddress = null;
    private AddressTipModel addressTipModel;
    private SearchPoxyFragment searchFragment;
    private UsualRouteAddressModuleLayout usualRouteLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_route_site, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        startAddressView = (TextView) view.findViewById(R.id.start_address);
        endAddressView = (TextView) view.findViewById(R.id.end_address);
        startAddressView.setOnClickListener(new ThrottledClickListener(this));
        endAddressView.setOnClickListener(new ThrottledClickListener(this));
        // Shows address tips for this role and user; launchReleaseSchedule and onEndAddressSelect
        // add visited end points to them.
        addressTipModel = new AddressTipModel(getContext(), getRoleType(), RideshareUtils.getUserId(), view);
        // The usual-route strip reads the role through its delegate, as RouteSiteFragment sets it.
        usualRouteLayout = view.findViewById(R.id.usual_route_address_module_layout);
        usualRouteLayout.setUsualRouteAddressModuleLayoutDelegate(new UsualRouteAddressModuleLayout.ModuleDelegate() {
            @Override
            public int getRouteType() {
                return getRoleType();
            }

            @Override
            public boolean isDriverMode() {
                // Role type 2 is the one reported as driver mode to the strip.
                return getRoleType() == 2;
            }
        });
        // Filled in right away so the start field shows a saved address or the locating hint.
        refreshStartAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The strip reloads its routes on every resume (through onDetach), as RouteSiteFragment's does.
        usualRouteLayout.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    protected void refreshStartAddress() {
        // Safe to call before the view exists; it simply does nothing.
        if (null == startAddressView)
            return;

        if (null != AppConfig.getStartAddress()) {
            startAddress = AppConfig.getStartAddress();
            // Tracking type 0 marks a start taken from the saved AppConfig address.
            trackAddressSelect(startAddress, 0);
            startAddressView.setText(AppConfig.getStartAddress().getTitle());
        } else {
            startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));
            // The field keeps the locating hint until onLocationCallBack replaces it.
            AddressLocator.getInstance().requestLocation();
        }
    }

    private void launchReleaseSchedule() {
        // Needs both ends; a start-only selection just updates the field.
        if (startAddress == null || endAddress == null) {
            return;
        }

        RouteLocation start = new RouteLocation(startAddress);
        RouteLocation end = new RouteLocation(endAddress);

        RouteData data = new RouteData();
        data.setStartAddress(start);
        data.setEndAddress(end);

        // Called directly with type 1, so the handler only adds the end point to the tips. It
        // still fires its click event.
        onEndAddressSelect(new AddressSelectEvent(1, getRoleType(), end));

        // Drivers get the driver page; passengers get the passenger page with a needLogin=1 query.
        AppRouter.build(isRoleActive() ? "/frbusiness/driver_release_schedule" : "/frbusiness/passenager_release_schedule?needLogin=1").withParam("routeData", data).open();
        // The end is cleared after opening, so the next trip starts from the same start but a
        // blank end.
        endAddressView.setText(null);
        endAddress = null;
    }

    public void clearAddressTips() {
        if (addressTipModel != null) {
            addressTipModel.refreshTips();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_address) {
            // Guests are sent to login for either field instead of opening the search.
            if (!RideshareUtils.isLogin()) {
                RideshareUtils.toLogin();
            } else {
                openSearch(REQUEST_START_ADDRESS);
            }
        } else if (id == R.id.end_address) {
            if (!RideshareUtils.isLogin()) {
                RideshareUtils.toLogin();
            } else {
                // An end can only be chosen once a start exists; otherwise a hint toast is shown.
                if (startAddress == null) {
                    ToastUtil.showMessage(getResources().getString(R.string.rs_select_start_address_hint));
                } else {
                    // 打开到达地址选择
                    openSearch(REQUEST_END_ADDRESS);
                }
            }
        }
    }

    protected void onCityChanged(CityModel model) {
        if (null == startAddressView)
            return;
        startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));
        // Locates the chosen city's centre coordinates; the field shows the locating hint until
        // onLocationCallBack updates it.
        AddressLocator.getInstance().locate(new CaocaoLatLng(model.getLat(), model.getLng()));
    }


    protected void openSearch(int requestCode) {
        // The MainFragment is looked up as the direct parent's for a passenger home, or the
        // grandparent's for a driver home; any other nesting makes this a no-op.
        if (getParentFragment() == null) {
            return;
        }

        MainFragment main = null;
        if (getParentFragment() instanceof PassengerRouteHomeFragment) {
            main = ((PassengerRouteHomeFragment) getParentFragment()).getMainFragment();
        } else if (getParentFragment().getParentFragment() instanceof DriverHomeFragment) {
            main = ((DriverHomeFragment) getParentFragment().getParentFragment()).getMainFragment();
        }

        if (main == null) {
            return;
        }

        main.prepareSearch();
        // One proxy instance is reused, and the setters below refresh its caller, mode and address
        // on every open.
        if (searchFragment == null) {
            searchFragment = new SearchPoxyFragment();
        }

        // The saved start address is passed in both modes, so the search's city follows the start
        // for the end search as well.
        searchFragment.setCallerFragment(main).setAddressType(requestCode).setAddressInfo(AppConfig.getStartAddress());
        main.loadRootFragment(R.id.rs_main_fragment_full_screen_content_view, searchFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isDetached() || getContext() == null) {
            return;
        }

        // Only results for the two address request codes with RESULT_OK are handled.
        if (Activity.RESULT_OK == resultCode && (REQUEST_START_ADDRESS == requestCode || REQUEST_END_ADDRESS == requestCode)) {
            String addressInfoStr = data.getStringExtra("addressInfo");
            if (TextUtils.isEmpty(addressInfoStr)) {
                return;
            }
            // Parses the JSON string that SearchPoxyFragment wrote with GsonUtils; a blank string
            // or failed parse leaves both addresses unchanged.
            AddressInfo addressInfo = JSONObject.parseObject(addressInfoStr, AddressInfo.class);
            if (addressInfo == null) {
                return;
            }
            if (requestCode == REQUEST_START_ADDRESS) {
                // A new start is also saved globally in AppConfig; an end address is kept only in
                // this fragment.
                AppConfig.setStartAddress(addressInfo);
                startAddress = addressInfo;
                // Tracking type 1 marks an address picked from search.
                trackAddressSelect(startAddress, 1);
                onAddressSelected(requestCode, addressInfo);
            } else if (requestCode == REQUEST_END_ADDRESS) {
                endAddress = addressInfo;
                trackAddressSelect(endAddress, 1);
                onAddressSelected(requestCode, addressInfo);
            }
        }
    }


    protected void onAddressSelected(int fragmentCode, AddressInfo addressInfo) {
        if (ClickGuard.isEnabled()) {
            LogWriter.info("SelectAddressFragment", "onSelectAddressCallback addressInfo=" + GsonUtils.toJson2(addressInfo));
        }

        if (fragmentCode == REQUEST_START_ADDRESS) {
            // The field for the picked side is updated, then the release page opens if both ends
            // are now set.
            startAddressView.setText(addressInfo.getTitle());
        } else if (fragmentCode == REQUEST_END_ADDRESS) {
            endAddressView.setText(addressInfo.getTitle());
        }
        launchReleaseSchedule();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndAddressSelect(AddressSelectEvent data) {
        // The click is tracked for every event, before the null and role checks.
        SendDataUtil.click(isRoleActive() ? "S005034" : "S005035", "");
        // Events for another role are ignored, so driver and passenger instances do not react to
        // each other.
        if (data == null || data.getRoleType() != getRoleType()) {
            return;
        }
        if (data.getType() == 1) {
            // 只记录到地址提示中
            showTipLocation(data.getLocation());
            return;
        }
        // Any type other than 1 opens the release page with the event's location as the end; the
        // endAddress field is not used for this.
        if (startAddress == null) {
            ToastUtil.showMessage(getResources().getString(R.string.rs_select_start_address_hint));
            return;
        }
        showTipLocation(data.getLocation());

        RouteLocation start = new RouteLocation(startAddress);
        RouteData info = new RouteData();
        info.setStartAddress(start);
        info.setEndAddress(data.getLocation());
        AppRouter.build(isRoleActive() ? "/frbusiness/driver_release_schedule" : "/frbusiness/passenager_release_schedule?needLogin=1").withParam("routeData", info).open();
        endAddressView.setText(null);
        endAddress = null;
    }

    private void showTipLocation(RouteLocation location) {
        if (addressTipModel != null) {
            addressTipModel.addAddress(location);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder event) {
        CityModel cityModel = event.getCity();
        if (cityModel != null) {
            onCityChanged(cityModel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCallBack(AddressFlagTuple event) {
        if (event.getFlag()) {
            // The event's address is copied before being stored here and in AppConfig. Tracking
            // type 2 marks a located start.
            startAddress = AddressInfo.copy(event.getAddress());
            trackAddressSelect(startAddress, 2);
            startAddressView.setText(startAddress.getTitle());
            AppConfig.setStartAddress(startAddress);
        } else {
            // A failed locate clears the start, so the end field refuses taps until a start is
            // picked.
            startAddress = null;
            startAddressView.setText(getResources().getString(R.string.rs_location_fail_hint));
        }
    }

    private void trackAddressSelect(AddressInfo address, int type) {
        if (address == null) {
            return;
        }
        // 城市名为空时上报埋点
        if (TextUtils.isEmpty(address.getCityName())) {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("param1", address.getCityCode());
            dataMap.put("param2", "" + type);
            dataMap.put("param3", "" + getRoleType());
            SendDataUtil.click("S001019", "", dataMap);
        }

    }
}
