/*
 * Bottom dialog where the user types a message to the account identified by toUid for one order
 * and sends it through TravelApi. The hint view is shown only while the input is empty. show
 * requests focus on the input, and gaining focus forces the soft keyboard visible without resizing
 * the window. Confirm sends the typed text, or a default thank-you text when the input is empty,
 * and on success shows a toast and dismisses.
 */
package cn.belvivo.common.travel.widget.service.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.R;

import cn.belvivo.common.network.api.TravelApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

public class LeaveMessageDialog extends UXTempBottomDialog implements View.OnClickListener, TextWatcher {
    private EditText messageInput;
    private TextView hintView;

    private String toUid;
    private String orderNo;

    private TravelApi messageService;

    public LeaveMessageDialog(@NonNull Context context, String toUid, String orderNo) {
        super(context);
        this.toUid = toUid;
        this.orderNo = orderNo;
        // One service instance per dialog, built against the base address from
        // EnvHelper.getBaseCap().
        this.messageService = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    public static <T> ApiCall<T> wrapRequest(rx.Observable<T> o) {
        return ApiCall.wrap(o);
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_dialog_leave_message, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            String message = messageInput.getText().toString();
            // TextUtils.isEmpty is true only for null or zero length, so whitespace-only input is
            // sent as typed while an empty box sends the fixed default text.
            if (TextUtils.isEmpty(message)) {
                message = "感谢司机师傅的暖心服务，送你一朵小红花~";
            }
            sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window from resizing or panning when the keyboard opens; the focus listener
        // repeats this flag when it adds the always-visible state.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        messageInput = findViewById(R.id.et_message);
        hintView = findViewById(R.id.tv_hint);
        messageInput.addTextChangedListener(this);
        findViewById(R.id.iv_close).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new ClickProxy(this));
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Any exception from changing the input mode is printed and otherwise ignored,
                    // so focus still moves.
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The hint acts as a placeholder and is hidden as soon as any character is entered.
        if (TextUtils.isEmpty(s)) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void show() {
        super.show();
        // The input is found in onCreate, so it is null if the dialog has not been created yet.
        if (messageInput != null) {
            messageInput.requestFocus();
        }
    }

    /**
     * Sends fixed values with the message: "userType" "1", "toUserType" "2" and "scene" "1", plus
     * the recipient and order. The request's result goes to an ActivityBizSubscriber bound to the
     * owner activity. Only success is overridden here, where it shows a toast and dismisses, so in
     * any other outcome the dialog stays open.
     */
    public ApiCall<BaseEntity<String>> sendMessage(String message) {
        Map<String, String> params = new HashMap<>();
        params.put("userType", "1");
        params.put("toUid", toUid);
        params.put("toUserType", "2");
        params.put("content", message);
        params.put("orderNo", orderNo);
        params.put("scene", "1");

        wrapRequest(messageService.sendMessage(params))
                .subscribe(new ActivityBizSubscriber<String>(getOwnerActivity(), true) {

                    @Override
                    protected void onCCSuccess(String bean) {
                        ToastUtil.showMessage("发送成功");
                        LeaveMessageDialog.this.dismiss();
                    }
                });
        return wrapRequest(messageService.sendMessage(params));

    }
}
