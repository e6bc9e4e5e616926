/*
 * Abstract home fragment that inflates a layout holding a background image and three module
 * layouts (address, usual route, nearby passenger), then ties each module to the fragment's
 * lifecycle. onViewCreated registers with EventBus, binds the views, sizes the background and
 * installs delegates that report the subclass's getRouteLimit() value. Main-thread EventBus events
 * for start address, route and city change, plus activity results, go only to the address module
 * and only while it is bound. Every resume and every refreshModules call runs onDetach on each
 * module, and onDestroyView unregisters and detaches each module from the same lifecycle it was
 * attached to.
 */
package cn.belvivo.rideshare.home.addressmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.dto.RoleActivityInfoDTO;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.RouteLocationHolder;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.home.addressmodule.nearbypassenger.NearbyPassengerModuleLayout;
import cn.belvivo.rideshare.home.addressmodule.usualaddress.UsualRouteAddressModuleLayout;
import cn.belvivo.rideshare.home.e.AbstractHomeBase;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.service.entity.AddressFlagPair;
import cn.belvivo.rideshare.utils.RideshareUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 以选择地址为主的Fragment基类
 */

public abstract class RouteSiteFragment extends AbstractHomeBase {

  /**
   * Bound in onViewCreated; the handlers below check for null because events or results can arrive
   * before binding.
   */
  UXImageView backgroundImage;
  AddressModuleLayout addressModuleLayout;
  UsualRouteAddressModuleLayout usualRouteLayout;
  NearbyPassengerModuleLayout nearbyPassengerLayout; //附近的人

  public RouteSiteFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rs_fragment_route_site, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Paired with the unregister in onDestroyView, so each created view registers exactly once.
    EventBus.getDefault().register(this);

    backgroundImage = view.findViewById(R.id.address_module_background);
    addressModuleLayout = view.findViewById(R.id.address_module_layout);
    usualRouteLayout = view.findViewById(R.id.usual_route_address_module_layout);
    nearbyPassengerLayout = view.findViewById(R.id.nearby_passenger_mudle_layout);
    // initView needs backgroundImage bound, and setupModules dereferences all three modules
    // without null checks, so both must follow the findViewById calls.
    initView();
    setupModules();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    // This is the same Lifecycle passed to attachLifecycle in setupModules, so each module is
    // detached from what it was attached to.
    Lifecycle lifeCycle = getLifecycle();

    if (usualRouteLayout != null) {
      usualRouteLayout.detachLifecycle(lifeCycle);
    }
    if (addressModuleLayout != null) {
      addressModuleLayout.detachLifecycle(lifeCycle);
    }
    if (nearbyPassengerLayout != null) {
      nearbyPassengerLayout.detachLifecycle(lifeCycle);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The resume order is usual route, nearby, then address, while refreshModules uses address
    // first.
    refreshUsualRouteModule();
    refreshNearbyPassengerModule();
    refreshAddressModule();
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, so the module can touch its views
   * directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocationCallBack(AddressFlagPair addressFlagPair) {
    if (addressModuleLayout != null) {
      addressModuleLayout.onStartAddressSelected(addressFlagPair);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEndAddressSelect(RouteLocationHolder addressFlagPair) {
    if (addressModuleLayout != null) {
      addressModuleLayout.handleRouteAction(addressFlagPair);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMainCityChange(CityHolder cityHolder) {
    // A holder without a city is ignored.
    CityModel city = cityHolder.getCity();
    if (city != null && addressModuleLayout != null) {
      addressModuleLayout.onCityChanged(city);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result that arrives after the fragment has left its activity is dropped instead of being
    // forwarded.
    if (isDetached() || getContext() == null) {
      return;
    }

    if (addressModuleLayout != null) {
      addressModuleLayout.onActivityResult(requestCode, resultCode, data);
    }
  }

  protected void initView() {
    // Screen width minus a 16dp margin on each side, in pixels because dpToPx converts both
    // margins.
    int widthDp = DeviceUtil.getWidth() - DensityUtil.dpToPx(16.0F) - DensityUtil.dpToPx(16.0F);
    // Keeps a 686:160 width-to-height ratio with integer division, e.g. width 1048 gives
    // 1048*160/686 = 244.
    int heightDp = widthDp * 160 / 686;
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthDp, heightDp);
    backgroundImage.setLayoutParams(layoutParams);
  }

  /**
   * 配置各个 模块的 配置以及布局
   */
  protected void setupModules() {
    // Both delegates call getRouteLimit() each time they are asked, so they follow its current
    // value instead of a value captured at setup.
    addressModuleLayout.setAddressModuleLayoutDelegate(new AddressModuleLayout.AddressModuleDelegate() {
      @Override
      public int getRoleType() {
        return getRouteLimit();
      }

      @Override
      public RSBaseFragment getHostFragment() {
        return RouteSiteFragment.this;
      }
    });
    
    // The address module is refreshed once before its lifecycle is attached.
    refreshAddressModule();
    addressModuleLayout.attachLifecycle(getLifecycle());

    usualRouteLayout.setUsualRouteAddressModuleLayoutDelegate(new UsualRouteAddressModuleLayout.ModuleDelegate() {
      @Override
      public int getRouteType() {
        return getRouteLimit();
      }

      @Override
      public boolean isDriverMode() {
        // True only when getRouteLimit() returns 2.
        return getRouteLimit() == 2;
      }
    });
    usualRouteLayout.attachLifecycle(getLifecycle());

    // The nearby passenger module gets no delegate, only the lifecycle.
    nearbyPassengerLayout.attachLifecycle(getLifecycle());
  }

  public void updateNearbyPassengerVisibility() {
    // For a non-driver role nothing changes, so the module keeps whatever visibility it already
    // had.
    if (RideshareUtils.isDriverRole()) {
      if (RideShareSettings.canShowNearBy()) {
        if (nearbyPassengerLayout != null) {
          nearbyPassengerLayout.setVisibility(View.VISIBLE);
        }
      } else {
        if (nearbyPassengerLayout != null) {
          nearbyPassengerLayout.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * A null DTO, missing scheme info or empty image URL shows the bundled drawable with FIT_START.
   * Otherwise the URL is loaded stretched with FIT_XY, and the same drawable is used as a
   * placeholder. The DTO, even when null, is then passed on to the address module.
   */
  public void applyRoleActivityInfo(RoleActivityInfoDTO roleActivityInfoDTO) {
    if (roleActivityInfoDTO == null ||
        roleActivityInfoDTO.getSchemeInfoDTO() == null
        || TextUtils.isEmpty(roleActivityInfoDTO.getSchemeInfoDTO().getSchemeBgImage())) {
      ImageLoader.from(backgroundImage)
          .scaleType(ImageView.ScaleType.FIT_START)
          .res(R.drawable.sfc_sy_xiaoxi_quan_beijing)
          .show();
    } else {
      ImageLoader.from(backgroundImage)
          .scaleType(ImageView.ScaleType.FIT_XY)
          .url(roleActivityInfoDTO.getSchemeInfoDTO().getSchemeBgImage())
          .placeholder(R.drawable.sfc_sy_xiaoxi_quan_beijing)
          .show();
    }

    if (addressModuleLayout != null) {
      addressModuleLayout.updateActivityInfo(roleActivityInfoDTO);
    }
  }

  public void refreshModules() {
    refreshAddressModule();
    refreshUsualRouteModule();
    refreshNearbyPassengerModule();
  }

  /**
   * Refreshing a module is done by calling its onDetach; the other two refresh methods work the
   * same way.
   */
  public void refreshAddressModule() {
    if (addressModuleLayout != null) {
      addressModuleLayout.onDetach();
    }
  }

  public void refreshNearbyPassengerModule() {
    if (nearbyPassengerLayout != null) {
      nearbyPassengerLayout.onDetach();
    }
  }

  public void refreshUsualRouteModule() {
    if (usualRouteLayout != null) {
      usualRouteLayout.onDetach();
    }
  }

}
