/*
 * Base fragment for choosing a cancel reason. onViewCreated reads orderNo, attaches the title and
 * bottom slots, and asks the presenter to load the reasons; the loaded list then fills the
 * reason-list slot. A slot reports the user's choice through selectReason, and submitReason sends
 * the stored choice with the order number to the presenter. On success the fragment shows a toast
 * and finishes the activity.
 */
package cn.belvivo.common.travel.cancelreason;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.R;
import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.travel.cancelreason.element.ReasonElementProvider;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public abstract class CancelReasonFragment<V extends ReasonElementProvider, P extends CancelReasonPresenterImpl> extends SlotFragment<V, P>
        implements
        CancelReasonView,
        CancelReasonActions {

    protected String orderNo;

    /**
     * Holds only the latest choice: each selectReason call replaces it, and it starts as null.
     */
    private BaseReasonInfo selectedReason;

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_reason;
    }

    @Override
    public void submitReason() {
        // Without a selection nothing is sent, and a prompt toast is shown instead.
        if (selectedReason != null) {
            mPresenter.submitCancel(orderNo, selectedReason.getCode(), selectedReason.getDesc());
        } else {
            ToastUtil.showMessage(getString(R.string.common_travel_select_reason_tips));
        }
    }

    @Override
    public void selectReason(BaseReasonInfo reasonInfo) {
        selectedReason = reasonInfo;
    }

    @Override
    public void showReasonList(List<BaseReasonInfo> reasonInfoList) {
        // The list slot is built only once the reasons have loaded, which is why initView leaves
        // fl_reason_list empty.
        attachSlot(R.id.fl_reason_list, content.getReasonListElement(reasonInfoList));
    }

    @Override
    public void onCancelSuccess() {
        ToastUtil.succ(getString(R.string.common_travel_confirm_success));
        // Success both shows a toast and finishes the hosting activity.
        closePage();
    }

    @Override
    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected void initView() {
        attachSlot(R.id.fl_title, content.getTopElement());
        attachSlot(R.id.fl_bottom, content.getBottomElement());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        // The title and bottom slots are attached before the reason load starts.
        initView();
        mPresenter.loadReasons();
    }

}
