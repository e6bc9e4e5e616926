/*
 * Shows a driver the passenger routes that match one driver route, loaded page by page from the
 * server, with sort and day filters, an auto-order switch, share and ad panels, and a route
 * header. initView looks up the views and must run before initData, which builds the adapter and
 * header and starts the first load as a refresh. loadPassengers sends every page request through
 * one subscriber that appends results, adds a footer row on the last page and redraws through
 * refreshListState. Paging state (pageNum, hasNextPage, isLoading, refreshing, loadSeq) is shared
 * by the refresh, load-more and filter paths. EventBus events registered in initData can remove
 * rows, show a new-order bar or close the screen, and onDestroy unregisters them.
 */
package cn.belvivo.rideshare.match.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.ConfigFlags;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.cancel.navigation.CancelNavigator;
import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.home.automaticorder.AutomaticOrderDialog;
import cn.belvivo.rideshare.home.entity.AutoOrderConfigEntity;
import cn.belvivo.rideshare.home.entity.AutomaticOrderStatus;
import cn.belvivo.rideshare.match.adapter.PassengerMatchAdapter;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchInfo;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchListResult;
import cn.belvivo.rideshare.match.notify.PassengerRouteViewHolder;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.ShareConfigManager;
import cn.belvivo.rideshare.service.tcp.RSTcpDriverAutomaticOrderEvent;
import cn.belvivo.rideshare.service.tcp.RSTcpTipEvent;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.MatchTrackUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.AdBottomView;
import cn.belvivo.rideshare.widget.RsRemindPassengerToPayView;
import cn.belvivo.rideshare.widget.ShareToMiniProgramLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/frbusiness/notify_find_passenger")
public class FindPassengerActivity extends MatchListActivity<PassengerMatchInfo> implements View.OnClickListener {


    /**
     * Driver route id, injected from the "routeId" extra; it is sent with every list request and
     * compared with event route ids.
     */
    @Autowired
    public String routeId;
    /**
     * Start time of the driver route; initMatchTypes checks it to decide whether the "today"
     * filter option is kept.
     */
    @Autowired
    public long startTime;
    @Autowired(name = "startAddr")
    public String startAddress;
    @Autowired(name = "endAddr")
    public String endAddress;


    /**
     * Injected, then read again in initData with a default of 1 when the extra is absent; 1 and 2
     * select different panels and filters throughout.
     */
    @Autowired
    public int sourceType;
    /**
     * When true, the paged share endpoint is used, order info and filters are hidden, and the
     * auto-order entry stays hidden.
     */
    @Autowired
    public boolean shareFlag;
    /**
     * Taken from the first response's route city code, falling back to the selected city; the
     * auto-order config request and dialog use it, so it is null until a page has loaded.
     */
    private String startCityCode;
    private TextView sortView;
    private TextView timeView;
    private TextView inviteNumView;
    private TextView floatTitleView;
    private View pinView;
    private SafeCenterViewV2 safeCenterView;
    private ImageView lyjImageView;
    private RsRemindPassengerToPayView payRemindView;
    private PassengerRouteViewHolder routeHeader;
    private LottieAnimationView loadMoreAnimView;
    private View newOrderNotifyLayout;
    private TextView shareTitleView;
    private LinearLayout orderInfoLayout;
    private ImageView triggerView;
    protected View automaticOrderLayout;
    protected TextView automaticOrderStatusView;
    protected AutomaticOrderStatus automaticOrderStatus;
    protected View dividerLine;
    ShareToMiniProgramLayout shareLayout;
    AdBottomView adView;

    /**
     * Day filter sent to the server, one of the values in matchTypes; the selected time option's
     * position picks it.
     */
    private int matchType = 1;
    private ArrayList<String> sortOptions;
    private ArrayList<String> timeOptions;
    /**
     * Kept index-aligned with timeOptions so a picked position maps to its match type.
     */
    private ArrayList<Integer> matchTypes = new ArrayList<>();
    /**
     * Passenger total reported by the server; it drives the float title and goes down by one per
     * removed passenger.
     */
    private int passengerNum;
    /**
     * False once the server reports no next page; loadPassengers then does nothing until a refresh
     * or a filter change sets it back.
     */
    private boolean hasNextPage = true;
    /** Bumped by each refresh; a request started before it is no longer applied. */
    private int loadSeq;
    /**
     * Sent with each request; 1 until a load finishes, then 0, and onRefreshData sets it to 1
     * again.
     */
    private int refreshing = 1;
    /**
     * Runs the delayed second dismissLoading; onDestroy clears its callbacks and sets it to null,
     * which onLoadFinished checks.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Linear scan that only considers type 0 rows with a passenger route. It returns the first row
     * whose route id equals the given one (TextUtils.equals, so two nulls match), or -1 when the
     * list is empty or nothing matches.
     */
    private int indexOfRoute(String addOrderRouteId) {
        if (EmptyUtils.isEmptyList(adapter.getData())) {
            return -1;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            PassengerMatchInfo passengerMatchInfo = adapter.getData().get(i);
            if (passengerMatchInfo.getType() == 0 && passengerMatchInfo.getPassengerRoute() != null) {
                if (TextUtils.equals(passengerMatchInfo.getPassengerRoute().getRouteId(), addOrderRouteId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds the day filter codes 1, 2 and 3 in step with timeOptions, which must already be
     * filled. For a start time that is not today, the first option and code are both removed, e.g.
     * a trip tomorrow leaves codes [2, 3] and selects 2.
     */
    private void initMatchTypes() {
        matchTypes.add(1);
        matchTypes.add(2);
        matchTypes.add(3);
        if (!DateTimeUtils.isTodayTime(startTime)) {
            timeOptions.remove(0);
            matchTypes.remove(0);
        }
        matchType = matchTypes.get(0);

    }

    /**
     * Fetches the invitations for this route and shows their count on the invite button, or hides
     * it when there are none. It runs on every list load and on each resume.
     */
    private void loadInviteCount() {
        RideshareApi2.getOptionList(routeId)
                .bind(this)
                .subscribe(new BaseBizSubscriber<List<String>>(false) {
                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    protected void onCCSuccess(List<String> invites) {
                        if (invites != null && invites.size() > 0) {
                            TrackUtil2.reportEvent("S002040", "");
                            inviteNumView.setText(String.format(getString(R.string.rs_passengers_invite_to_travel), invites.size()));
                            inviteNumView.setVisibility(View.VISIBLE);
                        } else {
                            inviteNumView.setVisibility(View.GONE);
                        }

                    }

                });
    }

    /**
     * Starts the screen for a result under requestCode. The routeId, startTime, startAddr, endAddr
     * and sourceType keys are the ones the injector reads; shareFlag is not passed, so it stays
     * false.
     */
    public static void start(Activity context, String routeId, long startTime, int num, String startAddr, String endAddr, int thankFee, int totalFee, int sourceType, int requestCode) {
        Intent intent = new Intent(context, FindPassengerActivity.class);
        intent.putExtra("routeId", routeId);
        intent.putExtra("startTime", startTime);
        intent.putExtra("num", num);
        intent.putExtra("startAddr", startAddr);
        intent.putExtra("endAddr", endAddr);
        intent.putExtra("thankFee", thankFee);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("sourceType", sourceType);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs after each successful page once startCityCode is known. The auto-order entry is shown
     * only when the server allows the switch, sourceType is 1 and the screen is not in share mode,
     * and only then is the current status fetched. A failure leaves the entry as it was.
     */
    private void loadAutoOrderConfig() {
        RideshareApi2.getAutoOrderConfig(RideshareUtils.getUserId(), startCityCode)
                .bind(this)
                .subscribe(new BaseBizSubscriber<AutoOrderConfigEntity>() {
                    @Override
                    protected void onCCSuccess(AutoOrderConfigEntity data) {
                        if (data.isShowSwitch() && sourceType == 1 && !shareFlag) {
                            automaticOrderLayout.setVisibility(View.VISIBLE);
                            loadAutomaticOrderStatus();

                        } else {
                            automaticOrderLayout.setVisibility(View.GONE);

                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {

                    }
                });
    }

    /**
     * Removes one passenger row in place and lowers the passenger count; refreshListState then
     * shows the empty placeholder if no real rows remain.
     */
    private void removePassenger(String messageRouteId) {
        int removeIndex = indexOfRoute(messageRouteId);
        if (removeIndex >= 0) {
            --passengerNum;
            adapter.getData().remove(removeIndex);
            adapter.notifyItemRemoved(removeIndex);
            refreshListState();
        }
    }

    /**
     * Removes the row through the adapter without changing passengerNum, and closes the screen
     * once the list holds no items at all.
     */
    private void removeRoute(String addOrderRouteId) {
        int positionOfRoute = indexOfRoute(addOrderRouteId);
        if (positionOfRoute >= 0) {
            adapter.remove(positionOfRoute);
            if (adapter.getData().size() == 0) {
                finish();
            }
        }
    }

    /**
     * Rebuilds the week options only if they are missing or empty, then shows them as a bottom
     * list.
     */
    private void showTimeFilter() {
        if (timeOptions == null || timeOptions.size() == 0) {
            timeOptions = DateTimeUtils.getWeekDateOptions(this, DateTimeUtils.getServerTime());
        }
        showBottomList(timeOptions, getString(R.string.cancel), new BottomViewUtil.ItemClickListener() {
            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onItemClicked(int position, String text) {
                // The clicked position indexes matchTypes, which relies on the two lists still
                // being aligned.
                int matchType = matchTypes.get(position);
                if (matchType == FindPassengerActivity.this.matchType) {
                    // 如果选择的时间和原来相同不做处理
                    return;
                }
                FindPassengerActivity.this.matchType = matchType;
                setTimeText(timeOptions.get(position));
                // A new day filter starts over at page 1 with an empty list and reloads with the
                // loading dialog, the same as a page load rather than a pull-to-refresh.
                hasNextPage = true;
                pageNum = 1;
                adapter.getData().clear();
                ((PassengerMatchAdapter) adapter).clearItems();
                adapter.notifyDataSetChanged();
                loadPassengers(false);
            }
        });
    }

    /**
     * Chooses between the empty placeholder and the list, using the adapter's own empty check. The
     * pin view is left untouched for sourceType 2. The float title is updated in both cases, so it
     * shows the count zeroed here when the list is empty.
     */
    private void refreshListState() {
        if (((PassengerMatchAdapter) adapter).isEmptyState()) {
            passengerNum = 0;
            if (sourceType != 2) {
                pinView.setVisibility(View.GONE);
            }
            showEmpty();
        } else {
            if (sourceType != 2) {
                pinView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        updateFloatTitle();
    }

    private void setTimeText(String time) {
        timeView.setText(time);
    }

    /**
     * Replaces all rows with a single type -1 placeholder; for sourceType 1 it also gets empty
     * type 128, which the adapter uses to pick its empty layout.
     */
    private void showEmpty() {
        adapter.clear();
        PassengerMatchInfo passengerMatchInfo = new PassengerMatchInfo();

        passengerMatchInfo.setType(-1);
        if (sourceType == 1) {
            passengerMatchInfo.setEmptyType(128);
        }
        adapter.getData().add(passengerMatchInfo);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called from the subscriber's onFinish for the current request only. It does nothing once the
     * activity is finishing.
     */
    private void onLoadFinished(boolean isRefresh) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // From here on, requests are sent as non-refresh until onRefreshData sets the flag again.
        refreshing = 0;
        isLoading = false;
        // A refresh stops the swipe spinner, while a load-more tells the adapter its footer load
        // is done.
        if (isRefresh) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            if (adapter != null) {
                adapter.onLoadMoreSuccess();
            }
        }
        if (mainHandler != null) {
            // Dismisses the loading dialog a second time 200 ms later, in case it was still being
            // shown.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                }
            }, 200);
        }
    }

    /**
     * Loads the next page unless paging has ended or a load is already running. seq records the
     * load generation, so a response that arrives after a refresh changed loadSeq is ignored.
     * Example: page 2 is loading with seq 0 and the user pulls to refresh, so loadSeq becomes 1
     * and page 1 loads with seq 1. When the page 2 reply arrives, 0 does not equal 1, so it
     * neither adds rows nor runs onLoadFinished.
     */
    private void loadPassengers(boolean isRefresh) {
        if (!hasNextPage) {
            return;
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        final int seq = loadSeq;
        // Only page loads show the dialog; a refresh uses the swipe spinner instead.
        if (!isRefresh) {
            showLoading();
        }
        loadInviteCount();
        BaseBizSubscriber subscriber = new BaseBizSubscriber<PassengerMatchListResult>(true) {
            @Override
            protected void onCCSuccess(PassengerMatchListResult data) {
                if (seq != loadSeq) {
                    return;
                }
                if (data != null) {
                    MatchTrackUtils.trackMatchList(FindPassengerActivity.this.routeId, data.getMatchList());
                }
                // A null body leaves the list as it is.
                if (data == null) {
                    return;
                }
                // pageNum advances only on a current, non-null reply, so a failed page is
                // requested again on the next load-more.
                hasNextPage = data.isHasNext();
                passengerNum = data.getPassengerNum();
                pageNum++;
                // The route city code wins over the selected city. If both are empty, the previous
                // startCityCode is kept.
                if (!TextUtils.isEmpty(data.getRoute().getStartCityCode())) {
                    startCityCode = data.getRoute().getStartCityCode();
                } else if (!TextUtils.isEmpty(AppSettings.getSelectedCity().getCityCode())) {
                    startCityCode = AppSettings.getSelectedCity().getCityCode();
                }
                loadAutoOrderConfig();
                // A refresh replaces the rows. updateAdVisibility runs here with an emptied list,
                // so it shows the top ad. The call at the footer step can hide it again once rows
                // are added.
                if (isRefresh) {
                    adapter.getData().clear();
                    setupShareLayout(data.getRoute(), data.getMiniShareConfig());
                    updateAdVisibility(data);
                }
                adapter.getData().addAll(data.getMatchList());
                // The footer row goes in only when the last page is reached and the list is not
                // empty. Its bottom-ad flag comes from a second updateAdVisibility call, which
                // also sets the top ad's visibility. Example: ad position 5 and 3 rows gives 2, so
                // the footer shows the ad; 8 rows gives 0, so it does not.
                if (!hasNextPage && adapter.getData().size() > 0) {
                    PassengerMatchInfo passengerMatchInfo = new PassengerMatchInfo().setType(99);
                    passengerMatchInfo.setBottomAdShow(updateAdVisibility(data) == 2);
                    adapter.getData().add(passengerMatchInfo);
                }
                shareTitleView.setText(String.format(getString(R.string.rs_seat_remain), data.getRoute().getSeatRemain()));
                routeHeader.bind(data.getRoute());
                refreshListState();
            }

            // The list is redrawn with a zero count even for an old request; code 10004 also shows
            // the server message and closes the screen.
            @Override
            protected void onFailed(int code, String msg) {
                passengerNum = 0;
                refreshListState();
                if (code == 10004) {
                    ToastUtil.showMessage(msg);
                    finish();
                }
                super.onFailed(code, msg);
            }

            // Only the current generation clears isLoading and the spinners, so an old reply
            // cannot end a newer load early.
            @Override
            protected void onFinish() {
                super.onFinish();
                if (seq == loadSeq) {
                    onLoadFinished(isRefresh);
                }
            }
        };
        // Both endpoints take the same arguments. pageIndex carries the chosen sort order, 1 to 3.
        if (shareFlag) {
            RideshareApi2.getPassengerMatchPage(matchType, pageNum, routeId, pageIndex, userId, refreshing, sourceType)
                    .bind(this)
                    .subscribe(subscriber);
        } else {
            RideshareApi2.getPassengerMatchList(matchType, pageNum, routeId, pageIndex, userId, refreshing, sourceType)
                    .bind(this)
                    .subscribe(subscriber);
        }
    }

    /**
     * The message argument is not displayed; the label is the default auto-order text.
     */
    protected void showAutomaticOrderDefault(String msg) {
        automaticOrderStatusView.setText(getString(R.string.rs_find_passenger_automatic_order));
    }

    /**
     * The label reflects whether auto-order is on. The one-time tip appears only while auto-order
     * is off, the entry is visible and the stored flag is unset. It is placed 40 dp above the
     * bottom of the route header, e.g. a 300 px header at 3x density gives a top margin of 180 px.
     */
    protected void showAutomaticOrderStatus(AutomaticOrderStatus status) {
        automaticOrderStatusView.setText(getString(status.isAutomaticOrderOpen()
                ? R.string.rs_find_passenger_automatic_order_2
                : R.string.rs_find_passenger_automatic_order));
        if (!ShareConfigManager.getInstance().isAutoOrderTipsShown() && !status.isAutomaticOrderOpen()
                && automaticOrderLayout.getVisibility() == View.VISIBLE) {  // 首次进来，没有开启自动接单则显示tips
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) payRemindView.getLayoutParams();
            layoutParams.topMargin = findViewById(R.id.rs_include_find_passenger).getHeight() - SizeUtil.dpToPx(40);
            payRemindView.setLayoutParams(layoutParams);
            payRemindView.setVisibility(View.VISIBLE);
            ShareConfigManager.getInstance().setAutoOrderTipsShown(true);
        }
    }

    /**
     * Only for sourceType 1. The status is stored so the dialog's tracking can tell whether
     * auto-order was on when it opened.
     */
    protected void loadAutomaticOrderStatus() {
        if (sourceType != 1) {
            return;
        }
        RideshareApi2.getAutoOrderStatus(RideshareUtils.getUserId())
                .bind(this)
                .subscribe(new BaseBizSubscriber<AutomaticOrderStatus>(true) {
                    @Override
                    protected void onCCSuccess(AutomaticOrderStatus entity) {
                        automaticOrderStatus = entity;
                        if (entity != null) {
                            showAutomaticOrderStatus(entity);
                        } else {
                            showAutomaticOrderDefault("");
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        showAutomaticOrderDefault(message);
                    }

                });
    }

    /**
     * Request code 101 is the one onActivityResult passes back to this screen's caller.
     */
    @Override
    protected void onCancelTripClick() {
        CancelNavigator.openTripCancel(this, routeId, 2, 101);
    }

    public void refreshList() {
        onRefreshData();
    }

    /**
     * Status is reloaded whenever the dialog closes, so the label follows any change made in it.
     * The tracked event reflects the status known before the dialog opened.
     */
    protected void showAutomaticOrderDialog() {
        AutomaticOrderDialog automaticOrderDialog = new AutomaticOrderDialog(this, startCityCode);
        automaticOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadAutomaticOrderStatus();
            }
        });
        automaticOrderDialog.show();
        if (automaticOrderStatus != null && automaticOrderStatus.isAutomaticOrderOpen()) {
            TrackUtil2.trackEvent("S002036", "");
        } else {
            TrackUtil2.trackEvent("S002035", "");
        }
    }

    /**
     * Builds the three sort labels once. Their order must match the server's sort codes, because
     * position 0 becomes code 1.
     */
    public void showSortDialog() {

        if (sortOptions == null || sortOptions.size() == 0) {
            sortOptions = new ArrayList<>();
            sortOptions.add(getString(R.string.rs_most_in_pass));
            sortOptions.add(getString(R.string.rs_most_early));
            sortOptions.add(getString(R.string.rs_most_cost));
        }
        /**
         * 埋点事件：选取排序按钮曝光
         */
        TrackUtil2.trackEvent("S007005", "");
        showBottomList(sortOptions, getString(R.string.cancel), new BottomViewUtil.ItemClickListener() {
            @Override
            public void onFooterClicked() {

            }

            @Override
            public void onCanceled() {
                // empty
            }

            @Override
            public void onItemClicked(int position, String text) {
                // Positions 0 to 2 map to sort codes 1 to 3. Picking the current code does
                // nothing; otherwise paging restarts, and pageIndex is set before the reload so
                // the request carries the new sort.
                int type = position + 1;
                if (type == pageIndex) {
                    // 排序不变
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "1");
                map.put("param2", type + "");
                /**
                 * 埋点事件：选取排序按钮点击
                 */
                TrackUtil2.trackEventWithParams("S007005", "", map);
                setSortText(sortOptions.get(position));
                hasNextPage = true;
                pageNum = 1;
                adapter.getData().clear();
                ((PassengerMatchAdapter) adapter).clearItems();
                adapter.notifyDataSetChanged();
                pageIndex = type;
                loadPassengers(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rs_activity_find_passenger;
    }

    /**
     * The count uses passengerNum, so it follows both the server's total and local removals.
     */
    public void updateFloatTitle() {
        if (passengerNum > 0) {
            floatTitleView.setText(String.format(getResources().getString(R.string.rs_find_passenger_more), passengerNum));
        } else {
            floatTitleView.setText(getResources().getString(R.string.rs_find_passenger));
        }
    }

    public void setSortText(String s) {
        sortView.setText(s);
    }

    @Override
    protected void setupListeners() {
        inviteNumView.setOnClickListener(this);
        sortView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        safeCenterView.setOnClickListener(this);
        newOrderNotifyLayout.setOnClickListener(this);
        // The throttled listener keeps rapid taps from opening the auto-order dialog more than
        // once; tapping also hides the tip.
        automaticOrderLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long interval) {
                payRemindView.setVisibility(View.GONE);
                showAutomaticOrderDialog();
            }
        });
        shareLayout.setOnShareClickListener(new ShareToMiniProgramLayout.OnShareClickListener() {
            @Override
            public void onShareClick() {
                TrackUtil2.trackEventWithParams("S002046", null, MapBuilder.buildParamMap(shareFlag ? 3 + "" : "2"));
            }
        });
    }

    /**
     * Lets the base list decide whether to ask for more pages.
     */
    @Override
    protected boolean hasMoreData() {
        return hasNextPage;
    }

    /**
     * Looks up the tapped passenger row and does nothing if it is no longer in the list. The row
     * is marked as seen and redrawn before the order detail opens with this route, the passenger
     * route and its match percent.
     */
    @Override
    protected void onRouteClick(String pssengerRouteId) {
        int indexOfRoute = indexOfRoute(pssengerRouteId);
        if (indexOfRoute >= 0) {
            PassengerMatchInfo passengerMatchInfo = adapter.getData().get(indexOfRoute);
            TrackUtil2.trackEventWithParams("S002019", "", MapBuilder.buildParamMap(passengerMatchInfo.getPassengerInfo().isHasSeen() ? "1" : "2", "1"));
            if (passengerMatchInfo.getPassengerRoute() != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("passenger_routeid", passengerMatchInfo.getPassengerRoute().getRouteId());
                TrackUtil2.trackEventWithParams("S020028", "", map);
            }
            // The third parameter runs the index lookup again; it gives the same position as the
            // one found above.
            TrackUtil2.trackEventWithParams("S009001", "", MapBuilder.buildParamMap(passengerMatchInfo.getPassengerRoute() != null ? passengerMatchInfo.getPassengerRoute().getRouteId() : "",
                    passengerMatchInfo.getPassengerRoute() != null ? passengerMatchInfo.getPassengerRoute().getMatchPercent() + "" : "",
                    indexOfRoute(pssengerRouteId) + ""));

            passengerMatchInfo.getPassengerInfo().setHasSeen(true);
            adapter.notifyItemChanged(indexOfRoute);
            OrderDetailActivity.startDetailShared(this, routeId, pssengerRouteId, 2, "", sourceType, passengerMatchInfo.getPassengerRoute().getMatchPercent(), shareFlag, 1);

        }
    }

    @Override
    protected void onLoadMoreData() {
        loadPassengers(false);
    }

    /**
     * Any scroll hides the auto-order tip.
     */
    @Override
    protected void onScrolled(int position) {
        payRemindView.setVisibility(View.GONE);
    }

    /**
     * Starts over from page 1. Raising loadSeq invalidates any reply still pending. isLoading is
     * cleared so the refresh is not skipped by the loading guard, even while an older request is
     * running.
     */
    @Override
    protected void onRefreshData() {
        newOrderNotifyLayout.setVisibility(View.GONE);
        refreshing = 1;
        hasNextPage = true;
        pageNum = 1;
        loadSeq++;
        isLoading = false;
        loadPassengers(true);
    }

    /**
     * Reads sourceType again with a default of 1. Type 2 hides the right button; other types hide
     * the day filter.
     */
    @Override
    protected void initData() {
        sourceType = getIntent().getIntExtra("sourceType", 1);
        if (sourceType == 2) {
            // 隐藏筛选器
            hideRightButton();
        } else {
            timeView.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        adapter = new PassengerMatchAdapter(this, sourceType);
        View routeViewInclude = findViewById(R.id.rs_include_find_passenger);

        // The header first shows the route data from the intent, and is rebound with the server's
        // route once the first page arrives.
        routeHeader = new PassengerRouteViewHolder(this, routeViewInclude);
        cn.belvivo.rideshare.match.entity.passenger.Route route = new cn.belvivo.rideshare.match.entity.passenger.Route();
        route.setRouteId(routeId);
        route.setStartAddress(startAddress);
        route.setEndAddress(endAddress);
        route.setStartTime(startTime);
        routeHeader.bind(route);
        routeHeader.collapse();
        rideType = 1;
        sortView.setText(getString(R.string.rs_most_in_pass));
        // timeOptions must be built before initMatchTypes, which trims it along with matchTypes.
        timeOptions = DateTimeUtils.getWeekDateOptions(this, DateTimeUtils.getServerTime());

        initMatchTypes();
        setTimeText(timeOptions.get(0));
        loadPassengers(true);
    }

    /**
     * The auto-order entry is hidden up front unless sourceType is 1 and the screen is not in
     * share mode. loadAutoOrderConfig can show it later under the same conditions.
     */
    @Override
    protected void initView() {
        sortView = findViewById(R.id.rs_in_passing_sort);
        timeView = findViewById(R.id.rs_in_passing_time);
        inviteNumView = findViewById(R.id.btn_invite_num);
        floatTitleView = findViewById(R.id.rs_match_float_title);
        pinView = findViewById(R.id.rs_in_passing_pin);
        safeCenterView = findViewById(R.id.rs_find_passenger_safecenter);
        lyjImageView = findViewById(R.id.rs_find_passenger_iv_lyj);
        payRemindView = findViewById(R.id.rs_rptpv);
        payRemindView.setTv(getString(R.string.rs_tips_open_auto_order));
        automaticOrderLayout = findViewById(R.id.automatic_order_layout);
        automaticOrderStatusView = findViewById(R.id.automatic_order_status);
        shareLayout = findViewById(R.id.share_to_mini_program_layout);
        if (sourceType != 1 || shareFlag) {
            automaticOrderLayout.setVisibility(View.GONE);
        }
        dividerLine = findViewById(R.id.divider_line_1);
        adView = findViewById(R.id.ad_top_view);

        if (ConfigFlags.flagFirst) {
            DensityUtil.showViews(lyjImageView);
        }
        loadMoreAnimView = findViewById(R.id.rs_match_title_load_more);
        loadMoreAnimView.setImageAssetsFolder("images/");

        loadMoreAnimView.setAnimation(R.raw.rs_loading);
        newOrderNotifyLayout = findViewById(R.id.rs_layout_btn_new_order_nofity);
        shareTitleView = findViewById(R.id.rs_find_passenger_tv_shareTitle);
        orderInfoLayout = findViewById(R.id.rs_find_passenger_ll_orderinfo);
        triggerView = findViewById(R.id.rs_match_trigger);
        // In share mode the seat-remaining title replaces the order info, the collapse trigger and
        // the filter button.
        if (shareFlag) {
            DensityUtil.showViews(shareTitleView);
            DensityUtil.hideViews(orderInfoLayout, triggerView, rightButton);
        } else {
            DensityUtil.hideViews(shareTitleView);
            DensityUtil.showViews(orderInfoLayout, triggerView, rightButton);
        }

    }

    /**
     * Only a successful result from the cancel flow (101) is handled. Its cancel and refresh flags
     * are passed on to this screen's caller with the route id, and the screen closes. data is read
     * without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                boolean isCancel = data.getBooleanExtra("isCancel", false);
                boolean shouldRefresh = data.getBooleanExtra("shouldRefresh", false);
                Intent intent = new Intent();
                intent.putExtra("routeId", routeId);
                intent.putExtra("isCancel", isCancel);
                intent.putExtra("shouldRefresh", shouldRefresh);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any click hides the auto-order tip first. The sort and time views are matched by id, the
     * others by reference.
     */
    @Override
    public void onClick(View v) {
        payRemindView.setVisibility(View.GONE);
        if (v.getId() == R.id.rs_in_passing_sort) {
            showSortDialog();
        } else if (v.getId() == R.id.rs_in_passing_time) {
            showTimeFilter();
        } else if (v == safeCenterView) {
            RideshareUtils.openSafeCenter(this, "", "2", 0);
        } else if (v == newOrderNotifyLayout) { // 点击消息栏新单
            TrackUtil2.reportEventWithParams("S002038", null, MapBuilder.buildParamMap("1"));
            // The new-order bar turns on the swipe spinner by hand, then runs the same reset as a
            // pull-to-refresh.
            swipeRefreshLayout.setRefreshing(true);
            onRefreshData();
        } else if (v == inviteNumView) {
            TrackUtil2.trackEvent("S002041", "");
            Router.buildPostcard("/frbusiness/passenger_invite_list").withString("routeId", routeId).navigation();
        }
    }

    /**
     * Unregisters from EventBus and removes any pending delayed dismiss before the handler is set
     * to null.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        adapter = null;
        if (loadMoreAnimView != null) {
            loadMoreAnimView.pauseAnimation();
        }
        if (adView != null) {
            adView.pauseAds();
        }
        super.onDestroy();
    }

    /**
     * A server tip for this route shows the new-order bar, except for sourceType 2; tapping the
     * bar refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RSTcpTipEvent event) {
        if (sourceType == 2) {
            return;
        }
        if (!TextUtils.equals(event.value, routeId)) {
            return;
        }
        if (newOrderNotifyLayout != null) {
            TrackUtil2.reportEventWithParams("S002037", null, MapBuilder.buildParamMap("1"));
            newOrderNotifyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInviteCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackUtil2.reportEventWithParams("S010011", "", MapBuilder.buildParamMap(RideshareUtils.getUserId()));
        TrackUtil2.reportEventWithParams("S009000", "", null);
    }

    /**
     * Events whose route id is this driver route close the screen. For -32767 and -32762, any
     * other route id removes the matching passenger row instead: by adapter removal, which may
     * close an emptied list, or by removePassenger, which may show the empty state.
     */
    @Subscribe
    public void onTravelStatusChange(OrderEvent event) {
        switch (event.getStatus()) {
            case -32767:
                String stoppedId = event.getRouteId();
                if (TextUtils.equals(routeId, stoppedId)) {
                    finish();
                } else {
                    removeRoute(event.getPassengerRouteId());
                }
                break;
            case -32762:
                String messageRouteId = event.getRouteId();
                // Unlike the other cases, an empty route id here is never treated as this route.
                if (!EmptyUtils.isEmpty(messageRouteId) && TextUtils.equals(messageRouteId, routeId)) {
                    finish();
                } else {
                    removePassenger(event.getPassengerRouteId());
                }
                break;
            case -32764:
                String completeId = event.getRouteId();
                if (TextUtils.equals(routeId, completeId)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The share panel is visible only when the response has a share config, which is marked with
     * user type 2 before it is bound with the route.
     */
    protected void setupShareLayout(cn.belvivo.rideshare.match.entity.passenger.Route route, MiniShareConfig miniShareConfig) {
        shareLayout.setVisibility(miniShareConfig == null ? View.GONE : View.VISIBLE);
        if (miniShareConfig != null) {
            miniShareConfig.setUserType(2);
            shareLayout.setShareConfig(miniShareConfig);
            shareLayout.setPassengerRoute(route);
        }
    }

    /**
     * 是否更新显示广告
     * 1. 需要显示但是没有广告
     * 2. 需要显示广告并且有广告位;
     *
     * @return 0 隐藏广告， 1 列表为空 显示广告， 2 显示列表最后一格 ，
     */
    protected int updateAdVisibility(PassengerMatchListResult data) {
        // The checks run in order. Sources other than 1 and null data hide the ad. A list longer
        // than the configured ad position also hides it. An empty list shows and loads the top ad,
        // then pauses it. Otherwise the top ad is hidden and 2 tells the caller to put the ad in
        // the footer row.
        if (sourceType != 1) {
            adView.setVisibility(View.GONE);
            return 0;
        }
        if (data == null) {
            adView.setVisibility(View.GONE);
            return 0;
        }
        if (adapter.getData() != null && adapter.getData().size() > ShareConfigManager.getInstance().getAdPosition()) {
            adView.setVisibility(View.GONE);
            return 0;
        }
        if (adapter.getData() == null || adapter.getData().size() == 0) {  // 需要显示但是没有内容
            adView.setVisibility(View.VISIBLE);
            adView.loadAds("", 2);
            adView.pauseAds();
            return 1;
        }
        adView.setVisibility(View.GONE);
        return 2;
    }

    /**
     * An automatic order from the server opens that order's detail screen and closes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RSTcpDriverAutomaticOrderEvent event) {
        OrderDetailActivity.startDetailWithVendorSource(this, event.driverRouteId, event.passengerRouteId, RideshareUtils.convertUserType(event.userType), "", 1, 0, 0, 1);
        finish();
    }

}
