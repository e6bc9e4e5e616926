/*
 * Base for trip-creation screens that keeps the picked start and end addresses and turns result
 * bundles into subclass hooks. On view creation it fills the start address from the global current
 * address or asks for a location fix. showSearchFragment opens a shared search fragment with a
 * request code. Results come back through onActivityResult or dispatchResult and are routed by
 * code: 10 and 11 set an address, 12 reports a trip create or cancel, and 13 a common-route
 * choice. Subclasses set startAddressView and routeType and override the empty hooks.
 */
package cn.belvivo.rideshare.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.base.AppInfo;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.service.LocationHelper;
import cn.belvivo.rideshare.trip.entity.RouteData;

import com.alibaba.fastjson.JSONObject;

/**
 * 创建行程页面的基类
 */
public class BaseCreateTravelFragment extends RSBaseFragment {

    /**
     * Tag string for this class's log lines.
     */
    private final String logTag = "BaseCTF";
    protected AddressInfo startAddress = null;
    protected AddressInfo endAddress = null;
    /**
     * Passed unchanged to onRouteDataSelected. It stays -1 unless a subclass assigns it.
     */
    protected int routeType = -1;
    /**
     * Assigned by subclasses. While it is null, setStartCity and initStartAddress do nothing.
     */
    protected TextView startAddressView;

    /**
     * 地址选择页面
     */
    private SearchPoxyFragment searchFragment;

    public BaseCreateTravelFragment(){

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass setup, so startAddressView must already be assigned here or
        // the start address is never filled.
        initStartAddress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both addresses are dropped with the view. The next onViewCreated takes the start address
        // from AppInfo again, but the end address must be picked again.
        startAddress = null;
        endAddress = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cached search fragment lives until the fragment is destroyed, so repeated searches
        // reuse one instance.
        searchFragment = null;
    }

    /**
     * 切换城市：以城市中心点重新获取起点地址
     */
    protected void setStartCity(CityModel cityInfo) {
        if (startAddressView != null) {
            startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));
            // Only starts a search at the city center. This method does not read the resulting
            // address. A null cityInfo throws only when a view is set.
            LocationHelper.getInstance().searchAddress(new CaocaoLatLng(cityInfo.getLat(), cityInfo.getLng()));
        }
    }

    protected void initStartAddress() {
        if (startAddressView != null) {
            if (AppInfo.getCurrentAddress() != null) {
                startAddress = AppInfo.getCurrentAddress();
                startAddressView.setText(AppInfo.getCurrentAddress().getTitle());
            } else {
                startAddressView.setText(getResources().getString(R.string.rs_get_start_address_ing));
                // Starts a location request and leaves startAddress null. The view keeps its
                // loading text until other code updates it.
                LocationHelper.getInstance().requestLocation();
            }
        }
    }



    /**
     * 显示搜索页面
     */
    protected void showSearchFragment(int enterType) {

        // The host is either the direct parent or, under a DriverHomeFragment, the grandparent,
        // which is cast without a check and so must be a MainFragment. Under any other parent,
        // nothing opens.
        MainFragment targetFragment = null;
        if (getParentFragment() instanceof MainFragment)
            targetFragment = (MainFragment) this.getParentFragment();
        else if (getParentFragment() instanceof DriverHomeFragment)
            targetFragment = (MainFragment)this.getParentFragment().getParentFragment();
        if (targetFragment != null) {
            targetFragment.prepareFullScreenContent();
            if (searchFragment == null) {
                searchFragment = new SearchPoxyFragment();
            }
            // enterType becomes the request code returned with the result, so callers pass 10 or
            // 11 to have the pick land in dispatchResult as a start or end address.
            searchFragment.setTargetFragment(targetFragment).setRequestCode(enterType).setAddressInfo(AppInfo.getCurrentAddress());

            targetFragment.getSupportDelegate().extraTransaction()
                    .loadRootFragment(R.id.rs_main_fragment_full_screen_content_view, searchFragment);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored. Otherwise only the extras bundle is forwarded.
        if (data != null)
            dispatchResult(requestCode, resultCode, data.getExtras());
    }

    public void dispatchResult(int requestCode, int resultCode, Bundle bundle) {
        // Drops results that arrive while detached, without a bundle or without a context. Results
        // with any code other than RESULT_OK are also ignored.
        if (isDetached() || bundle == null || getContext() == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // 10: 选择起点，11: 选择终点
            if (requestCode == 10 || requestCode == 11) {
                String addressJson = bundle.getString("addressInfo");
                if ( !TextUtils.isEmpty(addressJson)) {
                    // An empty or missing JSON string, or a parse giving null, leaves both
                    // addresses unchanged and fires no hook.
                    AddressInfo addressInfo = JSONObject.parseObject(addressJson, AddressInfo.class);
                    if (addressInfo != null) {
                        if (requestCode == 10) {
                            // A picked start also replaces the global current address, which
                            // initStartAddress and later searches read.
                            AppInfo.setCurrentAddress(addressInfo);
                            this.startAddress = addressInfo;
                            onAddressPicked(requestCode, addressInfo);
                        }else if (requestCode == 11) {
                            this.endAddress = addressInfo;
                            onAddressPicked(requestCode, addressInfo);
                        }
                    }
                }
            } else if (12 == requestCode) {  // 创建行程
                // Missing keys read as false or 0, so a bundle with only routeId reports a
                // non-cancel result with no refresh.
                boolean isCancel = bundle.getBoolean("isCancel");
                boolean shouldRefresh = bundle.getBoolean("shouldRefresh");
                long routeId = bundle.getLong("routeId");
                onRouteResult(isCancel, shouldRefresh, routeId);
            } else if (13 == requestCode) {  // 常用路线
                int commonRouteOp = bundle.getInt("commonRouteOp");
                RouteData routeData = bundle.getParcelable("routeData");
                // The id is read as an int and widened to long for the hook, so a value stored
                // with putLong reads as 0 here.
                int routeId = bundle.getInt("routeId");
                onRouteDataSelected(commonRouteOp, routeId, routeData, this.routeType);
            }
        }
    }

    /**
     * 设置地址（起点或者终点）
     */
    protected void onAddressPicked(int requestCode, AddressInfo addressInfo) {

    }

    /**
     * 创建或取消行程后的回调
     */
    protected void onRouteResult(boolean isCancel, boolean shouldRefresh, long routeId) {

    }

    /**
     * 选择了常用路线
     */
    protected void onRouteDataSelected(int commonRouteOp, long routeId, RouteData routeData, int routeType) {

    }


}
