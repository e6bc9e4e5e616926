/*
 * Presenter for DevelopmentFragment that keeps a reference to the fragment and does nothing on
 * start.
 */
package cn.belvivo.menu.module.setting.development;

public class DevelopmentPresenter extends DevelopmentBasePresenter{

    private DevelopmentFragment fragment;

    public DevelopmentPresenter(DevelopmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {

    }
}
