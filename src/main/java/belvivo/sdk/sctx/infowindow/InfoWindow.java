/*
 * Contract for the order info window. Callers init it with a context, host and config, push order
 * state and time, distance and wait data into it, and fetch its current view for display.
 */
package belvivo.sdk.sctx.infowindow;

import android.content.Context;
import android.view.View;

import belvivo.sdk.sctx.SctxConfig;
import belvivo.sdk.sctx.route.component.SctxHost;

public interface InfoWindow {

    void init(Context context, SctxHost manager,  SctxConfig provider);

    void setDrivingTimeText(String timeText);

    void setDrivingDistanceText(String distanceText);

    void setMotionDisplay(boolean running);

    View getInfoWindowView();

    void updateOrderState(int state);

    void updateTimeAndMileage(long minute, float kilometer);

    void update();

    void updateWaitTime(long waitMillis);

    long getInfoWindowUpdateTime();

    void destroy();

    void setVisible(boolean visible);
}
