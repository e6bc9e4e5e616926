package cn.belvivo.cccx_go;

/**
 * Presenter of the Go pages: the app's MVP presenter (its requests are bound to its lifecycle and
 * cut off when the page destroys it) that also holds the view it reports to.
 */
public abstract class BasePresenter<V> extends cn.belvivo.common.mvp.BasePresenter {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }
}
