/*
 * Lets the user edit one profile field, chosen by the type argument: type 1 edits the name and any
 * other value edits the email. setModifyArgs must run before the fragment is created, because
 * onCreate reads the type and original value from the arguments and onCreateView builds the view
 * from them. On save the input is checked, the keyboard is hidden and the value is handed to the
 * presenter's updatePersonInfo in the name or email slot. Once the presenter reports success
 * through onUserInfoChanged, the fragment returns RESULT_OK with an empty bundle to whoever
 * started it and pops itself.
 */
package cn.belvivo.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.views.AnimationEditText;
import cn.belvivo.personal.dto.PhotoInfo;
import cn.belvivo.personal.util.StringDefaults;
import cn.belvivo.personal.util.Validators;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements PersonView so the shared PersonPresenter can call back into it; of those callbacks
 * only onUserInfoChanged does anything on this page.
 */
public class ModifyNameFragment extends BaseFragment<PersonPresenter> implements PersonView, View.OnClickListener {
    private EditText inputEdit;
    private String originalValue;
    /**
     * 1 selects name editing and any other value selects email editing; it is set once in onCreate
     * from the "type" argument.
     */
    private int modifyType;
    // 过滤 emoji 字符
    private final Pattern emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    private View saveButton;
    private TextView titleText;
    private View rootView;

    /**
     * Depends on rootView already being inflated and modifyType already read, so it is called from
     * onCreateView, which runs after onCreate.
     */
    private void initView() {
        rootView.findViewById(R.id.menu_person_modify_name_cancel).setOnClickListener(this);
        titleText = rootView.findViewById(R.id.menu_person_modify_tv_title);
        AnimationEditText animationEdit = rootView.findViewById(R.id.menu_person_modify_aet);
        inputEdit = animationEdit.getEditText();
        saveButton = rootView.findViewById(R.id.menu_person_modify_save);
        saveButton.setOnClickListener(this);
        if (modifyType == 1) {
            animationEdit.setHint(getString(R.string.personal_name));
            titleText.setText(getString(R.string.personal_update_name_title));
            // Name mode caps input at 10 characters, and the second filter vets every chunk of
            // inserted text against emojiPattern.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // The whole inserted source is tested, so one matching character rejects the
                    // entire chunk: pasting "ab" followed by a matching symbol inserts nothing at
                    // all.
                    Matcher emojiMatcher = emojiPattern.matcher(source);
                    if (emojiMatcher.find()) {
                        return "";
                    }
                    // Returning null tells the framework to keep the inserted text unchanged.
                    return null;
                }
            }});
        } else {
            animationEdit.setHint(getString(R.string.personal_email));
            titleText.setText(getString(R.string.personal_update_email_title));
            // Email mode only limits the length to 30 characters; the format is checked when Save
            // is pressed.
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        }
        inputEdit.requestFocus();
        showSoftInput(inputEdit);
        // The text is filled in only after the field's animation ends. Only a name is prefilled,
        // so the email field always starts empty, and in both modes the cursor is moved to the end
        // of the text.
        animationEdit.setOnAnimationEndListener(new AnimationEditText.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (!TextUtils.isEmpty(originalValue) && modifyType == 1) {
                    inputEdit.setText(originalValue);
                }
                inputEdit.setSelection(inputEdit.getText().length());
            }
        });
    }

    @Override
    public void onUserInfoChanged(boolean success) {
        // On failure nothing happens, so the page stays open with the typed text for another try.
        if (success) {
            setFragmentResult(Activity.RESULT_OK, new Bundle());
            pop();
        }
    }

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter(this);
    }

    /**
     * Must be called before the fragment is added, since onCreate reads "type" and "key" back from
     * these arguments.
     */
    public void setModifyArgs(int type, String orgValue) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("key", orgValue);
        setArguments(args);
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cancel hides the keyboard before popping, so it does not stay up over the previous page.
        if (v.getId() == R.id.menu_person_modify_name_cancel) {
            hideSoftInput();
            pop();
        } else if (v.getId() == R.id.menu_person_modify_save) {
            String s = inputEdit.getText().toString();
            if (modifyType == 1) {
                // An empty name is refused with a toast and no request is sent.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_name));
                    return;
                }
            } else {
                // An empty email passes and is sent on as an empty string; a non-empty one must
                // pass Validators.isValidEmail.
                if (!TextUtils.isEmpty(s) && !Validators.isValidEmail(s)) {
                    ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_correct_email));
                    return;
                }
                if (Validators.containsEmoji(s) || Validators.containsEmoji(s)) {
                    ToastUtil.showMessage(getString(R.string.personal_toast_fill_in_correct_email));
                    return;
                }
                // The tracking event fires only for an email that passed both checks, just before
                // the request.
                TrackUtil2.trackEvent("E181135", null);
            }
            // The page is not popped here; it closes only when onUserInfoChanged(true) arrives
            // from the presenter.
            hideSoftInput();
            if (modifyType == 1) {
                String name = StringDefaults.valueOrMaxInt(s);
                // The name goes in the second argument of updatePersonInfo and every other slot is
                // null; the email branch below uses the fifth slot instead.
                mPresenter.updatePersonInfo(null, name, null, null, null, null, null, null, null, null, null);
            } else {
                String email = StringDefaults.emptyIfNull(s);
                mPresenter.updatePersonInfo(null, null, null, null, email, null, null, null, null, null, null);
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the values stored by setModifyArgs, which must have been called before the
        // fragment was created.
        modifyType = getArguments().getInt("type");
        originalValue = getArguments().getString("key");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view; initView then wires this layout using the modifyType
        // already read in onCreate.
        rootView = inflater.inflate(R.layout.personal_frg_modify_name, null);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentActivity getHostActivity() {
        return null;
    }

    @Override
    public void showTopMessage(String message) {

    }

    @Override
    public void updateFaceStatus(int faceAuthStatus) {

    }

    @Override
    public void showPhotoPicker(List<PhotoInfo> resultList) {

    }

    @Override
    public void onPhoneBindResult(boolean success, String msg) {

    }
}
