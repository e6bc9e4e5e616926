/*
 * Builds the guide's web view in code, registers its two native handlers and loads the guide page
 * under the environment's H5 base address.
 */
package cn.belvivo.cccx_rent.pages.home.card.view.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import cn.belvivo.cccx_rent.pages.home.card.view.webview.jsbridge.NativeWaitingChangeHomeCityInfoHandler;
import cn.belvivo.cccx_rent.pages.home.card.view.webview.jsbridge.RentNativeOpenURLHandler;

/**
 * The rental's guide page (H5), shown over the rental home where the rental isn't open; its links
 * open through the rental's nativeOpenURL.
 */
public class GuideFragment extends SupportFragment {
    static final String GUIDE_PATH = "rent-main/rent-guide";
    /**
     * Null until onCreateView runs. It holds the view so that reload can refresh the same page
     * later.
     */
    private BridgeWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new BridgeWebView(inflater.getContext());
        webView.registerHandler(new RentNativeOpenURLHandler());
        webView.registerHandler(new NativeWaitingChangeHomeCityInfoHandler());
        webView.loadUrl(EnvHelper.getBaseH5() + GUIDE_PATH);
        return webView;
    }

    /**
     * Before onCreateView has made the web view, this does nothing, so it is safe to call early.
     */
    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
