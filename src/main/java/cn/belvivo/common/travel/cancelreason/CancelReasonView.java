/*
 * View contract the cancel-reason presenter calls. It displays the loaded reasons, reacts to a
 * completed cancel, and exposes the hosting activity for requests and results.
 */
package cn.belvivo.common.travel.cancelreason;

import android.app.Activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public interface CancelReasonView extends BaseView<CancelReasonPresenter> {

    void showReasonList(List<BaseReasonInfo> reasonInfoList);

    void onCancelSuccess();

    Activity getActivity();

}
