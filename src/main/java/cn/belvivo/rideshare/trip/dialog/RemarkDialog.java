/*
 * Bottom dialog that shows a two-column grid of route remarks, lets the user toggle any of them,
 * and returns the adapter's selection to an OnRemarkConfirmListener on confirm. The remark list
 * and the starting selection come in through the constructor and are handed to RemarkAdapter
 * during onCreate. From then on the adapter holds the selection state. isDriver picks the title,
 * the tip text and the tracking event sent on confirm.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.GridItemDecoration;

import java.util.List;

public class RemarkDialog extends UXBottomDialog implements View.OnClickListener {

    private List<RouteRemark> remarks;
    private RecyclerView recyclerView;
    private RemarkAdapter adapter;
    /**
     * Preselected remarks, passed to the adapter once in initView.
     */
    private List<RouteRemark> selectedRemarks;
    private OnRemarkConfirmListener listener;
    private boolean isDriver;


    public RemarkDialog(@NonNull Context context, List<RouteRemark> remarks, List<RouteRemark> selectedRemarks, boolean isDriver) {
        super(context);
        this.remarks = remarks;
        this.selectedRemarks = selectedRemarks;
        this.isDriver = isDriver;
    }

    private void initView() {
        View confirmView = findViewById(R.id.confirm);
        View cancelView = findViewById(R.id.cancel);
        confirmView.setOnClickListener(new ThrottledClickListener(this));
        cancelView.setOnClickListener(new ThrottledClickListener(this));
        TextView tvTripRemarkTip = (TextView) findViewById(R.id.tv_trip_remark_tip);
        tvTripRemarkTip.setText(isDriver ? R.string.rs_title_remark_tip_driver : R.string.rs_title_remark_tip_passenger);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(isDriver?R.string.rs_title_remark_driver: R.string.rs_title_remark_passenger);

        recyclerView = (RecyclerView) findViewById(R.id.rs_recyclerview);
        // More than eight remarks means more than four rows in two columns, so the grid gets a
        // fixed 184dp height and the RecyclerView scrolls the rest. Otherwise it keeps the
        // layout's height.
        if (remarks.size() > 8) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(184);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Spacing values of 9dp and 12dp, converted to pixels, for a grid of two spans.
        recyclerView.addItemDecoration(new GridItemDecoration(2, SizeUtil.dpToPx(9), SizeUtil.dpToPx(12), false));
        adapter = new RemarkAdapter(getContext(), remarks);
        // The preselection is applied before the adapter is attached to the RecyclerView.
        adapter.addSelectedRemarks(selectedRemarks);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap flips the remark at that position inside the adapter; the dialog keeps
                // no selection of its own.
                adapter.toggleRemark(position);
            }
        });
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_trip_remark, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // Sends one of two tracking events depending on the role, before the listener runs.
            if (isDriver) {
                TrackUtil2.trackEvent("S007001", "");
            } else {
                TrackUtil2.trackEvent("S007002", "");
            }


            if (listener != null) {
                // The listener is notified before dismiss, the reverse of the order in
                // PassengerNumDialog.
                listener.onConfirm(adapter.getSelectedRemarks());
            }
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void show() {
        super.show();
        // Full device width, applied after super.show().
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DeviceUtil.getWidth();
        getWindow().setAttributes(attributes);
    }

    public void setListener(OnRemarkConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnRemarkConfirmListener {
        void onConfirm(List<RouteRemark> remarks);
    }
}
