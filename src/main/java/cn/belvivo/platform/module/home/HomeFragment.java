/*
 * Hosts the platform home screen: a drawer layout that holds a map, a side menu, a platform view,
 * the current business module, a module list, a city picker and a weather view. onCreate inflates
 * the layout, builds the child fragments (fresh, or again after state restore) and registers for
 * EventBus. onCreateView only sets up the drawer and returns the root that is already inflated.
 * Most behaviour is driven by events posted elsewhere, which toggle the drawer, swap the module
 * fragment, show the module list or the city picker, and load or hide the weather. A module swap
 * asked for while state is saved is deferred through pendingModuleShow and replayed in onStart.
 */
package cn.belvivo.platform.module.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import base.mvp.framework.core.presenter.BasePresenter;
import base.tools.log.Logger;
import base.tools.router.Router;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.module.core.ServiceManager;
import belvivo.sdk.module.dto.Biz;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.common.base.BaseConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.LoginState;
import cn.belvivo.common.eventbusDTO.CloseMenuEvent;
import cn.belvivo.common.eventbusDTO.LogoutEvent;
import cn.belvivo.common.eventbusDTO.MenuClosedEvent;
import cn.belvivo.common.eventbusDTO.MenuOpenedEvent;
import cn.belvivo.common.eventbusDTO.ShowLoginEvent;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.utils.NetworkUtil;
import cn.belvivo.common.utils.PageTimeUtils;
import cn.belvivo.frame.base.MapActivity;
import cn.belvivo.platform.DTO.EventBusModulesOpen;
import cn.belvivo.platform.R;
import cn.belvivo.platform.eventDTO.AdChangeEvent;
import cn.belvivo.platform.eventDTO.DrawerControlEvent;
import cn.belvivo.platform.eventDTO.EventBusHomeDTO;
import cn.belvivo.platform.eventDTO.OpenCityEvent;
import cn.belvivo.platform.eventDTO.WeatherControlEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/plat4/fragment")
/**
 * 平台首页
 *
 */
public class HomeFragment extends BaseFragment {

    /**
     * Found in onCreate, looked up again in onEventBusStartAdChange if it is null, and
     * null-checked in onPause and onResume.
     */
    private WeatherView weatherView;
    /**
     * Inflated once in onCreate with no parent and returned by every onCreateView call, so one
     * view tree lives as long as the fragment.
     */
    private View rootView;

    // 初始化地图和菜单
    private void initMapAndMenu() {
        // The map fragment is handed to the MapActivity at once, but it is only attached in the
        // runnable posted to contentView.
        final CaocaoMapFragment mapFragment = CCMap.getInstance().createMapFragment();

        // 获取菜单Fragment
        Fragment menuFragment = (Fragment) Router.build("/menu/main").navigation();
        // commitAllowingStateLoss lets this go through even after state was saved, at the cost of
        // the change possibly not being restored.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_menu, menuFragment).commitAllowingStateLoss();
        ((MapActivity) _mActivity).setMapFragment(mapFragment);
        ((MapActivity) _mActivity).setPageFlag(1);

        contentView.post(new Runnable() {
            @Override
            public void run() {
                // By the time the runnable runs, the fragment may have lost its host, so it skips
                // the commit rather than using a detached manager.
                if (getHost() == null || getChildFragmentManager() == null) {
                    return;
                }
                getChildFragmentManager().beginTransaction().replace(R.id.fl_mapView, mapFragment).commitAllowingStateLoss();
            }
        });

        // A plain commit, unlike the two above, so it throws IllegalStateException if state has
        // already been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_platformView, new PlatformFragment()).commit();
    }

    /**
     * 从保存的状态恢复时，重新创建地图和菜单
     */
    private void restoreMapAndMenu() {
        // Builds the same three children as initMapAndMenu, but attaches the map at once instead
        // of posting it; replace swaps out whatever was restored in each container.
        CaocaoMapFragment mapFragment = CCMap.getInstance().createMapFragment();
        ((MapActivity) _mActivity).setMapFragment(mapFragment);
        ((MapActivity) _mActivity).setPageFlag(1);
        // 获取菜单Fragment
        Fragment menuFragment = (Fragment) Router.build("/menu/main").navigation();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_menu, menuFragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_mapView, mapFragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_platformView, new PlatformFragment()).commit();
    }

    /**
     * Used only for post(), so the child transactions run after the current message on the main
     * thread.
     */
    private View contentView;

    private DrawerLayout drawerLayout;

    private View menuView;

    /**
     * Shown and hidden together with the module list fragment by onEventBusOpenModuleFragment.
     */
    private FrameLayout modulesContainer;

    // 业务模块列表Fragment
    private ModulesFragment moduleFragment;

    /**
     * The drawer starts locked closed, so it cannot be swiped open. The listener unlocks it while
     * it is open, so it can be swiped shut, and locks it again on close. Open and close also
     * broadcast MenuOpenedEvent and MenuClosedEvent.
     */
    private void setupDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                EventBus.getDefault().post(new MenuOpenedEvent());
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                EventBus.getDefault().post(new MenuClosedEvent());

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        ViewGroup.LayoutParams layoutParams = menuView.getLayoutParams();
        // The menu is 74% of the device width. For example, 1080 px gives (int)(1080 * 0.74) = 799
        // px.
        layoutParams.width = (int) (DeviceUtil.getWidth() * 0.74F);
        menuView.setLayoutParams(layoutParams);
    }

    /**
     * 校验网络是否可达
     */

    public void checkNetworkConnection() {
        if (!NetworkUtil.isAvailable(_mActivity)) {

            // The show event is tracked before the activity check, so it is recorded even when the
            // dialog is then skipped.
            Tracker.onShow("E181340", null);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The left button only records a click, and the right button opens the network
            // settings through NetworkUtil.
            DialogUtil.show(_mActivity, "未连接网络 请检查WIFI 或数据是否开启", "取消", "设置", new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    Tracker.onClick("E181341", null);
                }

                @Override
                public void onRightClicked() {

                    NetworkUtil.openSettings(_mActivity);
                }
            });
        }
    }

    /**
     * Posts the swap so it runs after the current message. If state is saved by then, it only sets
     * pendingModuleShow, and onStart later fetches the current fragment from ServiceManager again
     * rather than reusing this one.
     */
    public void showModuleFragment(final Fragment fragment) {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (isStateSaved()) {
                    pendingModuleShow = true;
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    if(getChildFragmentManager() == null){
                        return;
                    }
                    // A fragment that is already added is not committed a second time.
                    if (fragment.isAdded()) {
                        return;
                    }

                    PageTimeUtils.onModuleChange();

                    // Module code 28 is the only code that sets BaseConfig's module flag before
                    // the swap.
                    if (ServiceManager.getInstance().getCurrentModuleCode() == 28) {
                        BaseConfig.setModuleFlag(true);
                    }
                    getChildFragmentManager().beginTransaction().replace(R.id.fl_moduleView, fragment).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Opening in code works even while the drawer is locked closed; the listener then unlocks it.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(menuView)) {
            drawerLayout.closeDrawer(menuView);
        } else {
            drawerLayout.openDrawer(menuView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs here, not in onCreate, but uses views found in onCreate. Each view creation adds
        // one more drawer listener to the same reused layout.
        setupDrawer();
        return rootView;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the views exist before onCreateView and child fragments
        // can be placed into their containers right away.
        rootView = LayoutInflater.from(_mActivity).inflate(R.layout.platform_frg_home, null);
        contentView = rootView.findViewById(R.id.fl_content);
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.drawer_layout);
        menuView = rootView.findViewById(R.id.fl_menu);
        modulesContainer = (FrameLayout) rootView.findViewById(R.id.fl_modules_view);
        weatherView = (WeatherView) rootView.findViewById(R.id.home_weather_view);
        // The weather view is offset by 84 dp, converted by SizeUtil, plus the status bar height.
        weatherView.setTopOffset(SizeUtil.dpToPx(84.0F) + StatusBarUtils.getStatusBarHeight(CommonUtil.getContext()));

        // A non-null bundle means the fragment is being recreated, so restoreMapAndMenu rebuilds
        // the children without the deferred map attach.
        if (savedInstanceState == null) {
            initMapAndMenu();
        } else {
            restoreMapAndMenu();
        }


        // Registered here and unregistered in onDestroy, so handlers fire for the whole fragment
        // lifetime, including while it is stopped.
        EventBus.getDefault().register(this);
        checkNetworkConnection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private boolean pendingModuleShow;
    /**
     * Wall-clock time of the last back press that was not consumed, in ms; 0 means none is
     * pending.
     */
    private long lastBackPressTime;

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes the drawer. Otherwise super, and through it the children, gets a
        // chance, and only if that declines does the double-press exit logic run. Both branches
        // return true, so the activity never handles back itself.
        if (drawerLayout.isDrawerOpen(menuView)) {
            drawerLayout.closeDrawer(menuView);

            return true;
        } else {
            if (!super.onBackPressedSupport()) {
                // Exit needs two presses within 2000 ms. For example, presses at 10000 and 11500
                // differ by 1500, so the activity finishes; a second press at 12500 would show the
                // toast again and restart the window.
                if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                    // Reset so that a later single press cannot pair with this one.
                    lastBackPressTime = 0;
                    _mActivity.finish();
                } else {
                    ToastUtil.showMessage("再点一次将退出APP");
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventDrawerControl(CloseMenuEvent eventDrawerControl) {
        // A drawer that is already closed is left as it is.
        if (drawerLayout.isDrawerOpen(menuView)) {
            drawerLayout.closeDrawer(menuView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventLoadModule(EventBusHomeDTO dto) {
        EventBusHomeDTO.Type type = dto.getType();
        if (type.equals(EventBusHomeDTO.Type.CHANGE_MENU)) {
            toggleDrawer();
        } else if (type.equals(EventBusHomeDTO.Type.CHANGE_MODULE)) {
            // CHANGE_MODULE carries no fragment, so the current one is asked for from
            // ServiceManager.
            Fragment fragment = ServiceManager.getInstance().getCurrentFragment();
            showModuleFragment(fragment);
        } else if (type.equals(EventBusHomeDTO.Type.JUMP_MESSAGE)) {
            Router.open("/message/message");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOpenCityPage(OpenCityEvent event) {
        // Each event adds a new picker on top with slide animations and puts it on the back stack,
        // so back removes it; 0 and 10086 are passed to CityFragment as given.
        CityFragment citySelectFragment = CityFragment.newInstance(0, 10086);
        getChildFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.anim_activity_bottom_to_top, 0,
                0, R.anim.anim_activity_top_to_bottom).add(R.id.fl_city_select_view, citySelectFragment).addToBackStack(null).commit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOpenModuleFragment(EventBusModulesOpen eventBusModule) {
        // Type 1 shows the module list and type 2 hides it; any other value is ignored.
        int type = eventBusModule.getType();
        if (type == 1) {  //显示
            sv(modulesContainer);
            // The list is copied into a new ArrayList, so a null or empty source gives an empty
            // list, not null.
            ArrayList<Biz> bizList = new ArrayList<>();
            List<Biz> bizs = eventBusModule.getBizs();
            if (bizs != null && bizs.size() > 0) {
                bizList.addAll(bizs);
            }
            moduleFragment = ModulesFragment.newInstance(bizList);
            // Replaces any earlier module list in the container and overwrites the field with the
            // new instance.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_modules_view, moduleFragment).commit();
        } else if (type == 2) { //关闭
            sg(modulesContainer);
            // Removal uses the stored instance, and the field still points to it afterwards.
            if (moduleFragment != null) {
                getChildFragmentManager().beginTransaction().remove(moduleFragment).commit();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusStartAdChange(AdChangeEvent adChangeEvent) {
        if(weatherView==null){
            weatherView= (WeatherView) rootView.findViewById(R.id.home_weather_view);
        }
        // A null event hides the weather. An empty adcode returns without changing visibility or
        // loading anything.
        if (adChangeEvent == null  ) {
            weatherView.setVisibility(View.GONE);
            return;
        }

        String adcode = adChangeEvent.getAdcode();
        if (TextUtils.isEmpty(adcode)) {
            Logger.i("homew", "onEventBusStartAdChange: adcode is null");
            return;
        }
        Logger.i("homew", "onEventBusStartAdChange: adcode is " + adcode + "  开关：" + BaseConfig.isWeatherSwitchOn() + " 是否登录：" + LoginState.isLoggedIn());

        //开关关闭且已登录时隐藏，否则显示
        if (!BaseConfig.isWeatherSwitchOn() && LoginState.isLoggedIn()) {
            weatherView.setVisibility(View.GONE);
        } else {
            weatherView.setVisibility(View.VISIBLE);
        }

        // Weather is loaded for the adcode even when the view was just hidden; the callback only
        // reports the outcome to the tracker.
        WeatherManager.load(adcode, new WeatherManager.Callback() {
            @Override
            public void onResult(boolean success, String errorMsg, int errorCode, boolean refreshSuccess) {
                HashMap<String, String> params = new HashMap<>();
                // param1 is "1" only when both success and refreshSuccess are true. The error code
                // is sent as its decimal string, so -1 becomes "-1".
                params.put("param1", success && refreshSuccess ? "1" : "0");
                params.put("param2", errorMsg);
                params.put("param3", errorCode + "");
                Tracker.onEvent("F055504", "", params);

            }

            @Override
            public void onAdcode(String adcode) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWeatherControl(WeatherControlEvent weatherControlEvent) {
        if (weatherControlEvent == null) {
            return;
        }
        // Looks the view up by id instead of using the weatherView field; both refer to
        // home_weather_view.
        rootView.findViewById(R.id.home_weather_view).setVisibility(weatherControlEvent.isOpen() ? View.VISIBLE : View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventDrawerControl(DrawerControlEvent event) {
        // Unlike toggleDrawer, this sets an explicit state, so posting the same event again has no
        // further effect.
        if (event.isOpen()) {
            if (!drawerLayout.isDrawerOpen(menuView)) {
                drawerLayout.openDrawer(menuView);
            }
        } else {
            if (drawerLayout.isDrawerOpen(menuView)) {
                drawerLayout.closeDrawer(menuView);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Weather updates stop with the fragment and start again in onResume.
        if(weatherView!=null){
            weatherView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both timestamps use elapsedRealtime, which keeps counting in deep sleep and ignores
        // wall-clock changes.
        BaseConfig.setHomeResumeTime(SystemClock.elapsedRealtime());

        PageTimeUtils.setResumeTime(SystemClock.elapsedRealtime());

        if(_mActivity!=null && _mActivity.getIntent()!=null){
            //处理退出登录操作
            Intent intent = _mActivity.getIntent();
            int flag = intent.getIntExtra("INTENT_NEEDSHOW_LOGIN_FLAG", 0);
            String msg = intent.getStringExtra("INTENT_MSG");
            String exitLogin = intent.getStringExtra("INTENT_LOGIN_OUT_FLAG");
            // The intent is cleared after it is read, so these logout extras act only on the first
            // resume after they arrive.
            _mActivity.setIntent(null);

            if (!TextUtils.isEmpty(exitLogin)){
                if (!TextUtils.isEmpty(msg)){
                    ToastUtil.showMessage(msg);
                }
                LogoutEvent logoutEvent = new LogoutEvent();
                EventBus.getDefault().post(logoutEvent);

                // flag defaults to 0 when the extra is missing, so a logout without it also asks
                // for login; any other flag value only logs out.
                if (flag == 2 || flag == 3 || flag == 0){
                    ShowLoginEvent event = new ShowLoginEvent();
                    event.setType(6);
                    event.setFlag(flag);
                    EventBus.getDefault().post(event);
                }
            }
        }

        if(weatherView!=null) {
            weatherView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Replays a module swap that showModuleFragment skipped because state was saved. The flag
        // is cleared first, and the posted runnable sets it again if state is still saved.
        if (pendingModuleShow) {
            pendingModuleShow = false;
            Fragment fragment = ServiceManager.getInstance().getCurrentFragment();
            showModuleFragment(fragment);
        }
    }

}
