/*
 * Butter Knife entry point for ChargeConfirmFragment: bind hands off to
 * createChargeConfirmBinding, which builds the binding object that fills the fragment's view
 * fields and can clear them later.
 */
package cn.belvivo.menu.module.charge.chargeConfirm;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeConfirmFragment_ViewBinder implements ViewBinder<ChargeConfirmFragment> {
  @Override
  public Unbinder bind(Finder finder, ChargeConfirmFragment target, Object source) {
    return createChargeConfirmBinding(finder, target, source);
  }

  public Unbinder createChargeConfirmBinding(Finder finder, ChargeConfirmFragment target,
      Object source) {
    return new ChargeConfirmFragment_ViewBinding<>(target, finder, source);
  }
}
