/*
 * Holds the result of EndPointManager.draw: the adsorbed end point or null, whether normal points
 * are shown, and whether fence points are shown.
 */
package rp.endpoint;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;

public class EndPointState {
    private AEndPoint endPoint;
    private boolean visible;
    private boolean labelVisible;

    public AEndPoint getEndPoint() {
        return endPoint;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getLabelVisible() {
        return labelVisible;
    }

    public void setEndPoint(AEndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }
}
