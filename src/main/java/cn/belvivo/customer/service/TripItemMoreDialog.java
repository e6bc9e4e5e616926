/*
 * A bottom dialog that shows trip items in a grid. Tapping an item reports it to the listener and
 * closes the dialog, while the cancel icon only closes it. The item list must be set before the
 * dialog is created, because onCreate hands it to the adapter once. The listener is read at tap
 * time, so it can be set later.
 */
package cn.belvivo.customer.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.vip.DTO.TripItem;
import cn.belvivo.vip.R;

import java.util.List;

public class TripItemMoreDialog extends UXBottomDialog implements View.OnClickListener {

    private List<TripItem> tripItems;
    private TripMenuAdapter.OnItemClickListener listener;

    public TripItemMoreDialog(@NonNull Context context) {
        super(context);
    }

    public void setTripItems(List<TripItem> tripItems) {
        this.tripItems = tripItems;
    }

    public void setListener(TripMenuAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {

        // Inflated with a null parent; the base dialog places the returned view.
        return LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_trip_item_more, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.iv_cancel).setOnClickListener(this);
        GridView gridView = (GridView) findViewById(R.id.gv_menu);
        // The list passed here is the one set through setTripItems before onCreate; later calls to
        // setTripItems do not reach this adapter.
        TripItemAdapter adapter = new TripItemAdapter(getContext(), tripItems);
        adapter.setOnItemClickListener(new TripMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TripItem tripItem) {
                // With no listener set, tapping an item neither reports it nor closes the dialog.
                if (listener != null) {
                    listener.onItemClick(tripItem);
                    dismiss();
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel) {
            dismiss();
        }
    }
}
