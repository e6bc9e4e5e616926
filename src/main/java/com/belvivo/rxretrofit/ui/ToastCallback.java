/*
 * Single-method callback that displays a message as a toast.
 */
package com.belvivo.rxretrofit.ui;

public interface ToastCallback {
    public void showToast(String message);
}
