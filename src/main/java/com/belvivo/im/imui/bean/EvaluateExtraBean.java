/*
 * Holds a single int, subDisplay, which defaults to 0. It is set through either constructor or the
 * setter, and toString prints it.
 */
package com.belvivo.im.imui.bean;

public class EvaluateExtraBean {

    /**
     * Package-private, so classes in the same package can read it directly.
     */
    int subDisplay;

    public EvaluateExtraBean() {

    }

    public int getSubDisplay() {
        return subDisplay;
    }

    public void setSubDisplay(int subDisplay) {
        this.subDisplay = subDisplay;
    }

    @Override
    public String toString() {
        return "EvaluateExtraBean{" +
                "subDisplay=" + subDisplay +
                '}';
    }

    public EvaluateExtraBean(int subDisplay) {
        this.subDisplay = subDisplay;
    }
}
