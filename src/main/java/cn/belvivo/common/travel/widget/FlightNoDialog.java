/*
 * Bottom dialog for typing a flight number. onCreate binds the input, clear icon, confirm button
 * and close icon, then shows the soft keyboard and focuses the input. A TextWatcher keeps the
 * clear icon and confirm button in step with whether the input holds any text. Close and confirm
 * both dismiss first and then report to the optional FlightNoListener, with either a cancel or the
 * typed text.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBaseDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import app.travel.TravelIdRes;
import app.travel.TravelLayoutRes;
import app.travel.TravelStyleRes;

public class FlightNoDialog extends UXBaseDialog implements View.OnClickListener {

    private EditText flightNoInput;
    private ImageView clearButton;
    private UXLoadingButton confirmButton;
    /**
     * Optional; when null, closing and confirming only dismiss the dialog.
     */
    private FlightNoListener listener;

    public FlightNoDialog(@NonNull Context context) {
        super(context, TravelStyleRes.cccx_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), TravelLayoutRes.common_travel_dialog_flight, null);
    }

    public void setListener(FlightNoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TravelIdRes.iv_close) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == TravelIdRes.iv_clean) {
            // Clearing fires the watcher, which hides the clear icon and disables confirm again.
            flightNoInput.setText("");
        } else if (v.getId() == TravelIdRes.btn_confirm) {
            dismiss();
            if (listener != null) {
                // getText returns the characters as typed; the transformation set in onCreate
                // changes only how they are displayed.
                listener.onConfirm(flightNoInput.getText().toString());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the keyboard whenever the dialog window gets focus, so the user can type at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        flightNoInput = (EditText) findViewById(TravelIdRes.et_flight);
        clearButton = (ImageView) findViewById(TravelIdRes.iv_clean);
        confirmButton = (UXLoadingButton) findViewById(TravelIdRes.btn_confirm);
        // Starts disabled because the input starts empty, and the watcher only runs on later
        // edits.
        confirmButton.setEnabled(false);

        flightNoInput.setFocusable(true);
        flightNoInput.setFocusableInTouchMode(true);
        flightNoInput.requestFocus();

        // Attached only after the buttons are found, since the watcher touches them on every edit.
        flightNoInput.addTextChangedListener(textWatcher);
        flightNoInput.setTransformationMethod(new FlightNoTransformation());
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(TravelIdRes.iv_close).setOnClickListener(this);
    }

    /**
     * Built along with the dialog, before onCreate; it uses clearButton and confirmButton, which
     * are set by the time it is attached. Example: typing "M" shows the clear icon and enables
     * confirm; deleting it hides the icon and disables confirm.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s)) {
                clearButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
            } else {
                clearButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
            }
        }
    };

    public interface FlightNoListener {
        void onCancel();

        void onConfirm(String flightNo);
    }
}
