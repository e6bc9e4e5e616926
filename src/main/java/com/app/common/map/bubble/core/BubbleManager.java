package com.app.common.map.bubble.core;

import android.text.Html;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.cmap.map.CCMap;

import com.app.common.map.bubble.core.model.BubbleMarker;
import com.app.common.map.bubble.core.model.BubbleParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a page's points (start, destination) on the map with the bubble texts over the first one,
 * fits the camera to them above the page's panel, and hands marker taps to the page.
 */
public class BubbleManager {

    private final CaocaoMapFragment mapFragment;
    private final List<CaocaoMarker> markers = new ArrayList<>();
    private CaocaoOnMarkerClickListener listener;
    private BubbleParams params;

    private BubbleManager(CaocaoMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    public static BubbleManager create(CaocaoMapFragment mapFragment) {
        return new BubbleManager(mapFragment);
    }

    public void setListener(CaocaoOnMarkerClickListener listener) {
        this.listener = listener;
    }

    /** Draws the points again with the new texts, and fits the camera if asked. */
    public void update(BubbleParams params) {
        this.params = params;
        CaocaoMap map = getMap();
        if (map == null || params == null) {
            return;
        }
        remove();
        CaocaoBitmapDescriptorFactory iconFactory = CCMap.getInstance().createBitmapDescriptorFactoryOption();
        String bubbleText = bubbleText(params);
        for (int i = 0; i < params.getMarkers().size(); i++) {
            BubbleMarker bubbleMarker = params.getMarkers().get(i);
            if (bubbleMarker.getPosition() == null) {
                continue;
            }
            CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption()
                    .position(bubbleMarker.getPosition())
                    .title(i == 0 && !TextUtils.isEmpty(bubbleText) ? bubbleText : bubbleMarker.getTitle());
            if (bubbleMarker.getIconRes() != 0) {
                options.icon(iconFactory.fromResource(bubbleMarker.getIconRes()));
            }
            CaocaoMarker marker = map.addMarker(options);
            if (marker != null) {
                marker.putExtra("address_type", bubbleMarker.getAddressType());
                markers.add(marker);
            }
        }
        if (listener != null) {
            map.setOnMarkerClickListener(listener);
        }
        if (params.isMoveCenter()) {
            adjustCamera(true, params.getBottomPadding());
        }
    }

    /** Fits the camera to the points, keeping {@code bottomPadding} pixels free under them. */
    public void adjustCamera(boolean isMoveCenter, int bottomPadding) {
        CaocaoMap map = getMap();
        if (map == null || params == null || params.getMarkers().isEmpty() || !isMoveCenter) {
            return;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (BubbleMarker marker : params.getMarkers()) {
            if (marker.getPosition() != null) {
                builder.include(marker.getPosition());
            }
        }
        int side = bottomPadding / 4;
        map.animateCamera(CCMap.getInstance().createCameraUpdateFactoryOption()
                .newLatLngBoundsRect(builder.build(), side, side, side, bottomPadding));
    }

    /** Takes the points off the map. */
    public void remove() {
        for (CaocaoMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void destroy() {
        remove();
        params = null;
        listener = null;
    }

    private CaocaoMap getMap() {
        return mapFragment == null ? null : mapFragment.getMap();
    }

    /** The error text, else the title with its sub title, then the description; plain text. */
    private static String bubbleText(BubbleParams params) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(params.getErrorText())) {
            text.append(params.getErrorText());
        } else {
            if (!TextUtils.isEmpty(params.getTitle())) {
                text.append(params.getTitle());
            }
            if (!TextUtils.isEmpty(params.getSubTitle())) {
                text.append(' ').append(params.getSubTitle());
            }
        }
        if (!TextUtils.isEmpty(params.getDescription())) {
            text.append("<br>").append(params.getDescription());
        }
        return Html.fromHtml(text.toString()).toString().trim();
    }
}
