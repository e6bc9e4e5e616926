/*
 * Wraps a single operation number string, which the setter stores without any check.
 */
package cn.belvivo.cccx_go.dto;

public class OperateIdDTO {
    String operateNo;

    public String getOperateNo() {
        return operateNo;
    }

    public void setOperateNo(String operateNo) {
        this.operateNo = operateNo;
    }
}
