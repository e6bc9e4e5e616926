/*
 * Fills PayFragmentAide2's fifteen view fields by resource id from the given source and later
 * clears them. The constructor assigns each field straight onto the target in order, so the fields
 * are ready once construction returns. unbind nulls the same fifteen fields and then its own
 * target reference. Every lookup is required, so a layout missing any id fails here rather than
 * leaving a null field.
 */
package cn.belvivo.aide.pages.pay;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.aide.R;
import cn.belvivo.aide.widgets.AideDriverInfoView;

public class PayFragmentAide2_ViewBinding<T extends PayFragmentAide2> implements Unbinder {
  protected T target;

  public PayFragmentAide2_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This uses the same id name, rightMessage, that the order-processing binding uses for its own
    // mRightMessage.
    target.mRightMessage = finder.findRequiredViewAsType(source, R.id.rightMessage, "field 'mRightMessage'", TextView.class);
    // The type check requires the view at aide_pay_btn_submit to be a UXLoadingButton or a
    // subclass of it.
    target.mTvSubmit = finder.findRequiredViewAsType(source, R.id.aide_pay_btn_submit, "field 'mTvSubmit'", UXLoadingButton.class);
    target.mDriverInfo = finder.findRequiredViewAsType(source, R.id.aide_pay_driverinfo, "field 'mDriverInfo'", AideDriverInfoView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_price, "field 'mTvPrice'", TextView.class);
    target.mClCoupon = finder.findRequiredViewAsType(source, R.id.aide_pay_cl_coupon, "field 'mClCoupon'", ConstraintLayout.class);
    target.mTvCouponValue = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_coupon_value, "field 'mTvCouponValue'", TextView.class);
    target.mTvPayWayMain = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_pay_channels_value_main, "field 'mTvPayWayMain'", TextView.class);
    target.mTvPayWaySecond = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_pay_channels_value_second, "field 'mTvPayWaySecond'", TextView.class);
    target.mTvPayWayThird = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_pay_channels_value_third, "field 'mTvPayWayThird'", TextView.class);
    target.mLinePrice = finder.findRequiredViewAsType(source, R.id.aide_pay_line_price, "field 'mLinePrice'", RelativeLayout.class);
    // mAidePayPage, mBottomView and mGps use plain lookups, so no widget type is checked for them.
    target.mAidePayPage = finder.findRequiredView(source, R.id.aide_pay_page, "field 'mAidePayPage'");
    target.mTvAutoPayFormat = finder.findRequiredViewAsType(source, R.id.aide_pay_tv_autopay_format, "field 'mTvAutoPayFormat'", TextView.class);
    target.mBottomView = finder.findRequiredView(source, R.id.aide_pay_line_bottomview, "field 'mBottomView'");
    target.mGps = finder.findRequiredView(source, R.id.aide_pay_iv_gps, "field 'mGps'");
    target.mClPayChannels = finder.findRequiredViewAsType(source, R.id.aide_pay_cl_pay_channels, "field 'mClPayChannels'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightMessage = null;
    target.mTvSubmit = null;
    target.mDriverInfo = null;
    target.mTvPrice = null;
    target.mClCoupon = null;
    target.mTvCouponValue = null;
    target.mTvPayWayMain = null;
    target.mTvPayWaySecond = null;
    target.mTvPayWayThird = null;
    target.mLinePrice = null;
    target.mAidePayPage = null;
    target.mTvAutoPayFormat = null;
    target.mBottomView = null;
    target.mGps = null;
    target.mClPayChannels = null;

    // This is cleared after the fields so that a repeated unbind is caught by the null check
    // above.
    this.target = null;
  }
}
