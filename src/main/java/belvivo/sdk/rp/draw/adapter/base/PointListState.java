/*
 * Holds the point list's display state: which index is selected, the highlighted and normal point
 * lists, and whether the list is animating or expanded.
 */
package belvivo.sdk.rp.draw.adapter.base;

import java.util.List;

public class PointListState {
    /**
     * Starts at -1, which is no valid list position, so nothing counts as selected until
     * setSelectedIndex is called with a real index.
     */
    private int selectedIndex = -1;
    private List<APoint> highlightPoints;
    private List<APoint> normalPoints;
    private boolean animating;
    private boolean expanded;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<APoint> getHighlightPoints() {
        return highlightPoints;
    }

    public List<APoint> getNormalPoints() {
        return normalPoints;
    }

    public boolean isAnimating() {
        return animating;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setHighlightPoints(List<APoint> highlightPoints) {
        this.highlightPoints = highlightPoints;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setNormalPoints(List<APoint> normalPoints) {
        this.normalPoints = normalPoints;
    }
}
