/*
 * Contract for objects that fill a given FlowLayout with their own views.
 */
package cn.belvivo.common.views;

/**
 * Description:FlowLayout适配器
 */

public interface FlowLayoutBinder {
    void bindFlowLayout(FlowLayout flowLayout);
}
