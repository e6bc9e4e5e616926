/*
 * Shows the recommendation page: an activity banner above a container that holds a child pager
 * fragment, plus an order-status helper that wraps the contract presenter. initWidgets binds the
 * views, adds the pager and creates the helper, and initListeners starts the tag and banner-ad
 * requests. The root view is kept across view recreation, so onCreateView and onViewCreated reuse
 * it and skip the base setup, re-adding the pager only when the main fragment asks for a restore.
 * Showing the page, resuming it and certain event-bus message tips all refresh the order helper,
 * and the pager reloads after the page has been hidden for more than an hour.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.GoActivityAdDTO;
import cn.belvivo.cccx_go.dto.GoFormatCoverDTO;
import cn.belvivo.cccx_go.dto.OrderInServingDTO;
import cn.belvivo.cccx_go.dto.socket.MessageTipsDTO;
import cn.belvivo.cccx_go.pages.main.GoMainFragment;
import cn.belvivo.cccx_go.pages.main.recommendation.mvp.RecommendationContract;
import cn.belvivo.cccx_go.pages.main.recommendation.mvp.RecommendationPresenterImpl;
import cn.belvivo.cccx_go.pages.main.recommendation.presenter.RecommendationPresenter;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoRecommendationFragment extends BaseFragmentGo implements RecommendationContract.RecommendationView {
    private View rootView;
    private CCImageView adImageView;
    private RelativeLayout adLayout;
    private View adCancelView;

    /**
     * Pixel height for 149 dp, set in initData and sent as the first argument of the banner ad
     * request.
     */
    private int adHeightPx;

    /**
     * First ad from the latest ad response; the banner click handler and tryOpenAd both read its
     * forward URL.
     */
    private GoActivityAdDTO activityAd;

    private String[] supportedTypes = {"Activity", "FragmentActivity"};

    /**
     * True when onCreateView returned the kept root view instead of inflating a new one;
     * onViewCreated then skips super.onViewCreated and only restores the pager if asked.
     */
    private boolean viewReused;

    private FrameLayout fragmentContainer;

    /**
     * Child pager placed in fl_container; refresh, scroll-to-top and showing queries go to it and
     * do nothing while it is null.
     */
    private BasePagerFragment pagerFragment;
    private FragmentManager childFragmentManager;
    /**
     * Listener set by the host; each pager created here passes its swap state on through it when
     * it is set.
     */
    private SwapStateListener swapStateListener;
    /**
     * Rebuilt by loadTags with the local go_tag_whole entry first, followed by the server's tags.
     */
    private List<ContentTagsDTO.TagInfosBean> tagInfos;
    /**
     * Created in initWidgets and null before that, so every caller checks it first.
     */
    RecommendationPresenter orderPresenter;

    private int selectedTagIndex = 0;


    /**
     * Both base-class hooks return a fresh instance from buildPresenter, so a subclass changes the
     * presenter by overriding that one method.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected cn.belvivo.common.mvp.BasePresenter initPresenter() {
        return buildPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so handleMessageTip receives posts for
        // the fragment's whole lifetime, including while its view is gone.
        EventBus.getDefault().register(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hiddenTimeMillis of 0 means the page was never hidden, so the first showing skips the
        // elapsed-time check.
        if (!isVisibleToUser) {
            hiddenTimeMillis = System.currentTimeMillis();
        } else if (hiddenTimeMillis != 0) {
            // refresh when the page comes back after more than an hour
            if (rootView != null && System.currentTimeMillis() - hiddenTimeMillis > 60 * 60 * 1000) {
                refreshPager();
            }

        }
        // Reporting runs on every showing, whether or not the pager was reloaded.
        if (isVisibleToUser) {
            reportPage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reportPage();
    }

    /**
     * Logged-out users get the order helper cleared. Logged-in users get the contract presenter
     * reattached to this view if it lost it, followed by a refresh. Before initWidgets creates the
     * helper, neither branch runs.
     */
    protected void reportPage() {
        if (!UserSession.isLoggedIn() && orderPresenter != null) {
            orderPresenter.clear();
        } else if (orderPresenter != null) {
            if (((RecommendationContract.Presenter) presenter).getAttachedView() == null) {
                ((RecommendationContract.Presenter) presenter).attachView(this);
            }
            orderPresenter.refresh();
        }
    }

    /**
     * Returns false while no pager exists.
     */
    public boolean isPagerShowing() {
        return pagerFragment != null ? pagerFragment.isShowing() : false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.go_fragment_recommendation;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initData() {
        // Computed once here; loadAd reads it for every ad request, so the pixel value is ready
        // before the first request.
        adHeightPx = ViewUtil.dpToPx(149.0F);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A kept root view is detached from its old parent before it is returned, because a view
        // can have only one parent. tagInfos is reset only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            viewReused = true;
        } else {
            viewReused = false;
            tagInfos = new ArrayList<>();
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void refreshPager() {
        if (pagerFragment != null) {
            pagerFragment.refreshData();
        }
    }

    /**
     * Unlike refreshPager, this also requests the banner ad again, which can show a newly returned
     * ad that differs from the one last clicked.
     */
    public void reloadAll() {
        loadAd();
        if (pagerFragment != null) {
            pagerFragment.refreshData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // On a reused view the base setup is skipped. The pager is put back only when the main
        // fragment asks for a restore and the container is empty. The flag is then cleared so the
        // restore runs once.
        if (viewReused) {
            pagerFragment.getUserVisibleHint();
            if (GoMainFragment.Companion.getNeedRestorePager() && fragmentContainer != null && fragmentContainer.getChildCount() == 0) {
                childFragmentManager = getChildFragmentManager();
                childFragmentManager.getFragments();
                if (pagerFragment == null) {
                    pagerFragment = new BasePagerFragment();
                    // Forwards swap state the same way as the pager built in initWidgets.
                    pagerFragment.setOnSwapStateListener(new SwapStateListener() {
                        @Override
                        public void onSwapStateChanged(int state) {
                            if (swapStateListener != null) {
                                swapStateListener.onSwapStateChanged(state);
                            }
                        }
                    });
                }
                // A pager still added to the child manager is just shown; otherwise replace puts
                // it into fl_container.
                if (pagerFragment.isAdded()) {
                    childFragmentManager.beginTransaction().show(pagerFragment).commit();
                } else {
                    childFragmentManager.beginTransaction().replace(R.id.fl_container, pagerFragment).commit();
                }
                GoMainFragment.Companion.setNeedRestorePager(false);
            }
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    protected void initListeners() {
        loadTags();
        loadAd();
    }

    private void loadAd() {
        // Asks for activity ads with adHeightPx and 400 as arguments; only the first returned ad
        // is used.
        ApiClient.GoApiService.getActivityAds(adHeightPx, 400)
                .bind(this)
                .subscribe(new ApiCallback<List<GoActivityAdDTO>>() {
                    @Override
                    protected void onCCSuccess(List<GoActivityAdDTO> data) {
                        handleAds(data);
                    }

                    protected void  handleAds(List<GoActivityAdDTO> data) {
                        // A null or empty list leaves the banner in whatever state it was in.
                        if (data != null && data.size() != 0) {
                            activityAd = data.get(0);
                            GoFormatCoverDTO cover = activityAd.getCover();
                            // A missing cover or a zero width hides the banner and skips wiring
                            // the click handler.
                            if (cover == null || cover.getWidth() == 0) {
                                ViewUtil.hide(adLayout);
                                return;
                            }
                            ImageLoader2.with(adImageView).load(cover.getUrl()).resize(cover.getWidth(), cover.getHeight()).show();
                            adLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (activityAd != null) {
                                        // An ad counts as clicked only when the router accepts its
                                        // URL. The URL is stored so that a later ad with a
                                        // different URL can appear again.
                                        if (GoRouter.handleForwardUrl(getActivity(), activityAd.getForwardURL())) {
                                            AdPreferences.setClickedAdUrl(activityAd.getForwardURL());
                                            AdPreferences.setAdClicked(true);
                                            ViewUtil.hide(adLayout);
                                        }
                                    }
                                }
                            });

                            // Example: with stored URL A, a new ad with URL B shows the banner and
                            // resets the clicked flag. A new ad still at A, or one with a null
                            // URL, stays hidden.
                            if (AdPreferences.isAdClicked()) {
                                String pref = AdPreferences.getClickedAdUrl();
                                String current = activityAd.getForwardURL();
                                if (current != null && !current.equals(pref)) {
                                    ViewUtil.show(adLayout);
                                    AdPreferences.setAdClicked(false);
                                } else {
                                    ViewUtil.hide(adLayout);
                                }
                            } else {
                                ViewUtil.show(adLayout);
                            }

                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * A tracking click is sent on every call. The ad opens only if the banner is visible and an ad
     * is loaded, and the result is true only when the router handled the URL. On success it hides
     * the banner and stores the URL like the banner's own click handler. adLayout is read without
     * a null check, so calls must come after initWidgets.
     */
    public boolean tryOpenAd() {
        SendDataUtil.click("Z001018", null, TrackParams.get());
        //点击广告
        boolean isClicked = false;
        if (adLayout.getVisibility() == View.VISIBLE && activityAd != null) {
            if (GoRouter.handleForwardUrl(getActivity(), activityAd.getForwardURL())) {
                AdPreferences.setAdClicked(true);
                AdPreferences.setClickedAdUrl(activityAd.getForwardURL());
                ViewUtil.hide(adLayout);
                isClicked = true;
            }
        }
        return isClicked;
    }

    private void loadTags() {
        // Replaced with a new list instead of cleared, so the server tags are appended to a list
        // that holds only the local entry.
        tagInfos = new ArrayList<>();
        ContentTagsDTO.TagInfosBean tagInfosBean = new ContentTagsDTO.TagInfosBean(null, null, _mActivity.getResources().getString(R.string.go_tag_whole));
        tagInfos.add(tagInfosBean);
        ApiClient.GoApiService.getContentTags()
                .bind(this)
                .subscribe(new ApiCallback<ContentTagsDTO>(true) {
                    @Override
                    protected void onCCSuccess(ContentTagsDTO data) {
                        handleTags(data);
                    }

                    protected void  handleTags(ContentTagsDTO data) {
                        if (data != null) {
                            tagInfos.addAll(data.getTagInfos());
                        }
                        // Set after any successful response, even when the data is null.
                        tagsLoaded = true;
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void handleArguments(Bundle arguments) {

    }

    @Override
    protected void initWidgets() {
        adLayout = (RelativeLayout) findView(R.id.go_recommendation_rl_ad);
        adImageView = (CCImageView) findView(R.id.go_recommendation_iv_ad);
        adCancelView = findView(R.id.go_recommendation_iv_ad_cancel);
        fragmentContainer = (FrameLayout) findView(R.id.fl_container);

        // Cancel only hides the banner and records no click, so the next ad load shows it again.
        adCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.hide(adLayout);
            }
        });

        childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        pagerFragment = new BasePagerFragment();
        pagerFragment.setOnSwapStateListener(new SwapStateListener() {
            @Override
            public void onSwapStateChanged(int state) {
                if (swapStateListener != null) {
                    swapStateListener.onSwapStateChanged(state);
                }
            }
        });
        // Uses add on the first setup; the restore path in onViewCreated uses show or replace
        // instead.
        fragmentTransaction.add(R.id.fl_container, pagerFragment);
        fragmentTransaction.commit();

        // The cast needs the base presenter to be a RecommendationContract.Presenter, which
        // buildPresenter supplies.
        orderPresenter = new RecommendationPresenter(this, (RecommendationContract.Presenter) presenter);

        orderPresenter.refresh();
    }

    /**
     * Stays 0 until the page is first hidden; setUserVisibleHint sets it each time visibility
     * turns off.
     */
    private long hiddenTimeMillis;
    private boolean tagsLoaded;

    public void setOnSwapStateListener(SwapStateListener swapStateListener) {
        this.swapStateListener = swapStateListener;
    }

    public void resetPager() {
        if (pagerFragment != null) {
            // Scrolls the pager back to its top; it does nothing before the pager exists.
            pagerFragment.scrollToTop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.d("GoRecommendation", "onSaveInstanceState: ");
        super.onSaveInstanceState(outState);
    }

    protected RecommendationContract.Presenter buildPresenter() {
        return new RecommendationPresenterImpl();
    }

    @Override
    public void onOrderServing(OrderInServingDTO orderInServingDTO) {
        if (orderPresenter != null) {
            orderPresenter.showOrderInServing(orderInServingDTO);
        }
    }

    @Override
    public void onServiceMessage(String message) {
        if (orderPresenter != null) {
            orderPresenter.showServiceMessage(message);
        }
    }

    @Subscribe
    public void handleMessageTip(MessageTipsDTO messageTipsDTO) {
        // Only tips with sense 2 refresh the order helper; other tips and null posts are ignored.
        if (messageTipsDTO != null && messageTipsDTO.getSense() == 2 && orderPresenter != null) {
            orderPresenter.refresh();
        }
    }
}
