/*
 * View contract for the pay screen, bound to a PayPresenter.
 */
package cn.belvivo.common.externalpay;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface PayView extends BaseView<PayPresenter> {
    void refreshView();
}
