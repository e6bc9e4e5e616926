package cn.belvivo.common.travel.component.verification;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input of the passenger verification list. A recycled row keeps one text listener: setting a new
 * one replaces the old, so the text of the row reaches only the item bound last.
 */
public class VerificationEditText extends AppCompatEditText {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    private OnTextChangeListener onTextChangeListener;

    public VerificationEditText(Context context) {
        super(context);
        init();
    }

    public VerificationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerificationEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnTextChange(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }
}
