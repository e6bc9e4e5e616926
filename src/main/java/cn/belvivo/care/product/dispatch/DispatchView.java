/*
 * Callbacks the presenter uses to update the dispatch page; getPageContext gives it the fragment
 * for activity access and navigation.
 */
package cn.belvivo.care.product.dispatch;

import cn.belvivo.care.model.DemandDetail;
import cn.belvivo.common.config2.BaseFragment;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface DispatchView extends BaseView<DispatchPresenter> {

    void onDemandNoReceived(String demandNo);

    void showDemandDetail(DemandDetail demandDetail);

    void setDemandNo(String demandNo);

    BaseFragment getPageContext();

    void cancelSuccess();

    void showNoCarDialog(String demandNo);
}
