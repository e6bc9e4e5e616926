/*
 * Builds a middle dialog's content as a vertical list of centred text rows: one per address, plus
 * a fixed search row at the end. Each row's click first dismisses the dialog, then calls the
 * listener. An address row calls onAddressChosen with that row's AddressInfo. The search row calls
 * onSearchRequested with the keyword passed to the constructor.
 */
package cn.belvivo.aide.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The places a typed or pasted address matched: a tap on one hands it back; the last row, for
 * none of them, asks for the address search with the typed text.
 */
public class AddressChooserDialog extends UXMiddleDialog {

    public interface OnAddressChosenListener {
        void onSearchRequested(String keyword);

        void onAddressChosen(AddressInfo address);
    }

    private final String keyword;
    private final List<AddressInfo> addresses;
    private final OnAddressChosenListener listener;

    public AddressChooserDialog(@NonNull Context context, String keyword, List<AddressInfo> addresses,
                                OnAddressChosenListener listener) {
        super(context);
        this.keyword = keyword;
        this.addresses = addresses;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // With a null or empty list, the dialog shows only the search row.
        if (addresses != null) {
            for (final AddressInfo address : addresses) {
                // A null or empty address shows the title alone; otherwise the title and address
                // go on two lines, e.g. title "Station" with address "Road 1" gives "Station\nRoad
                // 1".
                String text = TextUtils.isEmpty(address.getAddress()) ? address.getTitle()
                        : address.getTitle() + "\n" + address.getAddress();
                content.addView(createRow(text, Color.parseColor("#333333"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is already closed when the listener runs. The listener is
                        // used without a null check, so it must be non-null before any row is
                        // tapped.
                        dismiss();
                        listener.onAddressChosen(address);
                    }
                }));
            }
        }
        // This row is always added last, whatever the list holds, so the user can always fall back
        // to search.
        content.addView(createRow("都不是，去搜索", Color.parseColor("#2DBB55"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSearchRequested(keyword);
            }
        }));
        return content;
    }

    private View createRow(String text, int color, View.OnClickListener onClick) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(color);
        // Each row gets 16dp of padding left and right and 12dp top and bottom, converted to
        // pixels through SizeUtil.
        row.setPadding(SizeUtil.dpToPx(16), SizeUtil.dpToPx(12), SizeUtil.dpToPx(16), SizeUtil.dpToPx(12));
        row.setOnClickListener(onClick);
        return row;
    }
}
