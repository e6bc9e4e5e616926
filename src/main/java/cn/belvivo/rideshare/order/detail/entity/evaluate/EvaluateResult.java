/*
 * Holds the evaluate value, tag code and tag name: the same three fields EvaluateRequest carries,
 * without the order, route, role or user ids.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

import androidx.annotation.Keep;

@Keep
public class EvaluateResult {

    /**
     * Reads 0 until set, which is neither EvaluateValue constant.
     */
    private int evaluate;
    private String evaluateCode;
    private String evaluateTagName;

    public int getEvaluate() {
        return evaluate;
    }

    public String getEvaluateCode() {
        return evaluateCode;
    }

    public String getEvaluateTagName() {
        return evaluateTagName;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setEvaluateCode(String evaluateCode) {
        this.evaluateCode = evaluateCode;
    }

    public void setEvaluateTagName(String evaluateTagName) {
        this.evaluateTagName = evaluateTagName;
    }

}
