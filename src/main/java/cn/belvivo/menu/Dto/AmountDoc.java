/*
 * Holds one text value, amountDoc, read and written through a plain getter and setter.
 */
package cn.belvivo.menu.Dto;

public class AmountDoc {
    private String amountDoc;

    public String getAmountDoc() {
        return amountDoc;
    }

    public void setAmountDoc(String amountDoc) {
        this.amountDoc = amountDoc;
    }
}
