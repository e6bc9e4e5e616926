/*
 * Groups the driver, order and bill-info objects of one bill with a BizFeeModel for its fee split.
 * The fields have package access, so code in this package can set them without the setters. Each
 * getter returns null until its field is set.
 */
package cn.belvivo.business.dto.response;

public class BillDetail {
    OsDriver driverVO;
    OsOrder orderVO;
    OsBillInfo billInfoVO;

    public OsDriver getDriverVO() {
        return driverVO;
    }

    public void setDriverVO(OsDriver driverVO) {
        this.driverVO = driverVO;
    }

    public OsOrder getOrderVO() {
        return orderVO;
    }

    public void setOrderVO(OsOrder orderVO) {
        this.orderVO = orderVO;
    }

    public OsBillInfo getBillInfoVO() {
        return billInfoVO;
    }

    public void setBillInfoVO(OsBillInfo billInfoVO) {
        this.billInfoVO = billInfoVO;
    }

    BizFeeModel bizBillInfoVO;

    public BizFeeModel getBizBillInfoVO() {
        return bizBillInfoVO;
    }

    public void setBizBillInfoVO(BizFeeModel bizBillInfoVO) {
        this.bizBillInfoVO = bizBillInfoVO;
    }
}
