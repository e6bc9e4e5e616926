package cn.belvivo.customer.product.dispatch.controller;

/**
 * The cancel button of a dispatch card was clicked.
 */
public interface CancelClickCallback {
    void onCancelClick();
}
