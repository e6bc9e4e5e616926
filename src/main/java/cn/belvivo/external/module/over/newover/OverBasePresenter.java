/*
 * An abstract presenter base that ties the common over presenter to a common OverFragment subtype
 * and adds nothing else.
 */
package cn.belvivo.external.module.over.newover;


public abstract class OverBasePresenter<T extends cn.belvivo.common.travel.module.over.base.OverFragment> extends cn.belvivo.common.travel.module.over.base.OverPresenter<T> {

    public OverBasePresenter(T view) {
        super(view);
    }
}
