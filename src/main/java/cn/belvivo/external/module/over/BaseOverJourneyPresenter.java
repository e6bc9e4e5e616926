/*
 * Adds no behaviour; it only passes the view through to the shared over-journey presenter for this
 * module's subclasses.
 */
package cn.belvivo.external.module.over;


/**
 * <p>
 *     desc  : 公共行程的Presenter
 * </p>
 */
public abstract class BaseOverJourneyPresenter<V extends cn.belvivo.common.travel.over.OverJourneyView> extends cn.belvivo.common.travel.over.OverJourneyPresenter<V> {
    public BaseOverJourneyPresenter(V view) {
        super(view);
    }
}
