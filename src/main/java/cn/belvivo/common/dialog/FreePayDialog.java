/*
 * Shows a bottom-sheet dialog offering to turn on password-free payment through one of two pay
 * channels, plus a help link, a close button and a skip button. The server result passed to the
 * constructor is parsed in initView, which onCreate calls after binding the views, to choose
 * between the close and skip buttons and to capture labInfo for tracking. Channel taps go to
 * bindFreeSecret, which starts binding through FreeSecretManager and, on success, dismisses the
 * dialog and notifies the PayJumpListener. The first showing and every tap send tracking events
 * that share channelId, bizId and source.
 */
package cn.belvivo.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.pay.freesecret.FreeSecretManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;

public class FreePayDialog extends UXTempBottomDialog implements View.OnClickListener {

    private Activity activity;
    private String bizId;
    private String channelId;
    private String bindScene;
    private String labInfo = "";
    private PayJumpListener payJumpListener;
    private View closeView;
    private TextView jumpView;
    private BaseEntity resultData;
    private String source;

    /**
     * The cityCode argument is stored in bizId and the int BizId becomes the string channelId, so
     * tracking params param1 and param2 carry channelId and then bizId.
     */
    public FreePayDialog(@NonNull Activity context, BaseEntity str, String cityCode, int BizId, String type, String scene) {
        super(context);
        this.activity = context;
        this.bizId = cityCode;
        this.channelId = "" + BizId;
        this.source = type;
        this.bindScene = scene;
        this.resultData = str;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_free_pay, null, false);
    }

    /**
     * Defaults to showing the close button: if resultData is null, its payload has an unexpected
     * shape, or parsing throws, isShow stays false. With source "1" the payload must be a JSON
     * string whose "errorData" field is itself a JSON string; for any other source the payload's
     * toString is parsed directly. labInfo keeps "" only when no JSON object is reached; otherwise
     * it takes the field's value, which is null when absent.
     */
    public void initView() {
        boolean isShow = false;
        try {
            if (resultData != null) {
                if (TextUtils.equals(source, "1")) {
                    if (resultData.data instanceof String) {
                        JSONObject jsonObject = JSON.parseObject((String) resultData.data);
                        if (jsonObject != null) {
                            String errorData = jsonObject.getString("errorData");
                            if (errorData != null) {
                                JSONObject errorJSON = JSON.parseObject(errorData);
                                if (errorJSON != null) {
                                    isShow = errorJSON.getBooleanValue("canSkipBindWithhold");
                                    labInfo = errorJSON.getString("labInfo");
                                }
                            }
                        }
                    }
                } else {
                    // A null data field throws here and is caught below, leaving the defaults.
                    String err = resultData.data.toString();
                    if (!TextUtils.isEmpty(err)) {
                        JSONObject jsonObject = JSON.parseObject(err);
                        if (jsonObject != null) {
                            isShow = jsonObject.getBooleanValue("canSkipBindWithhold");
                            labInfo = jsonObject.getString("labInfo");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Close and skip are mutually exclusive: isShow true shows only the skip button, false
        // only the close button.
        closeView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        jumpView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // param3 in the F054802 event names the action: "1" and "2" come from bindFreeSecret for
        // the two channels, "3" is the help link and "4" is the skip button.
        if (view.getId() == R.id.ll_wechat_container) {
//            微信
            bindFreeSecret(2, false, null);
        } else if (view.getId() == R.id.ll_alipay_container) {
//            支付宝
            bindFreeSecret(1, true, "examplepay://app.example/settingfreesecret");
        } else if (view.getId() == R.id.fl_warn_container) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", channelId);
            param.put("param2", bizId);
            param.put("param3", "3");
            param.put("param4", source);
            TrackUtil2.track("F054802", null, param);
            H5UrlBuilder.openWebView("passenger-main/helpCenter/freePayTips?clientFlag=2", true);
        } else if (view.getId() == R.id.iv_pay_close) {
            dismiss();
        } else if (view.getId() == R.id.tv_pay_jump) {
            // Dismisses first and then notifies the listener, so onJumpClick runs with the dialog
            // already closing.
            dismiss();
            if (payJumpListener != null) {
                payJumpListener.onJumpClick();
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", channelId);
            param.put("param2", bizId);
            param.put("param3", "4");
            param.put("param4", source);
            param.put("param5", labInfo);
            TrackUtil2.track("F054802", null, param);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View wechatView = findViewById(R.id.ll_wechat_container);
        View alipayView = findViewById(R.id.ll_alipay_container);
        View warnView = findViewById(R.id.fl_warn_container);
        closeView = findViewById(R.id.iv_pay_close);
        jumpView = findViewById(R.id.tv_pay_jump);
        wechatView.setOnClickListener(new ClickProxy(this));
        alipayView.setOnClickListener(new ClickProxy(this));
        warnView.setOnClickListener(new ClickProxy(this));
        closeView.setOnClickListener(new ClickProxy(this));
        jumpView.setOnClickListener(new ClickProxy(this));
        // initView must run after closeView and jumpView are assigned, since it sets their
        // visibility, and before the show event so labInfo is already filled in.
        initView();
        HashMap<String, String> param = new HashMap<>();
        param.put("param1", channelId);
        param.put("param2", bizId);
        param.put("param3", source);
        param.put("param4", labInfo);
        TrackUtil2.trackShow("F054801", null, param);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setPayJumpListener(PayJumpListener payJumpListener) {
        this.payJumpListener = payJumpListener;
    }

    /**
     * onBindSuccess fires after a successful bind, once the dialog has been dismissed; onJumpClick
     * fires when the skip button is tapped.
     */
    public interface PayJumpListener {

        void onBindSuccess();

        void onJumpClick();
    }

    /**
     * The tap event is sent before any check, so it is recorded even when no binding starts;
     * binding starts only while the activity is not finishing and UserPrefs returns a user, and
     * nothing else happens otherwise.
     */
    public void bindFreeSecret(int payType, boolean isAlipay, String returnUrl) {
        HashMap<String, String> param = new HashMap<>();
        param.put("param1", channelId);
        param.put("param2", bizId);
        param.put("param3", isAlipay ? "2" : "1");
        param.put("param4", source);
        TrackUtil2.track("F054802", null, param);
        if (activity != null && !activity.isFinishing()) {
            if (UserPrefs.getUser() != null)
                FreeSecretManager.getInstance().startBindFreeSecret(activity, EnvHelper.getBaseCap(), "1", payType, bindScene, returnUrl, "100110", UserPrefs.getUser().getId(),
                        "1", "3", new FreeSecretManager.FreeSecretCallback() {
                            @Override
                            public void onSuccess(int payType, String message) {
                                // Only success dismisses; after a failure toast the dialog stays
                                // open.
                                dismiss();
                                // The toast follows the payType the callback reports: 1 matches
                                // the channel started from the alipay container and 2 the one from
                                // the wechat container; any other value shows no toast.
                                if (payType == 1) {
                                    ToastUtil.showMessage("支付宝免密支付开通成功");
                                } else if (payType == 2) {
                                    ToastUtil.showMessage("微信免密支付开通成功");
                                }
                                if (payJumpListener != null)
                                    payJumpListener.onBindSuccess();
                            }

                            @Override
                            public void onFailed(int payType, String message) {
                                if (payType == 1) {
                                    ToastUtil.showMessage("支付宝免密支付开通失败");
                                } else if (payType == 2) {
                                    ToastUtil.showMessage("微信免密支付开通失败");
                                }
                            }
                        });
        }
    }
}
