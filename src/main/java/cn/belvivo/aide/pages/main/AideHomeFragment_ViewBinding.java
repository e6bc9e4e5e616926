/*
 * Connects AideHomeFragment's view fields to views looked up by resource id in the source object
 * handed to the Finder, and later clears them. The constructor looks up each of the 25 fields and
 * stores the result straight on the target, so the fragment can use them only once construction
 * returns. unbind nulls the same 25 fields and then drops its own target reference, which makes
 * the binding one-shot: a second unbind call throws.
 */
package cn.belvivo.aide.pages.main;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belvivo.aide.R;
import cn.belvivo.aide.widgets.AideHomeView;

public class AideHomeFragment_ViewBinding<T extends AideHomeFragment> implements Unbinder {
  /**
   * Fragment whose fields this binding fills; set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Required lookups throw when an id is missing from source, so a layout lacking any of these ids
   * fails here rather than leaving a null field. The quoted "field '...'" text names the field in
   * that error.
   */
  public AideHomeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This is a plain lookup with no class argument. Unlike the AsType calls below, it checks no
    // widget type.
    target.mLineSenderContaner = finder.findRequiredView(source, R.id.aide_main_line_sender, "field 'mLineSenderContaner'");
    target.mLineReceiverContaner = finder.findRequiredView(source, R.id.aide_main_line_receiver, "field 'mLineReceiverContaner'");
    // AsType lookups also check the found view against the given class. An id pointing at a
    // different kind of widget fails at bind time instead of at first use.
    target.mTvSenderHint = finder.findRequiredViewAsType(source, R.id.aide_main_tv_senderinfo_hint, "field 'mTvSenderHint'", TextView.class);
    target.mTvReceiverHint = finder.findRequiredViewAsType(source, R.id.aide_main_tv_receiverinfo_hint, "field 'mTvReceiverHint'", TextView.class);
    target.mLineSenderInfo = finder.findRequiredView(source, R.id.aide_main_line_senderinfo, "field 'mLineSenderInfo'");
    target.mLineReceiverInfo = finder.findRequiredView(source, R.id.aide_main_line_receiverinfo, "field 'mLineReceiverInfo'");
    target.tvNameTelSender = finder.findRequiredViewAsType(source, R.id.aide_main_tv_sender_name_tel, "field 'tvNameTelSender'", TextView.class);
    target.tvNameTelReceiver = finder.findRequiredViewAsType(source, R.id.aide_main_tv_receiver_name_tel, "field 'tvNameTelReceiver'", TextView.class);
    target.mTvAddressSender = finder.findRequiredViewAsType(source, R.id.aide_main_tv_sender_addr, "field 'mTvAddressSender'", TextView.class);
    target.mTvAddressReceiver = finder.findRequiredViewAsType(source, R.id.aide_main_tv_receiver_addr, "field 'mTvAddressReceiver'", TextView.class);
    // AideTabLayout has no import, so it resolves from this same package.
    target.mTabLayout = finder.findRequiredViewAsType(source, R.id.aide_tabLayout, "field 'mTabLayout'", AideTabLayout.class);
    target.mMainView = finder.findRequiredView(source, R.id.aide_main_mainview, "field 'mMainView'");
    target.mIvGps = finder.findRequiredViewAsType(source, R.id.aide_main_iv_gps, "field 'mIvGps'", ImageView.class);
    target.mIvIconSender = finder.findRequiredViewAsType(source, R.id.aide_main_iv_sender_addr, "field 'mIvIconSender'", ImageView.class);
    target.mIvIconReceiver = finder.findRequiredViewAsType(source, R.id.aide_main_iv_receiver_addr, "field 'mIvIconReceiver'", ImageView.class);
    target.mViewFlipper = finder.findRequiredViewAsType(source, R.id.aide_main_viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mLlNoticeList = finder.findRequiredViewAsType(source, R.id.aide_main_ll_noticelist, "field 'mLlNoticeList'", LinearLayout.class);
    // The type check here requires the view at aide_home_view to be an AideHomeView or a subclass
    // of it.
    target.mHomeView = finder.findRequiredViewAsType(source, R.id.aide_home_view, "field 'mHomeView'", AideHomeView.class);
    target.mRLBottomView = finder.findRequiredViewAsType(source, R.id.rv_bottom, "field 'mRLBottomView'", RelativeLayout.class);
    target.mRightButtonContainer = finder.findRequiredViewAsType(source, R.id.aide_ll_right_button, "field 'mRightButtonContainer'", LinearLayout.class);
    target.mLLBannerContainer = finder.findRequiredViewAsType(source, R.id.aide_ll_banner_container, "field 'mLLBannerContainer'", LinearLayout.class);
    target.mFlTopContainer = finder.findRequiredViewAsType(source, R.id.fl_top_container, "field 'mFlTopContainer'", FrameLayout.class);
    target.mViewBackground = finder.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    target.mFLContainerView = finder.findRequiredViewAsType(source, R.id.fl_container_view, "field 'mFLContainerView'", RelativeLayout.class);
    target.mMainPress = finder.findRequiredView(source, R.id.iv_main_press, "field 'mMainPress'");
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the null check and all the clearing act on the same
    // reference.
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, in the same order, so the fragment no
    // longer references any view it was given.
    target.mLineSenderContaner = null;
    target.mLineReceiverContaner = null;
    target.mTvSenderHint = null;
    target.mTvReceiverHint = null;
    target.mLineSenderInfo = null;
    target.mLineReceiverInfo = null;
    target.tvNameTelSender = null;
    target.tvNameTelReceiver = null;
    target.mTvAddressSender = null;
    target.mTvAddressReceiver = null;
    target.mTabLayout = null;
    target.mMainView = null;
    target.mIvGps = null;
    target.mIvIconSender = null;
    target.mIvIconReceiver = null;
    target.mViewFlipper = null;
    target.mLlNoticeList = null;
    target.mHomeView = null;
    target.mRLBottomView = null;
    target.mRightButtonContainer = null;
    target.mLLBannerContainer = null;
    target.mFlTopContainer = null;
    target.mViewBackground = null;
    target.mFLContainerView = null;
    target.mMainPress = null;

    // This is cleared after the fields. From then on the binding holds nothing, and any further
    // unbind hits the check above.
    this.target = null;
  }
}
