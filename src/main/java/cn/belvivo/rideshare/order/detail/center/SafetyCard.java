package cn.belvivo.rideshare.order.detail.center;

import android.view.View;

/**
 * One card of the safety dialog (SafetyDialog): its view is added to the dialog's content in list order, it is told
 * when the dialog shows, and released when the dialog leaves the window.
 */
public interface SafetyCard {

    View getView();

    void show();

    void onDestroy();
}
