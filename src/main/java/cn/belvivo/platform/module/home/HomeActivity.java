package cn.belvivo.platform.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.event2.GoHomeEvent;
import cn.belvivo.common.event2.UserClearEvent;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.utils.StartupTracker;
import cn.belvivo.platform.R;

import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 平台首页
 * <p>
 * Opened by the router ("/plat4/home") and by the action "cn.belvivo.user.main" (logout and login
 * send it from the application context). It hosts one HomeFragment2, which builds the map, the
 * /menu/main drawer, HomeSecondFragment and the /vip/main tab; the child fragments register the
 * map fragment here, and HomeSecondFragment reads it back.
 */
@Route(path = "/plat4/home")
public class HomeActivity extends BaseActivity2 implements MapFragmentSetter, MapFragmentHolder {

    private static final String TAG = "HomeActivity";

    /**
     * Sent as the String "true" by the login dialog when the new home layout is on.
     */
    public static final String EXTRA_NEW_LAYOUT = "newLayout";
    /**
     * Logout extras sent by LoginManager.logout: the login type, a message to toast, and a flag
     * telling the intent is a logout.
     */
    public static final String EXTRA_LOGIN_FLAG = "INTENT_NEEDSHOW_LOGIN_FLAG";
    public static final String EXTRA_MSG = "INTENT_MSG";
    public static final String EXTRA_LOGIN_OUT = "INTENT_LOGIN_OUT_FLAG";

    private CaocaoMapFragment mapFragment;
    private int pageFlag;
    /**
     * The layout the current home fragment was built with.
     */
    private boolean newLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before setContentView so the start time covers the layout and the first fragment.
        StartupTracker.markHomeCreate(SystemClock.elapsedRealtime());
        super.onCreate(savedInstanceState);
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.platform_act_home);

        newLayout = isNewLayout(getIntent());
        // After recreation the fragment manager restores the home fragment with its children, so
        // a new one is loaded only on a fresh start.
        if (findFragment(HomeFragment2.class) == null) {
            loadRootFragment(R.id.fl_container, HomeFragment2.newInstance(newLayout));
        }
        handleLogoutIntent(getIntent());

        EventBus.getDefault().register(this);
    }

    /**
     * The home page is reused (singleTask), so the router, the logout and the login intents all
     * arrive here once it exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The login dialog asks for the new layout after the scene changed at login; the home
        // fragment is built again only when the layout actually changes.
        boolean wantNewLayout = isNewLayout(intent);
        if (wantNewLayout != newLayout) {
            newLayout = wantNewLayout;
            HomeFragment2 homeFragment = findFragment(HomeFragment2.class);
            if (homeFragment != null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_container, HomeFragment2.newInstance(newLayout), HomeFragment2.class.getName())
                        .commitAllowingStateLoss();
            }
        }
        handleLogoutIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after onCreate reports; the mark is removed when it is read.
        StartupTracker.trackHomeResume(SystemClock.elapsedRealtime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        /* 沉浸式状态栏 */
        ImmersionBar.with(this).destroy();
    }

    /**
     * The extra only turns the new layout on; without it the layout follows the scene the splash
     * screen or the login prepared.
     */
    private boolean isNewLayout(Intent intent) {
        if (intent != null && "true".equals(intent.getStringExtra(EXTRA_NEW_LAYOUT))) {
            return true;
        }
        return HomeLayoutManager.isNewLayout();
    }

    /**
     * 处理退出登录操作
     * <p>
     * The session was already cleared by LoginManager; the home page drops the user's data and,
     * for login types 0, 2 and 3, opens login again (trigger 6 queues it behind the home popups).
     * The extras are removed so a later intent redelivery does not log out twice.
     */
    private void handleLogoutIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String exitLogin = intent.getStringExtra(EXTRA_LOGIN_OUT);
        if (TextUtils.isEmpty(exitLogin)) {
            return;
        }
        int flag = intent.getIntExtra(EXTRA_LOGIN_FLAG, 0);
        String msg = intent.getStringExtra(EXTRA_MSG);
        intent.removeExtra(EXTRA_LOGIN_OUT);
        intent.removeExtra(EXTRA_LOGIN_FLAG);
        intent.removeExtra(EXTRA_MSG);
        Logger3.i(TAG, "退出登录 flag=" + flag);

        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showMessage(msg);
        }
        EventBus.getDefault().post(new UserClearEvent());

        if (flag == 2 || flag == 3 || flag == 0) {
            try {
                UXService loginService = (UXService) Router.navigate("/login/service/openLogin");
                HashMap<String, Object> params = new HashMap<>();
                params.put("trigger", 6);
                params.put("bizId", flag);
                loginService.request(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sent by "/plat4/goHomeAndOpenTarget": whatever the home page stacked above its root fragment
     * is popped, so the home fragment is on top when the target page opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusGoHome(GoHomeEvent event) {
        if (findFragment(HomeFragment2.class) != null && getTopFragment() != null
                && !(getTopFragment() instanceof HomeFragment2)) {
            popTo(HomeFragment2.class, false);
        }
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    public void setMapFragment(CaocaoMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }
}
