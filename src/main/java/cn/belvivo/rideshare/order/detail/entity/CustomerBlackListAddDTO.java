/*
 * Carries order, customer, rating, content and source values as public fields with no methods, so
 * callers set and read each field directly.
 */
package cn.belvivo.rideshare.order.detail.entity;

public class CustomerBlackListAddDTO {

    public String loginUserName;
    public String orderNo;
    public String createTime;
    public int bizType;
    public long secondCustomerType;
    public int firstCustomerType;
    public String secondCustomerNo;
    public String firstCustomerNo;
    public String content;
    public int gradeStar;
    public String gradeRemark;
    public int source;
}
