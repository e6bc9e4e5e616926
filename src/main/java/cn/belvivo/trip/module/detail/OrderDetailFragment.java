/*
 * Shows a map with the user's location marker, and below it an order detail page supplied by the
 * module registered for the order's business type. onCreate reads the order fields from the
 * fragment arguments, creates the map fragment, hands it to the host activity and subscribes to
 * location events. The map and module fragments are placed as child fragments when the view is
 * created. Between onStart and onStop the orientation sensor rotates the marker and location
 * events move it.
 */
package cn.belvivo.trip.module.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.trip.R;
import cn.belvivo.trip.eventbus.EventBusLocationUpdate;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/trip/detail")
public class OrderDetailFragment extends BaseFragment
    implements CaocaoOnMapLoadedListener, CaocaoMapFragment.OrientationChangeListener {
  /**
   * Created in onCreate and also handed to the host activity; initView and every callback below
   * rely on it being set.
   */
  private CaocaoMapFragment mapFragment;
  private int orderBiz;
  private String orderNo;
  private int orderStatus;
  private int orderLabel;
  /**
   * True between onStart and onStop; location events outside that window are ignored.
   */
  private boolean started;

  private void initView() {
    // commit only schedules the transaction, so it runs after onCreateView has returned the view
    // holding fl_mapView and fl_moduleView.
    getChildFragmentManager().beginTransaction().replace(R.id.fl_mapView, mapFragment).commit();

    List<IModuleCenter> list =
        UXModuleManager.getModuleCentersByOrderBiz(this.orderBiz, this.orderLabel);
    // With no module center for this biz and label, only the map is shown.
    if (list == null || list.size() == 0) {
      return;
    }

    // Only the first matching center is used, and it builds the detail fragment from the order
    // number and status.
    IModuleCenter center = list.get(0);
    Fragment f = center.getBizOrderDetailFragment(orderBiz, orderNo, orderStatus);
    getChildFragmentManager().beginTransaction().replace(R.id.fl_moduleView, f).commit();
  }

  private void updateMyLocation() {
    LocationInfo mLocationInfo = AppSettings.getCurrentLocation();
    if (mLocationInfo != null) {
      CaocaoLatLng caocaoLatLng =
          new CaocaoLatLng(mLocationInfo.getLat(), mLocationInfo.getLng());
      // The marker takes the negated stored bearing, so a bearing of 30 is passed as -30.
      mapFragment.showMyLocationMarker(caocaoLatLng, -mLocationInfo.getBearing());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be set before creation; missing int keys read as 0, and a missing orderNo
    // reads as null.
    orderBiz = getArguments().getInt("orderBiz");
    orderLabel = getArguments().getInt("orderLabel");
    orderNo = getArguments().getString("orderNo");
    orderStatus = getArguments().getInt("orderStatus");

    // The host activity must implement MapFragmentSetter, since the next two lines cast it.
    mapFragment = CCMap.getInstance().createMapFragment();
    ((MapFragmentSetter) _mActivity).setMapFragment(mapFragment);
    ((MapFragmentSetter) _mActivity).setPageFlag(2);
    mapFragment.addOnMapLoadedListener(this);
    // Paired with the unregister in onDestroy, so events are received for the whole fragment life.
    EventBus.getDefault().register(this);
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.trip_frg_order_detail, null);
    initView();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusLocationUpdate(EventBusLocationUpdate e) {
    if (!started) {
      return;
    }
    updateMyLocation();
  }

  @Override
  public void onMapLoaded() {
    LocationInfo mLocationInfo = AppSettings.getCurrentLocation();
    if (mLocationInfo != null) {
      // Centres the camera on the last known location at zoom 15 once the map has loaded; with no
      // location yet, the camera is left as it is.
      mapFragment.moveTo(mLocationInfo.getLat(), mLocationInfo.getLng(), 15f);
    }
  }

  @Override
  public void onOrientationChange(float bearing) {
    mapFragment.showMyLocationMarker(bearing);
  }

  @Override
  public void onStart() {
    super.onStart();
    started = true;
    // The sensor runs only while started; onStop turns it off again.
    mapFragment.startOritationSensor(true);
    mapFragment.setOnOritationChangeListener(this);
    // Places the marker right away instead of waiting for the next location event.
    updateMyLocation();
  }

  @Override
  public void onStop() {
    super.onStop();
    started = false;
    mapFragment.startOritationSensor(false);
  }

  @Override
  protected BaseLifeCyclePresenter initPresenter() {
    // This page uses no presenter.
    return null;
  }
}
