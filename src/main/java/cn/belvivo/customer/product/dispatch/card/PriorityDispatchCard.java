/*
 * Builds and drives a message-bar card on the dispatch screen, choosing one of several layouts
 * from the PriorityInfo it is given. initView inflates the layout and binds the child views.
 * updateCard then picks a branch by dynamic condition key or by message type, hides the sibling
 * containers, and asks the presenter to show or hide the card under id 5. In the priority branch,
 * a PriorityMsgBarAdapter is created on first use and reused afterwards. Clicking one of its bars
 * calls requestPriorityDispatch, whose responses reload the demand through the presenter and may
 * notify the StateListener. The carousel and refresh methods do nothing until updateCard has
 * created that adapter.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;

import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.banner.PriorityMsgBarAdapter;
import cn.belvivo.customer.product.dispatch.helper.DispatchHelper;
import cn.belvivo.customer.product.dispatch.presenter.DispatchPresenter;
import cn.belvivo.customer.product.dispatch.controller.DispatchPresenter2;
import cn.belvivo.customer.product.dispatch.view.FixedSpeedScroller;
import cn.belvivo.vip.R;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 优先派单
 */
public class PriorityDispatchCard implements View.OnClickListener {

    /**
     * Set in initView. Its demand supplies the demand number for requests and tracking, and it
     * controls the visibility of card 5.
     */
    private DispatchPresenter presenter;
    /**
     * Created in initView and used for every dispatch request.
     */
    private DispatchApi dispatchApi;
    private Activity activity;
    private StateListener stateListener;

    /**
     * No branch of updateCard makes this container visible. The priority branch hides it and
     * renders into the level views instead.
     */
    private View superContainer;
    private ViewPager superViewPager;
    /**
     * 等级优先派单的适配器
     */
    private PriorityMsgBarAdapter levelAdapter;
    private ViewGroup superDotContainer;

    private ImageView superTopImg;

    private ImageView superBgImg;

    /**
     * 等级优先派单的父布局
     */
    private View levelContainer;
    /**
     * 等级优先派单的滑动条
     */
    private ViewPager levelViewPager;
    /**
     * 等级优先派单的指示器父容器
     */
    private ViewGroup levelDotContainer;

    /**
     * Plays a looping animation while the new user layout is shown.
     */
    private LottieAnimationView newUserLoadingAnim;


    /**
     * 新客单父布局
     */
    private View newUserContainer;
    /**
     * 新客单图标
     */
    private UXImageView newUserIcon;
    /**
     * 新用户 文案
     */
    private TextView newUserTitle;


    /**
     * Subtitle of the new user layout; it is hidden when the content has no subtitle.
     */
    private TextView newUserSubTitle;

    /**
     * 忙时单父布局
     */
    private View busyContainer;
    /**
     * 忙时单背景图
     */
    private View busyBg;
    /**
     * 忙时单图标
     */
    private UXImageView busyIcon;
    /**
     * 忙时单主标题
     */
    private TextView busyTitle;

    /**
     * Renders dynamic new user bars. It loads only after the presenter's show callback arrives.
     */
    private DynamicView dyContainer;


    /**
     * Renders the whole card when the info carries an open dispatch_msg_bar condition key.
     */
    private DynamicView commonDyContainer;

    /**
     * Plain new order layout, used for new user dispatches that lack the new user tag.
     */
    private View newContainer;

    private TextView newTitle;

    private UXImageView newIcon;

    private TextView newSubTitle;

    private LottieAnimationView newLoadingAnim;


    /**
     * Only the value 24 has an effect: it tells the presenter that a super VIP dispatch happened.
     * Every other value is ignored. This is called after a successful request and on business
     * error 101001.
     */
    private void handleDispatchCode(int i) {
        if (i == 24) {
            presenter.onSuperVipDispatched();
        }
    }

    /**
     * Shared by both public factory methods. It stores the activity and presenter that later calls
     * depend on, creates the API client, and inflates the card without a parent so the caller can
     * attach it. Every view field is looked up here, so updateCard must not run before this, or it
     * would dereference null views and a null presenter.
     */
    private View initView(Activity activity,
                          DispatchPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        dispatchApi = new DispatchApi();
        View card = LayoutInflater.from(activity)
                .inflate(R.layout.customer_dispatch_priority_dispatch, null, false);
        commonDyContainer = card.findViewById(R.id.common_dy_container);
        superContainer = card.findViewById(R.id.fl_super_container);
        dyContainer = card.findViewById(R.id.dy_container);
        superViewPager = card.findViewById(R.id.vp_super);

        superTopImg = card.findViewById(R.id.iv_super_top_img);

        superBgImg = card.findViewById(R.id.iv_super_bg_img);

        newContainer = card.findViewById(R.id.rc_new_container);

        newIcon = card.findViewById(R.id.iv_new_icon);
        newTitle = card.findViewById(R.id.tv_new_title);
        newSubTitle = card.findViewById(R.id.tv_new_sub_title);
        newLoadingAnim = card.findViewById(R.id.la_new_loading_anim);

        levelContainer = card.findViewById(R.id.fl_lv_container);
        levelViewPager = card.findViewById(R.id.vp_lv);
        levelDotContainer = card.findViewById(R.id.ll_lv_dot_container);
        newUserContainer = card.findViewById(R.id.rl_new_user_container);
        newUserIcon = card.findViewById(R.id.iv_new_user_icon);
        newUserTitle = card.findViewById(R.id.tv_new_user_title);
        newUserSubTitle = card.findViewById(R.id.tv_new_user_sub_title);
        newUserLoadingAnim = card.findViewById(R.id.la_new_user_loading_anim);

        superDotContainer = card.findViewById(R.id.ll_dot_container);
        busyContainer = card.findViewById(R.id.rc_busy_container);
        busyBg = card.findViewById(R.id.iv_busy_bg);
        busyIcon = card.findViewById(R.id.iv_busy_icon);
        busyTitle = card.findViewById(R.id.tv_busy_title);

        return card;
    }


    /**
     * Two steps in order: prepareRefresh runs first, then loadDemand re-fetches the presenter's
     * current demand. Every response path that changes dispatch state goes through here.
     */
    private void refreshDemand() {
        presenter.prepareRefresh();
        presenter.loadDemand(presenter.getDemand());
    }


    /**
     * Sends a demand-page request for the current demand number, passing the bar's class type as
     * count along with its cost times. Responses arrive on an ActivityBizSubscriber tied to the
     * activity. Both retryDispatch and the priority bar click listener end here.
     */
    private void requestPriorityDispatch(int count, int costTimes) {
        dispatchApi.queryDemandPage(presenter.getDemand().getDemandNo(), count, costTimes)
                .subscribe(new ActivityBizSubscriber<String>(activity) {

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // Code 101001 reloads the demand and, when count is 24, also reports the
                        // super VIP dispatch. Returning true marks the error as handled and skips
                        // super.onBizError.
                        if (baseEntity.code == 101001) {
                            //刷新订单详情
                            refreshDemand();
                            if (count == 24) {
                                handleDispatchCode(count);
                            }
                            return true;
                        }
                        // Code 101003 only reloads the demand and is also marked handled.
                        if (baseEntity.code == 101003) {
                            //刷新订单详情
                            refreshDemand();
                            return true;
                        }
                        // Codes 101004 and 101009 reload the demand but then still reach the base
                        // handling at the end, unlike the two codes above.
                        if (baseEntity.code == 101004) {
                            //刷新订单详情
                            refreshDemand();
                        }

                        if (baseEntity.code == 101009) {
                            //刷新订单详情
                            refreshDemand();
                        }
                        // Any other code gets only the base handling.
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Keeps the base failure handling and also shows the server message as a
                        // toast.
                        super.onFailed(code, message);
                        ToastUtil.showMessage(message);
                    }

                    @Override
                    protected void onCCSuccess(String tag) {
                        // On success the demand is reloaded, the listener receives false, and a
                        // show event is tracked. count is then passed on, so a count of 24 reaches
                        // onSuperVipDispatched.
                        refreshDemand();
                        if (stateListener != null) {
                            stateListener.onStateChanged(false);
                        }
                        TrackUtil2.trackShow("F548265", null);
                        handleDispatchCode(count);
                    }
                });
    }


    /**
     * 有生效中的权益时刷新订单
     */
    public void refreshIfShowing() {
        // hasActivePower is checked only when the adapter exists, which means after a
        // superBatchQuery update. Before that, this call does nothing.
        if (levelAdapter != null && levelAdapter.hasActivePower()) {
            refreshDemand();
        }
    }

    public View createCardFromOrder(Activity activity,
                                    DispatchPresenter2 presenter2) {
        // The two factories differ only in the presenter type they accept. Both return the
        // unattached card from initView.
        return initView(activity, presenter2);
    }

    public View createCardFromPending(Activity activity,
                                      DispatchHelper pendingPresenter) {
        return initView(activity, pendingPresenter);

    }

    /**
     * 暂停消息卡轮播
     */
    public void pauseCarousel() {
        // Every carousel control does nothing until updateCard has built levelAdapter in the
        // superBatchQuery branch.
        if (null != levelAdapter) {
            levelAdapter.pause();
        }
    }

    public void startCarousel() {
        // Resumes the adapter's countdown. stopCarousel pauses that countdown, while pauseCarousel
        // calls the adapter's separate pause method.
        if (null != levelAdapter) {
            levelAdapter.resumeCountdown();
        }

    }

    public void stopCarousel() {
        if (null != levelAdapter) {
            levelAdapter.pauseCountdown();
        }

    }

    /**
     * 设置状态切换监听器
     */
    public void setStateListener(StateListener listener) {
        // Held by reference. Every shown use checks it for null, so passing null clears it without
        // harm.
        stateListener = listener;
    }



    /**
     * 更新卡片
     */
    public void updateCard(PriorityInfo priorityInfo) {
        // Null info, or an empty message list, hides card 5 and leaves the child containers as
        // they were.
        if (priorityInfo == null) {
            presenter.hideCard(5);
            return;
        }

        //没有消息
        if (CollectionUtils.isEmpty(priorityInfo.getCommonMsgBarDTOList())) {
            presenter.hideCard(5);
            return;
        }
        // Hidden first so that an update choosing any non-dynamic branch does not leave the
        // generic dynamic view showing.
        commonDyContainer.setVisibility(View.GONE);
        // A non-empty open condition key for dispatch_msg_bar takes priority over msgType. Every
        // other container is hidden, and the generic DynamicView renders the raw origin data
        // instead.
        String tempCode = DynamicConditionUtils.findOpenConditionKey(priorityInfo.getDynamicProtocolDTO(), "dispatch_msg_bar");
        if (!TextUtils.isEmpty(tempCode)) {
            newContainer.setVisibility(View.GONE);
            newUserContainer.setVisibility(View.GONE);
            busyContainer.setVisibility(View.GONE);
            dyContainer.setVisibility(View.GONE);
            levelContainer.setVisibility(View.GONE);
            superContainer.setVisibility(View.GONE);
            commonDyContainer.setVisibility(View.VISIBLE);
            commonDyContainer.setContainerId("dispatch_msg_bar");
            // The origin data is parsed from the info's string form and stamped with the current
            // time in milliseconds. The demand number travels separately as extend data.
            JSONObject originData =  JSONObject.parseObject(priorityInfo.getOriginData());
            originData.put("time", System.currentTimeMillis());

            JSONObject extendData =  new JSONObject();
            extendData.put("demandNo",presenter.getDemand().getDemandNo());

            commonDyContainer.setExtendData(extendData);
            // The card is shown only from onLoadSuccess, so a failed or pending load leaves card 5
            // in its previous state. The other callbacks only log.
            commonDyContainer.loadByCondition(CommonUtil.getContext(), tempCode, originData, new DynamicView.LoadCallback() {
                @Override
                public void onLoadFailed() {
                    Logger2.info("CARD", "onLoadFailed");
                }

                @Override
                public void onLoadStart() {
                    Logger2.info("CARD", "onLoadStart");
                }

                @Override
                public void onLoadSuccess() {
                    Logger2.info("CARD", "onLoadSuccess");
                    presenter.showCard(5);
                }
            });

        } else if ("superBatchQuery".equals(priorityInfo.getMsgType())) {
            //优先派单
            PriorityInfo.ExtendsMap extendsMap = priorityInfo.getExtendsMap();
            // The priority card is hidden when there is no extends data, or when vipSource is
            // neither levelVip nor superVip.
            if (extendsMap == null) {
                presenter.hideCard(5);
                return;
            }

            //vip卡
            if (!"levelVip".equals(extendsMap.getVipSource()) && !"superVip".equals(extendsMap.getVipSource())) {
                presenter.hideCard(5);
                return;
            }

            // Levels outside 1 to 5 fall back to 1. For example, 0 or 7 becomes 1, while 4 is kept
            // and later selects the high-level dot drawables.
            int level = extendsMap.getMileageLevelSort();
            if (level > 5 || level < 1) {
                level = 1;
            }

            // superVip uses the normal dot drawables whatever the level is.
            boolean isSuperVip = TextUtils.equals(extendsMap.getVipSource(), "superVip");

            // This branch renders into the level pager and level dot container, and hides the
            // super container.
            ViewPager viewPager = levelViewPager;
            ViewGroup indicatorContainer = levelDotContainer;
            superContainer.setVisibility(View.GONE);
            levelContainer.setVisibility(View.VISIBLE);
            // The card is shown here, before the adapter is filled.
            presenter.showCard(5);

            newContainer.setVisibility(View.GONE);
            newUserContainer.setVisibility(View.GONE);
            busyContainer.setVisibility(View.GONE);
            dyContainer.setVisibility(View.GONE);

            // A final copy of the clamped level, for use in the lambdas below.
            final int currLevel = level;
            // The adapter is created, and the scroller swapped, only once. Later updates reuse
            // this adapter, so the level, level name and demand number passed to its constructor
            // stay those of the first superBatchQuery update.
            if (levelAdapter == null) {
                //优先派单
                levelAdapter = new PriorityMsgBarAdapter(viewPager, activity, level,
                        extendsMap.getMileageLevelName(),
                        presenter.getDemand().getDemandNo());
                // 通过反射来修改成员变量mScroller
                //通过反射拿到ViewPager的私有成员mScroller
                try {
                    // ViewPager offers no setter for its scroller, so reflection replaces its
                    // private mScroller field with a FixedSpeedScroller. Any failure is printed,
                    // and the pager keeps its own scroller.
                    Field mField = ViewPager.class.getDeclaredField("mScroller");
                    mField.setAccessible(true);
                    //传入ViewPager的mScroller的初始化需要的上下文
                    FixedSpeedScroller mScroller = new FixedSpeedScroller(activity);
                    //将自定义的Scroller赋值给ViewPager的mScroller
                    mField.set(viewPager, mScroller);
                    //设置切换滑动的时间
                    mScroller.setDuration(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The current page is read before the adapter is reset, so the user's position
            // survives an update. It is restored only if it is still below the new count: page 2
            // is kept when there are 3 pages, but not when only 2 remain.
            int selectPos = viewPager.getCurrentItem();

            levelAdapter.setMsgBars(priorityInfo.getCommonMsgBarDTOList());
            viewPager.setAdapter(levelAdapter);

            if (selectPos < levelAdapter.getCount()) {
                viewPager.setCurrentItem(selectPos, false);
            }

            // The container is cleared first so that repeated updates do not stack dots. Dots are
            // added only when the adapter has more than one item.
            final int adapterCount = levelAdapter.getItemCount();
            indicatorContainer.removeAllViews();
            //指示器圆点
            if (adapterCount > 1) {
                for (int i = 0; i < adapterCount; i++) {
                    View dotView = new View(activity);

                    // Each dot is a 4 dp square, and every dot after the first gets a 4 dp left
                    // margin, so 3 dots span 4 + 8 + 8 = 20 dp.
                    indicatorContainer.addView(dotView, DensityUtil.dpToPx(4), DensityUtil.dpToPx(4));
                    if (i > 0) {
                        ((ViewGroup.MarginLayoutParams) dotView.getLayoutParams()).leftMargin = DensityUtil.dpToPx(4);
                    }
                    // The dot at selectPos and the other dots use the same rule. superVip or
                    // levels 1 to 3 use the normal drawable pair, and levels 4 and 5 use the high
                    // pair.
                    if (i == selectPos) {
                        if (isSuperVip) {
                            dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                        } else {
                            if (level == 5 || level == 4) {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_select_level);
                            } else {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                            }
                        }
                    } else {
                        if (isSuperVip) {
                            dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                        } else {
                            if (level == 5 || level == 4) {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_lv);
                            } else {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                            }
                        }
                    }
                }
            }

            // Registered again on every update. On each page change it repaints all existing dots
            // with the same drawable rule, keyed on the new position. With no dots, the loop does
            // nothing.
            levelAdapter.setPageSelectListener(position -> {
                int childCount = indicatorContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View dotView = indicatorContainer.getChildAt(i);
                    if (i == position) {
                        if (isSuperVip) {
                            dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                        } else {
                            if (currLevel == 5 || currLevel == 4) {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_select_level);
                            } else {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_select_level);
                            }
                        }
                    } else {
                        if (isSuperVip) {
                            dotView.setBackgroundResource(cn.belvivo.R.drawable.common_travel_super_msg_dot_lv);
                        } else {
                            if (currLevel == 5 || currLevel == 4) {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_high_lv);
                            } else {
                                dotView.setBackgroundResource(R.drawable.common_travel_super_msg_dot_lv);
                            }
                        }
                    }
                }
            });
            //优先派单点击事件。  level 用户等级 调用后端接口
            levelAdapter.setClickListener(commonMsgBar -> {
                // Bars without extend info are ignored. A first-dispatch bar is only forwarded to
                // the presenter and tracked. Any other bar requests dispatch with its class type
                // as count and its cost times as the second argument.
                if (commonMsgBar.getExtendInfo() != null) {
                    if (PriorityInfo.CommonMsgBar.PRIORITY_FIRST_DISPATCH.equals(commonMsgBar.getMsgBarType())) {
                        //首次派单监听
                        presenter.onMsgBarClick(commonMsgBar.getMsgBarType());
                        TrackUtil2.trackClick("F1007917");
                        return;
                    }
                    int priority = commonMsgBar.getExtendInfo().getCostTimes();
                    int count = commonMsgBar.getExtendInfo().getClassType();
                    // Only PRIORITY_DISPATCH bars report the click, with the clamped level and the
                    // demand number, before the request.
                    if (PriorityInfo.CommonMsgBar.PRIORITY_DISPATCH.equals(commonMsgBar.getMsgBarType())) {
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", String.valueOf(currLevel));
                        map.put("param2", presenter.getDemand().getDemandNo());
                        TrackUtil2.trackClickWithParams("F5581303", null, map);
                    }
                    requestPriorityDispatch(count, priority);
                }
            });

            // When the adapter reports a power bar, the listener receives false right after
            // rendering.
            if (levelAdapter.hasPowerBar() && null != stateListener) {
                //卡片不再展示
                stateListener.onStateChanged(false);
            }
        } else if ("newUserDispatch".equals(priorityInfo.getMsgType())) {
            //新手单
            if (!CollectionUtils.isEmpty(priorityInfo.getCommonMsgBarDTOList()) && TextUtils.equals("dynamic", priorityInfo.getCommonMsgBarDTOList().get(0).getDynamicMsgType())) {
                // A first bar whose dynamic type is "dynamic" is rendered by dyContainer, and the
                // native new user layout is hidden. When its condition key is empty, no show
                // request is made.
                PriorityInfo.CommonMsgBar commonMsgBar = priorityInfo.getCommonMsgBarDTOList().get(0);
                newUserContainer.setVisibility(View.GONE);
                final String conditionKey = commonMsgBar.getConditionKey();
                if (!TextUtils.isEmpty(conditionKey)) {

                    try {
                        Logger3.i("PDCard", "dyContainer data:" + JSON.toJSON(priorityInfo.getCommonMsgBarDTOList().get(0)));
                        // Showing is requested, not forced. dyContainer becomes visible and loads
                        // the first bar, converted to JSON, only when the presenter calls back
                        // with type 5. Any throwable raised while requesting hides card 5.
                        presenter.requestShowCard(5, (type, view) -> {
                            if (type == 5) {
                                dyContainer.setVisibility(View.VISIBLE);
                                Logger3.i("PDCard", "dyContainer onShow");
                                dyContainer.load(dyContainer.getContext(), conditionKey, (JSONObject) JSON.toJSON(priorityInfo.getCommonMsgBarDTOList().get(0)));
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                        presenter.hideCard(5);
                    }
                }


            } else {
                // Native path: the first bar must be non-null, with a non-empty content list whose
                // first entry is non-null. Otherwise the card is hidden.
                PriorityInfo.CommonMsgBar commonMsgBar = priorityInfo.getCommonMsgBarDTOList().get(0);
                if (commonMsgBar == null || CollectionUtils.isEmpty(commonMsgBar.getMsgBarContentList())) {
                    presenter.hideCard(5);
                    return;
                }

                PriorityInfo.MsgBarContent msgBarContent = commonMsgBar.getMsgBarContentList().get(0);
                if (msgBarContent == null) {
                    presenter.hideCard(5);
                    return;
                }

                // A NEW_USER_TAG user tag selects the new user layout, with a fixed animation and
                // a local icon. Any other tag uses the plain new layout, whose icon is loaded from
                // the content URL when one is given.
                if (commonMsgBar.getExtendInfo() != null && PriorityInfo.MsgExtInfo.NEW_USER_TAG.equals(commonMsgBar.getExtendInfo().getUserTag())) {
                    superContainer.setVisibility(View.GONE);
                    levelContainer.setVisibility(View.GONE);
                    newContainer.setVisibility(View.GONE);
                    newUserContainer.setVisibility(View.VISIBLE);
                    busyContainer.setVisibility(View.GONE);
                    newUserTitle.setText(msgBarContent.getMainTitle());
                    // An empty subtitle hides its view instead of showing empty text.
                    if (!TextUtils.isEmpty(msgBarContent.getSubTitle())) {
                        newUserSubTitle.setVisibility(View.VISIBLE);
                        newUserSubTitle.setText(msgBarContent.getSubTitle());
                    } else {
                        newUserSubTitle.setVisibility(View.GONE);
                    }

                    presenter.showCard(5);
                    newUserLoadingAnim.setAnimation("customer_loading_new_user_acc.json");
                    newUserLoadingAnim.loop(true);
                    newUserLoadingAnim.playAnimation();
                    ImageLoader.from(newUserIcon)
                            .setResourceId(R.drawable.customer_icon_message_bar_new_fast)
                            .show();
                } else {
                    superContainer.setVisibility(View.GONE);
                    levelContainer.setVisibility(View.GONE);
                    newContainer.setVisibility(View.VISIBLE);
                    newUserContainer.setVisibility(View.GONE);
                    busyContainer.setVisibility(View.GONE);
                    newTitle.setText(msgBarContent.getMainTitle());
                    if (!TextUtils.isEmpty(msgBarContent.getSubTitle())) {
                        newSubTitle.setVisibility(View.VISIBLE);
                        newSubTitle.setText(msgBarContent.getSubTitle());
                    } else {
                        newSubTitle.setVisibility(View.GONE);
                    }

                    presenter.showCard(5);
                    newLoadingAnim.setAnimation("customer_loading_page_normal.json");
                    newLoadingAnim.loop(true);
                    newLoadingAnim.playAnimation();
                    // With no icon URL, the icon view keeps whatever it showed before.
                    if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
                        ImageLoader.from(newIcon)
                                .setPlaceholderResId(R.drawable.common_travel_icon_mali_def)
                                .setPlaceholderScaleIndex(R.drawable.common_travel_icon_mali_def)
                                .setUriString(msgBarContent.getIconUrl())
                                .show();
                    }
                }
                //新兵单埋点
                HashMap<String, String> map = new HashMap<String, String>();
                // The show event for both native new user layouts is tracked with fixed values and
                // the demand number.
                map.put("param1", "00");
                map.put("param2", "00");
                map.put("param3", presenter.getDemand().getDemandNo());
                TrackUtil2.trackShowWithParams("F053102",null,map);
            }
        } else if ("trafficPeek".equals(priorityInfo.getMsgType())) {
            // Traffic peak and weather bars share the busy container. They differ only in
            // background, title margin, title color and tracking, and both apply the same null
            // checks on the first bar and its content.
            PriorityInfo.CommonMsgBar commonMsgBar = priorityInfo.getCommonMsgBarDTOList().get(0);
            if (commonMsgBar == null || CollectionUtils.isEmpty(commonMsgBar.getMsgBarContentList())) {
                presenter.hideCard(5);
                return;
            }

            PriorityInfo.MsgBarContent msgBarContent = commonMsgBar.getMsgBarContentList().get(0);
            if (msgBarContent == null) {
                presenter.hideCard(5);
                return;
            }

            presenter.showCard(5);
            superContainer.setVisibility(View.GONE);
            levelContainer.setVisibility(View.GONE);
            newContainer.setVisibility(View.GONE);
            newUserContainer.setVisibility(View.GONE);
            dyContainer.setVisibility(View.GONE);
            busyContainer.setVisibility(View.VISIBLE);
            busyBg.setBackgroundResource(R.drawable.common_travel_bg_normal_card_msg);
            busyTitle.setText(msgBarContent.getMainTitle());
            // Both busy branches set the title's left margin explicitly because they reuse one
            // view: 8 dp here and 0 for weather.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) busyTitle.getLayoutParams();
            layoutParams.leftMargin = SizeUtil.dpToPx(8);
            busyTitle.setLayoutParams(layoutParams);

            if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
                ImageLoader.from(busyIcon)
                        .setPlaceholderResIdWithScale(R.drawable.common_travel_icon_mali_def, ImageView.ScaleType.FIT_CENTER)
                        .setPlaceholderScale(R.drawable.common_travel_icon_mali_def, ImageView.ScaleType.FIT_CENTER)
                        .setUriString(msgBarContent.getIconUrl())
                        .show();
            }
            TrackUtil2.trackShow("F053804",null );
        } else if ("weatherDispatch".equals(priorityInfo.getMsgType())) {
            PriorityInfo.CommonMsgBar commonMsgBar = priorityInfo.getCommonMsgBarDTOList().get(0);
            if (commonMsgBar == null || CollectionUtils.isEmpty(commonMsgBar.getMsgBarContentList())) {
                presenter.hideCard(5);
                return;
            }

            PriorityInfo.MsgBarContent msgBarContent = commonMsgBar.getMsgBarContentList().get(0);
            if (msgBarContent == null) {
                presenter.hideCard(5);
                return;
            }

            presenter.showCard(5);
            superContainer.setVisibility(View.GONE);
            levelContainer.setVisibility(View.GONE);
            newContainer.setVisibility(View.GONE);
            newUserContainer.setVisibility(View.GONE);
            dyContainer.setVisibility(View.GONE);
            busyContainer.setVisibility(View.VISIBLE);
            busyBg.setBackgroundResource(R.drawable.customer_bg_message_bar_weather);
            busyTitle.setText(msgBarContent.getMainTitle());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) busyTitle.getLayoutParams();
            layoutParams.leftMargin = 0;
            busyTitle.setLayoutParams(layoutParams);
            // Only the weather branch sets the title color.
            busyTitle.setTextColor(CommonUtil.getContext().getResources().getColor(R.color.common_travel_black));

            if (!TextUtils.isEmpty(msgBarContent.getIconUrl())) {
                ImageLoader.from(busyIcon)
                        .setPlaceholderResIdWithScale(R.drawable.common_travel_icon_mali_def, ImageView.ScaleType.FIT_CENTER)
                        .setPlaceholderScale(R.drawable.common_travel_icon_mali_def, ImageView.ScaleType.FIT_CENTER)
                        .setUriString(msgBarContent.getIconUrl())
                        .show();
            }
            //上报埋点
            WeatherResult weatherResult = WeatherManager.getCachedWeather(priorityInfo.getAdCode());
            // The weather scene comes from the cached weather for the info's ad code. With no
            // cached result, the parameter is sent as 0.
            Map<String,String> propertyMap = new HashMap<>();
            propertyMap.put("param1",""+(weatherResult!=null?weatherResult.getWeatherScene():0));
            TrackUtil2.trackShowWithParams("F055805",null,propertyMap);
        } else {
            // Unknown message types hide the card.
            presenter.hideCard(5);
        }
    }

    /**
     * Marks a pending power on the adapter, when it exists, then requests dispatch again with the
     * given count and a cost times of 1.
     */
    public void retryDispatch(int count) {
        if (levelAdapter != null) {
            levelAdapter.setPendingPower(true);
        }
        requestPriorityDispatch(count, 1);
    }


    /**
     * Empty. Bar clicks go through the adapter's click listener instead.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Receives false after a successful dispatch and when the rendered bars include a power bar.
     * No shown call passes true.
     */
    public interface StateListener {
        /**
         * 监听是否触发状态切换
         */
        void onStateChanged(boolean isShow);
    }
}
