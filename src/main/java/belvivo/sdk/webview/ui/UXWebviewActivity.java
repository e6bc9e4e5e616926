/*
 * Hosts a single UXWebViewFragment, which owns the BridgeWebView and most page behaviour, while
 * this activity resolves launch options and wires the fragment in. onCreate fills the @Autowired
 * fields from the Intent, tops up unset ones from the URL's query and lets legacy keys override
 * the page and status bar style. It then styles the status bar and either reuses a restored
 * fragment or builds a new one through the router, and on wide screens it narrows the fragment
 * container and shows the side and top backgrounds. Most other instance methods forward to
 * mWebFragment, so they expect onCreate to have run; the static startActivity overloads launch
 * this route.
 */
package belvivo.sdk.webview.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnBackpressInterceptor;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.OsUtils;
import belvivo.sdk.webview.utils.TrackUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 统一页面容器（内部封装了UXWebfragment）
 * 可以单独作为一个页面容器使用, 亦可以结合UXWebFragment使用
 */
@Route(path = "/uxwebview/webview")
public class UXWebviewActivity extends BaseJsBridgeActivity {

    @Autowired(name = "url")
    public String mUrl;
    @Autowired(name = "H5_code")
    public String mH5Code;
    @Autowired(name = "pending_start_action")
    public String mPendingAction;
    /**
     * Holds the final style once onCreate has merged page_style, isFull and isHiddenNavi into it;
     * the fragment receives that merged value, not the raw extra.
     */
    @Autowired(name = "pageStyle")
    public int mPageStyle = 0;
    @Autowired(name = "ccOutsideOrg")
    public int mOutsideOrg = 0;
    /**
     * -1 means no explicit choice, so changePageStyle uses the default from UXJsBridgeManager; 0
     * forces dark text and 1 forces light text.
     */
    @Autowired(name = "statusBarStyle")
    public int mStatusFont = -1;
    /** 页面样式，与 KEY_PAGE_STYLE功能完全重叠*/
    @Autowired(name = "page_style")
    public int mPageStyle_1 = 0;
    /** 状态栏颜色，与KEY_STATUSBAR_STYLE功能完全重叠*/
    @Autowired(name = "statusbar_style")
    public int mStatusFont_1 = -1;
    /** 兼容处理旧版本 是否隐藏导航栏*/
    @Autowired(name = "isHiddenNavi")
    public int mIsHidenNavi = 0;
    /** 兼容处理旧版本 是否全沉浸式*/
    @Autowired(name = "isFull")
    public int mIsFull = 0;
    /**
     * 拍照类型
     * onlyCamera：仅拍照
     * cameraGallery：拍照和相册(默认为此)
     */
    @Autowired(name = "cameraType")
    public String mCameraType = CAMERA_TYPE_CAMERA_AND_GALLERY;

    /**
     * Applied in finish only when both this and mFinishExitAnim are non-negative; -1 keeps the
     * default transition.
     */
    @Autowired(name = "finish_enterAnim")
    public int mFinishEnterAnim = -1;
    @Autowired(name = "finish_exitAnim")
    public int mFinishExitAnim = -1;

    /**
     * Set in onCreate, either from a restored fragment or from a new routed one; the delegating
     * methods assume it is non-null.
     */
    protected UXWebViewFragment mWebFragment;
    /**
     * For a new fragment this WebView is created in onCreate and handed over before the fragment
     * is committed.
     */
    protected BridgeWebView mWvContent;

    /**
     * 状态栏高度
     */
    public int mNeedAddHeight;

    //NOTE 页面样式
    /**
     * 普通页面
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 超yunying隐藏标题栏
     */
    public static final int TYPE_NAVIBAR_HIDE = 1;
    /**
     * 沉浸式
     * 状态栏透明并且webview延伸到状态栏底部
     */
    public static final int TYPE_IMMERSION_NAVIBAR_TRANSLUENT = 2;
    /**
     * 沉浸式隐藏标题栏
     * 状态栏透明并且webview延伸到状态栏底部，超运营标题栏隐藏
     */
    public static final int TYPE_IMMERSION_NAVIBAR_HIDE = 3;

    public final static int STATUS_SUCCSS = 11;
    public final static int STATUS_NETWORT_ERROR = 12;
    public final static int STATUS_LOAD_ERROR = 13;
    public static final String KEY_URL = "url";
    public static final String KEY_H5_CODE = "H5_code";
    public static final String KEY_PAGE_STYLE = "pageStyle";
    public static final String KEY_OUTSIDE_ORG = "ccOutsideOrg";
    public static final String KEY_STATUSBAR_STYLE = "statusBarStyle";
    /** 页面样式，与 KEY_PAGE_STYLE功能完全重叠*/
    public static final String KEY_PAGE_STYLE_1 = "page_style";
    /** 状态栏颜色，与KEY_STATUSBAR_STYLE功能完全重叠*/
    public static final String KEY_STATUSBAR_STYLE_1 = "statusbar_style";
    /** 兼容处理旧版本 是否隐藏导航栏*/
    public static final String KEY_OLD_HIDENAVI = "isHiddenNavi";
    /** 兼容处理旧版本 是否全沉浸式*/
    public static final String KEY_OLD_FULL = "isFull";
    public static final String KEY_CAMERA_TYPE = "cameraType";
    public static final String CAMERA_TYPE_ONLY_CAMERA = "onlyCamera";
    public static final String CAMERA_TYPE_CAMERA_AND_GALLERY = "cameraGallery";
    public static final String KEY_ACTION = "pending_start_action";
    // Activity退出动画
    public static final String KEY_ENTER_ANIM = "finish_enterAnim";
    public static final String KEY_EXIT_ANIM = "finish_exitAnim";
    public static final String SET_HANDLER_NAME = "nativeToolBox";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because every step below reads the injected fields.
        Router.autowire(this);
        //NOTE 入口页面
        TrackUtils.trackProcess(mUrl, "F1001887", null);

        // Runs on the URL as launched, before the incoming-URL processor may rewrite it, and only
        // fills values that the extras left at their defaults.
        processExtraParameter(mUrl);

        // The processed URL replaces mUrl and is the one the fragment loads.
        if (UXJsBridgeManager.getInComingUrlProcessor() != null) {
            this.mUrl = UXJsBridgeManager.getInComingUrlProcessor().onUrlIncomeProcess(mUrl);
        }
        // The last write wins: page_style overrides pageStyle, then isFull overrides both, and
        // isHiddenNavi applies only when isFull is not 1. For example, pageStyle=3, page_style=0
        // and isHiddenNavi=1 end as 1.
        if (mPageStyle_1 != TYPE_NORMAL) {
            mPageStyle = mPageStyle_1;
        }
        if (mIsFull == 1) {
            mPageStyle = TYPE_IMMERSION_NAVIBAR_TRANSLUENT;
        } else if (mIsHidenNavi == 1) {
            mPageStyle = TYPE_NAVIBAR_HIDE;
        }
        // statusbar_style wins over statusBarStyle whenever it is not -1.
        if (mStatusFont_1 != -1) {
            mStatusFont = mStatusFont_1;
        }

        // This must come before the fragment postcard below, which passes the mNeedAddHeight
        // computed here.
        changePageStyle();
        setContentView(getContentViewLayout());
        View container = findViewById(R.id.web_fragment_container);

        boolean isPadMode = false;
        // 屏幕高宽比小于1.33时（平板等宽屏设备）限制容器宽度
        int screenWidth = DeviceUtil.getWidth();
        float screenHeight = DeviceUtil.getHeight();
        // The height is a float, so this is not an integer division. A 1200x1920 landscape panel
        // gives 0.625, which is below 1.33, so the container narrows to 1200*3/4 = 900 px; a
        // 1080x2340 phone gives about 2.17 and keeps full width.
        float ratio = screenHeight / screenWidth;
        if (ratio < 1.33) {
            isPadMode = true;
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // 宽度取屏幕高度的 3/4
            params.width = (int) (screenHeight * 3 / 4f);
            container.setLayoutParams(params);

            // The side background is shown only in pad mode, where it fills the space beside the
            // narrowed container.
            View viewById = findViewById(R.id.webview_both_side_bg);
            viewById.setVisibility(View.VISIBLE);
        }

        // 复用已存在的Fragment
        Fragment webFragment = getSupportFragmentManager().findFragmentByTag(UXWebViewFragment.class.getName());

        // After recreation the fragment manager restores the fragment under its class-name tag.
        // Reusing it avoids stacking a second fragment and keeps its existing WebView.
        if (webFragment instanceof UXWebViewFragment) {
            mWebFragment = (UXWebViewFragment) webFragment;
            mWvContent = mWebFragment.getWvContent();
        }

        if (mWebFragment == null) {
            // The merged values are passed, so the fragment sees the final page style and the
            // processed URL.
            Object fragment = Router.buildPostcard("/uxwebview/fragment")
                .withString(UXWebviewActivity.KEY_URL, mUrl)
                .withString(UXWebviewActivity.KEY_H5_CODE, mH5Code)
                .withString(UXWebviewActivity.KEY_ACTION, mPendingAction)
                .withInt(UXWebviewActivity.KEY_PAGE_STYLE, mPageStyle)
                .withInt("ccOutsideOrg", mOutsideOrg)
                .withString(UXWebviewActivity.KEY_CAMERA_TYPE, mCameraType)
                .withBoolean("mIsOnlyFragment", false)
                .withInt("mNeedAddHeight", mNeedAddHeight)
                .navigation();

            if (fragment instanceof UXWebViewFragment) {
                mWebFragment = (UXWebViewFragment) fragment;
            }
            // A fresh WebView is built on this activity's context and given to the fragment before
            // the transaction below attaches it.
            mWvContent = UXWebViewFragment.createWebView(this);

            mWebFragment.setWvContent(mWvContent);


            //NOTE 加载时刻
            try {
                // Tracking errors are swallowed so they cannot stop the fragment from being
                // attached.
                BridgeWebView wvContent = mWebFragment.getWvContent();
                TrackUtils.trackProcess(mUrl, "F1001888", wvContent);
            } catch (Exception e) {
            }

            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // accepting that it may be lost on restore. The class-name tag is what the lookup
            // above finds the next time.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.web_fragment_container, mWebFragment, UXWebViewFragment.class.getName())
                .commitAllowingStateLoss();
        }

        // Runs for both reused and new fragments.
        mWebFragment.setLayoutIntoStatusBarFlag();

        // In pad mode the activity's top mantle is sized to the status bar height and the
        // fragment's own mantle is hidden; otherwise it is the other way round.
        View both_side_bg = findViewById(R.id.sdk_webview_activity_top_mantel);
        if (isPadMode) {
            ViewGroup.LayoutParams params = both_side_bg.getLayoutParams();
            params.height = StatusBarUtils.getStatusBarHeight(CommonUtil.getContext());
            both_side_bg.setLayoutParams(params);
            both_side_bg.setVisibility(View.VISIBLE);
        } else {
            both_side_bg.setVisibility(View.GONE);
        }
        mWebFragment.setTopMantleVisibility(!isPadMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that changePageStyle and setStatusBarTextColor set up
        // for this activity.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Reads the same extras by hand. Unlike injection, it accepts ints sent as strings and
     * replaces an empty cameraType with cameraGallery.
     */
    protected void analysisIntentParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra(KEY_URL);
        mPendingAction = intent.getStringExtra(KEY_ACTION);
        mPageStyle = analysisIntParams(intent, KEY_PAGE_STYLE, 0);
        mOutsideOrg = analysisIntParams(intent, KEY_OUTSIDE_ORG, 0);
        mStatusFont = analysisIntParams(intent, KEY_STATUSBAR_STYLE, -1);
        mPageStyle_1 = analysisIntParams(intent, KEY_PAGE_STYLE_1, 0);
        mStatusFont_1 = analysisIntParams(intent, KEY_STATUSBAR_STYLE_1, -1);
        mIsHidenNavi = analysisIntParams(intent, KEY_OLD_HIDENAVI, 0);
        mIsFull = analysisIntParams(intent, KEY_OLD_FULL, 0);
        mH5Code = intent.getStringExtra(KEY_H5_CODE);
        mCameraType = TextUtils.isEmpty(intent.getStringExtra(KEY_CAMERA_TYPE)) ? CAMERA_TYPE_CAMERA_AND_GALLERY : intent.getStringExtra(KEY_CAMERA_TYPE);
        mFinishEnterAnim = analysisIntParams(intent, KEY_ENTER_ANIM, -1);
        mFinishExitAnim = analysisIntParams(intent, KEY_EXIT_ANIM, -1);
    }


    /**
     * A non-empty string extra is parsed first, so "2" gives 2. An unparseable string such as "x"
     * is logged and falls through to getIntExtra, which yields defValue because the stored value
     * is not an int. With no string extra, a real int extra is returned.
     */
    private int analysisIntParams(Intent intent, String key, int defValue) {
        if (!TextUtils.isEmpty(intent.getStringExtra(key))) {
            try {
                return Integer.parseInt(intent.getStringExtra(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent.getIntExtra(key, defValue);
    }

    // 对路由特殊配置字段进行解析
    private void processExtraParameter(String url) {

        // With no URL there is nothing to read, and the extras stand as given.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);

        // Query values fill in only when neither extra set a page style, and page_style beats
        // pageStyle: ?pageStyle=1&page_style=3 gives 3. Non-numeric values are logged and ignored,
        // and isFull or isHiddenNavi can still override the result in onCreate.
        if (mPageStyle == 0 && mPageStyle_1 == 0) {
            String pageStyle = uri.getQueryParameter(KEY_PAGE_STYLE);
            String pageStyle1 = uri.getQueryParameter(KEY_PAGE_STYLE_1);//第二个不为空时优先使用

            if (!TextUtils.isEmpty(pageStyle1)) {
                pageStyle = pageStyle1;
            }

            try {
                if (!TextUtils.isEmpty(pageStyle)) {
                    mPageStyle = Integer.parseInt(pageStyle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The status bar follows the same rule: the query is used only while both font fields are
        // -1, with statusbar_style preferred.
        if (mStatusFont == -1 && mStatusFont_1 == -1) {
            String statusBarStyle = uri.getQueryParameter(KEY_STATUSBAR_STYLE);
            String statusBarStyle1 = uri.getQueryParameter(KEY_STATUSBAR_STYLE_1);//第二个不为空时优先使用

            if (!TextUtils.isEmpty(statusBarStyle1)) {
                statusBarStyle = statusBarStyle1;
            }

            try {
                if (!TextUtils.isEmpty(statusBarStyle)) {
                    mStatusFont = Integer.parseInt(statusBarStyle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Taken from the query only when the extra left it at 0.
        if (mOutsideOrg == 0) {
            String outsideOrg = uri.getQueryParameter(KEY_OUTSIDE_ORG);
            if (!TextUtils.isEmpty(outsideOrg)) {
                try {
                    mOutsideOrg = Integer.parseInt(outsideOrg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subclasses may swap the layout, but it must contain web_fragment_container,
     * webview_both_side_bg and sdk_webview_activity_top_mantel, which onCreate looks up and uses
     * directly.
     */
    protected int getContentViewLayout() {
        return R.layout.sdk_activity_layout;
    }

    @Override
    protected void registerJsBridge() {

    }

    @Override
    protected void unregisterJsBridge() {
    }

    public final void loadUrl(String url) {
        mWebFragment.loadUrl(url);
    }

    /**
     * 打开webview
     *
     * @param url         跳转的目标页面
     * @param pageStyle   页面样式，为0则为默认值普通页面，1-隐藏标题栏页面，2-沉浸式页面 3-纯净版沉浸式页面
     * @param statusStyle 状态栏字体颜色， -1：默认值备注：主要用于沉浸式时的字体状态指定，为0是深色字体，为1是浅色字体。
     */
    public static void startActivity(String url, int pageStyle, int statusStyle) {
        startActivity(url, pageStyle, statusStyle, null);
    }

    /**
     * Passes statusStyle 0, which changePageStyle treats as dark text, rather than -1.
     */
    public static void startActivity(String url) {
        startActivity(url, 0, 0, null);
    }

    /**
     * @param url           跳转的目标页面
     * @param pageStyle     页面样式，为0则为默认值普通页面，1-隐藏标题栏页面，2-沉浸式页面 3-纯净版沉浸式页面
     * @param statusStyle   状态栏字体颜色， -1：默认值备注：主要用于沉浸式时的字体状态指定，为0是深色字体，为1是浅色字体。
     * @param pendingAction 跳转H5前将会执行的Action
     */
    public static void startActivity(String url, int pageStyle, int statusStyle, String pendingAction) {

        // Navigation goes through the router without a Context, and the keys match the @Autowired
        // fields read on arrival.
        Router
            .buildPostcard("/uxwebview/webview")
            .withString(KEY_URL, url)
            .withInt(KEY_PAGE_STYLE, pageStyle)
            .withInt(KEY_STATUSBAR_STYLE, statusStyle)
            .withString(KEY_ACTION, pendingAction)
            .navigation();

    }


    @Override
    public final void loadUrl(String url, HashMap<String, String> loadheader) {
        mWebFragment.loadUrl(url, loadheader);
    }

    protected boolean isJudgeAutoShowRightToolBox(String urlFull) {
        return UXWebViewFragment.isJudgeAutoShowRightToolBoxTool(urlFull);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the page on back is up to the fragment.
        mWebFragment.onBackPressed();
    }

    public void changePageStyle() {

        ImmersionBar immersionBar = ImmersionBar.with(UXWebviewActivity.this);

        if (OsUtils.isMarshmallowLater()) {
            UXJsBridgeManager.setStatusBarFont(false);
        }
        // Below Lollipop the status bar is left alone and mNeedAddHeight stays 0.
        if (!OsUtils.isLollipopLater()) {
            return;
        }

        //动态获取状态栏高度
        mNeedAddHeight = StatusBarUtils.getStatusBarHeight(UXWebviewActivity.this);

        // Values other than -1, 0 and 1 set no font colour, but init still applies the bar.
        if (mStatusFont == -1) {
            //默认字体颜色
            immersionBar.statusBarDarkFont(UXJsBridgeManager.isStatusFontDark());
        } else if (mStatusFont == 0) {
            immersionBar.statusBarDarkFont(true);
        } else if (mStatusFont == 1) {
            immersionBar.statusBarDarkFont(false);
        }
        immersionBar.init();
    }


    /**
     * 切换导航栏风格
     *
     * @param pageStyle pageStyle  0-普通页面，1-隐藏标题栏页面，2-沉浸式页面 3-纯净版沉浸式页面
     */
    public void changeStatus(int pageStyle) {
        mWebFragment.changeStatus(pageStyle);
    }

    /**
     * 设置导航栏右侧文字点击事件监听
     *
     * @param listener
     */
    public static void setOnNaviRightTextClickListener(OnNaviRightTextClickListener listener) {
        // These statics forward to UXWebViewFragment statics, so they can be called without an
        // activity instance.
        UXWebViewFragment.setOnNaviRightTextClickListener(listener);
    }

    public static OnNaviRightTextClickListener getNaviRightTextClickListener() {
        return UXWebViewFragment.getNaviRightTextClickListener();
    }

    /**
     * 设置自定义图片
     */
    public static void setImageRes(@DrawableRes int imageRes, @DrawableRes int frontProgressImageRes) {
        UXWebViewFragment.setImageRes(imageRes, frontProgressImageRes);
    }

    /**
     * 设置设置库中 progress 背景图片
     */
    public static void setProgressBgDrawable(@DrawableRes int bgImageRes) {
        UXWebViewFragment.setProgressBgDrawable(bgImageRes);
    }

    protected boolean isNetworkAvailable(Context context) {
        return mWebFragment.isNetworkAvailable(context);
    }


    @Override
    public void setLoadHeaders(HashMap<String, String> loadHeaders) {
        mWebFragment.setLoadHeaders(loadHeaders);
    }

    @Override
    public void setNaviTitle(String naviTitle) {
        mWebFragment.setNaviTitle(naviTitle);
    }


    @Override
    public void setNaviRightInfo(NaviInfo naviInfo) {
        mWebFragment.setNaviRightInfo(naviInfo);
    }

    @Override
    public void setCloseIconVisible(boolean isVisible) {
        mWebFragment.setCloseIconVisible(isVisible);
    }

    @Override
    public void setOnRightNaviListener(OnRightNaviClickListener onRightNaviListener) {
        mWebFragment.setOnRightNaviListener(onRightNaviListener);
    }

    @Override
    public void setIsHideRightTvMessageWhenPressBack(boolean isHideWhenPressBack) {
        // The only delegate that tolerates a missing fragment; in that case the call is dropped.
        if (mWebFragment != null) {
            mWebFragment.setIsHideRightTvMessageWhenPressBack(isHideWhenPressBack);
        }
    }

    @Override
    public void setNavigationBarUI(NativeChangeNavigationUI.Params params) {
        mWebFragment.setNavigationBarUI(params);
    }

    @Override
    public void addOnStartNotifyCallback(CallBackFunction callback) {
        mWebFragment.addOnStartNotifyCallback(callback);
    }

    @Override
    public void setBackpressInterceptor(OnBackpressInterceptor interceptor) {
        mWebFragment.setBackpressInterceptor(interceptor);
    }

    @Override
    public void setBackPressEnable(boolean isBackpressEnable) {
        mWebFragment.setBackPressEnable(isBackpressEnable);
    }

    @Override
    public void setStatusBarTextColor(boolean isDarkColor) {
        // Failures are logged so they do not reach the caller.
        try {
            ImmersionBar.with(this)
                .statusBarDarkFont(isDarkColor)
                .init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, and only keys it does not handle reach the default
        // handling.
        if (mWebFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Tracks the URL showing at exit; any error, including a missing fragment, is swallowed.
        try {
            BridgeWebView wvContent = mWebFragment.getWvContent();
            TrackUtils.trackProcess(wvContent.getUrl(), "F5601691", wvContent);
        } catch (Exception e) {
        }
        // Both animations must be non-negative for the override, and it is placed right after
        // super.finish, where the platform applies it.
        if (mFinishEnterAnim >= 0 && mFinishExitAnim >= 0) {
            overridePendingTransition(mFinishEnterAnim, mFinishExitAnim);
        }
    }

    /**
     * 设置navi右上角文字点击事件
     */
    public interface OnNaviRightTextClickListener {
        void onclick(String jsFuncName);
    }

}
