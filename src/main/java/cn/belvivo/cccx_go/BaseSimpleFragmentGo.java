package cn.belvivo.cccx_go;

/**
 * A Go fragment without a presenter: the same page flow as {@link BaseFragmentGo}.
 */
public abstract class BaseSimpleFragmentGo extends BaseFragmentGo<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return null;
    }
}
