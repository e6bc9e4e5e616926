/*
 * Carries the current user's evaluation of an order: a grade string and an int timeout flag, which
 * is exposed both as the raw int and as a boolean.
 */
package cn.belvivo.autodrive.module.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 评价信息
 */
@Keep
public class OrderEvaluate implements Serializable {

    /**
     * 当前用户对订单的评价等级
     */
    private String grade;
    /**
     * 评价是否超时：1=超时
     */
    private int isEvaluateTimeout;

    public String getGrade() {
        return grade;
    }

    public int getIsEvaluateTimeout() {
        return isEvaluateTimeout;
    }

    /**
     * True only when the flag is exactly 1, so the default 0 and any other value read as not timed
     * out.
     */
    public boolean isEvaluateTimeout() {
        return isEvaluateTimeout == 1;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIsEvaluateTimeout(int isEvaluateTimeout) {
        this.isEvaluateTimeout = isEvaluateTimeout;
    }
}
