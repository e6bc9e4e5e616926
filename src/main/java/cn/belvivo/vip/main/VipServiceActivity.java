/*
 * Opens the VIP order page: onCreate reads the order values from the launch intent, keeps some in
 * fields and passes all of them as arguments to a VipServiceFragment loaded into fl_container. As
 * MapFragmentSetter and MapFragmentHolder, the activity stores the map fragment and page flag that
 * the child fragment hands it, and returns them through the getters. getMapFragment returns null
 * until VipServiceFragment.onCreate has called setMapFragment. The status bar is set to dark text
 * on create, and the ImmersionBar setup is destroyed with the activity.
 */
package cn.belvivo.vip.main;

import android.os.Bundle;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.order.OrderFlyInfo;
import cn.belvivo.vip.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/vip/confirm")
public class VipServiceActivity extends BaseActivity2 implements MapFragmentSetter, MapFragmentHolder {

  /**
   * These public order fields are filled from the launch bundle in onCreate and can be read by any
   * code holding this activity.
   */
  public AddressInfo startAddress;
  public AddressInfo endAddress;
  public AddressInfo midAddress;

  public int orderType;
  public int source;
  public long predictTime;
  public String goOrderNo;
  /**
   * pageFlag stays 0 and mMapFragment stays null until setPageFlag and setMapFragment are called;
   * VipServiceFragment calls both from its onCreate, passing page flag 2.
   */
  private int pageFlag;
  private CaocaoMapFragment mMapFragment;
  private boolean mJumpConfirm;
  private OrderFlyInfo orderFlyInfo;

  @Override
  public CaocaoMapFragment getMapFragment() {
    return mMapFragment;
  }

  @Override
  public int getPageFlag() {
    return pageFlag;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Router.autowire(this);
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    setContentView(R.layout.vip_act_orderdetail);
    // The launching intent must carry its values in a bundle under the key "pararm". Missing ints
    // and longs default to 0, and a missing jumpConfirm defaults to false.
    Bundle bundle = getIntent().getBundleExtra("pararm");
    goOrderNo = bundle.getString("goOrderNo");
    source = bundle.getInt("source", 0);
    orderType = bundle.getInt("orderType", 0);
    predictTime = bundle.getLong("predictTime", 0);
    startAddress = (AddressInfo) bundle.getSerializable("startAddress");
    endAddress = (AddressInfo) bundle.getSerializable("endAddress");
    midAddress = (AddressInfo) bundle.getSerializable("midAddress");
    orderFlyInfo = (OrderFlyInfo) bundle.getSerializable("orderFlyInfo");
    mJumpConfirm = bundle.getBoolean("jumpConfirm");
    // orderBiz, orderNo, orderFrom and eventSource are not kept in fields; they are only forwarded
    // to the fragment below.
    int orderBiz = bundle.getInt("orderBiz", 0);
    String orderNO = bundle.getString("orderNo");
    int orderFrom = bundle.getInt("orderFrom", 0);
    String eventSource = bundle.getString("eventSource");
    VipServiceFragment confirmFragment = findFragment(VipServiceFragment.class);

    // A fragment is built and loaded only when findFragment returns null; otherwise nothing here
    // touches the existing fragment or its arguments.
    if (confirmFragment == null) {
      confirmFragment = new VipServiceFragment();
      Bundle arg = new Bundle();
      arg.putSerializable("startAddress", startAddress);
      arg.putSerializable("endAddress", endAddress);
      arg.putSerializable("midAddress", midAddress);
      arg.putInt("orderType", orderType);
      arg.putInt("source", source);
      arg.putLong("predictTime", predictTime);
      // goOrderNo goes in under the key KEY_GO_ORDER_NO, which is the key VipServiceFragment reads
      // it back from.
      arg.putString("KEY_GO_ORDER_NO", goOrderNo);
      arg.putString("eventSource", eventSource);
      arg.putInt("orderFrom", orderFrom);
      arg.putString("orderNo", orderNO);
      arg.putInt("orderBiz", orderBiz);
      arg.putBoolean("jumpConfirm", mJumpConfirm);
      arg.putSerializable("orderFlyInfo", orderFlyInfo);
      confirmFragment.setArguments(arg);
      loadRootFragment(R.id.fl_container, confirmFragment);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @Override
  public void setMapFragment(CaocaoMapFragment mapFragment) {
    this.mMapFragment = mapFragment;
  }

  @Override
  public void setPageFlag(int pageFlag) {
    this.pageFlag = pageFlag;
  }
}
