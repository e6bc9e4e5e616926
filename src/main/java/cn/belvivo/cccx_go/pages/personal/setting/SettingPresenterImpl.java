/*
 * Asks the backend for the user's withdrawal account and passes the result, or the failure
 * message, to the view if one is still attached. start does nothing, so the account loads only
 * when loadAccount is called.
 */
package cn.belvivo.cccx_go.pages.personal.setting;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.MyAccountDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the user's withdrawal account from the backend.
 */
public class SettingPresenterImpl extends SettingContract.SettingPresenter {

    @Override
    public void start() {
    }

    @Override
    public void loadAccount() {
        GoMoreApiClient.getMyAccount().bind(this).execute(new ApiCallback<MyAccountDTO>(false) {
            @Override
            protected void onCCSuccess(MyAccountDTO result) {
                // The view may have gone while the request ran; without this check the result
                // would reach a page that no longer exists.
                if (view != null) {
                    view.onAccountLoaded(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Runs after the base handling, and only while a view is attached.
                if (view != null) {
                    view.onSettingError(message);
                }
            }
        });
    }
}
