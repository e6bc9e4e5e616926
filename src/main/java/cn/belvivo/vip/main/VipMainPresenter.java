/*
 * Concrete presenter for the contract, whose start step does nothing.
 */
package cn.belvivo.vip.main;

public class VipMainPresenter extends VipMainContract.Presenter {
    public VipMainPresenter() {
    }

    @Override
    public void start() {

    }
}
