/*
 * Event telling the order list to reload now, or on its next onResume when needResume is true.
 */
package cn.belvivo.trip.event;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RefreshTripListEvent implements Serializable {
    public boolean needResume;

    public RefreshTripListEvent(boolean needResume) {
        this.needResume = needResume;
    }
}
