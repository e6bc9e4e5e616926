/*
 * Describes one point as picked on the map: the APoint itself, its position in its list, its
 * coordinates, and whether it is visible and selected.
 */
package belvivo.sdk.rp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

public class PointSelection {

    private APoint point;
    /**
     * Defaults to 0, which is also the first real position, so an unset index looks the same as a
     * selection of the first point.
     */
    private int index;
    private CaocaoLatLng latLng;
    private boolean visible;
    private boolean selected;

    public APoint getPoint() {
        return point;
    }

    public int getIndex() {
        return index;
    }

    public CaocaoLatLng getLatLng() {
        return latLng;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPoint(APoint point) {
        this.point = point;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLatLng(CaocaoLatLng latLng) {
        this.latLng = latLng;
    }
}
