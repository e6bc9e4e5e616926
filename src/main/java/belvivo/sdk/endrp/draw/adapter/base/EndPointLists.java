/*
 * Holds drop-off points split into normal and fence groups, each group with its own shown flag.
 */
package belvivo.sdk.endrp.draw.adapter.base;

import java.util.List;

/**
 * 点的分类对象
 *
 */

public class EndPointLists {

    private List<AEndPoint> normalPoints;
    private List<AEndPoint> fencePoints;
    private boolean normalShown;
    /**
     * The flags start false and are independent of the lists, so a group can be marked shown while
     * its list is null or empty.
     */
    private boolean fenceShown;

    public List<AEndPoint> getFencePoints() {
        return fencePoints;
    }

    public List<AEndPoint> getNormalPoints() {
        return normalPoints;
    }

    public boolean isNormalShown() {
        return normalShown;
    }

    public boolean isFenceShown() {
        return fenceShown;
    }

    public void setFencePoints(List<AEndPoint> fencePoints) {
        this.fencePoints = fencePoints;
    }

    public void setNormalShown(boolean normalShown) {
        this.normalShown = normalShown;
    }

    public void setFenceShown(boolean fenceShown) {
        this.fenceShown = fenceShown;
    }

    public void setNormalPoints(List<AEndPoint> normalPoints) {
        this.normalPoints = normalPoints;
    }
}
