package cn.belvivo.business.module.webview;

/**
 * Presenter of the official cars' H5 page; the page loads its URL itself, so there is nothing to
 * start.
 */
public class WebViewPresenter extends AirportPresenter.Presenter {

    public WebViewPresenter(AirportPresenter.BaseView view) {
        super(view);
    }

    @Override
    public void start() {
    }
}
