package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;

/** The staff member handing over or taking back the car, and their phone. */
public class WorkflowInfoBean implements Serializable {
    private String empName;
    private String empPhone;

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getEmpPhone() {
        return empPhone;
    }

    public void setEmpPhone(String empPhone) {
        this.empPhone = empPhone;
    }

    /** The car's delivery to the user's door: its location points reported so far. */
    private int onDoorPoint;
    private String workFlowCode;

    public int getOnDoorPoint() {
        return onDoorPoint;
    }

    public void setOnDoorPoint(int onDoorPoint) {
        this.onDoorPoint = onDoorPoint;
    }

    public String getWorkFlowCode() {
        return workFlowCode;
    }

    public void setWorkFlowCode(String workFlowCode) {
        this.workFlowCode = workFlowCode;
    }
}
