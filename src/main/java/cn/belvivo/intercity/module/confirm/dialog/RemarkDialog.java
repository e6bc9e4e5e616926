/*
 * Bottom dialog for entering a free-text remark, prefilled from the constructor value, with a live
 * character count. The keyboard is opened shortly after the view is built and hidden on every
 * close path. Confirming through the button or the keyboard's done action passes the current text
 * to OnRemarkListener and then closes. close hides the keyboard first and dismisses after a short
 * delay, while dismiss itself removes the text watcher and hides the keyboard again. The two
 * constructors without a remark or listener leave both null.
 */
package cn.belvivo.intercity.module.confirm.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.SafeClickListener;

public class RemarkDialog extends UXBottomDialog {

    private ImageView closeView;
    private TextView confirmView;
    /**
     * Starting text; showKeyboard reads it again to place the cursor at its end.
     */
    private String remark;
    private EditText inputEditText;
    private TextView textCountView;
    private OnRemarkListener listener;

    public RemarkDialog(@NonNull Context context) {
        super(context);
    }

    public RemarkDialog(@NonNull Context context, String remark, OnRemarkListener listener) {
        super(context);
        this.remark = remark;
        this.listener = listener;
    }

    public RemarkDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected View createContentView() {
        // initViews needs the inflated layout, so it runs here; the remark and listener must
        // already be set by then.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.ic_dialog_remark, null);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void dismiss() {
        // inputEditText is assigned in initViews, so this expects the content view to have been
        // created.
        inputEditText.removeTextChangedListener(textWatcher);
        hideKeyboard();
        super.dismiss();
    }

    /**
     * Empty body, so the back key is swallowed and the user leaves through the close or confirm
     * views.
     */
    @Override
    public void onBackPressed() {
        // The back key does not close the dialog.
    }

    private void initViews(View contentView) {
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        inputEditText = contentView.findViewById(R.id.tv_remark_dialog_input);
        textCountView = contentView.findViewById(R.id.tv_remark_dialog_text_num);
        confirmView = contentView.findViewById(R.id.tv_remark_dialog_confirm);
        closeView = contentView.findViewById(R.id.tv_remark_dialog_close);

        // A null or empty remark leaves the field blank and the count label as laid out.
        if (!TextUtils.isEmpty(remark)) {
            inputEditText.setText(remark);
            updateTextCount(remark);
        }
        // Opening the keyboard is deferred 25 ms on the field's message queue rather than run
        // during view creation.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 25);


        confirmView.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the click neither reports nor closes the dialog.
                if (listener != null) {
                    listener.onConfirm(inputEditText.getText().toString());
                    close();
                }
            }
        }));
        closeView.setOnClickListener(new SafeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));

        // Starts in single-line mode with a done action, matching the watcher's rule for empty
        // text.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);

        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean done = false;
                // Only the done action is consumed; other actions return false and get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    done = true;
                    if (listener != null) {
                        listener.onConfirm(inputEditText.getText().toString());
                        close();
                    }
                }
                return done;
            }
        });
    }

    /**
     * Hides the keyboard now and dismisses 25 ms later on the field's queue, so the keyboard
     * starts closing before the window goes away.
     */
    private void close() {
        hideKeyboard();
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 25);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the decor view is not yet created, and in that case no
        // hide is requested.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it shown.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The cursor goes after the initial remark, so a 5-character remark puts it at index 5.
        // This uses the constructor value, not the field's current text.
        int textLength = TextUtils.isEmpty(remark) ? 0 : remark.length();
        inputEditText.setSelection(textLength);

        inputEditText.requestFocus();
    }

    /**
     * Switches the IME between done and new-line modes and keeps the counter in step; it is
     * attached in initViews and removed in dismiss.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //文本为空时，输入法的回车按钮为完成按钮
            if (s == null || s.length() <= 0) {
                // The check sees the text before the edit. Typing the first character into an
                // empty field still keeps the done action, and the switch to new-line happens on
                // the next change.
                inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                inputEditText.setRawInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                //文本不为空时，变为换行
                inputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                inputEditText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each edit, so the count follows typing and pasting; the initial setText
            // happens before this watcher is attached.
            updateTextCount(s.toString());
        }
    };

    private void updateTextCount(String content) {
        // length() counts UTF-16 chars, so an emoji outside the basic plane counts as 2.
        int textCount = TextUtils.isEmpty(content) ? 0 : content.length();
        String countTip = String.format(getContext().getResources().getString(R.string.ic_remark_dialog_default_num_format), textCount);
        textCountView.setText(countTip);
    }

    /**
     * Receives the text as entered, possibly empty, before the dialog closes.
     */
    public interface OnRemarkListener {
        void onConfirm(String remark);
    }
}
