/*
 * Looks up fourteen views of the charge confirmation screen and assigns them to the fragment's
 * fields, then sets those same fields to null on unbind. Any field must be read only after the
 * constructor has run. Unbind may be called once, because it drops the target reference and a
 * second call throws.
 */
package cn.belvivo.menu.module.charge.chargeConfirm;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.menu.R;

import pl.droidsonroids.gif.GifImageView;

public class ChargeConfirmFragment_ViewBinding<T extends ChargeConfirmFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  public ChargeConfirmFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, and the quoted field name goes
    // into that failure message; these first five stay plain views with no cast.
    target.mBack = finder.findRequiredView(source, R.id.menu_charge_confirm_back, "field 'mBack'");
    target.mLoadingContainer = finder.findRequiredView(source, R.id.menu_charge_confirm_loading_container, "field 'mLoadingContainer'");
    target.mErrorContainer = finder.findRequiredView(source, R.id.menu_charge_confirm_error_container, "field 'mErrorContainer'");
    target.mSuccessContainer = finder.findRequiredView(source, R.id.menu_charge_confirm_success_container, "field 'mSuccessContainer'");
    target.mRetryContainer = finder.findRequiredView(source, R.id.menu_charge_confirm_error_retry_container, "field 'mRetryContainer'");
    // findRequiredViewAsType also casts to the given class, so a view of the wrong type at this id
    // fails here at bind time rather than later where the field is used.
    target.mLoadingGifView = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_loading_gif, "field 'mLoadingGifView'", GifImageView.class);
    target.mIvErrorImg = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_img, "field 'mIvErrorImg'", ImageView.class);
    target.mTvErrorInfo = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_info, "field 'mTvErrorInfo'", TextView.class);
    target.mTvErrorRetry = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_retry, "field 'mTvErrorRetry'", TextView.class);
    target.mTvSuccessInfo = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_success_info, "field 'mTvSuccessInfo'", TextView.class);
    target.mTvSuccessFinish = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_success_finish, "field 'mTvSuccessFinish'", UXLoadingButton.class);
    target.mRetryLetter = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_retry_letter, "field 'mRetryLetter'", TextView.class);
    target.mRetryTry = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_retry_try_another, "field 'mRetryTry'", TextView.class);
    target.mRetryCancel = finder.findRequiredViewAsType(source, R.id.menu_charge_confirm_error_retry_cancel, "field 'mRetryCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here, because the reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field lets the fragment drop its view references; this list must cover every
    // field the constructor set.
    target.mBack = null;
    target.mLoadingContainer = null;
    target.mErrorContainer = null;
    target.mSuccessContainer = null;
    target.mRetryContainer = null;
    target.mLoadingGifView = null;
    target.mIvErrorImg = null;
    target.mTvErrorInfo = null;
    target.mTvErrorRetry = null;
    target.mTvSuccessInfo = null;
    target.mTvSuccessFinish = null;
    target.mRetryLetter = null;
    target.mRetryTry = null;
    target.mRetryCancel = null;

    // Cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
