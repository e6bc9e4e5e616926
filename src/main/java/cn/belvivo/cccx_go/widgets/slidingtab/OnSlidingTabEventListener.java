package cn.belvivo.cccx_go.widgets.slidingtab;

/**
 * Told of a tab click before the tab bar switches the page; returning true keeps the page as it is.
 */
public interface OnSlidingTabEventListener {

    boolean onInterceptTabClick(int index);
}
