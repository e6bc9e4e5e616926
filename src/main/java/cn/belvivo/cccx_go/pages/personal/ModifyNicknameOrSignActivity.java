/*
 * Edits either the user's nickname or their signature on one screen and sends the change to the
 * server. start packs the mode flag, the current nickname, the signature and the person into the
 * Intent, and handleIntent reads them back. initWidgets then uses the flag to show one input,
 * prefill it, attach text watchers that decide when save is enabled, and raise the keyboard.
 * Saving builds a one-entry map and passes it to updateUserInfo, which shows a loading dialog,
 * calls the user-info API bound to this activity's lifecycle, and closes the screen on success. A
 * global layout listener keeps the save button above the soft keyboard.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.fragmentation.SupportHelper;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.GoApiHelper;
import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.util.ScreenUtil;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.KeyboardUtil2;
import cn.belvivo.common.utils.ViewUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 昵称，签名
 */

public class ModifyNicknameOrSignActivity extends BaseActivityGo{

    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout signLayout;
    private EditText signEdit;
    private EditText nicknameEdit;
    private Button saveButton;
    private ImageView clearButton;
    private LinearLayout nicknameLayout;
    private TextView tipView;
    /**
     * Defaults to nickname mode when the Intent has no "is_modify_nick_name" extra.
     */
    private boolean modifyNickname = true;
    private String nickName;
    /**
     * The signature passed in at start. The signature watcher compares edits against it to decide
     * whether there is anything to save.
     */
    private String sign;
    private GoFormatPersonDTO person;

    /**
     * Created in initWidgets, so updateUserInfo must not run before the widgets are set up.
     */
    private Dialog loadingDialog;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * These extra keys must match the ones read in handleIntent. person travels as a Serializable
     * and is read back with getSerializableExtra.
     */
    public static void start(Activity activity, boolean isModifyNickname, String nickName, String sign, GoFormatPersonDTO person) {
        Intent intent =new Intent(activity, ModifyNicknameOrSignActivity.class);
        intent.putExtra("is_modify_nick_name", isModifyNickname);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("sign", sign);
        intent.putExtra("user", person);
        activity.startActivity(intent);
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton, clearButton, saveButton};
    }

    @Override
    protected void initWidgets() {
        backButton = (ImageView) findView(R.id.iv_back);
        titleView = (TextView) findView(R.id.tv_title);

        signLayout = (RelativeLayout) findView(R.id.rl_sign);
        signEdit = (EditText) findView(R.id.et_sign);
        nicknameEdit = (EditText) findView(R.id.et_nickname);

        saveButton = (Button) findView(R.id.btn_save);
        clearButton = (ImageView) findView(R.id.iv_clear);

        nicknameLayout = (LinearLayout) findView(R.id.ll_nickname);
        tipView = (TextView) findView(R.id.tv_tip);


        // Relies on modifyNickname, nickName and sign already being filled from the Intent by
        // handleIntent.
        if(modifyNickname) {
            ViewUtil.setText(titleView, "昵称");
            ViewUtil.show(new View[]{nicknameLayout});
            ViewUtil.hide(new View[]{signLayout});
            ViewUtil.setText(nicknameEdit, nickName);
            // The clear button only has a use when there is text to clear, so it starts hidden for
            // an empty nickname.
            if(TextUtils.isEmpty(nickName)) {
                ViewUtil.hide(new View[]{clearButton});
            }else {
                ViewUtil.show(new View[]{clearButton});
            }
        } else {
            ViewUtil.setText(titleView, "签名");
            ViewUtil.show(new View[]{signLayout});
            ViewUtil.hide(new View[]{nicknameLayout});
            ViewUtil.setText(signEdit, sign);
            // The counter shows the current length against 40. For example, a 12-character
            // signature shows "12/40".
            ViewUtil.setText(tipView, sign.length()+"/40");
        }

        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers are attached in both modes, so each one checks the mode flag and
                // only the watcher for the visible input reacts.
                if(modifyNickname) {
                    String temp = s.toString();
                    String text = filterText(temp);
                    // The text is written back only when filtering changed it, because setText
                    // fires this watcher again and an unconditional write would loop. After a
                    // rewrite the cursor is moved to the end.
                    if(!s.toString().equals(text)) {
                        nicknameEdit.setText(text);
                        nicknameEdit.setSelection(text.length());
                    }
                    // An empty nickname hides the clear button and disables save, so tapping save
                    // never sends a blank nickname.
                    if(TextUtils.isEmpty(text)) {
                        ViewUtil.hide(new View[]{clearButton});
                        saveButton.setEnabled(false);
                    }else {
                        ViewUtil.show(new View[]{clearButton});
                        saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        signEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!modifyNickname) {
                    String temp = s.toString();
                    String text = filterText(temp);
                    if(!s.toString().equals(text)) {
                        signEdit.setText(text);
                        signEdit.setSelection(text.length());
                    }
                    // Save is enabled when the text is non-empty and differs from the original, or
                    // when it is empty and the original was not, which allows a signature to be
                    // cleared. With original "hi": typing "hi" disables save, "hey" enables it,
                    // and deleting everything enables it. With an empty original, an empty field
                    // keeps save disabled.
                    boolean isEnable = (!TextUtils.isEmpty(text) && !text.equals(sign)) ||
                            (TextUtils.isEmpty(text) && !TextUtils.isEmpty(sign));
                    saveButton.setEnabled(isEnable);
                    tipView.setText(text.length()+"/40");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loadingDialog = DialogUtil.makeLoadingDialog(this,
                getString(R.string.go_personal_info_save));

        // Runs on every layout pass of the window, including when the keyboard opens or closes, so
        // the button margin follows the keyboard state.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean isOpen = KeyboardUtil2.isKeyboardShown(ModifyNicknameOrSignActivity.this);
                adjustButtonForKeyboard(isOpen);
            }
        });

        // Opens the keyboard on whichever input is visible in the current mode.
        SupportHelper.showSoftInput(modifyNickname ? nicknameEdit : signEdit);
    }

    /**
     * Raises the save button by the height the keyboard covers. dH is the root height minus the
     * visible frame height minus the status bar. For example, a 2000 px root, a visible frame from
     * 60 to 1200 (1140 px) and a 60 px status bar give dH = 800, so the bottom margin becomes 800
     * px plus 15 dp. With the keyboard closed, the margin goes back to 15 dp.
     */
    private void adjustButtonForKeyboard(boolean isOpen) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
        if(isOpen) {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //屏幕可见高度
            int realVisualHeight = r.bottom - r.top;

            //屏幕整体高度
            int rootH = getWindow().getDecorView().getRootView().getHeight();
            int dH = rootH - realVisualHeight - ScreenUtil.getStatusBarHeight((Context) this);
            layoutParams.bottomMargin = dH + ViewUtil.dp2px(15.0F);
            saveButton.setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = ViewUtil.dp2px(15.0F);
            saveButton.setLayoutParams(layoutParams);
        }
    }

    private String filterText(String text) {
        String temp = text;

        return temp;
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname_or_sign;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The current field value is the fallback, so a missing extra keeps nickname mode.
        modifyNickname = intent.getBooleanExtra("is_modify_nick_name", modifyNickname);
        nickName = intent.getStringExtra("nick_name");
        sign = intent.getStringExtra("sign");
        person = (GoFormatPersonDTO) intent.getSerializableExtra("user");
    }

    @Override
    public void onClick(View v) {
        // Emptying the nickname also fires the nickname watcher, which disables save.
        if(v == clearButton) {
            ViewUtil.hide(new View[]{clearButton});
            ViewUtil.setText(nicknameEdit, null);
        } else if(v == saveButton) {
            SupportHelper.hideSoftInput(modifyNickname ? nicknameEdit : signEdit);
            saveChanges();
        } else if(v == backButton) {
            // Any loading dialog is dismissed before finishing so it is not left on a closing
            // window.
            dismissLoading();
            SupportHelper.hideSoftInput(modifyNickname ? nicknameEdit : signEdit);
            finish();
        }
    }

    private void saveChanges() {
        // A blank nickname sends no request. A blank signature is still sent, so the motto can be
        // cleared.
        if(modifyNickname) {
            String nickname = nicknameEdit.getText().toString();
            if(!TextUtils.isEmpty(nickname)) {
                Map<String, String> requestMap = new HashMap<>();
                requestMap.put("nickName", nickname);
                updateUserInfo(requestMap);
            }
        } else {
            String sign = this.signEdit.getText().toString();
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("motto", sign);
            updateUserInfo(requestMap);
        }
    }

    private void dismissLoading() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void updateUserInfo(Map<String, String> requestMap) {
        // If either city entry equals the literal "0000", both city entries are sent as empty
        // strings instead.
        if("0000".equals(requestMap.get("cityCode")) || "0000".equals(requestMap.get("cityName"))) {
            requestMap.put("cityCode", "");
            requestMap.put("cityName", "");
        }
        loadingDialog.show();
        GoApiHelper.apiService.updateUserInfo(requestMap)
                .bindLifecycle(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object response) {
                JSONObject responseObject = (JSONObject) response;
                handleResponse(responseObject);
            }

            protected void handleResponse(JSONObject responseObject) {
                finish();
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);
                ToastUtil.showMessage(errMsg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if(loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
