/*
 * Fills OrderProcessingFragment's four view fields by resource id from the given source and later
 * clears them. Each lookup is required, so a missing id or wrong widget type fails in the
 * constructor. unbind nulls the same four fields, then the target, and throws if called again.
 */
package cn.belvivo.aide.pages.orderprocessing;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belvivo.aide.R;
import cn.belvivo.aide.widgets.AideDriverInfoView;

public class OrderProcessingFragment_ViewBinding<T extends OrderProcessingFragment> implements Unbinder {
  protected T target;

  public OrderProcessingFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRightMessage = finder.findRequiredViewAsType(source, R.id.rightMessage, "field 'mRightMessage'", TextView.class);
    target.mDriverInfoView = finder.findRequiredViewAsType(source, R.id.aide_orderprocessing_driverinfo, "field 'mDriverInfoView'", AideDriverInfoView.class);
    // This is a plain lookup with no class argument, so no widget type is checked for lineBottom.
    target.lineBottom = finder.findRequiredView(source, R.id.aide_frg_orderprocessing_line_bottomview, "field 'lineBottom'");
    target.mIvGps = finder.findRequiredViewAsType(source, R.id.aide_frg_orderprocessing_iv_gps, "field 'mIvGps'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRightMessage = null;
    target.mDriverInfoView = null;
    target.lineBottom = null;
    target.mIvGps = null;

    this.target = null;
  }
}
