/*
 * Lets callers reach a host's controller and activity; BaseController answers with itself and
 * findActivity.
 */
package cn.belvivo.rideshare.contract;

import android.app.Activity;

import cn.belvivo.rideshare.base.controller.BaseController;

public interface ControllerHost {

    public BaseController getController2();

    Activity getActivity2();
}
