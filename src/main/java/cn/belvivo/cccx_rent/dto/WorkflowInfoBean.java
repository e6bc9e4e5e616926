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
}
