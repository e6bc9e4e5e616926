package cn.belvivo.business.dto.response;

import java.io.Serializable;
import java.util.List;

/**
 * The use-car situations the user's company grants, and the cost center calls are charged to.
 */
public class UpmsSituations implements Serializable {
    private List<SituationsBean> situations;
    private CostCenterBean costCenter;

    public List<SituationsBean> getSituations() {
        return situations;
    }

    public void setSituations(List<SituationsBean> situations) {
        this.situations = situations;
    }

    public CostCenterBean getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(CostCenterBean costCenter) {
        this.costCenter = costCenter;
    }

    /** The cost center a call is charged to; the home hands it on to the call unread. */
    public static class CostCenterBean implements Serializable {
    }
}
