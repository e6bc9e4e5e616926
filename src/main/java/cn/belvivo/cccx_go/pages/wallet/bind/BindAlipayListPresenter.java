package cn.belvivo.cccx_go.pages.wallet.bind;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.common.network.ApiCallback;

/**
 * Sends the Alipay account to bind to the backend, telling the page when the binding starts, when it
 * is answered and how.
 */
public class BindAlipayListPresenter extends BindAlipayContract.ListPresenter {

    /** The account type of an Alipay account (as {@code MyAccountDTO.accountType}). */
    static final int ACCOUNT_TYPE_ALIPAY = 1;

    @Override
    public void start() {
    }

    @Override
    public void bind(String accountNo, String name) {
        if (view != null) {
            view.onStatusChanged(BindAlipayContract.STATUS_BINDING);
        }
        GoMoreApiClient.bindAccount(ACCOUNT_TYPE_ALIPAY, accountNo, name).bind(this).execute(new ApiCallback<Object>(false) {
            @Override
            protected void onCCSuccess(Object result) {
                if (view != null) {
                    view.onBindResult(0, null);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onBindResult(code, message);
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (view != null) {
                    view.onStatusChanged(BindAlipayContract.STATUS_IDLE);
                }
            }
        });
    }
}
