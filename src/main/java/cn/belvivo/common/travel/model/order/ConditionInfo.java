/*
 * Serializable holder of one condition key string, which stays null until setConditionKey runs.
 */
package cn.belvivo.common.travel.model.order;

import java.io.Serializable;

/**
 * 预约单具体条件
 */
public class ConditionInfo implements Serializable {

    public ConditionInfo(){

    }

    private String conditionKey;

    public String getConditionKey() {
        return conditionKey;
    }

    public void setConditionKey(String conditionKey) {
        this.conditionKey = conditionKey;
    }
}
