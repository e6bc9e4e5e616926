/*
 * Holds a list of tag codes kept as Strings, null until set; the getter returns the stored list
 * itself.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class EvaluateTags {

    private ArrayList<String> evaluateCode;

    public ArrayList<String> getEvaluateCode() {
        return evaluateCode;
    }

    public void setEvaluateCode(ArrayList<String> evaluateCode) {
        this.evaluateCode = evaluateCode;
    }
}
