package cn.belvivo.cccx_go.pages.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.dto.NewMessageDTO;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.cccx_go.dto.eventbusDTO.PublishSuccessToastEvent;
import cn.belvivo.cccx_go.dto.eventbusDTO.StartPublishEvent;
import cn.belvivo.cccx_go.dto.eventbusDTO.ToHomeFragmentEvent;
import cn.belvivo.cccx_go.dto.socket.NewMessagePushDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.pages.go_circle.GoCircleActivity;
import cn.belvivo.cccx_go.pages.go_circle.GoCircleFragment;
import cn.belvivo.cccx_go.pages.main.agreement.ShootingAgreementDialog;
import cn.belvivo.cccx_go.pages.main.agreement.ShootingAgreementUtil;
import cn.belvivo.cccx_go.pages.main.gravitydialog.GravityDialogManager;
import cn.belvivo.cccx_go.pages.main.gravitydialog.ImageDialogPresenter;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogModel;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView;
import cn.belvivo.cccx_go.pages.main.gravitydialog.base.BaseGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.describe.TitleContentGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.image.ImageGravityController;
import cn.belvivo.cccx_go.pages.main.gravitydialog.image.ImageGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager.ImagePagerController;
import cn.belvivo.cccx_go.pages.main.gravitydialog.imagepager.ImagePagerGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview.RecyclerViewGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview.RecyclerViewGravityPresenter;
import cn.belvivo.cccx_go.pages.main.mine.GoMineFragment;
import cn.belvivo.cccx_go.pages.main.recommend.RecommendListFragment;
import cn.belvivo.cccx_go.pages.main.recommendation.GoRecommendationFragment;
import cn.belvivo.cccx_go.pages.main.recommendation.SwapStateListener;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.SlideControlViewPager;
import cn.belvivo.cccx_go.widgets.VodUploadProgressView;
import cn.belvivo.cccx_go.widgets.slidingtab.OnSlidingTabEventListener;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.event2.HomeRefreshEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */

public class GoHomeFragment extends BaseFragmentGo implements GravityDialogView {

    protected GravityDialogModel createGravityDialogPresenter() {
        return new ImageDialogPresenter();
    }

    private VodUploadProgressView progressView;
    private SlideControlViewPager viewPager;
    private FragmentManager childFragmentManager;
    private GoHomePagerFragmentAdapter pagerAdapter;
    private RecommendListFragment recommendListFragment;
    private GoRecommendationFragment recommendationFragment;
    private GoCircleFragment circleFragment;
    private GoMineFragment mineFragment;
    private boolean hasCachedView;
    private List<Fragment> fragments = new ArrayList<>();
    private View rootView8;


    HomeTab homeTab;
    private NewMessageDTO newMessage;

    private int currentPage;
    private boolean pendingCircleTab;
    private boolean pendingMineTab;
    private HomeKeyReceiver homeKeyReceiver = null;
    private long lastHomeKeyTime;


    private void setupViewPager(boolean setCurrentItem) {
        AppLog.log("GoHomeFragment", "childFragmentManager: " + childFragmentManager + "---isDestroy " + childFragmentManager.isDestroyed());

        // Guarded because getFragments may return null.
        if (childFragmentManager.getFragments() != null) {
            for (Fragment fragment : childFragmentManager.getFragments()) {
                Log.d("GoHomeFragment", "getViewPager: " + fragment + "----" + fragment.getTag());
            }
        }

        // The child manager is fetched again on every setup, so a rebuilt adapter uses the current
        // one.
        childFragmentManager = getChildFragmentManager();
        pagerAdapter = new GoHomePagerFragmentAdapter(childFragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 to 3 must stay in the same order as the fragments list,
                // getPageTitle, the tab indices in setupTabs, the page checks in onPageSelected,
                // and the ToHomeFragmentEvent mapping.
                switch (position) {
                    case 0:
                        return recommendationFragment;
                    case 1:
                        return recommendListFragment;
                    case 2:
                        return circleFragment;
                    case 3:
                        return mineFragment;

                }
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.page_main);
                    case 1:
                        return getString(R.string.page_recommend);
                    case 2:
                        return getString(R.string.go_tab_near);
                    case 3:
                        return getString(R.string.go_tab_mine);
                }
                return "";
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The page listener is added only on the first setup. Later rebuilds pass false and keep
        // using the same cached viewPager, so adding it again would fire every callback twice.
        if (setCurrentItem) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppLog.debug("Test", "onPageSelected called ,position=" + position + " userLogin=" + UserSession.isUserLogin() + ", will call getNewMsgInfo>>>");
                    currentPage = position;
                    // Pages 2 and 3 need a login. A logged-out user who swipes there is sent back
                    // to page 0. currentPage already holds the rejected position at this point.
                    if ((position == 3 || position == 2) && !LoginManager.isLogin()) {
                        viewPager.setCurrentItem(0);
                    }
                    if (position == 3) {
                        SendDataUtil.show("Z007000", null, TrackParams.mineShowParams());
                    }
                    fetchNewMessage();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // There are 4 pages, so a limit of 4 (at least 3) keeps every page fragment alive once
        // created.
        viewPager.setOffscreenPageLimit(4);
        if (setCurrentItem) {
            viewPager.setCurrentItem(0);
            homeTab.setCurrentTab(0);
        } else {
            // This restores the page after a view rebuild. It falls back to page 0 when the saved
            // page is login-only and nobody is logged in.
            if (!LoginManager.isLogin() && (currentPage == 2 || currentPage == 3)) {
                viewPager.setCurrentItem(0);
                return;
            }
            viewPager.setCurrentItem(currentPage);
        }
    }

    private void fetchNewMessage() {
        // Skipped when logged out, so the badges are not changed then.
        if (!UserSession.isUserLogin())
            return;
        ApiClient.GoApiService.getNewMsgInfo().bind(GoHomeFragment.this).execute(new ApiCallback<NewMessageDTO>() {
            @Override
            protected void onCCSuccess(NewMessageDTO data) {
                updateNewMessageBadge(data);
            }
        });
    }

    private void updateNewMessageBadge(NewMessageDTO data) {
        if (data == null)
            return;
        // Kept so later socket pushes can be merged into the last fetched state.
        newMessage = data;
        // Marker 3 belongs to the mine tab and shows unread messages. Marker 2 belongs to the
        // circle tab and shows when the feed count is above 0. A null response is ignored, so the
        // old badges stay.
        homeTab.setMarkerVisibility(3, data.hasNewMsg() ? View.VISIBLE : View.GONE);
        homeTab.setMarkerVisibility(2, data.getFeed() > 0 ? View.VISIBLE : View.GONE);

        if (mineFragment != null)
            mineFragment.showNewMessageDot(data);
        if (circleFragment != null) {
            circleFragment.handleNewMessage(data);
        }
    }

    /**
     * Returns false until initWidgets has created the fragment.
     */
    public boolean hasRecommendItems() {
        if (recommendationFragment == null) {
            return false;
        }
        return recommendationFragment.isPagerShowing();
    }

    public void refreshRecommend() {
        if (recommendationFragment != null)
            recommendationFragment.reloadAll();
    }


    public void resetToHome() {
        if (recommendationFragment != null) {
            recommendationFragment.reloadAll();
        }
        if (recommendListFragment != null) {
            recommendListFragment.resetDataLoaded();
        }
        if (circleFragment != null) {
            circleFragment.scrollToTop();
        }
        if (mineFragment != null) {
            mineFragment.onRefreshStub();
        }
        // Reset first, so a later view rebuild also lands on page 0.
        currentPage = 0;
        if (viewPager != null) {
            // The page switch is posted 200 ms later, after the refresh calls above.
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0);
                }
            }, 200);
        }
    }

    /**
     * 刷新所有Fragment
     */
    public void refreshAllFragments() {
        // All four refreshes run together, 220 ms after the call.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recommendationFragment != null) {
                    recommendationFragment.refreshPager();
                }
                if (circleFragment != null) {
                    circleFragment.scrollToTop();
                }
                if (recommendListFragment != null) {
                    recommendListFragment.reportPage();
                }
                if (mineFragment != null) {
                    mineFragment.reportPage();
                }
            }
        }, 220);
    }


    @Override
    protected BasePresenter createPresenter() {
        return createGravityDialogPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return createGravityDialogPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_fragment_home;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // On a reused view only the pager adapter is rebuilt, with the saved currentPage.
        // super.onViewCreated runs only for the first inflated view.
        if (hasCachedView) {
            setupViewPager(false);

        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void initWidgets() {
        recommendationFragment = new GoRecommendationFragment();
        recommendationFragment.setOnSwapStateListener(new SwapStateListener() {
            @Override
            public void onSwapStateChanged(int pagerIndex) {
                // Any pager index other than 0 maps to state 1.
                int state = pagerIndex == 0 ? 0 : 1;

                homeTab.setHomeState(state);
            }
        });
        recommendListFragment = new RecommendListFragment();
        circleFragment = new GoCircleFragment();
        circleFragment.setOnRefreshListener(new GoCircleFragment.RefreshCallback() {
            @Override
            public void onRefresh() {
                homeTab.setMarkerVisibility(2, View.GONE);
            }
        });
        circleFragment.setOnSwapStateListener(new SwapStateListener() {
            @Override
            public void onSwapStateChanged(int pagerIndex) {
                int state = pagerIndex == 0 ? 0 : 1;
                homeTab.setCircleState(state);
            }
        });
        mineFragment = new GoMineFragment();

        // This order matches the adapter positions 0 to 3.
        fragments.add(recommendationFragment);
        fragments.add(recommendListFragment);
        fragments.add(circleFragment);
        fragments.add(mineFragment);

        // homeTab must be found before the listeners above run. setupTabs and setupViewPager use
        // it right away.
        homeTab = (HomeTab) findView(R.id.home_tab);

        progressView = (VodUploadProgressView) findView(R.id.go_home_VUP);
        progressView.setOnProgressBarClickListener(new VodUploadProgressView.OnProgressBarClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = getCurrentCategoryParams();
                if (map != null) {
                    SendDataUtil.click("Z001017", null, map);
                }
            }
        });
        viewPager = (SlideControlViewPager) findView(R.id.go_home_view_pager);
        childFragmentManager = getChildFragmentManager();
        // The tabs are built before the adapter is set, because bindViewPager gets the pager
        // first.
        setupTabs();
        setupViewPager(true);
        showInitialDialogs();
    }


    private void setupTabs() {
        Resources resources = getResources();
        homeTab.addTab(resources.getString(R.string.page_main),
                R.drawable.go_common_ic_home_normal,
                R.drawable.go_common_ic_home_select,
                0)
                .addTab(resources.getString(R.string.page_recommend),
                        R.drawable.go_common_ic_recommend_normal,
                        R.drawable.go_common_ic_recommend_select,
                        1)
                .addTab(resources.getString(R.string.page_circle),
                        R.drawable.go_ic_find_normal,
                        R.drawable.go_common_ic_go_select,
                        2)
                .addTab(resources.getString(R.string.page_mine),
                        R.drawable.go_common_ic_personal_normal,
                        R.drawable.go_common_ic_personal_select,
                        3)
                .withType(HomeTab.Type.NORMAL)
                .bindViewPager(viewPager)
                .buildTabs();
        homeTab.setOnTabLayoutInterceptEventListener(new OnSlidingTabEventListener() {
            @Override
            public boolean onInterceptTabClick(int index) {

                // 未登录时拦截“发现”和“我的”页签，先去登录
                if ((index == 3 || index == 2) && !LoginManager.isLogin()) {
                    if (index == 3)
                        pendingMineTab = true;
                    else
                        pendingCircleTab = true;
                    notifyHomeTabChanged();
                    return true;
                }

                // Tracked only for clicks that were not intercepted above.
                if (index == 1) {
                    SendDataUtil.click("Z001004", null, TrackParams.recommendTabParams());
                }

                return false;
            }
        });
        homeTab.setOnTabClickListener(new HomeTab.OnTabClickListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onHomeTabBackToTop() {
                recommendationFragment.resetPager();
            }

            @Override
            public void onCircleTabBackToTop() {
                circleFragment.scrollToTopAndRefresh();
            }

            @Override
            public void onCenterButtonClick() {
                //拍摄Tab点击
                if (recommendationFragment != null && recommendationFragment.tryOpenAd()) {
                } else {
                    //拍摄按钮点击
                    SendDataUtil.click("Z001003", null, TrackParams.publishClickParams());

                    // Origin is 2 when publishing from the circle page and 1 from any other page.
                    // The progress view and the publish screen get the same value.
                    final int origin;
                    if (viewPager.getCurrentItem() == 2)
                        origin = 2;
                    else
                        origin = 1;

                    progressView.setOrigin(origin);

                    PublishRouterActivity.start(_mActivity, origin);
                }
            }
        });
    }


    /**
     * 显示初始界面弹框，协议及活动弹框
     */
    private void showInitialDialogs() {
        //是否已经同意拍摄协议
        if (!ShootingAgreementUtil.isAgreed()) {
            new ShootingAgreementDialog(getContext()).attachTo(findView(R.id.go_home_container));
            return;
        }

        //查询是否有Gravity弹窗
        long mLastTriggerTime = GravityDialogManager.getLastTriggerTime(UserSession.getUserId());
        // A positive stored trigger time is cleared before the query, so each trigger time is used
        // only once. Otherwise the plain query runs.
        if (mLastTriggerTime > 0) {
            GravityDialogManager.clearLastTriggerTime(UserSession.getUserId());
            ((GravityDialogModel) presenter).queryTriggeredGravityDialog(mLastTriggerTime, UserSession.getUserId(), UserSession.getCityCode());
        } else {
            loadGravityDialog();
        }
    }

    public void loadGravityDialog() {
        ((GravityDialogModel) presenter).queryGravityDialog(UserSession.getUserId(), UserSession.getCityCode());
    }

    @Override
    public void reloadGravityDialog() {
        loadGravityDialog();
    }

    @Override
    public void showGravityDialog(GravityDialogDTO data) {
        // A null base shows nothing. Types other than 1 to 5 and 100 are ignored too.
        if (data.getBase() != null) {
            switch (data.getBase().getType()) {
                case 1:
                case 2:
                case 5:
                    BaseGravityDialog dialog = new TitleContentGravityDialog(_mActivity);
                    dialog.setDialogData(data);
                    dialog.attachTo(findView(R.id.go_home_container));
                    break;
                case 3:    //图片
                    BaseGravityDialog<ImageGravityController, GravityDialogModel> gravityDialog = new ImageGravityDialog(_mActivity);
                    // Only the image dialog gets a click listener. Its click opens a type 100 list
                    // dialog.
                    gravityDialog.setOnGravityDialogClickListener(createDialogClickListener());
                    gravityDialog.setDialogData(data);
                    gravityDialog.attachTo(findView(R.id.go_home_container));
                    break;
                case 4:    //轮播图

                    BaseGravityDialog<ImagePagerController, GravityDialogModel> gravityDialog1 = new ImagePagerGravityDialog(_mActivity);
                    gravityDialog1.setDialogData(data);
                    gravityDialog1.attachTo(findView(R.id.go_home_container));
                    break;
                case 100://列表

                    BaseGravityDialog<RecyclerViewGravityPresenter, GravityDialogModel> gravityDialog2 = new RecyclerViewGravityDialog(_mActivity);
                    gravityDialog2.setDialogData(data);
                    gravityDialog2.attachTo(findView(R.id.go_home_container));
                    break;
            }
        }
    }

    private BaseGravityDialog.GravityDialogClickListener createDialogClickListener() {
        return new BaseGravityDialog.GravityDialogClickListener() {
            @Override
            public void onDialogClick(BaseGravityDialog dialog, String activityCode, List<ReceivePrizeListDTO.PrizesBean> prizes) {
                // Builds a type 100 (list) dialog that holds the clicked activity code and prizes.
                // It is attached before the clicked dialog is removed. dialog may be null.
                GravityDialogDTO data = new GravityDialogDTO();

                GravityDialogDTO.BaseBean base = new GravityDialogDTO.BaseBean();
                base.setType(100);
                data.setBase(base);

                GravityDialogDTO.ActivityBean bean = new GravityDialogDTO.ActivityBean();
                bean.setActivityCode(activityCode);
                bean.setPrizes(prizes);
                data.setActivity(bean);
                showGravityDialog(data);
                if (dialog != null) {
                    dialog.removeFromParent();
                }
            }
        };
    }

    @Override
    public void onGravityDialogClosed(String activityCode) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        SendDataUtil.click("Z001000", null, TrackParams.homeCreateParams());
        registerHomeKeyReceiver(_mActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused on later view creations. A View can only have one
        // parent, so it is detached from the old container before being returned. hasCachedView
        // tells onViewCreated that this is a reused view.
        if (rootView8 != null) {
            ViewGroup parent = (ViewGroup) rootView8.getParent();
            if (parent != null) {
                parent.removeView(rootView8);
            }
            hasCachedView = true;
            return rootView8;
        } else {
            rootView8 = super.onCreateView(inflater, container, savedInstanceState);
            return rootView8;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here lets the next onCreateView hand back the same view without a parent
        // conflict.
        if (rootView8 != null) {
            ViewGroup parent = (ViewGroup) rootView8.getParent();
            if (parent != null)
                parent.removeView(rootView8);
        }
    }

    @Override
    public void onResume() {
        AppLog.debug("Test", "onResume called will call getNewMsgInfo>>> ");
        super.onResume();

        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));
        fetchNewMessage();
        // Resets to home only if a home-key press was recorded and more than 60 * 60 * 1000 =
        // 3,600,000 ms (one hour) have passed since then.
        if (lastHomeKeyTime != 0 && System.currentTimeMillis() - lastHomeKeyTime > 60 * 60 * 1000) {
            SendDataUtil.show("Z009999", null, TrackParams.homeResetParams());
            resetToHome();
        }
        // Cleared on every resume, so only a home-key press since the last resume can trigger a
        // reset.
        lastHomeKeyTime = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterHomeKeyReceiver(_mActivity);
    }


    /**
     * 刷新首页数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeRefreshEvent _EventBus) {
        fetchNewMessage();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StartPublishEvent event) {
        AppLog.debug("background publish", "onEvent:" + BaseActivityGo.getCurrentActivity());
        // Only when the user is away from those screens does this return to the activity and
        // switch to page 0.
        if (!isInForegroundPage()) {
            CountFormatter.returnToActivity(getActivity());
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * 切换到指定页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToHomeFragmentEvent event) {
        CountFormatter.returnToActivity(getActivity());
        // Tags 1 to 4 map to pages 0 to 3 (tag minus one). Other tags only return to the activity.
        switch (event.getTag()) {
            case 1:
                viewPager.setCurrentItem(0);
                break;
            case 2:
                viewPager.setCurrentItem(1);
                break;
            case 3:
                viewPager.setCurrentItem(2);
                break;
            case 4:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    private HashMap<String, String> getCurrentCategoryParams() {
        HashMap<String, String> m = null;
        // Page 3 maps to category "2". Page 2 has no case, so a null map is returned and the click
        // is not tracked.
        switch (viewPager.getCurrentItem()) {
            case 0:
                m = TrackParams.categoryParams("0");
                break;
            case 1:
                m = TrackParams.categoryParams("1");
                break;
            case 3:
                m = TrackParams.categoryParams("2");
                break;
        }
        return m;
    }

    /**
     * 弹出发布成功toast
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishSuccessToastEvent event) {
        // The toast is shown only when the user is not on those screens.
        if (!isInForegroundPage())
            ToastUtil.showMessage(getContext().getString(R.string.go_publish_success));
    }

    /**
     * True when the fragment is resumed, or when the top activity is a topic detail or circle
     * screen.
     */
    private boolean isInForegroundPage() {
        return BaseActivityGo.getCurrentActivity() instanceof TopicDetailActivity ||
                BaseActivityGo.getCurrentActivity() instanceof GoCircleActivity || isResumed();
    }

    public void notifyHomeTabChanged() {
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setActivity(_mActivity);
        EventBus.getDefault().post(loginEvent);
    }

    @Subscribe
    public void mineTohome(TokenExpireEvent event) {
        AppLog.log("TTT", "mineTohome: " + event.getType());
        // Event type 1 moves the user off the login-only pages 2 and 3. A non-null viewPager means
        // initWidgets already ran, and it assigned circleFragment before viewPager.
        if (viewPager != null && (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 2) && event.getType() == 1) {
            circleFragment.setLoaded(false);
            viewPager.setCurrentItem(0);
        }
        // 清空小红点
        updateNewMessageBadge(new NewMessageDTO());
    }

    @Subscribe
    public void getSocketMessage(NewMessagePushDTO data) {
        if (data == null)
            return;
        // A push may come before any fetch has finished, so an empty DTO is created to merge into.
        // The circle badge here uses hasFeed, not the feed count.
        if (newMessage == null) {
            newMessage = new NewMessageDTO();
        }
        newMessage.transferPushMessageInfo(data);
        homeTab.setMarkerVisibility(3, newMessage.hasNewMsg() ? View.VISIBLE : View.GONE);
        homeTab.setMarkerVisibility(2, newMessage.hasFeed() ? View.VISIBLE : View.GONE);

        if (mineFragment != null) {
            mineFragment.showNewMessageDot(newMessage);
        }
        if (circleFragment != null) {
            circleFragment.handleNewMessage(newMessage);
        }
    }

    /**
     * Has no thread mode, so it runs on the posting thread, unlike the MAIN-thread subscriber for
     * the same event type.
     */
    @Subscribe
    public void homeTomine(HomeRefreshEvent event) {
        // Applies a tab that was blocked earlier for login. If both flags are set, the mine tab
        // wins. Both flags are cleared so the switch happens only once.
        if (viewPager != null && (pendingMineTab || pendingCircleTab)) {
            if (pendingMineTab)
                viewPager.setCurrentItem(3);
            else
                viewPager.setCurrentItem(2);

            pendingCircleTab = false;
            pendingMineTab = false;
        }
    }


    private class HomeKeyReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLog.print(" HomeWatcherReceiver", "onReceive: action: " + action);
            // The filter only allows ACTION_CLOSE_SYSTEM_DIALOGS. The check keeps the handling
            // tied to that action.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                AppLog.print(" HomeWatcherReceiver", "reason: " + reason);

                // Only a short home-key press records a time. The other reasons are logged and
                // change nothing.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    lastHomeKeyTime = System.currentTimeMillis();
                    AppLog.print(" HomeWatcherReceiver", SYSTEM_DIALOG_REASON_HOME_KEY);

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    AppLog.print(" HomeWatcherReceiver", "long press home key or activity switch");

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    AppLog.print(" HomeWatcherReceiver", "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    AppLog.print(" HomeWatcherReceiver", "assist");

                }
            }
        }
    }

    private void registerHomeKeyReceiver(Context context) {
        AppLog.print("HomeWatcherReceiver", "registerHomeKeyReceiver");
        homeKeyReceiver = new HomeKeyReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered on the activity in onCreate. unregisterHomeKeyReceiver must get the same
        // context in onDestroy.
        context.registerReceiver(homeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        AppLog.print("HomeWatcherReceiver", "unregisterHomeKeyReceiver");
        // The null check allows unregistering when registration never ran.
        if (null != homeKeyReceiver) {
            context.unregisterReceiver(homeKeyReceiver);
        }
    }

}
