package cn.belvivo.customer.product.confirm.view.listener;

/**
 * The confirm screen's button listener under the names the screen handles them by: the button
 * views report the time button as onBackPressed, the carpool count picked in the count dialog as
 * onTabChanged and the call-for-other button as onStartCall; these are passed on here as
 * onTimeClick, onCountChanged and onCallForOtherClick.
 */
public abstract class CardActionListener implements ConfirmActionListener {

    public abstract void onTimeClick();

    public abstract void onCallForOtherClick();

    /**
     * @param count the number of passengers chosen, always above 0
     */
    public abstract void onCountChanged(int count);

    @Override
    public void onBackPressed() {
        onTimeClick();
    }

    @Override
    public void onTabChanged(int count) {
        onCountChanged(count);
    }

    @Override
    public void onStartCall() {
        onCallForOtherClick();
    }
}
