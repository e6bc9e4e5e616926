package com.app.common.map.bubble.core.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * A point a map bubble page shows: where it is, its picture, and its address type (1 start,
 * 2 destination), which the marker carries as its {@code address_type} extra.
 */
public class BubbleMarker {

    private final CaocaoLatLng position;
    private final int iconRes;
    private final int addressType;
    private final String title;

    public BubbleMarker(CaocaoLatLng position, int iconRes, int addressType, String title) {
        this.position = position;
        this.iconRes = iconRes;
        this.addressType = addressType;
        this.title = title;
    }

    public CaocaoLatLng getPosition() {
        return position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getAddressType() {
        return addressType;
    }

    public String getTitle() {
        return title;
    }
}
