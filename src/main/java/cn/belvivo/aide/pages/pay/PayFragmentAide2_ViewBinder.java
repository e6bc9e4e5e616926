/*
 * Butterknife binder for PayFragmentAide2: each bind call wraps target and source in a new
 * PayFragmentAide2_ViewBinding.
 */
package cn.belvivo.aide.pages.pay;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PayFragmentAide2_ViewBinder implements ViewBinder<PayFragmentAide2> {
  @Override
  public Unbinder bind(Finder finder, PayFragmentAide2 target, Object source) {
    return new PayFragmentAide2_ViewBinding<>(target, finder, source);
  }
}
