package cn.belvivo.luxury.product.dispatch;

import core.app.common.travel.mvp.delegate.ViewDelegate;

/**
 * The view side of the luxury dispatch page.
 */
public class DispatchViewDelegate extends ViewDelegate<DispatchViewContract> {

    public DispatchViewDelegate(DispatchViewContract view) {
        super(view);
    }
}
