/*
 * Hosts the VIP order screen as a map with a module page on top. onCreate copies the order values
 * out of its arguments and creates a map fragment. It hands that map fragment and page flag 2 to
 * the host activity and listens for the map to finish loading. onCreateView inflates the layout
 * and calls initView, which puts the map into fl_mapView. initView then routes a module page into
 * fl_moduleView: "/zy/detail" for biz 13 unless a jump condition holds, and "/vip/frg_detail" in
 * every other case. Once the map loads, onMapLoaded turns on the my-location display and centres
 * on the stored current location.
 */
package cn.belvivo.vip.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.order.OrderFlyInfo;
import cn.belvivo.vip.R;

public class VipServiceFragment extends BaseFragment implements CaocaoOnMapLoadedListener {

  private View rootView;
  private int source;
  private CaocaoMapFragment mMapFragment;
  private AddressInfo startAddress;
  private AddressInfo endAddress;
  private AddressInfo mMidAddress;
  private int orderType;
  private long predictTime;
  private String goOrderNo;
  /**
   * In initView, source, from and mJumpConfirm are checked first, and biz only matters when none
   * of them forces the detail page.
   */
  private int from;
  private int biz;//订单来源业务
  private String orderNo;
  private String eventSource;
  private OrderFlyInfo mOrderFlyInfo;
  private boolean mJumpConfirm;

  private void initView() {

    // The map fragment created in onCreate is placed in fl_mapView before any module page is
    // chosen.
    getChildFragmentManager().beginTransaction().replace(R.id.fl_mapView, mMapFragment).commit();

    //页面跳转
    if (source == 7 || from == 99 || mJumpConfirm) {
      jumpPage();
    } else {
      // This branch runs only when source is not 7, from is not 99 and mJumpConfirm is false. For
      // example, source 0, from 0 and biz 13 load "/zy/detail", while source 7 with biz 13 has
      // already gone to jumpPage.
      if (biz == 13) {
        Fragment fragment = (BaseFragment) Router.buildPostcard("/zy/detail").navigation();
        // If the router returns no fragment, fl_moduleView is left empty.
        if (fragment != null) {
          Bundle arg = new Bundle();
          // This page gets only orderNo and orderBiz. String.valueOf turns a null orderNo into the
          // text "null".
          arg.putString("orderNo", String.valueOf(orderNo));
          arg.putInt("orderBiz", biz);
          fragment.setArguments(arg);
          getChildFragmentManager().beginTransaction()
              .replace(R.id.fl_moduleView, fragment).commit();
        }
      } else {
        jumpPage();
      }
    }

  }

  private void jumpPage() {
    // Every value read in onCreate is forwarded under the same key it was read from, so the detail
    // page sees the same argument set as this fragment.
    Fragment fragment = (BaseFragment) Router.buildPostcard("/vip/frg_detail").navigation();
    if (fragment != null) {
      Bundle arg = new Bundle();
      arg.putSerializable("startAddress", startAddress);
      arg.putSerializable("endAddress", endAddress);
      arg.putInt("orderType", orderType);
      arg.putInt("source", source);
      arg.putLong("predictTime", predictTime);
      arg.putString("KEY_GO_ORDER_NO", goOrderNo);
      arg.putString("eventSource",eventSource);
      arg.putInt("orderFrom",from);
      arg.putString("orderNo", orderNo);
      arg.putInt("orderBiz", biz);
      arg.putBoolean("jumpConfirm", mJumpConfirm);
      arg.putSerializable("orderFlyInfo",mOrderFlyInfo);
      arg.putSerializable("midAddress", mMidAddress);
      fragment.setArguments(arg);
      getChildFragmentManager().beginTransaction()
          .replace(R.id.fl_moduleView,fragment).commit();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getArguments must be non-null, so the fragment has to be created with arguments, as
    // VipServiceActivity does. Missing ints and longs default to 0, and a missing jumpConfirm
    // defaults to false.
    startAddress = (AddressInfo) getArguments().getSerializable("startAddress");
    endAddress = (AddressInfo) getArguments().getSerializable("endAddress");
    predictTime = getArguments().getLong("predictTime", 0);
    orderType = getArguments().getInt("orderType", 0);
    source = getArguments().getInt("source", 0);
    goOrderNo = getArguments().getString("KEY_GO_ORDER_NO");
    from = getArguments().getInt("orderFrom");
    eventSource = getArguments().getString("eventSource");
    biz = getArguments().getInt("orderBiz");
    orderNo = getArguments().getString("orderNo");
    mMidAddress = (AddressInfo) getArguments().getSerializable("midAddress");
    mJumpConfirm = getArguments().getBoolean("jumpConfirm");
    mOrderFlyInfo = (OrderFlyInfo) getArguments().getSerializable("orderFlyInfo");
    // The host activity must implement MapFragmentSetter. It keeps this map fragment and page flag
    // 2, which is what its getMapFragment and getPageFlag then return.
    mMapFragment = CCMap.getInstance().createMapFragment();
    ((MapFragmentSetter) _mActivity).setMapFragment(mMapFragment);
    ((MapFragmentSetter) _mActivity).setPageFlag(2);

    // Registering here, before onCreateView commits the map, lets onMapLoaded run once that map
    // has loaded.
    mMapFragment.addOnMapLoadedListener(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.vip_frg_order_service, null);
    // initView runs on each onCreateView call, and each run replaces the fragments in fl_mapView
    // and fl_moduleView.
    initView();
    return rootView;
  }

  @Override
  protected BaseLifeCyclePresenter initPresenter() {
    return null;
  }

  @Override
  public void onMapLoaded() {
    mMapFragment.showMyLocation(true);
    // The camera moves only when AppSettings returns a current location, and then zooms to level
    // 15. Otherwise only the my-location display is switched on.
    LocationInfo locationInfo = AppSettings.getCurrentLocation();

    if (locationInfo != null) {
      mMapFragment.moveTo(locationInfo.getLat(), locationInfo.getLng(), 15.0F);
    }
  }
}
