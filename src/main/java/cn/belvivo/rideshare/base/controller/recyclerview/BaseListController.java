/*
 * Base for list controllers created without a host or presenter; its init hooks stay abstract for
 * subclasses.
 */
package cn.belvivo.rideshare.base.controller.recyclerview;

import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.presenter.BasePresenter;

public abstract class BaseListController<T, P extends BasePresenter> extends BaseController<T, P>{

    protected BaseListController() {
        super(null,null);
    }
}
