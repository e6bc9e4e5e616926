package cn.belvivo.login.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackActivity;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.login.LoginManager;
import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.comm.LoginCommService;
import cn.belvivo.login.login.adapter.LoginPagerAdapter;
import cn.belvivo.login.login.dialog.PrivacyRightsDialog;
import cn.belvivo.login.login.steps.CodeInputStep;
import cn.belvivo.login.login.steps.LoginOneClickView;
import cn.belvivo.login.login.steps.LoginStep;
import cn.belvivo.login.login.steps.OneClickStep;
import cn.belvivo.login.login.steps.PhoneInputView;
import cn.belvivo.login.login.steps.PhoneLoginView;
import cn.belvivo.login.login.steps.RetryCodeStep;
import cn.belvivo.login.login.steps.SmsCodeStep;
import cn.belvivo.login.login.steps.ThirdPartyLoginView;
import cn.belvivo.login.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The full login screen opened by /login/service/openLogin. Its steps sit in one pager in the page
 * order LoginPresenter2 uses: 0 one-click, 1 phone entry, 2 picture code, 3 SMS code, 4 third-party
 * login, 5 bind a phone, 6 one-click binding, 7 SMS code for binding. The pager only moves when the
 * presenter asks; swiping is blocked.
 */
public class LoginActivity extends TrackActivity implements LoginView, View.OnClickListener {

    private ViewPager viewPager;
    private View backButton;
    private final List<LoginStep> steps = new ArrayList<>(8);
    private LoginPresenter2 presenter;
    private PrivacyRightsDialog privacyDialog;
    /** Set once the user is logged in, so leaving the screen does not count as a cancel. */
    private boolean loggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_login);

        backButton = findViewById(R.id.login_iv_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.login_iv_close).setOnClickListener(this);
        viewPager = findViewById(R.id.login_view_pager);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        presenter = new LoginPresenter2(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        LoginOneClickView oneClickView = new LoginOneClickView(inflater.inflate(R.layout.login_step_one_click, viewPager, false), presenter);
        PhoneLoginView phoneView = new PhoneLoginView(inflater.inflate(R.layout.login_step_phone, viewPager, false), presenter);
        CodeInputStep picCodeView = new CodeInputStep(inflater.inflate(R.layout.login_step_pic_code, viewPager, false), presenter);
        RetryCodeStep smsCodeView = new RetryCodeStep(inflater.inflate(R.layout.login_step_sms_code, viewPager, false), presenter);
        ThirdPartyLoginView thirdView = new ThirdPartyLoginView(inflater.inflate(R.layout.login_step_third, viewPager, false), this, presenter);
        PhoneInputView bindView = new PhoneInputView(inflater.inflate(R.layout.login_step_bind_phone, viewPager, false), this, presenter);
        OneClickStep oneClickBindView = new OneClickStep(inflater.inflate(R.layout.login_step_one_click_bind, viewPager, false), this, presenter);
        SmsCodeStep bindSmsView = new SmsCodeStep(inflater.inflate(R.layout.login_step_sms_code, viewPager, false), presenter);
        steps.add(oneClickView);
        steps.add(phoneView);
        steps.add(picCodeView);
        steps.add(smsCodeView);
        steps.add(thirdView);
        steps.add(bindView);
        steps.add(oneClickBindView);
        steps.add(bindSmsView);
        presenter.setup(oneClickView, phoneView, picCodeView, smsCodeView, thirdView, bindView, oneClickBindView, bindSmsView);

        viewPager.setOffscreenPageLimit(steps.size());
        viewPager.setAdapter(new LoginPagerAdapter(steps));

        // One-click needs the carrier's number; without it, or when the caller asks for it, the
        // screen opens on phone login.
        boolean forcePhoneLogin = getIntent().getBooleanExtra("forcePhoneLogin", false);
        showPage(forcePhoneLogin || LoginStateHolder.getInstance().getPhoneInfo() == null ? 1 : 0);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void showPage(int page) {
        if (page < 0 || page >= steps.size()) {
            return;
        }
        viewPager.setCurrentItem(page, false);
        // The entry pages (one-click, phone, third-party) have nothing to go back to.
        backButton.setVisibility(page == 0 || page == 1 || page == 4 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showDialog() {
        if (privacyDialog != null) {
            return;
        }
        final LoginStep step = steps.get(viewPager.getCurrentItem());
        privacyDialog = new PrivacyRightsDialog(this, viewPager.getCurrentItem() == 0, new PrivacyRightsDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
                privacyDialog = null;
                // Consent lets the step go on with what it held back.
                step.release();
            }

            @Override
            public void onDisagree() {
                privacyDialog = null;
            }
        });
        privacyDialog.show();
    }

    @Override
    public void loginSuccess() {
        loggedIn = true;
        presenter.loadUseCarScene("LoginActivity");
    }

    @Override
    public void showAd(AdDTO ad) {

    }

    @Override
    public void enterHome(UseCarSceneDTO scene) {
        if (scene != null) {
            UXSkin.setDefaultSkinName(scene.getUseCarScene());
        }
        HomeLayoutManager.prepare(scene);
        TrackUtil2.trackEvent("F100918");
        LoginHelper.setFirstLogin(false);
        finish();
        // As in LoginDialog: the login callbacks run after the screen has been asked to close, and
        // the caller's deferred action (kept as the holder's failure callback) runs on success.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginManager.onUserLogin(true);
                if (LoginStateHolder.getInstance().getFailureCallback() != null) {
                    LoginStateHolder.getInstance().getFailureCallback().run();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.login_iv_close) {
            cancelLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // Code and binding pages go back to the phone page; from an entry page back leaves login.
        int page = viewPager.getCurrentItem();
        if (page == 2 || page == 3) {
            showPage(1);
        } else if (page == 6 || page == 7) {
            showPage(5);
        } else if (page == 5) {
            showPage(4);
        } else {
            cancelLogin();
        }
    }

    private void cancelLogin() {
        finish();
        // The caller's cancel action is kept as the holder's success callback.
        if (!loggedIn && LoginStateHolder.getInstance().getSuccessCallback() != null) {
            LoginStateHolder.getInstance().getSuccessCallback().run();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.login_anim_activity_stay, R.anim.login_anim_activity_close);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The login UI is closed: openLogin may open it again.
        LoginCommService.loginOpen = false;
        presenter.onDestroy();
    }
}
