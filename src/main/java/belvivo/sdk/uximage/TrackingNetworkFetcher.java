/*
 * Before each download, sends a tracking event carrying the full URI when it starts with "http:".
 * An "https:" URI does not match because of the s before the colon. Any exception here is printed
 * and ignored, and the superclass fetch always runs.
 */
package belvivo.sdk.uximage;

import android.net.Uri;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

import java.util.HashMap;

import belvivo.sdk.track.TrackUtil2;

public class TrackingNetworkFetcher extends HttpUrlConnectionNetworkFetcher {

    @Override
    public void fetch(HttpUrlConnectionNetworkFetchState fetchState, Callback callback) {
        try {
            Uri uri = fetchState.getUri();
            if (uri != null && uri.toString().startsWith("http:")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "3");
                map.put("param2", uri.toString());
                TrackUtil2.trackEvent("F1008132", null, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.fetch(fetchState, callback);
    }
}
