/*
 * Concrete finished-order presenter that points orderApi at an OverModel. start does nothing.
 */
package cn.belvivo.zy.product.over;

public class OverPresenter extends OverBasePresenter {

    public OverPresenter(OverFragment view) {
        super(view);
        orderApi = new OverModel();
    }

    @Override
    public void start() {

    }
}
