/*
 * Abstract layer between the taxi presenter and OverPresenter that passes the fragment straight to
 * OverPresenter's constructor.
 */
package cn.belvivo.zytaxi.product.over;

import cn.belvivo.zytaxi.product.over.pay.AbstractOverFragment;
import cn.belvivo.zytaxi.product.over.pay.OverPresenter;

public abstract class TaxiOverPresenterBase extends OverPresenter {

    public TaxiOverPresenterBase(AbstractOverFragment mFragment) {
        super(mFragment);
    }
}
