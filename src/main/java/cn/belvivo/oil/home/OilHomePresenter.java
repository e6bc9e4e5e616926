/*
 * Concrete presenter for the oil home contract; its start hook does nothing.
 */
package cn.belvivo.oil.home;

public class OilHomePresenter extends OilHomeContract.Presenter {
    protected OilHomePresenter(OilHomePageOne mallHomePageOne) {
    }

    @Override
    public void start() {

    }
}
