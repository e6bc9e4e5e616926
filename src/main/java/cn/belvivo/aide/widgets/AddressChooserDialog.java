/*
 * Shows a title with the pick-up time, one check row for each address and a confirm row. The
 * constructor copies every given entry into the dialog's own list, so ticking rows only changes
 * those copies, and the caller's entries stay as they were. Only confirm hands the copied list to
 * the listener; closing any other way drops the choice.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.utils.DateFormat;

/**
 * The confirm page's delivery choice: the sender and each receiver with a check for delivery to the
 * door (isDelivery); the choice is made on copies and handed back as a new list (same order: the
 * sender first) only when confirmed.
 */
public class AddressChooserDialog extends UXMiddleDialog {

    public interface OnAddressChosenListener {
        void onAddressChosen(ArrayList<AddressItemEntity> destinationList);
    }

    /** What the choice is made for: the pick-up time (0 now), the sender's city and the goods. */
    public static class ChooseParam {
        /**
         * Milliseconds for java.util.Date. Any value above 0 is shown as a formatted time in the
         * title; 0 or less shows the pick-up-now text.
         */
        public final long useTime;
        public final String cityCode;
        public final int goodsId;

        public ChooseParam(long useTime, String cityCode, int goodsId) {
            this.useTime = useTime;
            this.cityCode = cityCode;
            this.goodsId = goodsId;
        }
    }

    private final OnAddressChosenListener listener;
    /**
     * Owned by the dialog. It is filled with copies in the constructor and passed as is to the
     * listener, so the listener gets the very list the rows edited.
     */
    private final ArrayList<AddressItemEntity> addresses = new ArrayList<>();
    private final ChooseParam param;

    public AddressChooserDialog(@NonNull Context context, OnAddressChosenListener listener,
                                ArrayList<AddressItemEntity> addresses, ChooseParam param) {
        super(context);
        this.listener = listener;
        this.param = param;
        // The list must not be null, since the loop reads it at once. Each entry is copied so that
        // unconfirmed ticks never reach the page's entries.
        for (AddressItemEntity address : addresses) {
            this.addresses.add(address.copy());
        }
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = SizeUtil.dpToPx(16);
        TextView title = new TextView(getContext());
        title.setText("送货上门（" + (param.useTime > 0 ? DateFormat.formatUseTime(new Date(param.useTime)) : "现在取件") + "）");
        title.setTextColor(Color.parseColor("#333333"));
        title.setPadding(padding, padding, padding, padding / 2);
        content.addView(title);
        for (int i = 0; i < addresses.size(); i++) {
            final AddressItemEntity address = addresses.get(i);
            CheckBox row = new CheckBox(getContext());
            // The label depends on position alone: index 0 is labelled as the sender and every
            // later entry as a receiver, so the list must keep the sender first.
            row.setText((i == 0 ? "寄件：" : "收件：") + address.address);
            row.setChecked(address.isDelivery);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This writes to the copy captured for this row, so each box changes only its
                    // own entry.
                    address.isDelivery = isChecked;
                }
            });
            content.addView(row);
        }
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.parseColor("#2DBB55"));
        confirm.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm is the only path that calls the listener, and the list reflects every
                // box as it stands at that tap.
                dismiss();
                listener.onAddressChosen(addresses);
            }
        });
        content.addView(confirm);
        return content;
    }
}
