/*
 * Shows a bottom dialog listing price estimates as checkable rows, and reports the user's choice
 * to a DynamicFeeListener. The estimates list is copied once in the constructor and handed to
 * PriceInfoAdapter, which draws it and sends checkbox taps and vendor-detail taps back here. A
 * checkbox tap flips the row's selection, redraws that row and re-evaluates the agree button. Both
 * buttons dismiss the dialog first and then call the listener: wait calls onWait, and agree calls
 * onConfirm with the whole list.
 */
package cn.belvivo.valet.pages.orderconfirm;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.api.ApiEstimate;

import java.util.ArrayList;

public class DynamicFeeDialog extends UXTempBottomDialog implements View.OnClickListener {

    /**
     * Shallow copy from the constructor: the list is new but the ApiEstimate objects are shared,
     * so selection changes here also show up in the caller's objects.
     */
    private final ArrayList<ApiEstimate> estimates;

    private RecyclerView recyclerView;
    private PriceInfoAdapter adapter;
    private TextView waitButton;
    private TextView agreeButton;

    private final DynamicFeeListener listener;

    public DynamicFeeDialog(ArrayList<ApiEstimate> estimates, @NonNull Context context, DynamicFeeListener listener) {
        super(context);
        this.listener = listener;
        // ArrayList.clone copies only the list, so later adds or removes by the caller don't reach
        // the adapter; a null argument throws here.
        this.estimates = (ArrayList<ApiEstimate>) estimates.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views by id, so it runs after the base onCreate.
        initViews();
    }

    private void initViews() {
        waitButton = findViewById(R.id.vd_dynamicfee_new_tv_wait);
        agreeButton = findViewById(R.id.vd_dynamicfee_new_tv_agree);
        recyclerView = findViewById(R.id.vd_dynamicfee_new_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PriceInfoAdapter(estimates);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PriceInfoAdapter.OnPriceActionListener() {
            @Override
            public void onCheckChanged(ApiEstimate estimate, int position) {
                // Flips the flag on the shared estimate itself; the adapter reads it back when the
                // row is rebound.
                estimate.isSelected = !estimate.isSelected;
                adapter.notifyItemChanged(position);
                // Runs only after a tap, so until the first toggle the agree button keeps whatever
                // enabled state the layout gives it.
                updateAgreeButton();
            }

            @Override
            public void onVendorDetail(int vendor) {
                listener.onVendorDetail(vendor);
            }
        });
        waitButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        // Back and outside touches can't close the dialog, so it closes only through the wait or
        // agree button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (estimates == null) {

        }

    }

    /**
     * Enables agree only if at least one estimate is selected; e.g. three rows with only the
     * second selected enables it, and an empty list disables it.
     */
    private void updateAgreeButton() {
        int size = CollectionUtils.getSize(estimates);
        if (size == 0) {
            agreeButton.setEnabled(false);
            return;
        }
        for (ApiEstimate estimate : estimates) {
            if (estimate.isSelected) {
                agreeButton.setEnabled(true);
                return;
            }
        }
        agreeButton.setEnabled(false);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.vd_dynamicfee_dialog_new, null);
    }

    /**
     * Dismisses before the callback, so the listener runs with the dialog already closed;
     * onConfirm gets selected and unselected rows alike, and the choice is in each isSelected
     * flag.
     */
    @Override
    public void onClick(View v) {
        if (v == waitButton) {
            dismiss();
            if (listener != null) {
                listener.onWait();
            }
        } else if (v == agreeButton) {
            dismiss();
            if (listener != null) {
                listener.onConfirm(estimates);
            }
        }
    }


    /**
     * Callbacks for the dialog's outcomes: wait, confirm with the estimate list, and a request for
     * one vendor's details by its vendor number.
     */
    public interface DynamicFeeListener {
        void onWait();

        void onConfirm(ArrayList<ApiEstimate> estimates);

        void onVendorDetail(int vendor);
    }
}
