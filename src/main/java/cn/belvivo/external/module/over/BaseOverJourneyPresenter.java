package cn.belvivo.external.module.over;

import cn.belvivo.common.module.travel.over.CommonOverJourneyPresenter;

/**
 * <p>
 *     desc  : 公共行程的Presenter
 * </p>
 */
public abstract class BaseOverJourneyPresenter<V extends cn.belvivo.common.module.travel.over.OverJourneyView> extends CommonOverJourneyPresenter<V> {
    /**
     * Shared base for finished-journey presenters of this module; it adds nothing to the common
     * presenter.
     */
    public BaseOverJourneyPresenter(V view) {
        super(view);
    }
}
