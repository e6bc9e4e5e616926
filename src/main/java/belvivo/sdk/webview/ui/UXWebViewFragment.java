/*
 * Shows a JS-bridge WebView inside a fragment with its own title bar, progress bar, error pages
 * and file chooser. onCreate fills the launch fields through Router.autowire and strips the
 * toolbox query parameter from mUrl. onCreateView then builds the views, registers the bridge,
 * applies mPageStyle, installs both clients and loads the URL or inline HTML, or shows the
 * no-network page instead. The inner clients write shared state back into the fragment: progress
 * drives the bar through runnable and mHandler, load errors set failurl and mPageLoadError for
 * retry, and chooser callbacks wait in mUploadMessage or mUploadCallbackAboveL until
 * onActivityResult answers them. Requests using the local scheme are answered in process with a
 * compressed Base64 image wrapped in JSON.
 */
package belvivo.sdk.webview.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.handler.NativeToolBoxHandler;
import belvivo.sdk.webview.handler.picker.H5LocalUtil;
import belvivo.sdk.webview.handler.picker.ImageBase64Util;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.url.UXUriDto;
import belvivo.sdk.webview.url.UXUriUtils;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.IntentUtils;
import belvivo.sdk.webview.utils.OsUtils;
import belvivo.sdk.webview.utils.TrackUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Reachable by router path. The fragment is also the click listener for its title-bar and error
 * views, and the Handler.Callback for the outside-org countdown.
 */
@Route(path = "/uxwebview/fragment")
public class UXWebViewFragment extends Fragment implements View.OnClickListener, Handler.Callback {
    /**
     * Matched as a substring against accept types in getChooserType and the openFileChooser
     * variants, so "video/mp4" counts as video.
     */
    private static final String MEDIA_TYPE_VIDEO = "video";
    private static final String MEDIA_TYPE_IMAGE = "image";

    /**
     * title bar 区域
     */
    public View mNaviContainer;
    /** 页面动态标题 */
    public TextView mTvTitle;
    public TextView mTvRightMessage; // 右边的文字消息
    public ImageView mIvRightImg;
    public View mNaviBgView; // 标题栏底色
    public View mNaviShade; // 标题栏阴影
    public ImageView mBack;
    public ImageView mClose; // 标题上面的关闭按钮
    public View mErrorNaviBackContainer; //错误页面的返回按钮
    public ImageView mIvError; // 出错时提示图标
    public TextView mTvError;  // 出错时提示文言
    public ProgressBar mPbProgress; // 进度条
    /**
     * Set from NaviInfo.getType() in setNaviRightInfo and handed to mOnRightNaviClickListener when
     * the right container is tapped.
     */
    public int mNaviRightType; // 标题栏右侧项的类型
    /**
     * Filled lazily by addOnStartNotifyCallback. The next onStart answers each entry with an empty
     * JSBResponseEntity JSON and then clears the list, so each callback fires once.
     */
    protected List<CallBackFunction> mCallBackFunctions;

    protected boolean mIsBackPressEnable = true;// 是否需要监听后退操作
    /**
     * The handler is built with the fragment as its callback, so countdown messages reach
     * handleMessage. It also runs the progress runnable, and onDestroy clears both.
     */
    protected Handler mHandler = new Handler(this);
    /**
     * When non-empty, loadUrl(String) sends these headers with the load; setLoadHeaders replaces
     * the map.
     */
    protected HashMap<String, String> mHeaders; // 自定义的 head 信息

    private View mRootView;
    private View mContentLayout;
    private FrameLayout mCustomLayout;
    private ImageView mErrorBack;
    public ViewGroup mErrorContainer;
    private View mTopHideView;
    private BridgeWebView mWvContent;
    /**
     * Static, so a drawable set through setProgressBgDrawable applies to every fragment created
     * afterwards. The value 0 keeps the layout's own drawable.
     */
    private static int mProgressDrawableRes = 0; // 进度条样式
    /**
     * Holds the legacy openFileChooser callback until onActivityResult answers it, with a single
     * Uri or null, and clears it.
     */
    private ValueCallback<Uri> mUploadMessage;  // File 上传的回调
    /**
     * Holds the onShowFileChooser callback; onActivityResult answers it with an array, or null on
     * cancel, and clears it.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * The last percentage (0..100) from onProgressChanged; runnable multiplies it by 10 to match
     * the bar's max of 1000.
     */
    private int mProgress;
    /**
     * Set by onPageStarted and cleared on the first runnable pass. While set, onProgressChanged
     * posts runnable and that first pass resets the bar to 0.
     */
    private boolean mShowWebViewProgress;
    /**
     * Set in onReceivedError and cleared in onPageStarted. It keeps onProgressChanged at 100 from
     * switching the error page back to the normal state.
     */
    private boolean mPageLoadError;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * The single request code used for every chooser and camera launch; onActivityResult only
     * processes results carrying it.
     */
    private static final int MULTI_INTENT_REQUEST_CODE = 101;
    /**
     * processTitle compares this URL with the current one by containment in both directions to
     * decide whether a document title may overwrite the bridge title.
     */
    private String jsBridgeSetTileUrl; //通过jsbridge去设置title的url,如果url变更 不生效
    /**
     * Query key read and then removed by processToolBoxConfig; also used by
     * isJudgeAutoShowRightToolBoxTool callers to detect the config.
     */
    public static final String TOOLBOX_CONFIG = "uxToolBoxConfig";
    //当前工具栏的值
    private int toolboxValue = -1;
    //顶部盖板是否显示
    private boolean misTopMantleVisible = true;
    /**
     * When true, both back paths hide mTvRightMessage before going back in history or finishing.
     */
    private boolean mIsHideRightTvMessageWhenPressBack = true;
    /**
     * Static: one listener is shared by all fragments through the static setter and getter.
     */
    private static UXWebviewActivity.OnNaviRightTextClickListener mNaviRightTextClickListener;
    /**
     * Used as Message.what for the countdown tick that updateOutsideOrgCountdownContent schedules
     * and handleMessage consumes.
     */
    public static final int MESSAGE_OF_OUTSIDE_ORG_COUNTDOWN = 384201;
    private TextView mTvOutsideOrgCountdown;
    /**
     * Seconds left on the outside-org banner. Each tick lowers it by one, so starting from 5 the
     * text shows 5, 4, 3, 2, 1 and the banner hides on the fifth tick.
     */
    private int mOutsideOrgCountdown = 5;
    private View mOutsideOrgView;
    public static final String TAG = "UXWebViewFragment";
    /**
     * Only setLayoutIntoStatusBarFlag sets this. It must be called before onCreateView, or
     * setLayoutIntoStatusBar returns without changing anything.
     */
    private boolean isNeedLayoutIntoStatusBar;
    /**
     * Asked with the current URL by the top back button and by onBackPressed; returning true
     * consumes the press. The error-page back container skips it.
     */
    private OnBackpressInterceptor mBackpressInterceptor;
    /**
     * Static override for the no-network image, set by setImageRes; 0 falls back to the built-in
     * image.
     */
    private static int mImageResNoNetwork;
    /**
     * Static override for the load-failed image; 0 falls back to the built-in image.
     */
    private static int mImageResLoadFailed;
    /**
     * Non-null only when initView found all four custom error settings in UXJsBridgeManager
     * positive.
     */
    private View mCustomizedErrorContainer;
    /**
     * Paired with mCustomizedErrorContainer; changeStatus shows one of the two and hides the
     * other.
     */
    private View mCustomizedNoNetworkContainer;
    /**
     * Receives mNaviRightType when the right title area is tapped; no call is made while it is
     * null.
     */
    public OnRightNaviClickListener mOnRightNaviClickListener;

    //状态栏高度占位
    private View mNaviStatusDivider;
    /**
     * 页面style
     * 0:正常
     * 1:全屏沉浸式
     * 2:普通导航无阴影
     * 3:沉浸式
     */
    @Autowired(name = "pageStyle")
    int mPageStyle = 0;

    /**
     * The value 1 inflates the outside-org banner with its countdown in checkShowOutsideOrgView;
     * any other value skips it.
     */
    @Autowired(name = "ccOutsideOrg")
    int mOutsideOrg = 0;

    /**
     * "onlyCamera" makes onShowFileChooser use the camera-only intent for every non-video request,
     * regardless of the page's capture flag.
     */
    @Autowired(name = "cameraType")
    String mCameraType;


    /**
     * Takes priority over mH5Code in loadPage; processToolBoxConfig may rewrite it in onCreate.
     * onReceivedHttpError compares against the rewritten value.
     */
    @Autowired(name = "url")
    String mUrl;
    /**
     * Inline HTML loaded with loadData only when mUrl is empty.
     */
    @Autowired(name = "H5_code")
    String mH5Code;
    /**
     * When false, changeStatus shows the error-page back container for the no-network and error
     * states.
     */
    @Autowired
    boolean mIsOnlyFragment = true;
    /**
     * A positive value pushes the error back container down by that many pixels in initView.
     */
    @Autowired
    public int mNeedAddHeight;
    /**
     * When non-empty, finish() first starts an activity for this action string.
     */
    @Autowired(name = "pending_start_action")
    String mPendingAction;
    /**
     * URL that loadRetry reloads. It is set to the failing URL by onReceivedError, or to mUrl when
     * initData finds no network.
     */
    public String failurl;
    /**
     * Inline HTML that loadRetry reloads when failurl is empty.
     */
    private String failH5Code;
    /**
     * Where the camera writes its picture. It is set by addCameraIntent or getOnlyCameraIntent and
     * returned to the page when the result intent carries no data.
     */
    private Uri uriForFile;

    /**
     * Hosted in UXWebviewActivity, the activity decides; otherwise the static URL-key rule below
     * applies.
     */
    private boolean isJudgeAutoShowRightToolBox(String url) {
        if (getActivity() instanceof UXWebviewActivity) {
            return ((UXWebviewActivity) getActivity()).isJudgeAutoShowRightToolBox(url);
        } else {
            return isJudgeAutoShowRightToolBoxTool(url);
        }
    }

    /**
     * Returns false for an empty URL, or when the URL contains any key from UXJsBridgeManager's
     * extra list (a key "abc" blocks "…/abc/x"). Otherwise it returns true, including when the
     * list is null or empty.
     */
    public static boolean isJudgeAutoShowRightToolBoxTool(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        ArrayList<String> extraUriKeyList = UXJsBridgeManager.getExtraUriKeyList();
        if (extraUriKeyList != null && extraUriKeyList.size() > 0) {
            for (String s : extraUriKeyList) {
                if (url.contains(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Animates the bar toward mProgress×10 on the 0..1000 scale set in initData. Each pass steps
     * 5, or 15 once loading reached 100, and the runnable reposts itself until the bar reads 1000
     * with mProgress at 100.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Stop condition: the bar is full and the page reports 100. ProgressBar clamps to its
            // max, so a last step from 995 by 15 still lands on 1000.
            if (mPbProgress.getProgress() == 1000 && mProgress == 100) {
                mPbProgress.setVisibility(View.GONE);
            } else {
                mPbProgress.setVisibility(View.VISIBLE);
                if (mShowWebViewProgress) {
                    // The first pass after a page start restarts the bar from 0, so a new page
                    // does not continue the old bar.
                    mPbProgress.setProgress(0);
                }
                // Example: mProgress 40 gives a target of 400. With the bar at 250 the gap of 150
                // is under 200, so the next pass comes after 100 ms; at 100 the gap is 300 and it
                // comes after 1 ms. At 100% every pass comes after 1 ms.
                if (mPbProgress.getProgress() < mProgress * 10) {
                    mPbProgress.setProgress(mPbProgress.getProgress() + (mProgress == 100 ? 15 : 5));
                }
                //加载结束时，快速缩小时间间隔
                mHandler.postDelayed(runnable, mProgress != 100 && (mProgress * 10 - mPbProgress.getProgress()) < 200 ? 100 : 1);
            }
            // Consumed here so only the first pass after onPageStarted resets the bar; later
            // onProgressChanged calls no longer post duplicates.
            if (mShowWebViewProgress) {
                mShowWebViewProgress = false;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        mRootView = inflater.inflate(R.layout.sdk_webview_act_webview, null);
        mIsBackPressEnable = true;
        // Order matters: initView creates or attaches mWvContent, which every later step uses, and
        // the clients are installed before initData starts a load so its first events are seen.
        initView(mRootView);
        setLayoutIntoStatusBar(); // 状态栏的处理
        registerJsBridge(); // 初始化 JSBridge 接口,进行链接建立
        changeWebViewView();
        initWebview(); // 进行相应的初始化设置
        initData(); // 数据加载,主要是网络数据
        checkShowOutsideOrgView();
        return mRootView;
    }

    /**
     * Runs only for mOutsideOrg == 1. A ViewStub is replaced once inflated, so a repeated lookup
     * returns null and exits early. Styles above 0 draw under the status bar, so the banner gets
     * the status bar height added to its top margin before the countdown starts.
     */
    private void checkShowOutsideOrgView() {
        if (mOutsideOrg != 1) {
            return;
        }
        ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.sdk_webview_outside_org_view);
        if (viewStub == null) {
            return;
        }
        mOutsideOrgView = viewStub.inflate();
        mTvOutsideOrgCountdown = (TextView) mOutsideOrgView.findViewById(R.id.sdk_webview_tv_outside_org_countdown);
        if (mPageStyle > 0) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mOutsideOrgView.getLayoutParams();
            layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(mOutsideOrgView.getContext());
            mOutsideOrgView.setLayoutParams(layoutParams);
        }
        updateOutsideOrgCountdownContent();
    }

    protected void changeWebViewView() {
        // Style 0 shows the shade per the global setting. Style 1 hides background, bar and shade
        // and, on Lollipop and later, pushes the WebView below the status bar. Style 2 hides
        // background and shade but shows the bar. Style 3 hides all three without an offset.
        switch (mPageStyle) {
            case 0:
                if (UXJsBridgeManager.isShowNaviShade()) {
                    mNaviShade.setVisibility(View.VISIBLE);
                } else {
                    mNaviShade.setVisibility(View.GONE);
                }
                break;
            case 1:
                sg(mNaviBgView, mNaviContainer, mNaviShade);
                if (!OsUtils.isLollipopLater()) {
                    break;
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWvContent.getLayoutParams();
                params.setMargins(0, StatusBarUtils.getStatusBarHeight(this.getContext()), 0, 0);
                mWvContent.setLayoutParams(params);
                break;
            case 2:
                sg(mNaviBgView, mNaviShade);
                sv(mNaviContainer);
                break;
            case 3:
                sg(mNaviBgView, mNaviContainer, mNaviShade);
                break;
            default:
                break;
        }
    }


    /**
     * Uses a WebView given through setWvContent before this runs, otherwise creates the default
     * one. It sits at index 0 of the content frame so views declared in the layout stay above it.
     */
    protected void initView(View rootView) {
        // 获取界面的相关控件
        mBack = (ImageView) rootView.findViewById(R.id.sdk_webview_webview_top_back);
        // A positive resource id from UXJsBridgeManager replaces the default back icon; the error
        // back icon below follows the same rule.
        if (UXJsBridgeManager.getNaviBackpressIcon() > 0) {
            mBack.setImageResource(UXJsBridgeManager.getNaviBackpressIcon());
        }
        mClose = (ImageView) rootView.findViewById(R.id.sdk_webview_webview_top_close);
        mTvTitle = rootView.findViewById(R.id.sdk_webview_webview_top_middle_title);
        mTvRightMessage = rootView.findViewById(R.id.sdk_webview_webview_top_right_message);
        mIvRightImg = rootView.findViewById(R.id.sdk_webview_webview_top_right_img);
        mNaviContainer = rootView.findViewById(R.id.sdk_webview_webview_normal_top_bar_container);
        mNaviShade = rootView.findViewById(R.id.sdk_webview_webview_navibar_shade);
        mNaviBgView = rootView.findViewById(R.id.sdk_webview_webview_navibar_bg);
        mNaviStatusDivider = rootView.findViewById(R.id.sdk_webview_webview_top_status_divider);
        mTopHideView = rootView.findViewById(R.id.sdk_webview_webview_top_back_hide);
        mContentLayout = rootView.findViewById(R.id.sdk_webview_webview_layout);
        mCustomLayout = rootView.findViewById(R.id.sdk_webview_webview_custom);
        mPbProgress = rootView.findViewById(R.id.sdk_webview_webview_pb_webview_progress);
        if (mWvContent == null) {
            mWvContent = UXWebViewFragment.createWebView(getActivity());
        }
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.sdk_webview_webview_content);
        container.addView(mWvContent, 0);

        mErrorContainer = rootView.findViewById(R.id.sdk_webview_webview_error_container);
        // Custom error pages are used only when both layouts and both retry ids are configured.
        // The default page is then hidden, both custom layouts are added to mErrorContainer, and
        // each retry view calls loadRetry.
        if (UXJsBridgeManager.mErrorRootLayout > 0 && UXJsBridgeManager.mNoNetworkRootLayout > 0 && UXJsBridgeManager.mErrorRetryChildId > 0 && UXJsBridgeManager.mNoNetworkRetryChildId > 0) {
            View defaultErrorPage = mErrorContainer.findViewById(R.id.sdk_webview_default_error_page);
            defaultErrorPage.setVisibility(View.GONE);

            mCustomizedErrorContainer = getLayoutInflater().inflate(UXJsBridgeManager.mErrorRootLayout, mErrorContainer, false);
            mErrorContainer.addView(mCustomizedErrorContainer);

            mCustomizedNoNetworkContainer = getLayoutInflater().inflate(UXJsBridgeManager.mNoNetworkRootLayout, mErrorContainer, false);
            mErrorContainer.addView(mCustomizedNoNetworkContainer);

            View viewById = mCustomizedErrorContainer.findViewById(UXJsBridgeManager.mErrorRetryChildId);
            viewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRetry();
                }
            });
            View viewById2 = mCustomizedNoNetworkContainer.findViewById(UXJsBridgeManager.mNoNetworkRetryChildId);
            viewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRetry();
                }
            });
        }

        mErrorBack = (ImageView) rootView.findViewById(R.id.sdk_webview_webview_error_back_view);
        if (UXJsBridgeManager.getNaviBackpressIcon() > 0) {
            mErrorBack.setImageResource(UXJsBridgeManager.getNaviBackpressIcon());
        }
        mTvError = (TextView) rootView.findViewById(R.id.sdk_webview_webview_error_tv);
        mIvError = (ImageView) rootView.findViewById(R.id.sdk_webview_webview_iv_no_wifi);
        rootView.findViewById(R.id.sdk_webview_webview_error_retry).setOnClickListener(this);
        mErrorNaviBackContainer = rootView.findViewById(R.id.sdk_webview_webview_error_back_container);
        // Moves the error back button down, for hosts that place content under extra top space.
        if (mNeedAddHeight > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mErrorNaviBackContainer.getLayoutParams();
            params.setMargins(0, mNeedAddHeight, 0, 0);
            mErrorNaviBackContainer.setLayoutParams(params);
        }
        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        rootView.findViewById(R.id.sdk_webview_webview_top_right_container).setOnClickListener(this);
        mErrorNaviBackContainer.setOnClickListener(this);
        // 设置进度条的样式
        if (mProgressDrawableRes != 0) {
            // Applies the static drawable from setProgressBgDrawable to this fragment's bar.
            mPbProgress.setProgressDrawable(getResources().getDrawable(mProgressDrawableRes));
        }
    }

    /**
     * themeStyle "1" puts the icons and texts into their selected (dark) state; any other or empty
     * value clears it. isShadowHide "1" hides the shade. An empty backgroundColor falls back to
     * the white resource.
     */
    public void setNavigationBarUI(NativeChangeNavigationUI.Params params) {
        String themeStyle = params.getThemeStyle();
        String backgroundColor = params.getBackgroundColor();
        String isShadowHide = params.getIsShadowHide();
        try {
            boolean dark = false;
            if (!TextUtils.isEmpty(themeStyle)) {
                dark = themeStyle.equals("1");
            }
            mBack.setSelected(dark);
            mClose.setSelected(dark);
            mIvRightImg.setSelected(dark);
            mTvTitle.setSelected(dark);
            mTvRightMessage.setSelected(dark);
            boolean isHide = false;
            if (!TextUtils.isEmpty(isShadowHide)) {
                isHide = isShadowHide.equals("1");
            }
            mNaviShade.setVisibility(isHide ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(backgroundColor)) {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException otherwise. The catch logs it, and the selected states
                // and shade set above stay applied.
                mNaviBgView.setBackgroundColor(Color.parseColor(backgroundColor));
            } else {
                mNaviBgView.setBackgroundColor(getResources().getColor(R.color.sdk_webview_white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initWebview() {
        // The chrome client handles progress, titles, geolocation, fullscreen video and file
        // choosing; the view client handles page lifecycle, errors and local-file interception.
        mWvContent.setWebChromeClient(new UXWebViewChormeClient());
        mWvContent.setWebViewClient(new UXWebViewClient(mWvContent));
        AndroidBug5497Workaround.assistActivity(getActivity());
    }


    @Override
    public void onClick(View v) {
        // Top back and error back share this path, but only the top back button consults the
        // interceptor. Both go back in history when possible, otherwise finish.
        if (v.getId() == R.id.sdk_webview_webview_top_back || v.getId() == R.id.sdk_webview_webview_error_back_container) {
            if (v.getId() == R.id.sdk_webview_webview_top_back) {
                if (mBackpressInterceptor != null && mBackpressInterceptor.onIntercept(mWvContent.getUrl())) {
                    return;
                }
            }
            if (mIsHideRightTvMessageWhenPressBack) {
                sg(mTvRightMessage);
            }
            if (mWvContent.canGoBack()) {
                mWvContent.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.sdk_webview_webview_top_close) {
            // Close finishes the host activity regardless of WebView history.
            finish();
        } else if (v.getId() == R.id.sdk_webview_webview_error_retry) {
            loadRetry();
        } else if (v.getId() == R.id.sdk_webview_webview_top_right_container) {
            if (mOnRightNaviClickListener != null) {
                mOnRightNaviClickListener.onClick(mNaviRightType);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before processToolBoxConfig, which reads the injected mUrl.
        Router.autowire(this);
        mUrl = processToolBoxConfig(mUrl);
    }

    /**
     * Acts only when the URL carries uxToolBoxConfig and passes the static key rule. The value is
     * read as binary ("101" becomes 5) into toolboxValue for onPageFinished. The parameter is then
     * removed: "p?uxToolBoxConfig=101&a=1" becomes "p?a=1", and "p?a=1&uxToolBoxConfig=11" becomes
     * "p?a=1".
     */
    private String processToolBoxConfig(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return mUrl;
        }
        if (!mUrl.contains(TOOLBOX_CONFIG)) {
            return mUrl;
        }
        if (!isJudgeAutoShowRightToolBoxTool(mUrl)) {
            return mUrl;
        }
        UXUriDto uxUriDto = UXUriUtils.parseUri(mUrl);
        if (uxUriDto != null && uxUriDto.getQueryParams() != null) {
            String config = uxUriDto.getQueryParams().get(TOOLBOX_CONFIG);
            if (TextUtils.isEmpty(config)) {
                return mUrl;
            }
            try {
                // Radix 2. A value such as "12" throws, is logged, and leaves toolboxValue at -1,
                // yet the parameter is still stripped below.
                toolboxValue = Integer.parseInt(config, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 去掉 uxToolBoxConfig 的参数
            mUrl = mUrl.replaceAll("\\?uxToolBoxConfig=\\d+&", "?").replaceAll("[?&]uxToolBoxConfig=\\d+", "");
        }
        return mUrl;
    }


    /**
     * True as soon as any network reports CONNECTED. It returns false when there is no
     * ConnectivityManager or no network entries.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null && info.length > 0) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Offline, it records what to retry and shows the no-network state. Online, it sets the bar
     * max to 1000, the scale runnable assumes, and loads.
     */
    protected void initData() {
        if (!isNetworkAvailable(getActivity())) {
            // failurl is filled first; failH5Code is filled only on a call where failurl is
            // already non-empty.
            if (TextUtils.isEmpty(failurl)) {
                failurl = mUrl;
            } else if (TextUtils.isEmpty(failH5Code)) {
                failH5Code = mH5Code;
            }
            changeStatus(12);
            return;
        }
        mPbProgress.setMax(1000);
        loadPage(mUrl, mH5Code);
    }

    /**
     * 加载页面
     *
     * @param url
     * @param h5Code
     */
    private void loadPage(String url, String h5Code) {
        // A URL wins over inline HTML; with both empty nothing loads and the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        } else if (!TextUtils.isEmpty(h5Code)) {
            loadH5Code(h5Code);
        }
    }

    /**
     * Offline it does nothing, so the error page stays. Otherwise it reloads failurl, then
     * failH5Code, and falls back to the full initData path when neither is set.
     */
    private void loadRetry() {
        if (!isNetworkAvailable(getActivity())) {
            return;
        }
        mPbProgress.setMax(1000);
        if (!TextUtils.isEmpty(failurl)) {
            loadUrl(failurl);
        } else if (!TextUtils.isEmpty(failH5Code)) {
            loadH5Code(failH5Code);
        } else {
            initData();
        }
    }


    /**
     * 根据不同的状态，显示不同的内容，主要是错误页面的提示
     *
     * @param status
     */
    public void changeStatus(int status) {
        // 11 hides the error area and its back button. 12 and 13 show the error area with the
        // matching custom layout, hiding the other one, or the default text and image. The back
        // button appears only when mIsOnlyFragment is false.
        switch (status) {
            case 11: // 正常
                sg(mErrorContainer);
                mErrorNaviBackContainer.setVisibility(View.GONE);
                break;
            case 12: // 无网络
                sv(mErrorContainer);
                if (mCustomizedNoNetworkContainer != null) {
                    sv(mCustomizedNoNetworkContainer);
                    if (mCustomizedErrorContainer != null) {
                        sg(mCustomizedErrorContainer);
                    }
                } else {
                    mTvError.setText("无网络链接，请检查网络设置");
                    // An override of 0 means setImageRes was never called, so the built-in no-wifi
                    // image is used.
                    mIvError.setImageResource(mImageResNoNetwork == 0 ? R.mipmap.sdk_webview_blank_img_blankpage_wifi : mImageResNoNetwork);
                }
                if (!mIsOnlyFragment) {
                    mErrorNaviBackContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 13: // 错误
                sv(mErrorContainer);
                if (mCustomizedErrorContainer != null) {
                    sv(mCustomizedErrorContainer);
                    if (mCustomizedNoNetworkContainer != null) {
                        sg(mCustomizedNoNetworkContainer);
                    }
                } else {
                    mTvError.setText("页面加载失败，请稍后重试");
                    // Same rule for the load-failed image: 0 selects the built-in one.
                    mIvError.setImageResource(mImageResLoadFailed == 0 ? R.mipmap.sdk_webview_blank_img_err : mImageResLoadFailed);
                }
                if (!mIsOnlyFragment) {
                    mErrorNaviBackContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    protected void registerJsBridge() {
        // 注册 jsbridge 接口
        UXJsBridgeManager.installBridgeHandler(getActivity(), mWvContent);
    }

    protected void unregisterJsBridge() {
        // 断开注册
        UXJsBridgeManager.destory(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A non-OK result, such as a cancelled chooser, answers any pending callback with null so
        // the page's request completes. Only results for MULTI_INTENT_REQUEST_CODE are handled
        // further.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != Activity.RESULT_OK) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        if (requestCode == MULTI_INTENT_REQUEST_CODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            Uri result = intent != null ? intent.getData() : null;
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(intent);
            } else if (mUploadMessage != null) {
                // No data URI means the camera wrote to uriForFile, so that location goes to the
                // legacy callback.
                if (result == null) {
                    mUploadMessage.onReceiveValue(uriForFile);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * A multi-selection arrives as ClipData, one Uri per item. A data string, if present, replaces
     * that list with its single Uri. With neither, the camera location uriForFile is returned.
     * Example: three gallery picks with no data string give a three-element array.
     */
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            // Checked after ClipData, so a single-data result wins over the clip list.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            Uri[] result = new Uri[]{uriForFile};
            mUploadCallbackAboveL.onReceiveValue(result);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * 处理外部机构提示的倒计时消息
     */
    @Override
    public boolean handleMessage(@NonNull Message msg) {
        boolean rst = false;
        switch (msg.what) {
            case MESSAGE_OF_OUTSIDE_ORG_COUNTDOWN:
                // Example: from 5 the first tick leaves 4 and reschedules with "4s关闭"; the tick
                // that reaches 0 hides the banner and schedules nothing further.
                mOutsideOrgCountdown--;
                if (mOutsideOrgCountdown > 0) {
                    updateOutsideOrgCountdownContent();
                } else {
                    if (mOutsideOrgView != null) {
                        mOutsideOrgView.setVisibility(View.GONE);
                    }
                }
                rst = true;
            default:
                break;
        }
        return rst;
    }

    /**
     * 将标题栏布局延伸到状态栏
     */
    public void setLayoutIntoStatusBar() {
        // Needs the flag from setLayoutIntoStatusBarFlag and Lollipop or later. The nav background
        // grows to title height plus status bar height, and the divider takes the status bar
        // height. The top mantle is applied unless the global mask is hidden on API 23 or above.
        if (!isNeedLayoutIntoStatusBar) {
            return;
        }
        if (OsUtils.isLollipopLater()) {
            int height = getResources().getDimensionPixelSize(R.dimen.sdk_webview_title_bar_height) + StatusBarUtils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = mNaviBgView.getLayoutParams();
            params.height = height;
            mNaviBgView.setLayoutParams(params);
            ViewGroup.LayoutParams params1 = mNaviStatusDivider.getLayoutParams();
            params1.height = StatusBarUtils.getStatusBarHeight(getContext());
            mNaviStatusDivider.setLayoutParams(params1);
            if (!UXJsBridgeManager.isStatusBarMaskHide() || Build.VERSION.SDK_INT <= 22) {
                setTopMantle();
            }
        }
    }

    /**
     * Before initView has run, mTopHideView is null and this does nothing. Otherwise it sizes the
     * cover to the status bar height when misTopMantleVisible is set, or hides it.
     */
    private void setTopMantle() {
        if (mTopHideView == null) {
            return;
        }
        if (misTopMantleVisible) {
            ViewGroup.LayoutParams params = mTopHideView.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
            mTopHideView.setLayoutParams(params);
            mTopHideView.setVisibility(View.VISIBLE);
        } else {
            mTopHideView.setVisibility(View.GONE);
        }
    }


    /**
     * 只拦截菜单键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports only the menu key as consumed; every other key returns false. The host activity
        // has to forward key events here.
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is removed first. The WebView is then detached from its FrameLayout parent
        // before destroy(), and the handler is cleared so the countdown and the progress runnable
        // stop touching views.
        unregisterJsBridge();
        ((FrameLayout) mWvContent.getParent()).removeView(mWvContent);
        mWvContent.destroy();
        // A null token removes every pending callback and message on this handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置自定义的 WebView
     *
     * @param mWvContent
     */
    public void setWvContent(BridgeWebView mWvContent) {
        // Only effective before onCreateView, since initView creates a default WebView only when
        // this field is still null.
        this.mWvContent = mWvContent;
    }

    public BridgeWebView getWvContent() {
        return mWvContent;
    }

    /**
     * 创建常用的 WebView 的配置
     *
     * @param context
     */
    public static BridgeWebView createWebView(Context context) {
        // Fills its FrameLayout parent in both directions.
        BridgeWebView bridgWebView = new BridgeWebView(context);
        // 调整 WebView 的布局样式
        bridgWebView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return bridgWebView;
    }

    /**
     * 修改静态图片资源，针对无网络和加载失败
     *
     * @param mImageResNoNetwork 无网络的图片
     * @param mImageResLoadFailed 加载失败的图片
     */
    @Deprecated
    public static void setImageRes(@DrawableRes int mImageResNoNetwork, @DrawableRes int mImageResLoadFailed) {
        // Static, so the images apply to every fragment's next no-network or error state.
        UXWebViewFragment.mImageResNoNetwork = mImageResNoNetwork;
        UXWebViewFragment.mImageResLoadFailed = mImageResLoadFailed;
    }

    /**
     * 外部设置进度条Drawable
     *
     * @param progressDrawableRes 进度条Drawable
     */
    public static void setProgressBgDrawable(@DrawableRes int progressDrawableRes) {
        // Takes effect for fragments whose initView runs after this call.
        mProgressDrawableRes = progressDrawableRes;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Lets one permission grant trigger the next request, as onShowFileChooser does for camera
     * then storage.
     */
    private interface HasPermissionCallback {
        void onSuccess();
    }

    /**
     * Without an attached activity nothing is requested. The callback runs only on success, and no
     * failure path is reported.
     */
    private void requestPermission(String permission, HasPermissionCallback callback) {
        if (getActivity() != null) {
            PermissionRequest.with(getActivity())
                    .permission(permission)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onSuccess() {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        }
    }


    /**
     * Reports false when the fragment is detached, so callers bail out as if the permission were
     * missing.
     */
    private boolean checkPermissions(String... permissions) {
        if (getActivity() != null) {
            return PermissionManager.hasPermissions(getActivity(), permissions);
        }
        return false;
    }

    /**
     * 实现 WebChromeClient 的类
     */
    public class UXWebViewChormeClient extends WebChromeClient {
        /**
         * Non-null while a fullscreen custom view is shown; customViewCallback is the callback
         * from that same show and is notified on hide.
         */
        private View videoView;
        private CustomViewCallback customViewCallback;

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Granted immediately if fine location is already held. Otherwise the permission is
            // requested and the outcome passed on. The last argument false means WebView does not
            // remember the decision. When detached, the callback is never invoked.
            if (PermissionManager.hasPermissions(CommonUtil.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                callback.invoke(origin, true, false);
            } else {
                if (getActivity() != null) {
                    PermissionRequest.with(getActivity())
                            .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                            .request(new PermissionCallback2() {
                                @Override
                                public void onSuccess() {
                                    callback.invoke(origin, true, false);
                                }

                                @Override
                                public void onFail() {
                                    callback.invoke(origin, false, false);
                                }
                            });
                }
            }
        }

        /**
         * 支持进入全屏的话是需要参加下面的代码的
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            // A second show while one is active is declined by telling the new callback it is
            // hidden. Otherwise the view moves into mCustomLayout above the hidden content, and
            // the activity switches to landscape fullscreen.
            super.onShowCustomView(view, customViewCallback);
            try {
                // 存在则需要清掉
                if (videoView != null) {
                    WebChromeClient.CustomViewCallback viewCallback = customViewCallback;
                    viewCallback.onCustomViewHidden();
                    return;
                }

                this.customViewCallback = customViewCallback;
                videoView = view;
                videoView.setVisibility(View.VISIBLE);
                mCustomLayout.addView(videoView);
                mCustomLayout.setVisibility(View.VISIBLE);
                mCustomLayout.bringToFront();
                mContentLayout.setVisibility(View.GONE);

                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when nothing is shown. Otherwise it reverses onShowCustomView:
            // notifies the stored callback, removes the view, restores the content, and returns
            // the activity to portrait without the fullscreen and no-limits window flags.
            if (videoView == null) {
                return;
            }

            try {
                if (customViewCallback != null) {
                    WebChromeClient.CustomViewCallback viewCallback = customViewCallback;
                    viewCallback.onCustomViewHidden();
                }
                mCustomLayout.removeView(videoView);
                videoView = null;
                mCustomLayout.setVisibility(View.GONE);
                mContentLayout.setVisibility(View.VISIBLE);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    final WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    activity.getWindow().setAttributes(attrs);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 接收网页进度的通知的 API
         *
         * @param view
         * @param newProgress
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The runnable is posted only while mShowWebViewProgress is set, i.e. on the first
            // change after a page start; it then keeps reposting itself. Reaching 100 without a
            // recorded error switches to the normal state.
            mProgress = newProgress;
            if (mShowWebViewProgress) {
                mHandler.post(runnable);
            }
            Logger2.debug("webview_process:" + newProgress);
            if (newProgress == 100 && !mPageLoadError) {
                changeStatus(11);
            }
        }

        /**
         * 接收应用程序标题更改的通知的 API
         *
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles go through processTitle, which can keep a bridge-set title or skip URL-like
            // titles.
            processTitle(view);
        }

        protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Logger2.info(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            // Camera and storage must already be granted. Otherwise this returns without storing
            // the callback or starting anything; with them, the combined camera/gallery chooser
            // opens.
            if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            Intent i = getMultiIntent();
            mUploadMessage = uploadMsg;

            startActivityForResult(i, MULTI_INTENT_REQUEST_CODE);
        }

        protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Logger2.info(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            // Same rule as the two-argument variant: both permissions must already be held before
            // the chooser starts.
            if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            Intent i = getMultiIntent();
            mUploadMessage = uploadMsg;

            startActivityForResult(i, MULTI_INTENT_REQUEST_CODE);
        }

        /**
         * 5.0 以下系统的文件选择，视频类型调用录像，其余展示拍照与相册的选择
         *
         * @param uploadMsg
         * @param acceptType
         * @param capture
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Logger2.info(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            Intent i;
            if (!TextUtils.isEmpty(acceptType) && acceptType.contains(MEDIA_TYPE_VIDEO)) {
                if (!checkPermissions(Manifest.permission.CAMERA)) {
                    return;
                }
                i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            } else {
                if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                i = getMultiIntent();
            }
            mUploadMessage = uploadMsg;
            startActivityForResult(i, MULTI_INTENT_REQUEST_CODE);
        }

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Intent intent;
            String type = getChooserType(fileChooserParams);
            final boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();

            if (TextUtils.equals(type, MEDIA_TYPE_VIDEO)) {//视频
                if (!checkPermissions(Manifest.permission.CAMERA)) {
                    requestPermission(Manifest.permission.CAMERA, null);
                    return false;
                }
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);/* 限制质量0-1。0 = low，1 = highest(Default)*/
            } else {//文件
                // The injected camera type overrides the page: "onlyCamera" skips the gallery even
                // when the page did not ask for capture.
                if (TextUtils.equals(mCameraType, "onlyCamera")) {
                    if (!checkPermissions(Manifest.permission.CAMERA)) {
                        requestPermission(Manifest.permission.CAMERA, null);
                        return false;
                    }
                    intent = getOnlyCameraIntent();
                } else {
                    // The page's capture flag, e.g. an input with a capture attribute, also goes
                    // straight to the camera.
                    if (isCaptureEnabled) {
                        if (!checkPermissions(Manifest.permission.CAMERA)) {
                            requestPermission(Manifest.permission.CAMERA, null);
                            return false;
                        }
                        intent = getOnlyCameraIntent();
                    } else {
                        if (!checkPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The requests are chained: storage is asked for only after the camera
                            // request succeeds.
                            requestPermission(Manifest.permission.CAMERA, new HasPermissionCallback() {
                                @Override
                                public void onSuccess() {
                                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                                }
                            });
                            return false;
                        }
                        intent = getMultiIntent();
                    }
                }
            }
            // Stored before the launch so onActivityResult can answer it.
            mUploadCallbackAboveL = filePathCallback;
            startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
            return true;
        }
    }


    /**
     * 回退的用法
     */
    public void onBackPressed() {
        if (!mIsBackPressEnable) { // 由外界自行处理
            return;
        }
        // The interceptor gets the current URL and can consume the press before any history
        // handling.
        if (mBackpressInterceptor != null && mBackpressInterceptor.onIntercept(mWvContent.getUrl())) {
            return;
        }
        if (mIsHideRightTvMessageWhenPressBack) {
            sg(mTvRightMessage);
        }
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }

    /**
     * 直接跳转目标页面
     *
     * @param url 目标链接
     */
    public void loadUrl(String url) {
        // The fragment-wide headers from setLoadHeaders are sent only when non-empty.
        if (mHeaders != null && mHeaders.size() != 0) {
            mWvContent.loadUrl(url, mHeaders);
        } else {
            mWvContent.loadUrl(url);
        }
    }

    /**
     * 携带请求头加载页面
     *
     * @param url
     * @param headers
     */
    public void loadUrl(String url, HashMap<String, String> headers) {
        // Uses only the given headers and ignores mHeaders; null or empty means a plain load.
        if (headers == null || headers.size() == 0) {
            mWvContent.loadUrl(url);
        } else {
            mWvContent.loadUrl(url, headers);
        }
    }

    public void loadH5Code(String h5Code) {
        // The HTML goes in as a data load with MIME type "text/html" and UTF-8 encoding.
        mWvContent.loadData(h5Code, "text/html", "UTF-8");
    }

    /**
     * Varargs form: hides each view passed. A single View argument binds to the one-argument
     * overload instead.
     */
    public void sg(View... view) {
        for (View v : view) {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Varargs form: shows each view passed. A single argument binds to the private one-argument
     * sv.
     */
    public void sv(View... view) {
        for (View v : view) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void finish() {
        // The pending activity is started before the host activity finishes, so it is launched
        // from a live activity.
        if (!TextUtils.isEmpty(mPendingAction)) {
            startPendingActivity(mPendingAction);
        }
        getActivity().finish();
    }

    /**
     * 隐藏<br>
     * 不占用布局空间，调用requestLayout()重新布局
     *
     * @param v
     */
    public void sg(View v) {
        // Java overload resolution prefers this method over the varargs one for a single View.
        v.setVisibility(View.GONE);
    }

    /**
     * 展示<br>
     * 重新占用布局空间，调用requestLayout()重新布局
     *
     * @param v
     */
    private void sv(View v) {
        // Same overload rule as sg: single-View calls inside this class land here.
        v.setVisibility(View.VISIBLE);
    }


    public static UXWebviewActivity.OnNaviRightTextClickListener getNaviRightTextClickListener() {
        return mNaviRightTextClickListener;
    }

    /**
     * 设置标题栏右侧文字的点击监听
     *
     * @param naviRightTextClickListener
     */
    public static void setOnNaviRightTextClickListener(UXWebviewActivity.OnNaviRightTextClickListener naviRightTextClickListener) {
        mNaviRightTextClickListener = naviRightTextClickListener;
    }

    /**
     * 对应的设置自定义的前端请求的头信息
     *
     * @param headers
     */
    public void setLoadHeaders(HashMap<String, String> headers) {
        this.mHeaders = headers;
    }

    public void setBackPressEnable(boolean isEnable) {
        this.mIsBackPressEnable = isEnable;
    }

    /**
     * 回退时，是否需要隐藏右边区域的右侧文字消息
     *
     * @param isHide
     */
    public void setIsHideRightTvMessageWhenPressBack(boolean isHide) {
        mIsHideRightTvMessageWhenPressBack = isHide;
    }

    private void decodeValue(String naviRightTitle) {
        // TODO 如果需要对传递的文字进行特殊的解析，解码编码
    }

    @Override
    public void onStart() {
        super.onStart();
        // Answers callbacks queued while the fragment was stopped, once per start, then empties
        // the queue.
        if (mCallBackFunctions != null && mCallBackFunctions.size() > 0) {
            for (CallBackFunction callBackFunction : mCallBackFunctions) {
                JSBResponseEntity<Object> responseData = new JSBResponseEntity<>();
                callBackFunction.onCallBack(responseData.toJsonString());
            }
            mCallBackFunctions.clear();
        }
    }

    public void addOnStartNotifyCallback(CallBackFunction callback) {
        // The list is created on first use; onStart treats null and empty alike.
        if (mCallBackFunctions == null) {
            mCallBackFunctions = new ArrayList<>();
        }
        mCallBackFunctions.add(callback);
    }

    public void setNaviTitle(String title) {
        // Records the page the bridge title belongs to, so processTitle leaves it alone for that
        // page.
        jsBridgeSetTileUrl = mWvContent.getUrl();
        mTvTitle.setText(title);
    }

    public void setTopMantleVisibility(boolean isShow) {
        // The flag is stored before setTopMantle reads it, so the change applies at once if
        // initView has run.
        misTopMantleVisible = isShow;
        setTopMantle();
    }

    public void setNaviViewMargin(View view) {
        // 设置右侧文字，确保顶到上面去
        ViewGroup.MarginLayoutParams msgLP = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds the status bar height to the existing top margin, so each call adds it again.
        msgLP.setMargins(msgLP.leftMargin,
                msgLP.topMargin + StatusBarUtils.getStatusBarHeight(getActivity()),
                msgLP.rightMargin,
                msgLP.bottomMargin);
    }

    public void setCloseIconVisible(boolean isVisible) {
        if (isVisible) {
            sv(mClose);
        } else {
            sg(mClose);
        }
    }

    public void setNaviRightInfo(NaviInfo info) {
        // Type 0 hides both right items. Type 1 shows the text, optionally colored; an unparseable
        // color is logged and the old color kept. Any other type shows the image. The type is kept
        // for the right-click listener.
        mNaviRightType = info.getType();
        if (info.getType() == 0) { // 标题栏右侧都不显示
            sg(mIvRightImg, mTvRightMessage);
        } else if (info.getType() == 1) { // A、文字类型
            sg(mIvRightImg);
            sv(mTvRightMessage);
            mTvRightMessage.setText(info.getLetter());
            String color = info.getColor();
            if (!TextUtils.isEmpty(color)) {
                try {
                    mTvRightMessage.setTextColor(Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else { // B、图片类型
            sv(mIvRightImg);
            sg(mTvRightMessage);
        }
    }

    public void setBackpressInterceptor(OnBackpressInterceptor backpressInterceptor) {
        this.mBackpressInterceptor = backpressInterceptor;
    }

    public void setOnRightNaviListener(OnRightNaviClickListener onRightNaviClickListener) {
        this.mOnRightNaviClickListener = onRightNaviClickListener;
    }

    public void setLayoutIntoStatusBarFlag() {
        this.isNeedLayoutIntoStatusBar = true;
    }

    @TargetApi(21)
    @Nullable
    private String getChooserType(WebChromeClient.FileChooserParams fileChooserParams) {
        String type = null;
        if (fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length == 0) {
            return null;
        }
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        for (int i = 0; i < acceptTypes.length; i++) {
            if (acceptTypes[i].contains(MEDIA_TYPE_IMAGE)) {
                type = MEDIA_TYPE_IMAGE;
                break;
            } else if (acceptTypes[i].contains(MEDIA_TYPE_VIDEO)) {
                type = MEDIA_TYPE_VIDEO;
                break;
            }
        }
        return type;
    }


    private void addCameraIntent(Intent intent) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File cameraDataDir = new File(getActivity().getExternalCacheDir().getAbsolutePath()
                + File.separator
                + "browser-photos");
        cameraDataDir.mkdirs();
        File cacheFile = new File(cameraDataDir.getAbsolutePath() + File.separator + "cache_pic_" + System.currentTimeMillis() + ".jpg");
        // Reset first, so a failure below leaves no stale location from an earlier launch.
        uriForFile = null;
        if (Build.VERSION.SDK_INT >= 24) {
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//外界对该URI指示的文件有读权限.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the package name plus ".webview.provider" and must match a provider
            // declared in the manifest, or getUriForFile throws.
            uriForFile = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".webview.provider", cacheFile);//只能是content类型
        } else {
            uriForFile = Uri.fromFile(cacheFile);
        }
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);//将这个Uri加到我们的intent里面去
        // The camera is offered as an extra initial choice next to the chooser's main intent.
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    private void addPicIntent(Intent intent) {
        // The gallery or file picker for images becomes the chooser's main intent;
        // CATEGORY_OPENABLE limits it to streams that can be opened.
        Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
        photo.addCategory(Intent.CATEGORY_OPENABLE);
        photo.setType(MEDIA_TYPE_IMAGE + "/*");
        intent.putExtra(Intent.EXTRA_INTENT, photo);
    }

    private Intent createChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        // The title shown above the choice list.
        intent.putExtra(Intent.EXTRA_TITLE, "选择上传图片");
        return intent;
    }

    private Intent getMultiIntent() {
        // The camera intent is built first, so uriForFile points at this launch's new file when
        // the result arrives.
        Intent intent = createChooserIntent();
        addCameraIntent(intent);
        addPicIntent(intent);
        return intent;
    }

    private Intent getOnlyCameraIntent() {
        // Unlike addCameraIntent, the file name is fixed, so each capture overwrites the previous
        // cache_pic.jpg. The capture intent itself is built by IntentUtils.
        File cameraDataDir = new File(getActivity().getExternalCacheDir().getAbsolutePath()
                + File.separator
                + "browser-photos");
        cameraDataDir.mkdirs();
        File cacheFile = new File(cameraDataDir.getAbsolutePath() + File.separator + "cache_pic.jpg");
        uriForFile = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uriForFile = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".webview.provider", cacheFile);//只能是content类型
        } else {
            uriForFile = Uri.fromFile(cacheFile);
        }
        return IntentUtils.getCaptureIntent(uriForFile);
    }

    private void takePhotoForSpecial() {
        uriForFile = Uri.fromFile(new File(getActivity().getExternalCacheDir().getAbsolutePath()
                + File.separator
                + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        startActivityForResult(intent, MULTI_INTENT_REQUEST_CODE);
    }


    private void startPendingActivity(String pendingAction) {
        // An implicit intent with the default category. startActivity throws
        // ActivityNotFoundException when no activity declares the action.
        Intent intent = new Intent(pendingAction);
        intent.addCategory("android.intent.category.DEFAULT");
        this.startActivity(intent);
    }

    private void updateOutsideOrgCountdownContent() {
        // Returns early when the banner was never inflated.
        if (mTvOutsideOrgCountdown == null) {
            return;
        }
        mTvOutsideOrgCountdown.setText(mOutsideOrgCountdown + "s关闭");
        // Removing before sending keeps at most one tick queued, even when this runs again before
        // the last tick.
        mHandler.removeMessages(MESSAGE_OF_OUTSIDE_ORG_COUNTDOWN);
        mHandler.sendEmptyMessageDelayed(MESSAGE_OF_OUTSIDE_ORG_COUNTDOWN, 1000);
    }

    private void processTitle(WebView webView) {
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(webView.getTitle())) {
            String title = webView.getTitle();
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(jsBridgeSetTileUrl)) {
                if (jsBridgeSetTileUrl.contains(url)) { // 已经通过bridge设置了title,忽略
                    return;
                } else if (!TextUtils.isEmpty(url) && url.contains(jsBridgeSetTileUrl)) {
                    return;
                }
            }
            Uri titleUri = Uri.parse(title);
            if (titleUri != null && !TextUtils.isEmpty(titleUri.getScheme()) && !TextUtils.isEmpty(titleUri.getHost())) {
                return;
            }
            mTvTitle.setText(title);
        }
    }

    public class UXWebViewClient extends BridgeWebViewClient {

        public UXWebViewClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Updates the title and shows the close icon only when there is history to go back to;
            // INVISIBLE keeps its space. It then passes toolbox settings to the bridge.
            Logger2.info(TAG, "webview_onPageFinished:" + url);
            super.onPageFinished(view, url);
            processTitle(view);
            if (!UXJsBridgeManager.isWebviewCloseIconInvalid()) {
                if (mWvContent.canGoBack()) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.INVISIBLE);
                }
            }
            if (isJudgeAutoShowRightToolBox(url)) {
                if (!UXJsBridgeManager.isForceHideToolBox()) {

                    // A value of -1 means no config came with the URL, so the handler is called
                    // with null to use its own defaults. Otherwise the parsed bits are sent as
                    // JSON.
                    if (toolboxValue > -1) {
                        JSBHandler nativeToolBox = UXJsBridgeManager.getHandlerMap(
                                getActivity()).get("nativeToolBox");
                        if (nativeToolBox != null) {
                            NativeToolBoxHandler.Params params = new NativeToolBoxHandler.Params();
                            params.setToolboxConfig(toolboxValue);
                            nativeToolBox.handler(JSON.toJSONString(params), null);
                        }
                    } else {
                        JSBHandler nativeToolBox = UXJsBridgeManager.getHandlerMap(getActivity()).get("nativeToolBox");
                        if (nativeToolBox != null) {
                            nativeToolBox.handler(null, null);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resets the right navi area with a fresh NaviInfo and arms the progress animation. It
            // clears the error flag so a retried page can leave the error state, and switches to
            // the normal view.
            Logger2.info(TAG, "webview_onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
            setNaviRightInfo(new NaviInfo());
            mShowWebViewProgress = true;
            mPageLoadError = false;
            sg(mTvRightMessage);
            sv(mPbProgress);// 显示进度条
            changeStatus(11);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.info(TAG, "webview_onReceivedError:" + failingUrl + ":::" + errorCode);
            // Records the failing URL for loadRetry. The flag keeps the later progress 100 from
            // hiding the error page just shown.
            failurl = failingUrl;
            mPageLoadError = true;
            changeStatus(13);
            TrackUtils.trackProcess(failingUrl, "F1001551", mWvContent);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();
                    Logger2.info(TAG, "onReceivedHttpError:" + errorResponse.getStatusCode() + "url:" + url);
                    if (TextUtils.equals(url, mUrl) && errorResponse.getStatusCode() >= 400 && errorResponse.getStatusCode() < 600) {

                        HashMap<String, String> bodyParams = new HashMap<>();
                        bodyParams.put("error_code", errorResponse.getStatusCode() + "");
                        bodyParams.put("error_url", url);
                        UXDetector.event("F5803370", bodyParams);

                        HashMap<String, String> trackParams = new HashMap<>();
                        trackParams.put("param1", url);
                        trackParams.put("param5", errorResponse.getStatusCode() + "");
                        TrackUtil2.trackEvent("F1005719", null, trackParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.info(TAG, "onReceivedHttpError:" + e.getMessage());
            }

        }


        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.startsWith(H5LocalUtil.mLocationSchema)) {
                WebResourceResponse response = getWebResourceResponse(url);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Newer entry point with the same local-scheme rule; WebView calls it off the main
            // thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                if (url.startsWith(H5LocalUtil.mLocationSchema)) {
                    WebResourceResponse response = getWebResourceResponse(url);
                    if (response != null) {
                        return response;
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }


        private WebResourceResponse getWebResourceResponse(String url) {
            Uri uri = Uri.parse(url);
            String localPath = uri.getQueryParameter("path");
            if (localPath == null) {
                return null;
            }
            if (!localPath.startsWith("file://")) {
                return null;
            }
            String path = localPath.replace("file://", "");
            // Only pictures where the album picker and the camera leave them (the shared storage and
            // the app's external cache) are handed to the page.
            try {
                // getCanonicalPath resolves ".." segments and symlinks, so a path like
                // "cache/../x" is compared after resolution.
                String file = new File(path).getCanonicalPath();
                File cache = CommonUtil.getContext().getExternalCacheDir();
                if (!file.startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator)
                        && (cache == null || !file.startsWith(cache.getCanonicalPath() + File.separator))) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }

            List<File> resultFiles = null;
            try {
                // Luban compresses the image into its own output. If it throws, resultFiles stays
                // null and the original file is encoded instead.
                resultFiles = Luban.with(CommonUtil.getContext())
                        .load(path)
                        .get();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String resultBase64 = "";
            if (resultFiles == null) {
                resultBase64 = ImageBase64Util.imageToBase64(path);
            } else {
                resultBase64 = ImageBase64Util.imageToBase64(resultFiles.get(0));
            }

            JSONObject jsonObject = new JSONObject();
            // An empty Base64 string, e.g. for a missing file, yields code 500 with an empty data
            // field.
            if (TextUtils.isEmpty(resultBase64)) {
                jsonObject.put("code", 500);
                jsonObject.put("data", resultBase64);
                jsonObject.put("message", "本地文件不存在");
            } else {
                jsonObject.put("code", 200);
                jsonObject.put("data", resultBase64);
                jsonObject.put("message", "success");
            }

            WebResourceResponse webResourceResponse = new WebResourceResponse("application/json", "UTF-8", new ByteArrayInputStream(jsonObject.toJSONString().getBytes()));
            if (Build.VERSION.SDK_INT >= 21) {
                HashMap<String, String> responseHeaders = new HashMap<>();
                // These CORS headers let page scripts from any origin read the JSON through fetch
                // or XHR; they are set only where the header API exists.
                responseHeaders.put("Access-Control-Allow-Origin", "*");
                responseHeaders.put("Access-Control-Allow-Methods", "POST");
                responseHeaders.put("Access-Control-Allow-Headers", "x-requested-with,content-type,appToken");
                webResourceResponse.setResponseHeaders(responseHeaders);
            }
            return webResourceResponse;
        }
    }
}
