package cn.belvivo.cccx_go.base.common;

/**
 * A list adapter that can add and remove its footer row (the "no more" tip at the list's end).
 */
public interface FooterControl {

    void showFooter();

    void hideFooter();
}
