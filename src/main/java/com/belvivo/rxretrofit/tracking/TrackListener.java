/*
 * Receives onStart when tracking begins and report with each finished or failed track.
 */
package com.belvivo.rxretrofit.tracking;

public interface TrackListener {
    void onStart();
    void report(RequestTrack track);
}
