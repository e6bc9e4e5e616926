/*
 * A bottom dialog that lists car-type channels in a RecyclerView, working on its own copy of the
 * list. Tapping an enabled row flips its selected flag, redraws that row, updates the confirm
 * label and reports the count of enabled, selected rows; taps on rows with isEnable false change
 * nothing. updateData swaps in a new list but carries the ticks over, matched by service type and
 * order channel. Confirming needs at least one enabled selection; it then dismisses the dialog and
 * hands a copy of the whole list to the listener.
 */
package cn.belvivo.poly.product.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.poly.R;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;

import java.util.ArrayList;

/**
 * "Call more" of the dispatch wait: every car type of the partners with its price; the types
 * already called are shown and can't be tapped, the others are (un)selected, and confirming
 * calls the selected ones as well. The wait page keeps the prices fresh ({@link #updateData}).
 */
public class PolyEstimateDialog extends Dialog implements View.OnClickListener {

    /**
     * The constructor and updateData copy entries into this list, so clearing it leaves the
     * caller's list intact. The entries themselves are shared objects, so selection changes are
     * written into them.
     */
    private final ArrayList<OrderedEstimatesOfOrderChannel> channels = new ArrayList<>();
    private final OnConfirmListener confirmListener;
    private OnChangeListener changeListener;
    private CarTypeAdapter adapter;
    private TextView confirmView;

    public PolyEstimateDialog(Activity activity, ArrayList<OrderedEstimatesOfOrderChannel> channels,
                              OnConfirmListener confirmListener) {
        super(activity);
        this.confirmListener = confirmListener;
        if (channels != null) {
            this.channels.addAll(channels);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.poly_dispatch_estimate_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The dialog spans the full width, is as tall as its content and sits at the bottom of
            // the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView recyclerView = findViewById(R.id.poly_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CarTypeAdapter(R.layout.poly_item_dispatch_together_call, channels);
        adapter.setOnSelectListener(new CarTypeAdapter.OnSelectListener() {
            @Override
            public void onSelect(OrderedEstimatesOfOrderChannel channel) {
                // The adapter reports the item, and indexOf finds its position using the channel's
                // equals. A channel no longer in the list gives -1, which toggle ignores.
                toggle(channels.indexOf(channel));
            }
        });
        recyclerView.setAdapter(adapter);
        confirmView = findViewById(R.id.tv_call_more);
        confirmView.setOnClickListener(this);
        refresh();
    }

    private void toggle(int position) {
        if (position < 0 || position >= channels.size()) {
            return;
        }
        OrderedEstimatesOfOrderChannel channel = channels.get(position);
        // Rows with isEnable false keep their flag.
        if (!channel.isEnable()) {
            return;
        }
        // Selected is an int flag: 1 becomes 0, and any other value becomes 1.
        channel.setSelected(channel.getSelected() == 1 ? 0 : 1);
        adapter.notifyItemChanged(position);
        refresh();
        if (changeListener != null) {
            // The listener gets the count after the change; for example, with two rows ticked, a
            // tap on a third reports 3.
            changeListener.onChange(newlySelectedCount());
        }
    }

    /** The types chosen here, besides those already called. */
    private int newlySelectedCount() {
        int count = 0;
        for (OrderedEstimatesOfOrderChannel channel : channels) {
            // Selected rows with isEnable false are not counted.
            if (channel.isEnable() && channel.getSelected() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onClick(View v) {
        // With nothing newly chosen, the tap is ignored and the dialog stays open.
        if (newlySelectedCount() == 0) {
            return;
        }
        dismiss();
        if (confirmListener != null) {
            // The listener gets a copy of the full list, including disabled and unselected rows,
            // so it has to filter by the flags itself.
            confirmListener.onConfirm(new ArrayList<>(channels));
        }
    }

    public void setOnChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /** New prices of the types, as the wait page last asked them. */
    public void updateData(ArrayList<OrderedEstimatesOfOrderChannel> newChannels) {
        // The ticks are collected before the list is replaced, because the new entries arrive with
        // their own flags.
        ArrayList<OrderedEstimatesOfOrderChannel> ticked = new ArrayList<>();
        for (OrderedEstimatesOfOrderChannel channel : channels) {
            if (channel.isEnable() && channel.getSelected() == 1) {
                ticked.add(channel);
            }
        }
        channels.clear();
        if (newChannels != null) {
            channels.addAll(newChannels);
        }
        // the new prices keep the types the user ticked here
        for (OrderedEstimatesOfOrderChannel channel : channels) {
            for (OrderedEstimatesOfOrderChannel old : ticked) {
                // A new row is re-ticked only if it is enabled and matches a ticked row by service
                // type and by order channel, compared null-safely; for example, a ticked type 3 on
                // channel X comes back ticked when the new list has an enabled type 3 on channel
                // X. New rows that are already selected stay selected.
                if (channel.isEnable() && channel.getServiceType() == old.getServiceType()
                        && android.text.TextUtils.equals(channel.getOrderChannel(), old.getOrderChannel())) {
                    channel.setSelected(1);
                }
            }
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        // Before onCreate the adapter is null, so only the list changes and onCreate shows it
        // later.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        refresh();
    }

    /** The confirm button tells how many more types would be called. */
    public void refresh() {
        // Does nothing until onCreate has found the button.
        if (confirmView == null) {
            return;
        }
        int count = newlySelectedCount();
        confirmView.setEnabled(count > 0);
        // For example, three chosen rows show the add-call text followed by 3, with the button
        // enabled; zero shows the call-more text, with the button disabled.
        confirmView.setText(count > 0 ? getContext().getString(R.string.poly_dispatch_add_call) + count
                : getContext().getString(R.string.poly_dispatch_call_more));
    }

    public interface OnConfirmListener {
        void onConfirm(ArrayList<OrderedEstimatesOfOrderChannel> estimateChannels);
    }

    public interface OnChangeListener {
        /** The user changed the selection; {@code changeNum} types would now be called in addition. */
        void onChange(int changeNum);
    }
}
