/*
 * Butterknife binder for OrderProcessingFragment; bind returns a fresh
 * OrderProcessingFragment_ViewBinding that fills the fragment's four view fields from source.
 */
package cn.belvivo.aide.pages.orderprocessing;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderProcessingFragment_ViewBinder implements ViewBinder<OrderProcessingFragment> {
  @Override
  public Unbinder bind(Finder finder, OrderProcessingFragment target, Object source) {
    return new OrderProcessingFragment_ViewBinding<>(target, finder, source);
  }
}
