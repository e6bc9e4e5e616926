/*
 * Holds one submitted rating for an order: the score, the IDs of the bad-rating tags, a remark and
 * the rating text, each with a plain getter and setter.
 */
package cn.belvivo.valet.model.api;

//        orderNo	订单号
//        customerScore	评分等级	好评和差评，即1和2
//        gradeIds	差评标签的ID，以英文逗号分隔的字符串
//        remark	评价的备注内容
//        evaluateContent	评价内容
public class ApiRateDetailInfo {
    private String orderNo;
    /**
     * Per the header notes, 1 is a good rating and 2 a bad one, matching the values in
     * ApiRateInfo.ScoreCode.
     */
    private int customerScore;
    /**
     * The tag IDs are kept as one comma-separated string rather than as a list.
     */
    private String gradeIds;
    private String remark;
    private String evaluateContent;

    public int getCustomerScore() {
        return customerScore;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getGradeIds() {
        return gradeIds;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setCustomerScore(int customerScore) {
        this.customerScore = customerScore;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setGradeIds(String gradeIds) {
        this.gradeIds = gradeIds;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
