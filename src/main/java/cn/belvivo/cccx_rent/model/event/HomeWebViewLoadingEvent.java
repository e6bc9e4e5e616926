package cn.belvivo.cccx_rent.model.event;

import cn.belvivo.cccx_rent.pages.home.card.RentHomeLoadingView;

/** The rental home's guide page reports its loading state, shown by the home's loading view. */
public class HomeWebViewLoadingEvent {
    private final RentHomeLoadingView.Status status;

    public HomeWebViewLoadingEvent(RentHomeLoadingView.Status status) {
        this.status = status;
    }

    public RentHomeLoadingView.Status getStatus() {
        return status;
    }
}
