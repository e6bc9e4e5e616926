/*
 * Declares one no-argument dismiss() operation for implementing types.
 */
package cn.belvivo.valet.helper;

public interface Dismissible {
    void dismiss();
}
