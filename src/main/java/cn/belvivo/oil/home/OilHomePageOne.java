/*
 * Shows a web page in a WebView driven by a UXTuanyouCore, with a title bar, a progress bar and a
 * no-network panel. onCreate settles the URL: the injected argument if present, otherwise a test
 * or release default chosen by CommonUrls.isRelease. onCreateView finds the views, then builds the
 * core with callbacks that update progress and title, and starts the load. The back button walks
 * the WebView history, and the no-network button reloads through the same core.
 */
package cn.belvivo.oil.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.tuanyou.core.UXTuanyouCore;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.config.CommonUrls;
import cn.belvivo.oil.R;

public class OilHomePageOne extends BaseFragment<OilHomeContract.Presenter> implements View.OnClickListener, OilHomeContract.View {


    private static final String TAG = "OilHomePageOne";

    /**
     * These defaults apply only when no URL argument was injected, and the build type picks
     * between them.
     */
    public static String TEST_URL = "https://test-open.czb365.com/redirection/todo?platformType=PLATFORM_TYPE_PLACEHOLDER";
    public static String RELEASE_URL = "https://open.czb365.com/redirection/todo/?platformType=PLATFORM_TYPE_PLACEHOLDER";

    /**
     * Router.inject fills this from the route argument of the same name. It starts empty so the
     * default check in onCreate still works without injection.
     */
    @Autowired(name = "tuanyouUrl")
    String mTuanYouUrl = "";

    private View rootView;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;
    private View mBack;
    private View mNoNetworkContainer;

    private UXTuanyouCore mCore;
    @Override
    protected OilHomeContract.Presenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the empty check below, because it may replace the URL with the
        // routed argument or with null.
        Router.inject(this);
        // 选择要加载的路径
        if (TextUtils.isEmpty(mTuanYouUrl)) {
            if (!CommonUrls.isRelease()) {
                mTuanYouUrl = TEST_URL;
            } else {
                mTuanYouUrl = RELEASE_URL;
            }
        }

        Logger.info(TAG, "是否线上= " + CommonUrls.isRelease() +  "\t mTuanYouUrl = " + mTuanYouUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCore.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.oil_frg_home_one, null);
        // initView must run first, because initData hands mWebView to the core and loadPage
        // touches mNoNetworkContainer, and initView finds both.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        mWebView = (WebView) rootView.findViewById(R.id.oil_webview);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.oil_webview_webview_pb_webview_progress);
        mTvTitle = (TextView) rootView.findViewById(R.id.oil_webview_webview_top_middle_title);
        mBack = rootView.findViewById(R.id.oil_webview_webview_top_back);
        mBack.setOnClickListener(this);

        mNoNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
        rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
    }

    private void initData() {
        mCore = new UXTuanyouCore();
        // The core is built once with the view; the retry from the no-network button reuses it
        // and only loads the page again.
        mCore.init(getActivity(), mWebView, new UXTuanyouCore.IWebViewInitCallback() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Progress 100 hides the bar; any lower value shows it and sets it, so 40 shows
                // the bar at 40.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                // Both the title event and the page-finished event reread the title from the
                // WebView instead of using the passed string, so the bar ends up with whatever
                // title the page settles on.
                processTitle(webView);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                processTitle(webView);
            }
        });
        loadPage();
    }

    private void loadPage() {
        // The load starts even when offline; the network check only decides whether the no-network
        // panel covers the page.
        mCore.loadEncodeUrl(mTuanYouUrl);
        if (!NetUtils.isNetworkAvailable(_mActivity)) {
            mNoNetworkContainer.setVisibility(View.VISIBLE);
        } else {
            mNoNetworkContainer.setVisibility(View.GONE);
        }
    }

    // 處理标题
    private void processTitle(WebView webView) {
        // A null or empty title leaves the previous text in place.
        if (webView != null && !TextUtils.isEmpty(webView.getTitle())) {
            String title = webView.getTitle();
            mTvTitle.setText(title);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.oil_webview_webview_top_back) {
            // With no history, the click only logs.
            if ((mWebView.canGoBack())) {
                mWebView.goBack();
                // The URL is read after goBack. If it starts with one of the four listed prefixes
                // over http or https, the view steps back once more so that entry is skipped.
                if (mWebView.getUrl().startsWith("http://m.amap.com") || mWebView.getUrl().startsWith("http://ditu.amap.com/") ||
                        mWebView.getUrl().startsWith("https://m.amap.com") || mWebView.getUrl().startsWith("https://ditu.amap.com/")) {
                    mWebView.goBack();
                }
            }

            Logger.info(TAG, "点击  back  返回键 ");
        } else if (v.getId() == R.id.common_no_network_confirm) {
            // 重新加载
            loadPage();
        }
    }

}
