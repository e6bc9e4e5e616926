/*
 * Order-detail row showing where the car is picked up and returned, and how (at a store or by a
 * visit). setData stores the pick and return beans and fills the four text views by car type;
 * tapping either detail area then opens the navigation page with that side's store, address,
 * coordinates and service hours. Taps before a successful setData do nothing because the beans are
 * still null.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.RouterHelper;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentOrderDTO.OrderBean.PickInfoBean;
import cn.belvivo.cccx_rent.dto.RentOrderDTO.OrderBean.ReturnInfoBean;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;

public class RentOrderAddressItem extends RelativeLayout {

  public RentOrderAddressItem(Context context) {
    this(context, null);
  }

  public RentOrderAddressItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RentOrderAddressItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.layout_rent_address, this, true);
    startAddressView = findViewById(R.id.tv_start_address);
    getTypeView = findViewById(R.id.tv_get_type);
    endAddressView = findViewById(R.id.tv_end_address);
    backTypeView = findViewById(R.id.tv_back_type);

    // The click listeners are field initialisers, which run before this constructor body, so they
    // are already non-null when attached.
    findViewById(R.id.rent_take_address_detail).setOnClickListener(pickClickListener);
    findViewById(R.id.rent_return_address_detail).setOnClickListener(returnClickListener);
  }

  private TextView startAddressView;
  private TextView getTypeView;
  private TextView endAddressView;
  private TextView backTypeView;
  private PickInfoBean pickInfo;
  private ReturnInfoBean returnInfo;

  private void findViews() {
    startAddressView = findViewById(R.id.tv_start_address);
    getTypeView = findViewById(R.id.tv_get_type);
    endAddressView = findViewById(R.id.tv_end_address);
    backTypeView = findViewById(R.id.tv_back_type);
  }

  private final View.OnClickListener pickClickListener = new SafeClickListener() {
    @Override
    public void onSafeClick(View v) {
      if (pickInfo != null) {
        // navigationType 1 marks the pick-up side; the return listener sends 2 to the same route.
        // TextUtils.isEmpty treats null and empty alike, so a missing address or service time is
        // passed as an empty string rather than null, while store name, type and coordinates are
        // passed as they are.
        RouterHelper
            .build("/rent/order/navigation")
            .withParam("navigationType", 1)
            .withParam("arriveType", pickInfo.getPickCarType())
            .withParam("storeName", pickInfo.getStoreName())
            .withParam("address", TextUtils.isEmpty(pickInfo.getPickAddress()) ? "" : pickInfo.getPickAddress())
            .withParam("lat", pickInfo.getLat())
            .withParam("lng", pickInfo.getLng())
            .withParam("serviceBeginTime", TextUtils.isEmpty(pickInfo.getStoreServiceBeginTime()) ? "" : pickInfo.getStoreServiceBeginTime())
            .withParam("serviceEndTime", TextUtils.isEmpty(pickInfo.getStoreServiceEndTime()) ? "" : pickInfo.getStoreServiceEndTime())
            .navigate();
      }
    }
  };

  private final View.OnClickListener returnClickListener = new SafeClickListener() {
    @Override
    public void onSafeClick(View v) {
      if (returnInfo != null) {
        RouterHelper
            .build("/rent/order/navigation")
            .withParam("navigationType", 2)
            .withParam("arriveType", returnInfo.getReturnCarType())
            .withParam("storeName", returnInfo.getStoreName())
            .withParam("address", TextUtils.isEmpty(returnInfo.getReturnAddress()) ? "" : returnInfo.getReturnAddress())
            .withParam("lat", returnInfo.getLat())
            .withParam("lng", returnInfo.getLng())
            .withParam("serviceBeginTime", TextUtils.isEmpty(returnInfo.getStoreServiceBeginTime()) ? "" : returnInfo.getStoreServiceBeginTime())
            .withParam("serviceEndTime", TextUtils.isEmpty(returnInfo.getStoreServiceEndTime()) ? "" : returnInfo.getStoreServiceEndTime())
            .navigate();
      }
    }
  };

  public void setData(PickInfoBean pickInfo, ReturnInfoBean returnInfo) {
    // Both beans are needed: if either is null nothing is stored or changed, so the views and any
    // earlier beans stay as they were.
    if (pickInfo == null || returnInfo == null) {
      return;
    }

    this.pickInfo = pickInfo;
    this.returnInfo = returnInfo;
    // Type 2 shows the store name with the arrive_store label and type 1 shows the street address
    // with the visit label; for example a pick type of 2 puts the store name in startAddressView.
    // Any other type leaves that side's text unchanged, though the bean is still stored for
    // clicks.
    if (pickInfo.getPickCarType() == 2) {
      startAddressView.setText(pickInfo.getStoreName());
      getTypeView.setText(getResources().getString(R.string.arrive_store));
    } else if (pickInfo.getPickCarType() == 1) {
      startAddressView.setText(pickInfo.getPickAddress());
      getTypeView.setText(getResources().getString(R.string.visit));
    }
    // The return side applies the same type mapping on its own, so pick and return can show
    // different modes.
    if
    (returnInfo.getReturnCarType() == 2) {
      endAddressView.setText(returnInfo.getStoreName());
      backTypeView.setText(getResources().getString(R.string.arrive_store));
    } else if
    (returnInfo.getReturnCarType() == 1) {
      endAddressView.setText(returnInfo.getReturnAddress());
      backTypeView.setText(getResources().getString(R.string.visit));
    }
  }
}
