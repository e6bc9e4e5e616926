/*
 * Rate presenter that keeps the typed view passed at construction; start does nothing.
 */
package cn.belvivo.common.rate.ui;

public abstract class BaseRatePresenter<V extends RateView> extends RatePresenter {

    protected V view;

    public BaseRatePresenter(V view) {
        this.view = view;
    }

    @Override
    public void start() {

    }
}
