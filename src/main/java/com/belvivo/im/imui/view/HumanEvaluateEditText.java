/*
 * A comment box for a service rating: an EditText capped at 100 characters with a live "n/100"
 * counter. It grows from one line to five when it has focus or text, and reports text and focus
 * changes to an optional listener. Text edits go through the watcher to updateCount; focus changes
 * go to updateFocusStyle. Both of those re-run updateLayout. setData binds the box to a message's
 * data by restoring its text and enabled state, and it is the only place the focus listener is
 * attached.
 */
package com.belvivo.im.imui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import belvivo.sdk.track.TrackUtil2;

import com.belvivo.im.R;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class HumanEvaluateEditText extends FrameLayout {

    private TextView countView;
    private EditText editText;
    /**
     * Optional; every call through it is null-checked, so text and focus callbacks are dropped
     * until a listener is set.
     */
    private EditTextListener listener;

    public interface EditTextListener {
        void onTextChanged2(String text);

        void onFocused();
    }

    public HumanEvaluateEditText(Context context) {
        super(context);
        init();
    }

    public HumanEvaluateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HumanEvaluateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.im_layout_human_bad_evaluate, this, true);
        editText = findViewById(R.id.et_evaluate);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editText.addTextChangedListener(textWatcher);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Up to five lines, the parent may intercept, so an outer list can scroll. Beyond
                // five lines the field scrolls itself, so the parent is told not to intercept from
                // ACTION_DOWN until ACTION_UP. Returning false lets the EditText still handle the
                // touch normally.
                if (editText.getLineCount() <= 5) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        countView = findViewById(R.id.tv_evaluate_count);
        // countView must be looked up before updateCount writes to it.
        updateCount();
        updateFocusStyle();
    }

    /**
     * Field initialisers run before the constructor body calls init(), so this watcher and
     * focusListener are already set when init registers them.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCount();
        }
    };
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateFocusStyle();
        }
    };

    /**
     * Also called from init and setData, not just on focus changes. If the field has focus and is
     * enabled at those times, the tracking event fires, the keyboard opens and the listener is
     * notified again.
     */
    private void updateFocusStyle() {
        updateLayout();
        if (editText.hasFocus() && editText.isEnabled()) {
            TrackUtil2.trackEvent("E052201");
            editText.setHintTextColor(Color.parseColor("#d0d0d2"));
            KeyboardUtil.showKeyboard(editText);
            if (listener != null) {
                listener.onFocused();
            }
        } else {
            editText.setHintTextColor(Color.parseColor("#c6c6cc"));
        }
    }

    private void updateCount() {
        // Counts characters, for example "37/100"; the length filter keeps this at "100/100" or
        // below.
        countView.setText(editText.getText().length() + "/100");
        updateLayout();
        if (listener != null) {
            listener.onTextChanged2(editText.getText().toString());
        }
    }

    private void updateLayout() {
        // In the expanded state the field shows five lines and keeps 24dp of bottom padding
        // instead of 12dp.
        boolean isShowCount = editText.hasFocus() || !TextUtils.isEmpty(editText.getText());
        editText.setLines(isShowCount ? 5 : 1);
        editText.setPadding(
                SizeUtil.dpToPx(12f),
                SizeUtil.dpToPx(12f),
                SizeUtil.dpToPx(12f),
                SizeUtil.dpToPx(isShowCount ? 24f : 12f));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setData(HumanEvaluateMessageData evaluateMessageData) {
        // Once the rating has been submitted the field is disabled, which also skips the focused
        // branch of updateFocusStyle.
        editText.setEnabled(!evaluateMessageData.isClickSubmit());
        // The watcher stored in the tag is removed before being added again, so repeated setData
        // calls each replace the copy the previous call added.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
        // setText fires the watcher and then updateCount, so the listener receives the restored
        // text straight away.
        editText.setText(evaluateMessageData.getEvaluateStr());
        updateFocusStyle();
    }


    public void setOnTextChangedListener(EditTextListener listener) {
        this.listener = listener;
    }
}
