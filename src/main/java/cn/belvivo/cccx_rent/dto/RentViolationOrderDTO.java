package cn.belvivo.cccx_rent.dto;

import java.util.List;

/** A payment detail of a violation bill: the order's bill and the violations it pays for. */
public class RentViolationOrderDTO extends RentPaymentDetailDTO {

    private List<RentViolationDetailDto.ViolationBean> violationList;

    public List<RentViolationDetailDto.ViolationBean> getViolationList() {
        return violationList;
    }

    public void setViolationList(List<RentViolationDetailDto.ViolationBean> violationList) {
        this.violationList = violationList;
    }
}
