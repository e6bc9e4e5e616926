/*
 * Builds a horizontal row of DEFAULT_BOX_COUNT equal-width EditText boxes, each holding at most
 * one character, with a number keyboard. A box's TextWatcher moves focus to the next box when it
 * gets a character, then checks for a full code. Its key listener handles delete in an empty box
 * by clearing the previous box and focusing it. checkComplete joins the boxes in order and calls
 * the listener only when none is empty.
 */
package cn.belvivo.common.views.vercode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit boxes for an SMS code. Typing moves on to the next box, deleting in an empty
 * box moves back, and once every box holds a digit the listener gets the whole code.
 */
public class VerificationCodeInput extends LinearLayout {

    /** How many digits the codes sent by the backend have. */
    public static final int DEFAULT_BOX_COUNT = 4;

    private OnCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DEFAULT_BOX_COUNT; i++) {
            // Zero width with weight 1 shares the row's width equally among the boxes.
            addView(createBox(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private EditText createBox(Context context) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(InputType.TYPE_CLASS_NUMBER);
        // One character per box means a complete code has exactly as many characters as there are
        // boxes.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing a box also fires this watcher; returning on empty text keeps a deletion
                // from moving focus forward or reporting a code.
                if (s.length() == 0) {
                    return;
                }
                // The index is looked up at each change, not captured, so it follows the box's
                // current position in the row.
                int index = indexOfChild(box);
                if (index < getChildCount() - 1) {
                    getChildAt(index + 1).requestFocus();
                }
                // Checked after every filled box, not only the last, so filling an earlier gap
                // while the rest are full also completes the code.
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a press of delete in an already empty box is handled here. Delete in a box
                // holding a digit is left to the EditText, which clears it and keeps focus.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0) {
                    int index = indexOfChild(box);
                    if (index > 0) {
                        EditText previous = (EditText) getChildAt(index - 1);
                        // Clearing the previous box fires its watcher with empty text, which
                        // returns early. Focus therefore ends on the previous box, and returning
                        // true consumes the key.
                        previous.setText(null);
                        previous.requestFocus();
                        return true;
                    }
                }
                return false;
            }
        });
        return box;
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            CharSequence digit = ((EditText) getChildAt(i)).getText();
            if (digit.length() == 0) {
                return;
            }
            code.append(digit);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    /** Empties every box and puts the cursor in the first. */
    public void clearInput() {
        // Each setText(null) fires a watcher that returns on empty text, so clearing moves no
        // focus and reports no code.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText(null);
        }
        if (getChildCount() > 0) {
            getChildAt(0).requestFocus();
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }
}
