/*
 * Shows a charge or withdrawal result as a web page at the routed url, using the routed styles,
 * which are copied into the base view fields when changePageStyle runs.
 */
package cn.belvivo.cccx_go.pages.wallet.result;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.ui.UXWebviewActivity;

@Route(path = "/go/wallet/result")
public class ChargeOrWithdrawResultActivity extends UXWebviewActivity {

    @Autowired(name = "url")
    String url;

    @Autowired(name = "pageStyle")
    int pageStyle;

    @Autowired(name = "statusBarStyle")
    int statusBarStyle;

    @Override
    public void changePageStyle() {
        applyConfig();
        super.changePageStyle();
    }

    protected void applyConfig(){
        mPageStyle = pageStyle;
        mStatusFont = statusBarStyle;
        mUrl = url;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mUrl is reloaded on every resume, including the first one.
        loadUrl(mUrl);
    }

    @Override
    public void finish() {
        // After finishing, navigation goes to the wallet route, so any path that calls finish
        // opens the wallet.
        super.finish();

        Router.build("/go/wallet").navigation();
    }
}
