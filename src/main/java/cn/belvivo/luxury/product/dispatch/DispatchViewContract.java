package cn.belvivo.luxury.product.dispatch;

/**
 * What the luxury dispatch presenter tells its page.
 */
public interface DispatchViewContract {

    /** A new demand was called for the same trip: the wait counts again from zero. */
    void startDispatch(String demandNo);

    void onRequestFailed(int sourceType, String errorMsg);

    void onRetry(int sourceType, String errorMsg);

    /** The demand found no car in time: cancel it or go on waiting. */
    void showTimeoutDialog(String demandNo);

    void closePage();

    void onBindSuccess();

    /** The demand's state as the backend gives it (3 waiting, 4 a driver took it, 5 ended). */
    void onStatusChanged(int status, String msg);

    void showErrorDialog(String message);
}
