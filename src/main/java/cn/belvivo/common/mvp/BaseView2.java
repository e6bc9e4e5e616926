package cn.belvivo.common.mvp;

/**
 * The page side of the second MVP contract, typed by its presenter.
 */
public interface BaseView2<P extends BasePresenter2> {
}
