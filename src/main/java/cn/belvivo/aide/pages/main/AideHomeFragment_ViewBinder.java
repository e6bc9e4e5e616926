/*
 * Butterknife binder for AideHomeFragment: each bind call creates a new
 * AideHomeFragment_ViewBinding that fills the fragment's view fields from source.
 */
package cn.belvivo.aide.pages.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AideHomeFragment_ViewBinder implements ViewBinder<AideHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, AideHomeFragment target, Object source) {
    return new AideHomeFragment_ViewBinding<>(target, finder, source);
  }
}
