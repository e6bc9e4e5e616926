package cn.belvivo.external.module.over.newover;

import cn.belvivo.common.travel.module.over.base.BaseOverFragment;
import cn.belvivo.common.travel.module.over.base.BaseOverPresenter;

/**
 * Adds nothing to BaseOverPresenter; it only narrows the view type for this module.
 */
public abstract class OverBasePresenter<T extends BaseOverFragment> extends BaseOverPresenter<T> {

    public OverBasePresenter(T view) {
        super(view);
    }
}
