/*
 * Visibility and teardown callbacks that banner containers forward to child views.
 */
package cn.belvivo.common.travel.component.adview.group;

/**
 * 广告视图生命周期
 */
public interface AdLifecycle {
    void onDestroy();

    void onInvisible();

    void onVisible();
}
