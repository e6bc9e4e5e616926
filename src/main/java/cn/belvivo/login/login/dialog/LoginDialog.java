/*
 * Bottom-sheet dialog for one-tap login that shows the phone number from LoginStateHolder, an
 * image banner or a title and text, and an agreement checkbox. Tapping login needs the checkbox
 * ticked; if it is not, a PrivacyRightsDialog opens, and agreeing there ticks the box and sends
 * the same request. The request goes to LoginPresenter2, and this class answers through the
 * LoginView callbacks: loginSuccess loads the car-use scene, and enterHome applies it, closes the
 * dialog and notifies LoginManager. While attached to a window, the dialog is registered on
 * EventBus so that a login success elsewhere closes it. Each user action is tracked with the
 * current LoginStatistics scene.
 */
package cn.belvivo.login.login.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUICheckBox;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.login.LoginManager;
import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginView;
import cn.belvivo.login.login.LoginPresenter2;
import cn.belvivo.login.util.AgreementSpanUtil;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：快捷登录弹框类
 */
public class LoginDialog extends UXTempBottomDialog implements LoginView, View.OnClickListener {

    private View closeView;
    private final OneClickLoginDialogListener listener;
    /**
     * Read once, when the dialog is built; initView takes the shown number and the operator
     * protocol name and link from it.
     */
    private final LoginPhoneInfo phoneInfo = LoginStateHolder.getInstance().getPhoneInfo();
    private TextView phoneView;
    private UXUICheckBox agreementCheckBox;
    private TextView agreementView;
    private UXLoadingButton loginButton;
    private PrivacyRightsDialog privacyDialog;
    /**
     * Width-to-height ratio of the banner; for a 1080 px wide screen the height becomes (int)(1080
     * / 2.2) = 490 px.
     */
    private static float imageRatio = 2.2f;
    private UXImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private final String imageUrl;
    private final String title;
    private final String content;
    private final int loginScene;

    private final LoginPresenter2 presenter;

    public LoginDialog(@NonNull Context context, String imageUrl, String title, String content, int loginScene, OneClickLoginDialogListener listener) {
        super(context);
        this.imageUrl = imageUrl;
        this.title = title;
        this.content = content;
        this.loginScene = loginScene;
        this.listener = listener;
        // Touching outside does not close the sheet; it closes only through dismiss paths in this
        // class.
        setCanceledOnTouchOutside(false);
        presenter = new LoginPresenter2(this);
    }

    /**
     * While a request is running, the close button and checkbox stop taking clicks, so the user
     * cannot close the dialog or change consent mid-request; hideLoading turns them back on.
     */
    private void showLoading() {
        loginButton.startLoading();
        closeView.setClickable(false);
        agreementCheckBox.setClickable(false);
    }

    private void hideLoading() {
        loginButton.stopLoading();
        closeView.setClickable(true);
        agreementCheckBox.setClickable(true);
    }

    private void initView(View dialogView) {
        View wordContainer = dialogView.findViewById(R.id.login_dialog_word_container);
        titleView = dialogView.findViewById(R.id.login_dialog_word_title);
        contentView = dialogView.findViewById(R.id.login_dialog_word_content);
        imageView = dialogView.findViewById(R.id.login_dialog_img_view);
        // With no image URL, the image is hidden and the text block is used; an empty title or
        // content keeps the layout's own text. With a URL, the text block is hidden instead.
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        } else {
            wordContainer.setVisibility(View.GONE);
            int width = DeviceUtil.getWidth();
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            // Makes the banner span the full screen width, with the height taken from imageRatio.
            params.height = (int) (width / imageRatio);
            imageView.setLayoutParams(params);
            // Only the top corners are rounded (16 dp), to match the top of the bottom sheet; the
            // placeholder also stands in on load failure.
            ImageLoader.create(imageView)
                    .placeholder(R.drawable.login_dialog_defult_img)
                    .corners(SizeUtil.dpToPx(16.0f), SizeUtil.dpToPx(16.0f), 0, 0)
                    .error(R.drawable.login_dialog_defult_img, ImageView.ScaleType.FIT_XY)
                    .load(imageUrl)
                    .scaleType(ImageView.ScaleType.FIT_XY)
                    .show();
        }

        closeView = dialogView.findViewById(R.id.login_dialog_img_close);
        closeView.setOnClickListener(LoginDialog.this);

        phoneView = dialogView.findViewById(R.id.login_dialog_phone_number);
        phoneView.setText(phoneInfo.getPhoneNumber());

        View openPhoneLogin = dialogView.findViewById(R.id.login_dialog_open_login);
        openPhoneLogin.setOnClickListener(this);

        loginButton = dialogView.findViewById(R.id.login_dialog_btn_login);
        loginButton.setOnClickListener(this);

        View agreementContainer = dialogView.findViewById(R.id.login_dialog_agreement_container);
        agreementCheckBox = dialogView.findViewById(R.id.login_dialog_checkbox_agreement);
        // Consent always starts unticked when the view is built.
        agreementCheckBox.setChecked(false);
        agreementCheckBox.setAnimationEnabled(false);
        // This listener only tracks the change; onAgree removes it before ticking the box itself.
        agreementCheckBox.setOnCheckedChangeListener(new UXUICheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UXUICheckBox uxuiCheckBox, boolean b) {
                Map<String, String> trackMap = new HashMap<>();
                trackMap.put("param1", "" + LoginStatistics.getScene());
                TrackUtil2.trackEvent("E054904", null, trackMap);
            }
        });
        // enlarge the touch area of the agreement checkbox
        Rect rect = new Rect(0, 0, SizeUtil.dpToPx(60.0f), SizeUtil.dpToPx(60.0f));
        agreementContainer.setTouchDelegate(new TouchDelegate(rect, agreementCheckBox));

        agreementView = dialogView.findViewById(R.id.login_dialog_agreement);
        String protocolName = null;
        // With no phone info, the name and URL stay null and AgreementSpanUtil gets nulls.
        if (phoneInfo != null) {
            protocolName = String.format("以及《%s》", phoneInfo.getProtocolName());
        }
        String protocolUrl = null;
        if (phoneInfo != null) {
            protocolUrl = phoneInfo.getProtocolUrl();
        }
        SpannableString spannableString = AgreementSpanUtil.createAgreementText(protocolName, protocolUrl);
        agreementView.setText(spannableString);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showPage(int id) {
        // Stops loading and closes the dialog, which also fires listener.dismiss, before reporting
        // success to the listener.
        hideLoading();
        dismiss();

        TrackUtil2.trackEvent("F100917");

        listener.onLoginStateChanged(true);
    }

    @Override
    protected View createContentView() {
        // The view is inflated and wired before the exposure event is tracked.
        View contentView = View.inflate(getContext(), R.layout.login_dialog_login, null);
        initView(contentView);

        Map<String, String> map = new HashMap<>();
        map.put("param1", "" + LoginStatistics.getScene());
        TrackUtil2.trackExpose("E054901", null, map);
        return contentView;
    }

    @Override
    public void dismiss() {
        // Each close path (close button, showPage, enterHome, the login event) comes through here,
        // so the listener hears about every dismissal.
        super.dismiss();
        listener.dismiss();
    }

    @Override
    public void loginSuccess() {
        // After login succeeds, the next step is loading the car-use scene; the result arrives in
        // enterHome.
        presenter.loadUseCarScene("OneClickLoginDialog");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so events are received only while
        // the dialog is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_dialog_img_close) {
            dismiss();
            Map<String, String> map = new HashMap<>();
            map.put("param1", "" + LoginStatistics.getScene());
            TrackUtil2.trackEvent("E054907", null, map);
        } else if (v.getId() == R.id.login_dialog_open_login) {
            // Switching to the other login path does not close the dialog here; the listener gets
            // false and handles it.
            listener.onLoginStateChanged(false);
            Map<String, String> map = new HashMap<>();
            map.put("param1", "" + LoginStatistics.getScene());
            TrackUtil2.trackEvent("E054903",null, map);
        } else if (v.getId() == R.id.login_dialog_btn_login) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", "" + LoginStatistics.getScene());
            // param2 is "0" when consent is already given and "1" when it is not.
            map.put("param2", agreementCheckBox.isChecked() ? "0" : "1");
            TrackUtil2.trackEvent("E054902", null, map);
            UXDetector.event("F5914894");

            // Without consent the request is not sent; the privacy dialog's onAgree sends it
            // instead.
            if (!agreementCheckBox.isChecked()) {
                showDialog();
                return;
            }
            showLoading();
            presenter.requestSmsCode(phoneView.getText().toString(), false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSucc(LoginSuccessEvent event) {
        // Closes only a visible dialog, so a login elsewhere does not fire dismiss, and the
        // listener, a second time.
        if (isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public Activity getHostActivity() {
        // The host is whatever activity ActivityStateMonitor reports as current, not the Context
        // the dialog was built with.
        return ActivityStateMonitor.getCurrentActivity();
    }

    @Override
    public void showDialog() {
        // Prevents stacking a second privacy dialog; both callbacks clear the field, so a later
        // tap can show it again.
        if (privacyDialog != null) {
            return;
        }
        privacyDialog = new PrivacyRightsDialog(getContext(), true, new PrivacyRightsDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
                privacyDialog = null;

                Map<String, String> map = new HashMap<>();
                map.put("param1", "" + LoginStatistics.getScene());
                map.put("param2", "1");
                TrackUtil2.trackEvent("E054906",null, map);

                // The listener is removed before the box is ticked, so this programmatic change
                // does not track E054904 as a user tick.
                agreementCheckBox.setOnCheckedChangeListener(null);
                agreementCheckBox.setChecked(true);

                showLoading();
                presenter.requestSmsCode(phoneView.getText().toString(), false);
            }

            @Override
            public void onDisagree() {
                privacyDialog = null;
                Map<String, String> map = new HashMap<>();
                map.put("param1", "" + LoginStatistics.getScene());
                map.put("param2", "2");
                TrackUtil2.trackEvent("E054906",null, map);
            }
        });
        privacyDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("param1", "" + LoginStatistics.getScene());
        TrackUtil2.trackEvent("E054905",null, map);
    }

    @Override
    public void showAd(AdDTO adDTO) {

    }

    @Override
    public void enterHome(UseCarSceneDTO useCarSceneDTO) {
        // The skin changes only for a non-null scene, but updateUseCarScene is called either way.
        if (useCarSceneDTO != null) {
            UXSkin.setDefaultSkinName(useCarSceneDTO.getUseCarScene());
        }
        HomeLayoutManager.updateUseCarScene(useCarSceneDTO);
        TrackUtil2.trackEvent("F100918");
        hideLoading();
        dismiss();

        LoginHelper.setFirstLogin(false);
        // Posted to the main looper, so it runs after this method finishes, including the dismiss
        // and any home launch below; it reports the login and then runs the holder's stored
        // callback if one is set.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginManager.onUserLogin(true);
                if (LoginStateHolder.getInstance().getFailureCallback() != null) {
                    LoginStateHolder.getInstance().getFailureCallback().run();
                }
            }
        });
        // For the new home layout, the implicit intent is limited to this app's package; NEW_TASK
        // is needed because it starts from the application context. The resolveActivity check
        // avoids starting an intent that has no handler.
        if (HomeLayoutManager.isNewLayout()) {
            Intent intent = new Intent("cn.belvivo.user.main");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(CommonUtil.getContext().getPackageName());
            intent.putExtra("newLayout", "true");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
                CommonUtil.getContext().startActivity(intent);
            }
        }
    }

    /**
     * dismiss fires on every dismissal; onLoginStateChanged gets true after showPage and false
     * when the user picks the other login path.
     */
    public interface OneClickLoginDialogListener {

        void dismiss();

        void onLoginStateChanged(boolean result);
    }
}
