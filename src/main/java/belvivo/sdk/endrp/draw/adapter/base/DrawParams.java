/*
 * Groups the inputs for drawing drop-off points: the end points, a path of coordinates, a label,
 * mode, style, count, level, source and timestamp, each set through a plain setter.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class DrawParams {

    /**
     * label
     */
    private String label;
    /**
     * list by point
     */
    private List<AEndPoint> endPoints;
    /**
     * list by location
     */
    private List<CaocaoLatLng> path;

    private String mode;

    private int count;
    private int level;
    private String source;
    private int style;

    private long timestamp;

    public int getCount() {
        return count;
    }

    public List<CaocaoLatLng> getPath() {
        return path;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Returns the list held by reference, so edits through it change what these params carry;
     * getPath behaves the same way.
     */
    public List<AEndPoint> getEndPoints() {
        return endPoints;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Stored without copying; no check ties path to endPoints, so either can be null or empty on
     * its own.
     */
    public void setPath(List<CaocaoLatLng> path) {
        this.path = path;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setEndPoints(List<AEndPoint> endPoints) {
        this.endPoints = endPoints;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
