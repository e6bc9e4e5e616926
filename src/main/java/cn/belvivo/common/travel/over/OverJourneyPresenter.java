/*
 * Keeps the view passed at construction for subclasses to call. start does nothing.
 */
package cn.belvivo.common.travel.over;

/**
 * <p>完单页</p>
 */
public abstract class OverJourneyPresenter<V extends OverJourneyView> extends OverJourneyPresenterBase {
    protected V view;

    public OverJourneyPresenter(V view) {
        this.view = view;
    }

    @Override
    public void start() {
    }
}
