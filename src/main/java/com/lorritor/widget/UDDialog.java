/*
 * A dialog with a title, message and two text buttons inflated from a fixed layout. The
 * constructor finds the views and routes both button clicks to onClick, which forwards them to the
 * OnDialogClickListener set by the caller; the setters change the text and visibility of the
 * inflated views.
 */
package com.lorritor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lorritor.R;

public class UDDialog extends Dialog implements View.OnClickListener {

    private TextView positiveButton;

    private TextView negativeButton;

    private TextView titleView;

    private TextView messageView;

    private View dividerView;

    private OnDialogClickListener listener;

    public UDDialog(@NonNull Context context) {
        this(context, R.style.ud_style_custom_dialog);
    }

    public UDDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.udcredit_layout_dialog);
        // Taps outside do not close it; the back key is left as Dialog handles it.
        setCanceledOnTouchOutside(false);

        messageView = (TextView) findViewById(R.id.udcredit_dialog_message);
        titleView = (TextView) findViewById(R.id.udcredit_dialog_title);
        positiveButton = (TextView) findViewById(R.id.udcredit_dialog_positive);
        negativeButton = (TextView) findViewById(R.id.udcredit_dialog_negative);
        dividerView = findViewById(R.id.udcredit_dialog_ver_line);
        // The dialog handles its own button clicks; replacing these listeners elsewhere would
        // bypass onClick and the OnDialogClickListener.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessageVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden message takes no space.
        messageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setNegativeButtonVisible(boolean visible) {
        negativeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The divider is hidden and shown together with the negative button.
        dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPositiveText(CharSequence text) {
        positiveButton.setText(text);
    }

    public void setNegativeText(CharSequence text) {
        negativeButton.setText(text);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Neither button dismisses the dialog here; the listener receives the dialog to dismiss it
     * itself, and clicks do nothing while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.udcredit_dialog_negative && listener != null) {
            listener.onNegativeClick(view, this);
        }
        if (view.getId() == R.id.udcredit_dialog_positive && listener != null) {
            listener.onPositiveClick(view, this);
        }
    }

    /**
     * Both callbacks receive the clicked view and this dialog.
     */
    public interface OnDialogClickListener {

        void onPositiveClick(View v, DialogInterface dialog);

        void onNegativeClick(View v, DialogInterface dialog);

    }
}
