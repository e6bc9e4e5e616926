/*
 * Base fragment for the cancel-order screen. onViewCreated reads orderNo and orderStatus from the
 * arguments, attaches the title, content and bottom slots, and then asks the presenter to load the
 * order. The bottom slot's confirm button goes through confirmCancel to the presenter, which
 * reports back through handleCancelResult. Subclasses supply how the success and pending messages
 * are shown.
 */
package cn.belvivo.common.travel.cancelorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.base.SlotFragment;
import cn.belvivo.common.travel.cancelorder.element.CancelElementProvider;

public abstract class CancelOrderFragment<V extends CancelElementProvider, P extends CancelOrderPresenter> extends SlotFragment<V, P> implements CancelOrderView, CancelOrderActions {

    /**
     * Filled from the fragment arguments in onViewCreated, and stays null if there are none.
     */
    protected String orderNo;
    /**
     * Picks the description in showCancelContent; it is 0 when no arguments were passed, and 0
     * matches neither branch.
     */
    protected int orderStatus;

    /**
     * A failed request only finishes the activity. Otherwise the code shows the pending or success
     * message and sets RESULT_OK with cancelResult=true, so the launching screen sees the cancel
     * even while it is still pending.
     */
    @Override
    public void handleCancelResult(boolean iSSuccess, boolean isSuccessCancel, String content) {
        if (!iSSuccess) {
            closePage();
            return;
        }
        if (!isSuccessCancel) {
            showCancelPending(content);
        } else {
            showCancelSuccess(content);
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent i = new Intent();
            i.putExtra("cancelResult", true);
            activity.setResult(Activity.RESULT_OK, i);
        }
    }

    protected abstract void showCancelSuccess(String success);

    protected abstract void showCancelPending(String content);

    @Override
    public void showCancelContent() {
        // Any status other than 1 or 2 falls through with this empty description.
        String des = "";
        // order status 1: waiting, 2: arrived
        if (orderStatus == 1) {
            des = getString(R.string.common_travel_cancel_order_wait_desc);
        } else if (orderStatus == 2) {
            des = getString(R.string.common_travel_cancel_order_arrived_desc);
        }
        // Pushes the text into the content slot that initView already attached to fl_content.
        showSlot(R.id.fl_content, content.getContentElement(), des);
    }

    @Override
    public void showCancelWarning(String s) {
        showSlot(R.id.fl_content, content.getContentElement(), s);
    }

    @Override
    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Each slot gets its own container id, and later showSlot calls on fl_content target the
     * content slot attached here.
     */
    protected void initView() {
        attachSlot(R.id.fl_title, content.getTopElement());
        attachSlot(R.id.fl_content, content.getContentElement());
        attachSlot(R.id.fl_bottom, content.getBottomElement());
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if(bundle != null){
            orderNo = bundle.getString("orderNo");
            orderStatus = bundle.getInt("orderStatus");
        }
        // The slots are attached before the order load starts, so they exist when the presenter
        // calls back.
        initView();
        mPresenter.loadOrderDetail(orderNo);
    }

    @Override
    public void confirmCancel() {
        mPresenter.cancelOrder(orderNo);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_cancel;
    }

}
