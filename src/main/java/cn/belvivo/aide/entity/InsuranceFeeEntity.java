/*
 * Wraps a single insurance fee amount, returned as an int.
 */
package cn.belvivo.aide.entity;

public class InsuranceFeeEntity {
    /**
     * 保价费用
     */
    public int insuranceFee;
}
