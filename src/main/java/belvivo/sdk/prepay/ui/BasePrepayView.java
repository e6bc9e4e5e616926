/*
 * Abstract base for prepay views that adds nothing to LifecyclePresenter.
 */
package belvivo.sdk.prepay.ui;

import belvivo.sdk.prepay.presenter.LifecyclePresenter;

public abstract class BasePrepayView extends LifecyclePresenter {

}
