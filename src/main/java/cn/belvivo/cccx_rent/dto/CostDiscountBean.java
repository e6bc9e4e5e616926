/*
 * Groups the discount side of a cost estimate: a coupon, one EnjoyPackageBean in enjoyPackage and
 * a list of them in canEnjoyPackages. The class does not check that the single package also
 * appears in the list.
 */
package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

public class CostDiscountBean implements Serializable {

    private List<EnjoyPackageBean> canEnjoyPackages;
    private CouponInfoBean couponInfo;
    private EnjoyPackageBean enjoyPackage;

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    public EnjoyPackageBean getEnjoyPackage() {
        return enjoyPackage;
    }

    public void setEnjoyPackage(EnjoyPackageBean enjoyPackage) {
        this.enjoyPackage = enjoyPackage;
    }

    public List<EnjoyPackageBean> getCanEnjoyPackages() {
        return canEnjoyPackages;
    }

    public void setCanEnjoyPackages(List<EnjoyPackageBean> canEnjoyPackages) {
        this.canEnjoyPackages = canEnjoyPackages;
    }

}
