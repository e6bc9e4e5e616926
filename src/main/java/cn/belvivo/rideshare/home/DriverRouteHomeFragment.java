/*
 * Driver route page holding the address-selection, pending-trip and usual-trip child fragments
 * declared in its layout, plus a nearby-passengers entry with a Lottie animation. onResume and a
 * switch to tab 1 refresh both trip lists and the nearby entry's visibility. Login success and
 * token expiry do the same and also clear the address inputs, but only while the page is attached
 * and visible. It listens on EventBus from onCreateView to onDestroyView. Activity results go to
 * the address fragment, and the visibility hint drives expansion of the scroll container.
 */
package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.entity.event.ReservedEntity;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.pendtravel.PendTravelFragment;
import cn.belvivo.rideshare.home.selectaddress.SelectAddressFragment;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.trip.TripUtil;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelFragment;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.coordinatorholder.RsAutoSizeNestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 司机路线首页
 */
public class DriverRouteHomeFragment extends RSBaseFragment implements View.OnClickListener {
    private static final String TAG = "DriverCTF";
    private SelectAddressFragment selectAddressFragment;
    private PendTravelFragment pendFragment;
    private UsualTravelFragment usualFragment;

    private RsAutoSizeNestedScrollView scrollView;
    private View nearbyView;
    private LottieAnimationView nearbyAnimation;
    private View rootView;

    public static DriverRouteHomeFragment newInstance() {
        return new DriverRouteHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rs_fragment_create_travel, container, false);
        // Registered here, before onViewCreated fills the fields, so handlers may run while the
        // fields are still null; the helpers null-check them.
        EventBus.getDefault().register(
                DriverRouteHomeFragment.this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragments are found by their layout ids. A missing one stays null, and the
        // refresh and clear helpers skip it.
        selectAddressFragment = (SelectAddressFragment) getChildFragmentManager().findFragmentById(
                R.id.fragment_select_address);
        pendFragment = (PendTravelFragment) getChildFragmentManager().findFragmentById(
                R.id.fragment_pend_list);
        usualFragment = (UsualTravelFragment) getChildFragmentManager().findFragmentById(
                R.id.fragment_usual_list);

        nearbyView = view.findViewById(R.id.rs_include_nearby_passenger);
        nearbyAnimation = view.findViewById(R.id.rs_nearby_people_desc);

        scrollView = rootView.findViewById(R.id.container_lay);
        // Copies the current hint, because a setUserVisibleHint call made before this point found
        // scrollView null and did nothing.
        scrollView.setUserVisibleHint(getUserVisibleHint());

        view.findViewById(R.id.rs_driver_model_nearby_passenger)
                .setOnClickListener(DriverRouteHomeFragment.this);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(
                DriverRouteHomeFragment.this);
        // Pauses the animation only if it is running when the view goes away.
        pauseNearbyAnimation();
    }

    private void pauseNearbyAnimation() {
        if (nearbyAnimation != null && nearbyAnimation.isAnimating()) {
            nearbyAnimation.pauseAnimation();
        }
    }

    /**
     * 页面tab change事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder data) {
        // The page-change log is written only when ClickGuard.isEnabled returns true.
        if (ClickGuard.isEnabled()) {
            LogWriter.log(TAG,
                    "onPageSelectRefresh page:" + data.getIndex());
        }
        if (data.getIndex() == 1) {
            refreshContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNearByConfigChange(ReservedEntity event) {
        // Any ReservedEntity event re-evaluates whether the nearby entry is shown.
        updateNearbyVisibility();
    }

    /**
     * 是否显示附近乘客入口
     */
    private void updateNearbyVisibility() {
        // When logged out, the entry's visibility is left as it is. When logged in,
        // RideShareSettings.canShowNearBy decides.
        if (RideshareUtils.isLoggedIn()) {
            if (RideShareSettings.canShowNearBy()) {
                if (nearbyView != null) {
                    nearbyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (nearbyView != null) {
                    nearbyView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshContent() {
        // Reloads the pending list, refreshes the usual list and then updates the nearby entry,
        // each skipped if its target is null.
        refreshPendTravel();
        refreshUsualTravel();
        updateNearbyVisibility();
    }
    // 清除填充的输入框
    private void clearAddressTips() {
        if (selectAddressFragment != null) {
            selectAddressFragment.clearAddressTips();
        }
    }

    private void refreshPendTravel() {
        if (pendFragment != null) {
            pendFragment.loadData();
        }
    }

    private void refreshUsualTravel() {
        if (usualFragment != null) {
            usualFragment.refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_driver_model_nearby_passenger) {
            // Rapid repeat taps are filtered by TripUtil.isFastClick before navigating.
            if (!TripUtil.isFastClick()) {
                RideshareNavigator.navigateToDriverNearbyPassenger();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the address fragment whatever its request code.
        // DriverHomeFragment only sends codes 10 and 11 here.
        if (selectAddressFragment != null) {
            selectAddressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto) {
        // Events that arrive while the page is detached or hidden are ignored, so a hidden page
        // keeps its inputs until it is resumed.
        if (isDetached() || !isVisible()) {
            return;
        }
        clearAddressTips();
        refreshContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent dto) {
        if (isDetached() || !isVisible()) {
            return;
        }
        clearAddressTips();
        refreshContent();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May be called before the view exists, in which case updateScrollVisibility does nothing
        // because scrollView is still null.
        updateScrollVisibility(isVisibleToUser);
    }

    private void updateScrollVisibility(boolean visibility) {
        if (scrollView != null) {
            scrollView.setUserVisibleHint(visibility);
            if (visibility) {
                expandIfNeeded();
            }
        }
    }


    public void expandIfNeeded() {
        // Expands when the scroll view reports itself collapsed or not expanded. It relies on
        // scrollView being set, as updateScrollVisibility checks.
        if (scrollView.isCollapsed() || !scrollView.isExpanded()) {
            scrollView.setExpanded(true);
        }
    }
}
