/*
 * Builds a login dialog whose ViewPager holds four pages, inflated in this order: one-click login,
 * phone number, graphic code and message code. onCreateView gives each page to a helper and hands
 * all four helpers to the presenter. The presenter then drives the dialog through showPage and
 * closeLogin. The back, close and switch buttons and the system back key read or change the
 * pager's current item, which is the state they share. onCreateView casts mPresenter to
 * LoginPresenter, so mPresenter must hold the object returned by createPresenter.
 */
package cn.belvivo.login.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.track.Tracker;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.ToastUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.login.LoginCallbacks;
import cn.belvivo.login.LoginSdk;
import cn.belvivo.login.R;
import cn.belvivo.login.login.adapter.ViewAdapter;
import cn.belvivo.login.login.data.LoginTypeRecorder;
import cn.belvivo.login.login.page.GraphicCodeHelper;
import cn.belvivo.login.login.page.MessageCodeHelper;
import cn.belvivo.login.login.page.OneClickLoginHelper;
import cn.belvivo.login.login.page.PhoneLoginHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginContract.LoginView {
    private View rootView;
    private View switchLoginView;
    private View backButton;
    private View closeButton;
    private ViewPager viewPager;
    private List<View> pageViews;
    private PhoneLoginHelper phoneHelper;

    /**
     * Delegates to createPresenter so that a subclass can supply its own presenter; it must still
     * be a LoginPresenter because onCreateView and onDestroy cast to it.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(_mActivity, R.layout.login_dialog_layout, null);
        backButton = rootView.findViewById(R.id.iv_phone_back);
        closeButton = rootView.findViewById(R.id.iv_phone_close);
        switchLoginView = rootView.findViewById(R.id.login_tv_switch_login);
        switchLoginView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.login_view_pager);
        View oneClickView = View.inflate(_mActivity, R.layout.login_dialog_one_click_login, null);
        View phoneView = View.inflate(_mActivity, R.layout.login_dialog_phone, null);
        View graphicCodeView = View.inflate(_mActivity, R.layout.login_dialog_graphic_code, null);
        View messageCodeView = View.inflate(_mActivity, R.layout.login_dialog_message_code, null);
        //一键登录和填写手机号
        boolean visible = false;
        // The one-click page is usable only when LoginSdk has a one-click config; without one, the
        // switch view goes to sg and the pager starts on page 1, the phone page.
        if (LoginSdk.getInstance().getOneClickConfig() != null) {
            visible = true;
        } else {
            sg(switchLoginView);
        }
        // The order of these adds fixes the page indices used elsewhere: 0 one-click, 1 phone, 2
        // graphic code, 3 message code.
        pageViews = new ArrayList<>(4);
        pageViews.add(oneClickView);
        pageViews.add(phoneView);
        pageViews.add(graphicCodeView);
        pageViews.add(messageCodeView);
        viewPager.setAdapter(new ViewAdapter(pageViews));
        if (!visible) {
            viewPager.setCurrentItem(1);
        }

        // Kept in a field because the switch-login click later calls onSwitchToPhoneLogin on this
        // same helper.
        phoneHelper = new PhoneLoginHelper(phoneView, _mActivity, (LoginContract.Presenter) mPresenter);
        ((LoginPresenter) mPresenter).setHelpers(new OneClickLoginHelper(oneClickView, _mActivity, (LoginContract.Presenter) mPresenter),
                phoneHelper, new GraphicCodeHelper(graphicCodeView, (LoginContract.Presenter) mPresenter),
                new MessageCodeHelper(messageCodeView, (LoginContract.Presenter) mPresenter));
        return rootView;
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showPage(int index) {
        viewPager.setCurrentItem(index);
        // Pages 0 and 1 are entry pages, so they show no back button; on pages 2 and 3 the back
        // button leads to page 1.
        if (index == 1 || index == 0) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        if (index != 0) {
            sg(switchLoginView);
        }

        // Only the graphic-code page is toggled here; for example, showPage(3) sets page 2 to GONE
        // and leaves the other pages alone.
        if (index == 2) {
            pageViews.get(2).setVisibility(View.VISIBLE);
        } else {
            pageViews.get(2).setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getHostActivity() {
        return _mActivity;
    }

    @Override
    public void closeLogin() {
        // The activity is finished first. The result flag and the success callback are posted to
        // the main looper, so they run after this call returns.
        _mActivity.finish();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoginCallbacks.setLoginResult(true);
                if(LoginSdk.getInstance().getLoginSuccessCallback()!=null){
                    LoginSdk.getInstance().getLoginSuccessCallback().run();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_phone_back) {
            showPage(1);
            SendDataUtil.click("E040015", null);
        } else if (v.getId() == R.id.iv_phone_close) {
            _mActivity.finish();
            ToastUtils.cancel();
            if(LoginSdk.getInstance().getLoginCancelCallback()!=null){
                LoginSdk.getInstance().getLoginCancelCallback().run();
            }
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            // The tracked param remaps the pager index: page 0 sends 2, page 1 sends 0, and pages
            // 2 and 3 both send 1.
            int index = viewPager.getCurrentItem();
            if(index == 0){
                index = 2;
            }else if(index == 1){
                index = 0;
            }else{
                index = 1;
            }
            map.put("param1", "" + index);
            Tracker.onClick("E040016", null, map);
        } else if (v.getId() == R.id.login_tv_switch_login) {
            showPage(1);
            phoneHelper.onSwitchToPhoneLogin();
            Tracker.onClick("E047201");
            LoginTypeRecorder.record(-999);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // On pages 2 and 3, back returns to the phone page and consumes the event. On pages 0 and
        // 1, the cancel callback runs and the default handling follows.
        if(viewPager.getCurrentItem() > 1){
            showPage(1);
            return true;
        }

        if(LoginSdk.getInstance().getLoginCancelCallback() != null){
            LoginSdk.getInstance().getLoginCancelCallback().run();
        }
        return super.onBackPressedSupport();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            ((LoginPresenter) mPresenter).destroy();
        }
    }
}
