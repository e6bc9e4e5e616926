/*
 * Hosts a bridge-enabled WebView that loads one fixed page under AirportContract.baseUrl and
 * covers it with a loading, error or no-network overlay as the load goes on. initData installs the
 * JS bridge and the PageLoadClient before the first reload, so the client's page callbacks drive
 * updateStatus from the start. reload checks the network first. The two retry buttons and the
 * presenter's showError all feed the same updateStatus switch. getInstance hands out one static
 * instance, and onDestroy drops it.
 */
package cn.belvivo.business.module.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.common.config.AirportContract;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.h5.handler.NativeOpenURLHandler;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.NetworkUtil2;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class WebViewFragment extends BusinessBaseFragment implements View.OnClickListener, AirportPresenter.BaseView {
    /**
     * Overlay states; updateStatus maps each one to which of the three containers is shown.
     */
    enum Status {
        NO_NETWORK, ERROR, NORMAL, LOADING
    }

    private BridgeWebView webView;
    private View errorContainer, noNetworkContainer, loadingContainer;
    private GifImageView loadingGif;

    /**
     * Lazily created shared fragment. It is reset to null in onDestroy, so the next getInstance
     * call builds a fresh one.
     */
    private static WebViewFragment instance = null;

    public static WebViewFragment getInstance() {
        if (instance == null) {
            instance = new WebViewFragment();
        }
        return instance;
    }

    protected AirportPresenter.Presenter createPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // The bridge and the client are installed before reload, so the first load already runs
        // through them.
        registerJsBridge();
        setupWebViewClient();
        reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void initView() {
        webView = (BridgeWebView) findView(R.id.business_web_view);
        loadingGif = (GifImageView) rootView.findViewById(R.id.business_giv_home_loading);

        errorContainer = findView(R.id.common_error_container);
        rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
        noNetworkContainer = findView(R.id.common_no_network_container);
        rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
        loadingContainer = findView(R.id.business_home_loading_container);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied. The root
        // then gets a 76dp top padding, converted to pixels.
        rootView = inflater.inflate(R.layout.business_web_view, null);
        rootView.setPadding(0, SizeUtil.dpToPx(76, getContext()), 0, 0);
        return rootView;
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new PageLoadClient(webView));
    }

    public class PageLoadClient extends BridgeWebViewClient {
        /**
         * Per-load error flag: cleared in onPageStarted, set by onReceivedError and read in
         * onPageFinished.
         */
        private boolean loadFailed;

        public PageLoadClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Any reported load error switches to the error overlay; a later onPageFinished for the
         * same load keeps it shown.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
            updateStatus(Status.ERROR);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.log("webview_onPageStarted", url);
            // Reset here so that an error from the previous load does not suppress NORMAL for this
            // one.
            loadFailed = false;
            updateStatus(Status.LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.log("webview_onPageFinished", url);
            // onPageFinished also fires after an error. Skipping NORMAL in that case leaves the
            // error overlay in place.
            if (!loadFailed) {
                updateStatus(Status.NORMAL);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the root view stop consuming clicks once the fragment starts.
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs every time the fragment becomes visible, not only the first time, so subscribers
        // get the event each time this page is shown again.
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons run the same reload, which checks the network again before loading.
        if (v.getId() == R.id.common_error_confirm) {
            reload();
        } else if (v.getId() == R.id.common_no_network_confirm) {
            reload();
        }
    }

    private void reload() {
        // Without a network no load is tried, so no page callbacks follow and the no-network
        // overlay stays until a retry.
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            updateStatus(Status.NO_NETWORK);
        } else {
            loadUrl(AirportContract.baseUrl + "offical/officalIndex/index");
        }
    }

    protected void loadUrl(String url) {
        // LOADING is set before the load starts, so the overlay shows even before onPageStarted
        // arrives.
        updateStatus(Status.LOADING);
        webView.loadUrl(url);
    }

    @Override
    public void showError() {
        updateStatus(Status.ERROR);
    }

    /**
     * Exactly one overlay container is visible for NO_NETWORK, ERROR and LOADING, and none for
     * NORMAL. Every state except LOADING clears the GIF, so the loading drawable is dropped when
     * its container hides.
     */
    private void updateStatus(Status status) {
        if (status == Status.NO_NETWORK) {
            clearStatusImage();
            sg(errorContainer, loadingContainer);
            sv(noNetworkContainer);
        } else if (status == Status.ERROR) {
            clearStatusImage();
            sg(noNetworkContainer, loadingContainer);
            sv(errorContainer);
        } else if (status == Status.NORMAL) {
            clearStatusImage();
            sg(noNetworkContainer, errorContainer, loadingContainer);
        } else if (status == Status.LOADING) {
            sg(noNetworkContainer, errorContainer);
            sv(loadingContainer);
            showLoadingAnimation();
        }
    }

    private void showLoadingAnimation() {
        // Returns early when there is no live activity, which leaves the loading container without
        // an image.
        if (null == getActivity() || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.business_img_loading_zuche);
            // Limits playback to 200 loops of the GIF.
            drawable.setLoopCount(200);
            loadingGif.setImageDrawable(drawable);
            drawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearStatusImage() {
        // Resource id 0 removes the image view's drawable.
        loadingGif.setImageResource(0);
    }

    private void registerJsBridge() {
        // Installs NativeOpenURLHandler on this WebView through the bridge manager, using the host
        // activity.
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, webView, new NativeOpenURLHandler());
    }
}
