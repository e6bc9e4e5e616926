package cn.belvivo.platform.module.biz;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface BizHeaderView extends BaseView<BizHeaderPresenter> {
    void setRedDotVisible(boolean visible);
}
