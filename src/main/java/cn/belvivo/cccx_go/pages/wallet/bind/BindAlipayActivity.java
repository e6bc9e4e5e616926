/*
 * Hosts the Alipay binding screen. createPresenter supplies a BindAlipayListPresenter, and
 * initWidgets wraps the base presenter field, cast to the list presenter, in a BindAlipayPresenter
 * that receives both the status and bind-result callbacks. handleIntent injects the routed account
 * info before the base handles the intent, and getAccountInfo returns it afterwards.
 */
package cn.belvivo.cccx_go.pages.wallet.bind;

import android.content.Intent;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyAccountDTO;

/**
 * 支付宝绑定Activity
 */
@Route(path = "/go/wallet/bindAlipay")
public class BindAlipayActivity extends BaseEasyActivity implements BindAlipayContract.CategoryView {

    @Autowired(name = "account_info")
    MyAccountDTO accountInfo;

    BindAlipayPresenter bindPresenter;

    @Override
    protected BasePresenter createPresenter() {
        return createController();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Injection runs first so accountInfo is filled before any base-class intent handling.
        Router.inject(this);
        super.handleIntent(intent);
    }

    @Override
    protected void initWidgets() {
        bindPresenter = new BindAlipayPresenter(this, (BindAlipayContract.ListPresenter)presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_alipay;
    }

    protected BindAlipayContract.ListPresenter createController(){
        return new BindAlipayListPresenter();
    }

    @Override
    public void onStatusChanged(int code) {
        // bindPresenter is assigned only in initWidgets.
        bindPresenter.handleStatus(code);
    }

    @Override
    public void onBindResult(int code, String message) {
        bindPresenter.handleBindResult(code, message);
    }

    public MyAccountDTO getAccountInfo() {
        return accountInfo;
    }
}
