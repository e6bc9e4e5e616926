package cn.belvivo.cccx_go.pages.go_circle;

/**
 * The circle page's presenter: the lifecycle its list requests are bound to; the page starts its
 * first load itself when it is first shown.
 */
public class GoCircleListPresenter extends GoCircleContract.IPresenter {

    @Override
    public void start() {
    }
}
