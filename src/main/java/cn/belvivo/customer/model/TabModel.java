/*
 * Describes one tab: its name, label, corner-marker strings for the normal and selected states,
 * the marker size and a position. The size getters cap the stored values, while the setters store
 * raw values, so the cap is applied on every read.
 */
package cn.belvivo.customer.model;

public class TabModel {
    private String name;
    private String label;

    private String cornerMarker;
    private String selectCornerMarker;
    private int cornerMarkerWidth;
    private int cornerMarkerHeight;
    private int position;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCornerMarker() {
        return cornerMarker;
    }

    public void setCornerMarker(String cornerMarker) {
        this.cornerMarker = cornerMarker;
    }

    public String getSelectCornerMarker() {
        return selectCornerMarker;
    }

    public void setSelectCornerMarker(String selectCornerMarker) {
        this.selectCornerMarker = selectCornerMarker;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCornerMarkerHeight() {
        // Caps the height at 44 on read. For example, a stored 60 returns 44 and a stored 30
        // returns 30. Math.min only limits from above, so negative values pass through unchanged.
        return Math.min(cornerMarkerHeight, 44);
    }

    public void setCornerMarkerHeight(int cornerMarkerHeight) {
        this.cornerMarkerHeight = cornerMarkerHeight;
    }

    public int getCornerMarkerWidth() {
        // Caps the width at 40 in the same way. For example, a stored 55 returns 40.
        return Math.min(cornerMarkerWidth, 40);
    }

    public void setCornerMarkerWidth(int cornerMarkerWidth) {
        this.cornerMarkerWidth = cornerMarkerWidth;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
