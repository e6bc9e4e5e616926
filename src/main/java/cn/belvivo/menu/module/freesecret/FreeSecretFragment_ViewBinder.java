/*
 * Butter Knife entry point for FreeSecretFragment: bind hands off to createFreeSecretBinding,
 * which returns the binding that fills the fragment's view fields and later clears them.
 */
package cn.belvivo.menu.module.freesecret;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FreeSecretFragment_ViewBinder implements ViewBinder<FreeSecretFragment> {
  @Override
  public Unbinder bind(Finder finder, FreeSecretFragment target, Object source) {
    return createFreeSecretBinding(finder, target, source);
  }

  public Unbinder createFreeSecretBinding(Finder finder, FreeSecretFragment target, Object source) {
    return new FreeSecretFragment_ViewBinding<>(target, finder, source);
  }
}
