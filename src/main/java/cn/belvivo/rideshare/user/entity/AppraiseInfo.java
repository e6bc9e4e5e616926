package cn.belvivo.rideshare.user.entity;

import java.io.Serializable;

/**
 * One appraisal label of a user's page: its text with the times it was given (as the server words
 * it), and its type (1 for a good one, shown enabled).
 */
public class AppraiseInfo implements Serializable {
    private String evaluateLabelAndCount;
    private int type;

    public String getEvaluateLabelAndCount() {
        return evaluateLabelAndCount;
    }

    public void setEvaluateLabelAndCount(String evaluateLabelAndCount) {
        this.evaluateLabelAndCount = evaluateLabelAndCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
