/*
 * Screen contract used by the presenter: an activity for dialogs and requests, and two outcome
 * hooks.
 */
package cn.belvivo.common.pickup.update;

import android.app.Activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface ModifyPickUpView extends BaseView<ModifyPickUpPresenterBase> {
    Activity getActivity();

    void onModifyRequested();

    void onPickUpModified();
}
