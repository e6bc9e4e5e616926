package cn.belvivo.rideshare.cancel.entity;

import androidx.annotation.Keep;

/**
 * The answer to cancelling an order: cancelRoute is what became of the route behind it (3: the route is cancelled
 * too, so the order page closes; OrderDetailActivity reads it from the cancel page's result).
 */
@Keep
public class CancelOrderResult {
    private int cancelRoute;

    public int getCancelRoute() {
        return cancelRoute;
    }

    public void setCancelRoute(int cancelRoute) {
        this.cancelRoute = cancelRoute;
    }
}
