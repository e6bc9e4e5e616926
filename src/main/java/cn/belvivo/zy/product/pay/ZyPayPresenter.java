/*
 * Presenter for ZyPayFragment that installs a ZyPayApi. When paying, it asks the fragment which
 * wallet accounts are selected so the wallet-aware endpoint receives them.
 */
package cn.belvivo.zy.product.pay;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

public class ZyPayPresenter extends ZyPayBaseActivity {
    public ZyPayPresenter(ZyPayFragment view) {
        super(view);
        this.view = view;
        api = new ZyPayApi();
    }

    @Override
    public void start() {
    }

    @Override
    public ApiCall<BaseEntity<String>> createPayRequest(String token, String payId, String payParam) {
        // The cast holds because the constructor accepts only a ZyPayFragment as its view.
        String walletAccounts = ((ZyPayFragment) view).getSelectedWalletAccounts();
        if (walletAccounts == null) {
            return api.payOrder(token, payId, payParam);
        }
        return ((ZyPayApi) api).payWithWalletAccounts(token, payId, payParam, walletAccounts);
    }

    @Override
    public boolean useOldPayFlow() {
        return true;
    }
}
