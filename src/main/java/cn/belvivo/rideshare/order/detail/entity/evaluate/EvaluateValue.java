/*
 * Constants for the two evaluation outcomes that EvaluateDialog compares against.
 */
package cn.belvivo.rideshare.order.detail.entity.evaluate;

public interface EvaluateValue {

    int EVALUATE_GOOD = 1;
    int EVALUATE_BAD = 2;

}
