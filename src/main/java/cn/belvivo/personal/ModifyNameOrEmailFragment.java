/*
 * Lets the user edit either a name or an email address and hands the edited text back to the
 * previous fragment as a fragment result. The caller stores a type and the current value through
 * bindArguments before the fragment is shown, and onCreate reads them. initViews then picks the
 * hint, title and input filters by type, where 1 means name and any other value means email. Text
 * changes toggle the save view's selected state, which onClick reads as the gate for saving.
 */
package cn.belvivo.personal;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.AnimationEditText;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.personal.util.Validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyNameOrEmailFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final String RESULT_KEY = "RESULT";
    private static final String KEY = "key";
    private int fragmentType;
    private String initialText;
    private static final String TYPE = "type";
    private EditText editText;
    private View saveView;
    private TextView titleView;
    private View rootView;
    /**
     * Matches characters in two surrogate-pair ranges and in the U+2600 to U+27FF block; only the
     * name-mode input filter uses it.
     */
    private final Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * Must be called before the fragment is created, because onCreate reads both values from the
     * arguments without a null check; key is the text shown initially.
     */
    public void bindArguments(int type, String key) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putString(KEY, key);
        setArguments(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentType = getArguments().getInt(TYPE);
        initialText = getArguments().getString(KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout params from the container.
        rootView = inflater.inflate(R.layout.personal_frg_modify_name, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.menu_person_modify_name_cancel).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(R.id.menu_person_modify_tv_title);
        AnimationEditText inputContainer = (AnimationEditText) rootView.findViewById(R.id.menu_person_modify_aet);
        editText = inputContainer.getEditText();
        saveView = rootView.findViewById(R.id.menu_person_modify_save);
        editText.addTextChangedListener(this);
        saveView.setOnClickListener(this);
        // Type 1 is the name mode, with at most 10 characters and no emoji; every other type is
        // email mode with a 30-character cap and no emoji filter.
        if (fragmentType == 1) {
            inputContainer.setHint(getString(R.string.personal_name));
            titleView.setText(getString(R.string.personal_update_name_title));
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)
                    , new InputFilter() {
                // Drops any input chunk that contains emoji
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Returning an empty string drops the whole inserted chunk, so a paste that
                    // holds one emoji among letters inserts nothing; returning null accepts the
                    // source as given.
                    Matcher emojiMatcher = emojiPattern.matcher(source);
                    if (emojiMatcher.find()) {
                        return "";
                    }
                    return null;
                }
            }
            });
        } else {
            inputContainer.setHint(getString(R.string.personal_email));
            titleView.setText(getString(R.string.personal_update_email_title));
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)
            });
        }
        // Focus and the keyboard are requested at once, but the initial text is only filled in
        // after the container's animation ends.
        editText.requestFocus();
        showSoftInput(editText);
        inputContainer.setOnAnimationEndListener(new AnimationEditText.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // setText fires onTextChanged, so a non-empty initial value marks the save view as
                // selected; the cursor is then moved to the end of whatever text is present.
                if (!TextUtils.isEmpty(initialText)) {
                    editText.setText(initialText);
                }
                editText.setSelection(editText.getText().length());
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_person_modify_name_cancel) {
            hideSoftInput();
            pop();
        } else if (v.getId() == R.id.menu_person_modify_save) {
            // The selected state comes only from onTextChanged. Before any edit it is unselected
            // in both modes, and in email mode a click on save then does nothing at all.
            if (!saveView.isSelected()) {
                if (fragmentType == 1) {
                    ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_name));
                }
            } else {
                if (fragmentType != 1) {

                    // Validation runs only on non-empty text, so in email mode an empty string
                    // passes and is returned as the result.
                    if (!TextUtils.isEmpty(editText.getText().toString()) && !Validators.isValidEmail(editText.getText().toString())) {
                        ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_correct_email));
                        return;
                    }
                    if (Validators.containsEmoji(editText.getText().toString()) || Validators.containsEmoji(editText.getText().toString())) {
                        ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_correct_email));
                        return;
                    }
                    // Sends a click event with a fixed id; saves in name mode send no such event.
                    SendDataUtil.click("E181135", null);
                }
                hideSoftInput();
                Bundle bundle = new Bundle();
                bundle.putString(RESULT_KEY, editText.getText().toString());
                // Result code -1 goes back with the edited text under RESULT_KEY, and the fragment
                // then pops itself.
                setFragmentResult(-1, bundle);
                pop();
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back pops without a result and returns true to consume the event; unlike cancel, it does
        // not hide the soft keyboard.
        pop();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The view starts selected on every change and only name mode with empty text clears it,
        // so in email mode even deleting everything still enables saving.
        saveView.setSelected(true);
        if (TextUtils.isEmpty(s.toString())) {
            if (fragmentType == 1) {
                saveView.setSelected(false);
            }
        } else {
            saveView.setSelected(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
