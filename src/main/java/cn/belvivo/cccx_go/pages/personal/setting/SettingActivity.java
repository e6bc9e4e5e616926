/*
 * Shows the user's withdrawal account on the Go settings page, with a back button. The presenter
 * is created and attached to this view on the first getActivityStack call. initListeners asks it
 * to load the account, and the result comes back through onAccountLoaded, or onSettingError on
 * failure.
 */
package cn.belvivo.cccx_go.pages.personal.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyAccountDTO;
import cn.belvivo.common.utils.ViewUtil;

/**
 * The Go settings the mine page opens: the user's withdrawal account, loaded when the page shows.
 */
public class SettingActivity extends BaseActivityGo implements SettingContract.SettingView {

    private View backButton;
    private TextView accountText;
    private SettingContract.SettingPresenter settingPresenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_activity_setting;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initWidgets() {
        backButton = findView(R.id.go_activity_setting_iv_back);
        accountText = findView(R.id.go_activity_setting_tv_account);
    }

    @Override
    protected void initListeners() {
        // The account load starts here, and this first call also creates and attaches the
        // presenter.
        getActivityStack().loadAccount();
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton};
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void onSettingError(String message) {
        ToastUtil.showMessage(message);
    }

    @Override
    public SettingContract.SettingPresenter getActivityStack() {
        // The presenter is created and attached once; later calls return the same instance, so no
        // second presenter is started.
        if (settingPresenter == null) {
            settingPresenter = new SettingPresenterImpl();
            settingPresenter.attachView(this);
        }
        return settingPresenter;
    }

    @Override
    public void onAccountLoaded(MyAccountDTO dto) {
        // The account number shows only when the DTO is present and bound. A null DTO or an
        // unbound account shows the no-account text instead.
        ViewUtil.setText(accountText, dto != null && dto.isBindStatus() ? dto.getAccountNo() : getString(R.string.go_setting_no_account));
    }
}
