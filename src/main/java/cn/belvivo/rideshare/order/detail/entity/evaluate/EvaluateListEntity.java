/*
 * Groups evaluation tags into a negative list and a positive list, each of EvaluateEntity items.
 * Both lists are null until their setters run. The getters return the stored list itself, so
 * changes a caller makes to it show up here.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class EvaluateListEntity {

    private ArrayList<EvaluateEntity> negativeEvaluateTags;
    private ArrayList<EvaluateEntity> positiveEvaluateTags;

    public ArrayList<EvaluateEntity> getNegativeEvaluateTags() {
        return negativeEvaluateTags;
    }

    public ArrayList<EvaluateEntity> getPositiveEvaluateTags() {
        return positiveEvaluateTags;
    }

    public void setNegativeEvaluateTags(
        ArrayList<EvaluateEntity> negativeEvaluateTags) {
        this.negativeEvaluateTags = negativeEvaluateTags;
    }

    public void setPositiveEvaluateTags(
        ArrayList<EvaluateEntity> positiveEvaluateTags) {
        this.positiveEvaluateTags = positiveEvaluateTags;
    }
}
