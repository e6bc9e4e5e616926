/*
 * Bottom dialog for choosing a thanks fee, either one of three preset tiles worth 5, 10 and 15 or
 * a custom amount typed into an edit box; the result goes to an OnFeeSelectedListener on confirm.
 * selectedIndex is shared state: -1 means none, 0 to 2 a preset tile and 3 the edit box.
 * updateFeeSelection repaints the tiles, the box and the keyboard from it. onCreate runs initView,
 * then initData, then attaches feeWatcher, which clamps typed amounts to maxFee, and dismiss
 * detaches it again. selectFee only sets fields, so it must run before first creation to shape the
 * opening state.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.service.ShareConfigManager;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

public class TripFeeDialog extends UXBottomDialog implements View.OnClickListener {
    /**
     * Last custom amount. It is kept when a preset is chosen, so going back to the edit box
     * refills it.
     */
    private int customFee = 0;
    private int selectedIndex = -1;
    private List<View> feeOptions = new ArrayList<>(3);
    private EditText feeEdit;
    private OnFeeSelectedListener listener;

    /**
     * Replaced in onCreate by the configured maximum.
     */
    private int maxFee = 50;

    public TripFeeDialog(Activity context) {
        super(context);
    }

    /**
     * 更新感谢费选择的UI
     */
    private void updateFeeSelection() {

        for (int i = 0; i < feeOptions.size(); i++) {
            View ll = feeOptions.get(i);
            if (i == selectedIndex) {
                ll.setBackgroundResource(R.drawable.rs_shape_border_r8_18b85e_stroke2);
            } else {
                ll.setBackgroundResource(R.drawable.rs_shape_border_r8_e1e1e6);
            }
        }
        // Index 3 is the edit box, one past the three preset tiles.
        if (selectedIndex == 3) {
            feeEdit.requestFocusFromTouch();
            feeEdit.setBackgroundResource(R.drawable.rs_shape_border_r8_18b85e_stroke2);
            feeEdit.setCursorVisible(true);
            // Zero means no custom amount, so the box shows empty rather than "0". Setting the
            // text also runs feeWatcher once it is attached, which clamps the value to maxFee.
            if (customFee == 0) {
                feeEdit.setText("");
            } else {
                feeEdit.setText(String.valueOf(customFee));
                // Puts the cursor after the digits, so for "20" it lands at position 2.
                feeEdit.setSelection(String.valueOf(customFee).length());
            }
            KeyboardUtil.showKeyboard(feeEdit);
        } else {
            feeEdit.setCursorVisible(false);
            // Clearing the text leaves customFee untouched, because feeWatcher returns early on
            // empty text.
            feeEdit.setText(null);
            feeEdit.clearFocus();
            KeyboardUtil.hideKeyboard(feeEdit);
            feeEdit.setBackgroundResource(R.drawable.rs_shape_border_r8_e1e1e6);
        }
    }

    private void initData() {
        for (int i = 0; i < feeOptions.size(); i++) {
            feeOptions.get(i).setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = feeOptions.indexOf(v);
                    // Tapping the selected tile again deselects it, so tapping the 10 tile twice
                    // sets the index to 1, then to -1.
                    if (index == selectedIndex) {
                        selectedIndex = -1;
                    } else {
                        selectedIndex = index;
                    }

                    updateFeeSelection();
                }
            }));

        }
        feeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the edit box always selects the custom slot, index 3.
                selectedIndex = 3;
                updateFeeSelection();
            }
        });
        updateFeeSelection();
    }


    private void initView() {
        View confirmView = findViewById(R.id.confirm);
        View cancelView = findViewById(R.id.cancel);
        confirmView.setOnClickListener(new ThrottledClickListener(this));
        cancelView.setOnClickListener(new ThrottledClickListener(this));
        feeOptions.add(findViewById(R.id.ll_trip_fee_5));
        feeOptions.add(findViewById(R.id.ll_trip_fee_10));
        feeOptions.add(findViewById(R.id.ll_trip_fee_15));
        feeEdit = (EditText) findViewById(R.id.ed_trip_fee);
        feeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Small 16dip text while the box is empty, large 40dip digits once anything is
                // typed.
                if (TextUtils.isEmpty(s.toString())) {
                    feeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    feeEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                }
            }
        });
        feeEdit.setCursorVisible(false);
        // A tap does not focus the box directly; it reaches the click listener set in initData
        // instead.
        feeEdit.setFocusableInTouchMode(false);
        // Allows up to three digits before the maxFee clamp.
        feeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

    }

    public void setMaxFee(int maxFee) {
        // onCreate overwrites this with the configured value, so a call made before the dialog is
        // first created does not last.
        this.maxFee = maxFee;
    }

    public void setListener(OnFeeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_trip_thanks_fee, null);
    }


    @Override
    public void dismiss() {
        // Detaches the clamping watcher added in onCreate and hides the keyboard before closing.
        feeEdit.removeTextChangedListener(feeWatcher);
        KeyboardUtil.hideKeyboard(feeEdit);
        super.dismiss();
    }

    public void selectFee(int originFee) {
        // Maps an existing fee onto the dialog state. For example, 10 selects the second tile, 20
        // selects the edit box with customFee 20, and zero or a negative fee selects nothing.
        if (originFee <= 0) {
            selectedIndex = -1;
        } else if (originFee == 5) {
            selectedIndex = 0;
        } else if (originFee == 10) {
            selectedIndex = 1;
        } else if (originFee == 15) {
            selectedIndex = 2;
        } else {
            selectedIndex = 3;
            customFee = originFee;
        }
    }

    private TextWatcher feeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            // Detached while the text is rewritten, so the setText below does not call this method
            // again.
            feeEdit.removeTextChangedListener(feeWatcher);
            customFee = RideshareUtils.toInt(s.toString());
            // Clamps the amount, so with maxFee 50, typing "80" becomes "50".
            if (customFee > maxFee) {
                customFee = maxFee;
            }
            feeEdit.setText(String.valueOf(customFee));
            feeEdit.setSelection(feeEdit.getText().length());
            feeEdit.addTextChangedListener(feeWatcher);
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            int fee = 0;
            // A preset fee is (index + 1) * 5, so index 2 gives 15. The custom fee is read back
            // from the edit box text, not from customFee.
            if (selectedIndex == -1) {
                fee = 0;
            } else if (selectedIndex < 3) {
                fee = (selectedIndex+1) * 5;
            } else {
                fee = RideshareUtils.toInt(feeEdit.getText().toString().trim());
            }
            if (listener != null) {
                listener.onConfirm(fee);
            }
            // The listener runs before dismiss.
            dismiss();
        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Attached after initData, so the opening updateFeeSelection fills the box without
        // clamping.
        feeEdit.addTextChangedListener(feeWatcher);
        ShareConfigManager shareConfigManager = ShareConfigManager.getInstance();
        // Read before any typing, so clamping uses the configured value unless setMaxFee is called
        // later.
        maxFee = shareConfigManager.getMaxThanksFee();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DeviceUtil.getWidth();
        getWindow().setAttributes(attributes);
    }

    public interface OnFeeSelectedListener {
        void onConfirm(int fee);
    }
}
