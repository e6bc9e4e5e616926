/*
 * Holds the two photos for a face-to-face comparison, with setters that return this so calls can
 * be chained. AuthPresenter.faceCompare reads both items, so each must be set before that call.
 * Its operation code 8 is the code the presenter reports with the comparison result.
 */
package com.lorritor.component;

public class CompareFaceComponent extends AuthComponent {

    CompareItem compareItemA;
    CompareItem compareItemB;
    String notifyUrl;

    @Override
    public int getAuthOp() {
        return 8;
    }

    @Override
    public boolean usable() {
        return true;
    }

    public CompareItem getCompareItemA() {
        return compareItemA;
    }

    public CompareFaceComponent setCompareItemA(CompareItem compareItemA) {
        this.compareItemA = compareItemA;
        return this;
    }

    @Override
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public CompareFaceComponent setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public CompareItem getCompareItemB() {
        return compareItemB;
    }

    public CompareFaceComponent setCompareItemB(CompareItem compareItemB) {
        this.compareItemB = compareItemB;
        return this;
    }
}
