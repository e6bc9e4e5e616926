package cn.belvivo.cccx_go.base.common;

/**
 * A list adapter whose footer row tells the state of the list's end: more to load, or no more.
 * The common list switches it after each page it receives.
 */
public interface FooterAdapter {

    void showNoMoreData();

    void showLoadMore();
}
