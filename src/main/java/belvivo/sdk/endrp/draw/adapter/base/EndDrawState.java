/*
 * Records the current drop-off drawing state: the location shown, the chosen AEndPoint, the
 * RpEndInfo it came from, and whether it is adsorbed and visible.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.endrp.data.RpEndInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

/**
 * 下车点绘制状态
 *
 */

public class EndDrawState {

    /**
     * Null until setLocation is called.
     */
    private CaocaoLatLng location;
    private AEndPoint point;
    private RpEndInfo info;
    /**
     * Both flags start false and are set independently, so a state can be adsorbed yet hidden.
     */
    private boolean adsorbed;
    private boolean visible;

    public AEndPoint getPoint() {
        return point;
    }

    public CaocaoLatLng getLocation() {
        return location;
    }

    public RpEndInfo getInfo() {
        return info;
    }

    public boolean isAdsorbed() {
        return adsorbed;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPoint(AEndPoint point) {
        this.point = point;
    }

    public void setAdsorbed(boolean adsorbed) {
        this.adsorbed = adsorbed;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocation(CaocaoLatLng location) {
        this.location = location;
    }

    public void setInfo(RpEndInfo info) {
        this.info = info;
    }
}
