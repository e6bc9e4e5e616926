/*
 * Holds an ended trip's fee, rating, link and view-status values as a mutable bean. Each setter
 * stores its value unchanged, and each getter returns it.
 */
package cn.belvivo.common.travel.model.ui;

public class BaseOverJourneyFeeDetail {
    /**
     * totalFee and realFee are independent ints. Nothing here derives one from the other or checks
     * which is larger.
     */
    private int totalFee;
    private String invoiceUrl;

    /**业务入单状态**/
    public static final int VIEW_STATUS_COMPLETE = 1;

    /**业务入单状态**/
    public static final int VIEW_STATUS_JUDE = 2;

    private String remark;
    private String gradeContent;
    private int realFee;
    private int customerScore;
    private String detailUrl;
    /**
     * The VIEW_STATUS_ constants in this class cover 1 to 6. The setter accepts any int, and an
     * unset status reads 0, which is outside that set.
     */
    private int viewStatus;


    public int getTotalFee() {
        return totalFee;
    }

    public String getInvoiceUrl() {
        return invoiceUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getGradeContent() {
        return gradeContent;
    }

    public int getRealFee() {
        return realFee;
    }

    public int getCustomerScore() {
        return customerScore;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setTotalFee(int totalFee) {
        this.totalFee = totalFee;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        this.invoiceUrl = invoiceUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setGradeContent(String gradeContent) {
        this.gradeContent = gradeContent;
    }

    public void setRealFee(int realFee) {
        this.realFee = realFee;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    /**已取消，已支付违约金**/
    public static final int VIEW_STATUS_CANCEL_AND_PAY = 6;
    /**
     * Values 4 and 5 have no comments of their own. With 1, 2, 3 and 6 they fill the range 1 to 6
     * without gaps or duplicates.
     */
    public static final int VIEW_STATUS_DRIVER_CANCEL = 5;
    public static final int VIEW_STATUS_USER_CANCEL = 4;
    /**已取消,系统取消**/
    public static final int VIEW_STATUS_TIME_OUT = 3;

}
