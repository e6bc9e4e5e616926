/*
 * A web view activity reached through the "/commonTravel/webView" route. It takes the page address
 * from the "url" extra and hands it to the base web view activity.
 */
package cn.belvivo.common.travel.module.music;

import android.os.Bundle;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.ui.UXWebviewActivity;

@Route(path = "/commonTravel/webView")
public class MusicH5Activity extends UXWebviewActivity {
    @Autowired(name = "url")
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Autowiring fills url from the intent, and it is copied into the inherited mUrl before
        // super.onCreate runs.
        Router.autowire(this);
        mUrl = url;
        super.onCreate(savedInstanceState);
    }
}
