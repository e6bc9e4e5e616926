package belvivo.sdk.oil.handler.params.request;

import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * Parameters of "oilNativeNavigation": the destination (a station) as latitude and longitude text.
 */
public class OilNavigationRequestParams extends JSBRequestParams {
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
