package cn.belvivo.taxi.module.main;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * Presenter of the taxi tab's host page (TaxiMainFragment), whose taxi home does the work.
 */
public abstract class BaseTaxiMainPresenter extends BasePresenter {
}
