/*
 * Holds one evaluation tag as an integer code and a display name. EvaluateDialog builds these from
 * a '#'-joined string and always sets the code to -1.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

import androidx.annotation.Keep;

@Keep
public class EvaluateEntity {

    private int evaluateCode;
    private String evaluateTagName;

    public int getEvaluateCode() {
        return evaluateCode;
    }

    public String getEvaluateTagName() {
        return evaluateTagName;
    }

    public void setEvaluateCode(int evaluateCode) {
        this.evaluateCode = evaluateCode;
    }

    public void setEvaluateTagName(String evaluateTagName) {
        this.evaluateTagName = evaluateTagName;
    }
}
