/*
 * Runs the waiting-for-driver screen for a placed order or demand. onCreate reads DispatchParams
 * from the arguments into demandNo, orderNo, togetherCall and the other fields. initViews binds
 * the views and starts the countdown. After that the page reacts to public callbacks and to push
 * messages delivered through EventBus, and each one updates the queue panels, the bottom-sheet
 * peek height, the together-call menu or one of four dialogs. Most paths go back to the presenter
 * for the next query, and push handlers first compare the demand or order number in the payload
 * with the fields. onDestroy dismisses every dialog and cancels the presenter callbacks, the
 * height animator, the countdown and every pending handler post.
 */
package cn.belvivo.customer.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackHelper;

import cn.belvivo.thanksfee.TogetherEstimateDialog;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.event2.DispatchVisibleEvent;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CallServiceTypes;
import cn.belvivo.customer.model.CutLineQualifyInfo;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.OrderCallResults;
import cn.belvivo.customer.model.OrderQueueCutLineInfo;
import cn.belvivo.customer.model.OrderedEstimateInfo;
import cn.belvivo.customer.model.QueueInfoOfDemand;
import cn.belvivo.customer.model.RankAndEstimate;
import cn.belvivo.customer.model.TipTemplate;
import cn.belvivo.customer.model.TogetherCallParams;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.util.DispatchTimer;
import cn.belvivo.customer.util.SlideAnimUtil;
import cn.belvivo.customer.util.TemplateUtil;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.customer.widget.RelativeExpandLayout;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.PushMessageHandler;
import cn.belvivo.vip.base.html.HtmlTagHandler;
import cn.belvivo.vip.DTO.PushMessage;
import cn.belvivo.vip.util.AlertHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the presenter's view: initPresenter builds a CustomerDispatchPresenter bound to this
 * fragment, and that presenter is the only route the page uses for network work. The public
 * methods are entry points for outside callers.
 */
@SuppressWarnings("all")
@Route(path = "/customer/dispatch", name = "专车派单页面")
@Deprecated
public class CustomerDispatchFragment extends TitleBarFragment<CustomerDispatchPresenter> implements BaseView {

    private ImageView useButton;
    private TextView canCallNumText;
    private LinearLayout loadDispatchLayout;
    private View lineUpLayout;
    private View lineWaitLayout;
    /**
     * Wraps the dispatch container. Its peek height is 210dp by default and 275dp while a cut-line
     * offer is shown. Other paths expand or collapse it.
     */
    private BottomSheetBehavior<LinearLayout> bottomSheet;
    private TextView notUseButton;
    private TextView usePayButton;
    private TextView carbonInfoText;
    private ImageView menuIcon;
    private GifImageView loadingView;
    private TextView waitNumText;
    private TextView waitTimeText;
    private TextView callMoreText;
    private TextView rightText;
    private TextView titleText;
    private View backButton;
    private TextView priorityInfoText;
    private View priorityContainer;
    private View largeVipView;
    private View smallVipView;
    private View lineUpView;
    private RelativeExpandLayout togetherExpandLayout;
    private RecyclerView togetherRecycler;
    private View togetherContainer;
    private TextView callCarCountText;
    private View callMoreContainer;
    private View centerLine;
    private TextView menuNameText;
    private View togetherPriorityContainer;
    private View scrollLayout;
    private TextView togetherPriorityInfoText;
    private TextView vipDispatchInfoText;
    private BreathView breathView;
    private TextView countTimeText;
    private View shadowContainer;
    /**
     * Holds only one priority-panel height animation at a time. animatePriorityPanel cancels it
     * before starting a new one, and onDestroy cancels it too.
     */
    private ValueAnimator heightAnimator;

    private CustomerDispatchPresenter presenter;
    /**
     * Kept so that later estimate updates, loading states and dismissals reach the dialog that is
     * open. It stays null until showTogetherDialog first runs.
     */
    private TogetherEstimateDialog togetherDialog;
    private DispatchTogetherAdapter callAdapter;
    /**
     * Set only by showCancelTipDialog. Every other dialog path calls dismissTipDialog first, so
     * this prompt never stays under another dialog.
     */
    private Dialog tipDialog;
    private Dialog cancelDialog;
    private Dialog waitDialog;
    private Dialog infoDialog;
    /**
     * Set in onCreate and cleared after the first queue status is tracked, or when the no-driver
     * dialog appears. It gates the show events that must fire only once per wait.
     */
    private boolean trackPending;
    private DispatchParams dispatchParams;
    /**
     * Handed to the countdown in initViews. It stays 0 when the arguments carry no DispatchParams.
     */
    private long dispatchSeconds;
    private String demandNo;
    /**
     * A value of 0 means no order number is known. onCreate leaves it at 0 when the argument
     * string cannot be parsed as a long. onOrderCreated and resetDemand replace it.
     */
    private long orderNo;
    private int serviceType;
    private int orderType;
    /**
     * Comes from the arguments and is also switched on by onDemandCreated once the demand returns
     * orders. It selects between the together-call paths and the single-order paths throughout the
     * page.
     */
    private boolean togetherCall;
    /**
     * Estimate rows shown in the together dialog. updateTogetherEstimate replaces them, and so
     * does the dialog's call callback with the user's edited selection.
     */
    private ArrayList<TogetherEstimateModel> togetherModels;
    private int personCount;
    /**
     * Holds only the non-silent results built by setupTogetherMenu. Entry 0 is the order that
     * dispatchByBizType is sent for.
     */
    private List<OrderCallResults> callResults;
    private DispatchTimer countdownTimer;
    private DispatchParams.Address startAddress;
    private DispatchListener callback;
    /**
     * The last queue rank that was shown. showLineUpInfo compares the new rank with it,
     * requestCancel checks it, and showNoDriverDialog clears it.
     */
    private RankAndEstimate rankEstimate;
    private List<RouteResult> routeResults;
    private static CustomerDispatchFragment instance;
    /**
     * Static, so every instance shares it. onDestroy removes all of its pending posts.
     */
    private static Handler handler = new Handler();

    /**
     * Added in onSupportVisible. On load it clears the map and turns off scroll gestures, which
     * onDestroy turns back on. It then centres the map on the start address at zoom 15, when there
     * is one, and sets the logo margin to 30.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mapFragment.clear(true);
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
            if (startAddress != null) {
                CaocaoLatLng latLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                mapFragment.animateTo(latLng, 15);
            }
            changeGaodePosition(30);
        }
    };

    /**
     * A seat count picked in the together dialog re-dispatches the first non-silent call result
     * with that count. Nothing happens while callResults is empty.
     */
    private TogetherEstimateDialog.SeatCountListener sequenceListener = new TogetherEstimateDialog.SeatCountListener() {

        @Override
        public void onSeatCountSelected(int seatCount) {
            if (!CollectionUtils.isEmpty(callResults)) {
                OrderCallResults ordered = callResults.get(0);
                presenter.dispatchByBizType(ordered.getBizType(), ordered.getOrderNo(), seatCount, dispatchParams);
            }

        }
    };

    /**
     * Posted to togetherContainer so that it runs after layout. It fades the container in and
     * expands the menu to a 300dp target. The shadow stays visible only when the final height
     * equals that exact target. Any exception is only logged, so a failed expand leaves the page
     * running.
     */
    private Runnable showTogetherRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                fadeInView(togetherContainer);
                int params = DensityUtil.dp2px(300);
                togetherExpandLayout.expand(togetherExpandLayout.getState(), params, new RelativeExpandLayout.OnExpandFinishedListener() {
                    @Override
                    public void onFinished() {
                        boolean show = params == togetherExpandLayout.getLayoutHeight();
                        shadowContainer.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * clearAnimation stops any earlier fade before the visibility check. A view that is already
     * visible returns early, so the 250 ms fade never restarts on a panel already on screen.
     */
    private void fadeInSmallVipView() {
        smallVipView.clearAnimation();
        if (smallVipView.getVisibility() == View.VISIBLE) {
            return;
        }
        sv(smallVipView);

        AlphaAnimation aa = new AlphaAnimation(0, 1);
        long drawTime = 250;
        aa.setDuration(drawTime);
        smallVipView.startAnimation(aa);
    }

    /**
     * Same early-return rule as fadeInSmallVipView, applied to any view. A visible view is left as
     * it is, and any other view fades from alpha 0 to 1 over 250 ms.
     */
    private void fadeInView(View view) {
        view.clearAnimation();
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        sv(view);
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        long drawTime = 250;
        aa.setDuration(drawTime);
        view.startAnimation(aa);
    }

    /**
     * Fills the normal queue panel. The wait block is left out when estimates are switched off or
     * the wait is 0 minutes, and the rank block is left out when the rank is 0. The shown rank can
     * only fall: rankEstimate still holds the previous value, because updateQueueStatus assigns it
     * only after this call. For example, with a previous rank of 5, a new rank of 7 leaves "5" on
     * screen and a new rank of 3 shows "3".
     */
    private void showLineUpInfo(RankAndEstimate estimate, CutLineQualifyInfo cutLineQualifyInfo) {
        sv(centerLine);
        if (estimate.isDisplayEstimate()) {
            if (estimate.getEstimateWaitMinutes() == 0) {
                sg(lineWaitLayout);
            } else {
                sv(lineWaitLayout);
                waitTimeText.setText(estimate.getEstimateWaitMinutes() + "");
            }
        } else {
            sg(lineWaitLayout);
        }

        if (estimate.getRank() == 0) {
            sg(lineUpLayout);
        } else {
            sv(lineUpLayout);
            if (rankEstimate == null) {
                waitNumText.setText(estimate.getRank() + "");
            } else if (rankEstimate.getRank() > estimate.getRank()) {
                waitNumText.setText(estimate.getRank() + "");
            }
        }
        // The divider is kept only when both the rank block and the wait block remain visible.
        if (lineUpLayout.getVisibility() == View.GONE || lineWaitLayout.getVisibility() == View.GONE) {
            sg(centerLine);
        }


        // With a cut-line qualification the 65dp priority panel opens and the peek height grows
        // from 210dp to 275dp. The 65dp difference is exactly the panel's height.
        if (cutLineQualifyInfo != null && cutLineQualifyInfo.isHasCutLineQualify()) {
            animatePriorityPanel(true);
            carbonInfoText.setText(cutLineQualifyInfo.getTryCutLineTip());
            bottomSheet.setPeekHeight(SizeUtil.dpToPx(275));
        } else {
            animatePriorityPanel(false);
            bottomSheet.setPeekHeight(SizeUtil.dpToPx(210));
        }
        sv(lineUpContainer);
    }

    /**
     * Returns early when the panel is already shown at its full 65dp or already GONE while hiding,
     * so repeated calls do not replay the animation. Otherwise it animates the height between 0
     * and 65dp over 250 ms, writing params.height on every frame.
     */
    private void animatePriorityPanel(boolean show) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (largeVipView.getVisibility() == View.VISIBLE && show &&
                largeVipView.getLayoutParams().height == SizeUtil.dpToPx(65)) {
            return;
        } else if (largeVipView.getVisibility() == View.GONE && !show) {
            return;
        }
        if (show) {
            sv(largeVipView);
            heightAnimator = ValueAnimator.ofInt(0, SizeUtil.dpToPx(65));
        } else {
            heightAnimator = ValueAnimator.ofInt(SizeUtil.dpToPx(65), 0);
        }
        final ViewGroup.LayoutParams params = largeVipView.getLayoutParams();
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (int) animation.getAnimatedValue();
                largeVipView.setLayoutParams(params);
            }
        });
        // ValueAnimator.cancel() sends onAnimationCancel and then onAnimationEnd, so visibility is
        // settled both on a normal finish and on a cancel.
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                applyPanelHeight(show, params);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                largeVipView.setVisibility(show ? View.VISIBLE : View.GONE);
                applyPanelHeight(show, params);
            }
        });
        heightAnimator.setDuration(250);
        heightAnimator.start();

    }

    /**
     * Used only when showing. It snaps the height to exactly 65dp, which covers an animation cut
     * short at an in-between value.
     */
    private void applyPanelHeight(boolean show, ViewGroup.LayoutParams params) {

        if (show && params != null) {
            int fixHeight = SizeUtil.dpToPx(65);
            if (params.height != fixHeight) {
                params.height = fixHeight;
                largeVipView.setLayoutParams(params);
            }
        }
    }

    /**
     * Starts from the icon's current rotation rather than from 0, so a quick second toggle turns
     * on smoothly from where the first one stopped.
     */
    private void rotateMenuIcon(int rotate) {
        if (menuIcon == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(menuIcon.getRotation(), rotate);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                menuIcon.setRotation((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Copies distance and time from the first route whose order channel matches. When nothing
     * matches, or the route list is empty, the params keep their unset values. An empty channel
     * returns at once.
     */
    private void fillRouteInfo(TogetherCallParams params, String orderChannel) {
        if (TextUtils.isEmpty(orderChannel)) {
            return;
        }
        if (!CollectionUtils.isEmpty(routeResults)) {
            for (RouteResult routeResult : routeResults) {
                if (!orderChannel.equals(routeResult.getOrderChannel())) {
                    continue;
                }
                params.setEstimateKm(routeResult.getEstimateKm());
                params.setEstimateTime(routeResult.getEstimateTime());
                break;
            }
        }
    }

    /**
     * Both null checks skip the margin change while the map or its UI settings are not ready yet.
     */
    private void changeGaodePosition(int bottom) {
        if (mapFragment.getMap() != null) {
            if (mapFragment.getMap().getUiSettings() != null) {
                mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottom);
            }
        }


    }

    /**
     * Expands the sheet fully, slides the dispatch prompt to 180dp and logs the show event. It is
     * reached from order-status state 2.
     */
    private void expandDispatchSheet() {
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        SlideAnimUtil.showWithSlide(dispatchContainer, DensityUtil.dp2px(180));
        TrackHelper.show("F040018", null);
    }

    /**
     * Pops only when this fragment is on top, so a late dialog click pops nothing while another
     * page sits above it.
     */
    private void popIfTop() {
        if (getTopFragment() == this) {
            popSelf();
        }
    }

    /**
     * A queued order of type 1 that already has a rank sends a location report instead of opening
     * the dialog. A missing start address sends an empty city and 0,0. Every other case opens the
     * default cancel dialog.
     */
    private void requestCancel() {
        if (orderType == 1 && rankEstimate != null) {
            String cityCode = startAddress != null ? startAddress.getCityCode() : "";
            double lat = startAddress != null ? startAddress.getLat() : 0;
            double lng = startAddress != null ? startAddress.getLng() : 0;
            presenter.reportLocation(cityCode, serviceType, lng, lat);
            return;
        }
        showCancelUseDialog(null);
    }

    private void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    /**
     * Builds one entry for each titled model whose channel has at least one selected model. The
     * entry lists every selected model in that channel, titled or not. For example, titled A in
     * channel X and untitled B in channel X, both selected, give a single entry for X carrying
     * both A and B. Route data is filled in from the first route that matches the channel.
     */
    private String buildTogetherCallJson() {
        List<TogetherCallParams> params = new ArrayList<>();
        for (TogetherEstimateModel model : togetherModels) {
            if (TextUtils.isEmpty(model.getTitle())) {
                continue;
            }
            ArrayList<CallServiceTypes> serviceTypes = buildServiceTypes(model.getOrderChannel());
            if (!CollectionUtils.isEmpty(serviceTypes)) {
                TogetherCallParams selected = new TogetherCallParams();
                selected.setEstimateId(model.getEstimateId());
                selected.setOrderChannel(model.getOrderChannel());
                selected.setSequence(model.getOrderSequence());
                selected.setCallServiceTypes(serviceTypes);

                fillRouteInfo(selected, model.getOrderChannel());

                params.add(selected);
            }
        }
        return JSON.toJSONString(params);
    }

    /**
     * Returns a new map on every call, so callers can add keys freely. The order key holds
     * demandNo when orderNo is 0 and the order number otherwise. uid is added only when a user is
     * stored.
     */
    private HashMap buildTrackParams() {
        HashMap params = new HashMap();
        params.put("order_type", orderType + "");
        User user = UserPrefs.getUser();
        if (user != null) {
            params.put("uid", user.getId());
        }
        params.put("order", orderNo == 0 ? demandNo : orderNo + "");
        return params;
    }

    private boolean hasOrderNo() {
        return orderNo != 0;
    }

    /**
     * Collects every selected model in the given channel, each marked selected = 1 and keeping its
     * own prices, sequence and service type. It returns an empty list when none match, and
     * buildTogetherCallJson then skips that channel.
     */
    private ArrayList<CallServiceTypes> buildServiceTypes(String orderChannel) {
        ArrayList<CallServiceTypes> serviceTypes = new ArrayList<>();
        for (TogetherEstimateModel model : togetherModels) {
            if (model.isSelected() && orderChannel.equals(model.getOrderChannel())) {
                CallServiceTypes selected = new CallServiceTypes();
                selected.setCarPoolDiscountEstimatePrice(model.getCarPoolDiscountEstimatePrice());
                selected.setCarPoolEstimatePrice(model.getCarPoolEstimatePrice());
                selected.setDiscountEstimatePrice(model.getDiscountEstimatePrice());
                selected.setEstimatePrice(model.getEstimatePrice());
                selected.setSelected(1);
                selected.setSequence(model.getSequence());
                selected.setServiceType(model.getServiceType());
                serviceTypes.add(selected);
            }
        }
        return serviceTypes;
    }

    private boolean isTogetherCall() {
        return togetherCall;
    }

    /**
     * Posts the expansion only while the container is GONE, so repeated calls do not expand it
     * again. callResults is rebuilt from the results whose silent flag is not 1 and gets a new
     * adapter. The header counts service types across those results: two results with 2 and 3
     * types give "正在同时呼叫5种车型".
     */
    private void setupTogetherMenu(List<OrderCallResults> results) {
        scrollLayout.setVisibility(View.GONE);
        if (togetherContainer.getVisibility() == View.GONE) {
            togetherContainer.post(showTogetherRunnable);
        }

        // When the expand layout reports state 1, the label becomes the open text and the icon
        // turns to 0°. Otherwise the label becomes the close text and the icon turns to 180°. The
        // layout toggles after the label changes.
        findView(R.id.ll_menu_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String open = getString(R.string.customer_dispatch_together_open_menu);
                String close = getString(R.string.customer_dispatch_together_close_menu);
                if (togetherExpandLayout.getState() == 1) {
                    menuNameText.setText(open);
                    rotateMenuIcon(0);
                    TrackUtil2.click("F045106");
                } else {
                    menuNameText.setText(close);
                    rotateMenuIcon(180);
                    TrackUtil2.click("F045105");
                }
                togetherExpandLayout.toggle();
            }
        });
        togetherRecycler.setLayoutManager(new MaxHeightLayoutManager(_mActivity));
        callResults = new ArrayList<>();
        if (!CollectionUtils.isEmpty(results)) {
            for (OrderCallResults result : results) {
                if (result.getSilent() != 1) {
                    callResults.add(result);
                }
            }
        }
        callAdapter = new DispatchTogetherAdapter(callResults);
        togetherRecycler.setAdapter(callAdapter);
        int count = 0;
        if (!CollectionUtils.isEmpty(callResults)) {
            for (OrderCallResults result : callResults) {
                if (!CollectionUtils.isEmpty(result.getCallServiceTypes())) {
                    count += result.getCallServiceTypes().size();
                }
            }
        }
        callCarCountText.setText("正在同时呼叫" + count + "种车型");
    }

    /**
     * In together mode with orders, it queries queue info and rebuilds the menu, which also
     * refreshes callResults. State 1 dispatches the first non-silent result with seat count 0.
     * Every returned order number is reported for the priority check, silent ones included.
     */
    public void onCallOrdersReceived(List<OrderCallResults> orders, String demandNo, int state) {
        if (isTogetherCall() && !CollectionUtils.isEmpty(orders)) {
            String cityCode = startAddress != null ? startAddress.getCityCode() : "";
            presenter.queryQueueInfo(cityCode, demandNo, false);
            setupTogetherMenu(orders);
        }
        boolean received = state == 1;
        if (!CollectionUtils.isEmpty(callResults)) {
            if (received) {
                OrderCallResults ordered = callResults.get(0);
                presenter.dispatchByBizType(ordered.getBizType(), ordered.getOrderNo(), 0, dispatchParams);
            }
        }
        if (!CollectionUtils.isEmpty(orders)) {
            List<String> orderNos = new ArrayList<>(orders.size());
            for (OrderCallResults order : orders) {
                orderNos.add(String.valueOf(order.getOrderNo()));
            }
            reportOrderNos(orderNos);
        }
    }

    /**
     * Does nothing while a dialog is already open or no models exist. Confirming a call stores the
     * user's edited models and sends them as JSON to create the simultaneous demand.
     */
    public void showTogetherDialog() {
        if (((togetherDialog != null && togetherDialog.isShowing())) || CollectionUtils.isEmpty(togetherModels)) {
            return;
        }
        togetherDialog = new TogetherEstimateDialog(getActivity(), 1,
                togetherModels, new TogetherEstimateDialog.TogetherSelectListener() {
            @Override
            public void onCallRequested(ArrayList<TogetherEstimateModel> models) {
                togetherModels = models;
                presenter.createSimultaneousDemand(demandNo, personCount, buildTogetherCallJson());
                TrackUtil2.click("F045108");
            }

            @Override
            public void onSelectionConfirmed(ArrayList<String> orderNos) {

            }
        });
        togetherDialog.setSeatCountListener(sequenceListener);
        togetherDialog.show();
    }

    /**
     * Null or empty responses change nothing. Real-time cars drop the "zhongyueRealTimeV1" and
     * "zhuancheCarpoolV1" channels and every non-"internal" model. Chartered cars drop only
     * "zhuancheCarpoolV1". Preselected models are locked (setEnable(false)). For example, 5 models
     * with 2 preselected leave remain = 3, so the call-more bar opens to 53dp showing 3. When
     * remain is 0 the bar is left as it was.
     */
    public void updateTogetherEstimate(EstimateResponse response, int personCount,
                                       List<RouteResult> routeResults, boolean isRealtimeCar,
                                       boolean isChartered) {
        if (response == null) {
            return;
        }
        List<OrderedEstimateInfo> models = response.getOrderedEstimateInfo();
        if (CollectionUtils.isEmpty(models)) {
            return;
        }
        ArrayList<TogetherEstimateModel> togetherModel = TogetherEstimateModel.changeList(
                (ArrayList<OrderedEstimateInfo>) models, true);
        if (isRealtimeCar) {
            filterTogetherModels(togetherModel, "zhongyueRealTimeV1", "zhuancheCarpoolV1", true);
        } else if (isChartered) {
            filterTogetherModels(togetherModel, null, "zhuancheCarpoolV1", false);
        }
        this.togetherModels = togetherModel;
        this.routeResults = routeResults;
        this.personCount = personCount;
        int selected = 0;
        for (TogetherEstimateModel togetherEstimateModel : togetherModels) {
            if (togetherEstimateModel.isSelected()) {
                togetherEstimateModel.setEnable(false);
                selected++;
            }
        }
        int remain = togetherModels.size() - selected;
        if (remain != 0) {
            SlideAnimUtil.animateHeight(callMoreContainer, true, SizeUtil.dpToPx(53));
            String text = "还有<font color='#00BB2C'>" + remain + "</font>种车型，同时呼叫应答更快";
            canCallNumText.setText(Html.fromHtml(text));
        }
        if (togetherDialog != null) {

            togetherDialog.updateModels(togetherModels);
        }
    }

    /**
     * Edits the passed list in place and removes through the iterator, so it can shrink during the
     * loop. A null or empty channel argument disables that rule. filterInternal removes every
     * model whose channel type is not "internal".
     */
    private ArrayList<TogetherEstimateModel> filterTogetherModels(
            ArrayList<TogetherEstimateModel> estimateModels,
            String removeChannel, String removeExtra, boolean filterInternal) {
        Iterator<TogetherEstimateModel> iterator = estimateModels.iterator();
        while (iterator.hasNext()) {
            TogetherEstimateModel model = iterator.next();
            boolean removeNonInternal = filterInternal ?
                    !"internal".equals(model.getOrderChannelType()) : false;
            boolean needRemove = !TextUtils.isEmpty(removeChannel) && removeChannel.equals(model.getOrderChannel());
            boolean removeExtraChannel = !TextUtils.isEmpty(removeExtra)
                    && removeExtra.equals(model.getOrderChannel());
            if (needRemove || removeExtraChannel || removeNonInternal) {
                iterator.remove();
            }
        }
        return estimateModels;
    }

    /**
     * Bound in initViews and used by the queue and dispatch-prompt paths.
     */
    private LinearLayout lineUpContainer;
    private RelativeLayout dispatchContainer;
    private TextView dispatchInfoText;

    /**
     * Must run before any callback that touches views, because every view field is assigned here.
     * The countdown starts from dispatchSeconds.
     */
    @Override
    protected void initViews() {

        titleText = (TextView) findView(R.id.tv_customer_title);
        backButton = findView(R.id.iv_customer_back);
        rightText = (TextView) findView(R.id.tv_customer_right);
        titleText.setText(R.string.customer_dispatch_wait);
        rightText.setText(R.string.customer_dispatch_cancel_car);
        sg(backButton);
        sv(rightText);


        carbonInfoText = (TextView) findView(R.id.tv_carbon_info);
        useButton = (ImageView) findView(R.id.iv_use_button);
        largeVipView = findView(R.id.rl_large_vip_view);
        smallVipView = findView(R.id.ll_small_vip_view);
        vipDispatchInfoText = (TextView) findView(R.id.tv_vip_dispatch_info);
        lineUpView = findView(R.id.ll_line_up_view);
        breathView = (BreathView) findView(R.id.breathView);
        countTimeText = (TextView) findView(R.id.tv_count_time);
        dispatchContainer = (RelativeLayout) findView(R.id.ll_dispatch_container);
        lineUpContainer = (LinearLayout) findView(R.id.ll_line_up_container);
        lineUpLayout = findView(R.id.ll_line_up);
        lineWaitLayout = findView(R.id.ll_line_wait);
        waitNumText = (TextView) findView(R.id.tv_wait_num);
        waitTimeText = (TextView) findView(R.id.tv_wait_time);
        loadingView = (GifImageView) findView(R.id.iv_load_view);
        // The sheet starts expanded. Later queue updates only change its peek height.
        bottomSheet = BottomSheetBehavior.from((LinearLayout) findView(R.id.rl_dispatch_container));
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        dispatchInfoText = (TextView) findView(R.id.tv_dispatch_info);
        notUseButton = (TextView) findView(R.id.tv_not_use);
        usePayButton = (TextView) findView(R.id.tv_use_pay);
        loadDispatchLayout = (LinearLayout) findView(R.id.ll_load_dispatch_view);

        centerLine = findView(R.id.v_center_line);
        callMoreContainer = findView(R.id.rl_call_more_container);
        callCarCountText = (TextView) findView(R.id.tv_call_car_count);
        canCallNumText = (TextView) findView(R.id.tv_can_call_num);
        callMoreText = (TextView) findView(R.id.tv_call_more);
        togetherContainer = findView(R.id.fl_together_container);
        scrollLayout = findView(R.id.scroll_layout);
        togetherExpandLayout = (RelativeExpandLayout) findView(R.id.rl_together_call_container);
        togetherRecycler = (RecyclerView) findView(R.id.rv_together_call);
        menuNameText = (TextView) findView(R.id.tv_menu_name);
        menuIcon = (ImageView) findView(R.id.iv_menu_ic);
        priorityContainer = findView(R.id.ll_priority_dispatch_container);
        priorityInfoText = (TextView) findView(R.id.tv_priority_dispatch_info);
        togetherPriorityContainer = findView(R.id.ll_together_priority_dispatch_container);
        togetherPriorityInfoText = (TextView) findView(R.id.tv_together_priority_dispatch_info);
        shadowContainer = findView(R.id.v_shadow_container);


        countdownTimer = new DispatchTimer();
        // View.post runs each tick's setText on the UI thread. The null check skips ticks once the
        // text view is gone.
        countdownTimer.setListener(new DispatchTimer.TickListener() {
            @Override
            public void onTick(final String minutes, final String seconds) {
                if (countTimeText != null) {
                    countTimeText.post(new Runnable() {
                        @Override
                        public void run() {
                            countTimeText.setText(minutes + ":" + seconds);
                        }
                    });
                }

            }
        });
        countdownTimer.startTimer(dispatchSeconds);
        breathView.start();
    }

    /**
     * Skips when the wait dialog is already showing or the page is not visible. A non-empty tip
     * replaces the default question. The left button revokes with the flag false. The show events
     * are logged as soon as the dialog opens, not on a click.
     */
    public void showCancelUseDialog(String tip) {
        if (waitDialog != null && waitDialog.isShowing()) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        String content = "正在努力为您寻找可用车辆，是否立即取消用车？";
        if (!TextUtils.isEmpty(tip)) {
            content = tip;
        }

        dismissTipDialog();
        waitDialog = DialogUtil.show(getActivity(), content, null, "取消用车", "继续等待", false, new DialogUtil.ClickListener() {

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                presenter.revokeOrder(false, demandNo, orderNo);
                HashMap params = buildTrackParams();
                params.put("cancelreason", "0");
                TrackHelper.click("F040016", null, params);
                TrackHelper.click("F181350", null, buildTrackParams());
            }

            @Override
            public void onRightClicked() {
                TrackHelper.click("F042002", null, buildTrackParams());
            }
        });
        HashMap params = buildTrackParams();
        params.put("cancelreason", "0");
        TrackHelper.showWithParams("F040014", null, params);
        TrackHelper.showWithParams("F181349", null, buildTrackParams());

    }

    /**
     * Returns when a no-driver dialog is open, the activity is gone, or neither a demand nor an
     * order number is known. It stops the loading gif, clears rankEstimate and trackPending, and
     * slides both dispatch panels away. With car-pool tips the left button only leaves the page.
     * Without tips it revokes the order.
     */
    public void showNoDriverDialog(final String demandNo, final long orderNo, final String carPoolTips) {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (TextUtils.isEmpty(demandNo) && orderNo == 0) {
            return;
        }
        final HashMap params = buildTrackParams();
        params.put("cancelreason", "1");
        TrackHelper.showWithParams("F040014", null, params);
        stopAnim();
        rankEstimate = null;
        trackPending = false;
        si(lineUpContainer);
        SlideAnimUtil.hideWithSlide(loadDispatchLayout);
        SlideAnimUtil.hideWithSlide(dispatchContainer);
        dismissTipDialog();
        if (!TextUtils.isEmpty(carPoolTips)) {
            cancelDialog = DialogUtil.show(getActivity(),
                    carPoolTips, null, "取消用车",
                    "继续叫车", false, new DialogUtil.ClickListener() {

                        @Override
                        public void onLeftClicked() {
                            popIfTop();
                            TrackHelper.click("F040016", null, params);

                        }

                        @Override
                        public void onRightClicked() {
                            TrackHelper.click("F042001", null, buildTrackParams());
                            presenter.fetchOrderStatus(demandNo, orderNo, carPoolTips);
                        }
                    });
            return;
        }
        cancelDialog = DialogUtil.show(getActivity(),
                "暂时没有车辆应答，是否继续叫车？", null, "取消用车",
                "继续叫车", false, new DialogUtil.ClickListener() {

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        TrackHelper.click("F040016", null, params);
                        // Reads the field orderNo rather than the captured parameter, so an order
                        // number assigned after the dialog opened is the one revoked.
                        presenter.revokeOrder(false, demandNo, CustomerDispatchFragment.this.orderNo);
                    }

                    @Override
                    public void onRightClicked() {
                        TrackHelper.click("F042001", null, buildTrackParams());
                        presenter.fetchOrderStatus(demandNo, orderNo, carPoolTips);
                    }
                });
    }

    /**
     * Skips when the activity is finishing or destroyed, since decoding the gif needs its
     * resources. The animation loops 200 times, and a decode failure is only logged.
     */
    private void startAnim() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            GifDrawable loadDrawable = new GifDrawable(getResources(),
                    R.drawable.dispatch_animation_loading);
            loadDrawable.setLoopCount(200);
            loadingView.setImageDrawable(loadDrawable);
            loadDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource id 0 clears the image, which stops the loading gif started by startAnim.
     */
    private void stopAnim() {
        loadingView.setImageResource(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_dispatch;
    }

    /**
     * Only debug builds show the message and report it. Release builds ignore it.
     */
    public void showErrorToast(String errorMsg) {
        if (EnvHelper.isDebugMode()) {
            ToastUtil.showMessage(errorMsg);
            CrashReport.postCatchedException(new Throwable(errorMsg));

        }
    }

    /**
     * A null tip hides whichever priority container belongs to the current mode, together or
     * single. Any non-null tip, the empty string included, is shown and logged with the tip text.
     */
    public void updatePriorityTip(String tip) {
        if (isTogetherCall()) {
            if (tip == null) {
                sg(togetherPriorityContainer);
            } else {
                sv(togetherPriorityContainer);
                togetherPriorityInfoText.setText(tip);
            }
        } else {
            if (tip == null) {
                sg(priorityContainer);
            } else {
                sv(priorityContainer);
                priorityInfoText.setText(tip);
            }

        }
        if (tip != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("displayType", tip);
            TrackUtil2.show("F048101", null, params);
        }
    }

    /**
     * Sends the numbers as a JSON array of strings, for example ["123"].
     */
    private void reportOrderNos(List<String> orderNos) {
        presenter.schedulePriorityCheck(JSON.toJSONString(orderNos));
    }

    /**
     * The mode argument is 0 while the small VIP panel is visible and 1 otherwise. The city is
     * empty when there is no start address.
     */
    private void queryOrderStatus(long orderNo) {
        String cityCode = startAddress != null ? startAddress.getCityCode() : "";
        boolean show = smallVipView != null && smallVipView.getVisibility() == View.VISIBLE;
        presenter.queryRankAndEstimate(orderNo + "", show ? 0 : 1, cityCode);
    }

    /**
     * A null rank stops here. So does a rank and wait of 0/0, which also skips storing
     * rankEstimate and scheduling the next poll. With a cut-line rank above 0 the small VIP panel
     * shows a template. Otherwise the normal queue panel is filled. The first-time inline event
     * fires before the 0/0 check.
     */
    public void updateQueueStatus(RankAndEstimate rankAndEstimate,
                                  OrderQueueCutLineInfo cutLineInfo,
                                  CutLineQualifyInfo cutLineQualifyInfo) {

        if (togetherContainer.getVisibility() != View.VISIBLE) {
            sv(scrollLayout);
        }
        if (rankAndEstimate == null) {
            si(lineUpContainer);
            return;
        }

        if (trackPending) {
            HashMap params = buildTrackParams();
            params.put("inline", "1");
            params.put("order", orderNo);
            params.put("rank", rankAndEstimate.getRank());
            params.put("waittime", rankAndEstimate.getEstimateWaitMinutes());
            TrackHelper.showWithParams("F181347", null, params);
        }

        if (rankAndEstimate.getEstimateWaitMinutes() == 0 &&
                rankAndEstimate.getRank() == 0) {
            si(lineUpContainer);
            return;
        }

        if (cutLineInfo != null && cutLineInfo.getCutLineRank() > 0) {
            sg(lineUpView, largeVipView);
            sv(lineUpContainer);
            fadeInSmallVipView();
            TipTemplate template = cutLineInfo.getTipTemplate();
            if (template != null && !TextUtils.isEmpty(template.getTemplateContent())) {
                String content = template.getTemplateContent();
                String code = template.getTemplateCode();
                // cutLineTip2 fills {minute}. cutLineTip3 fills {rank} with the smaller of the
                // queue rank and the cut-line rank, so rank 8 with cut-line rank 3 shows 3.
                // cutLineTip4 fills both. Any other code keeps the raw template.
                switch (code) {
                    case "cutLineTip2":
                        content = TemplateUtil.replaceText(
                                content, "{minute}", TemplateUtil.wrapBlueFont(
                                        rankAndEstimate.getEstimateWaitMinutes() + ""));
                        break;
                    case "cutLineTip3":
                        content = TemplateUtil.replaceText(
                                content, "{rank}", TemplateUtil.wrapBlueFont(
                                        Math.min(rankAndEstimate.getRank(),
                                                cutLineInfo.getCutLineRank()) + ""));
                        break;
                    case "cutLineTip4":
                        String rankText = TemplateUtil.replaceText(
                                content, "{rank}", TemplateUtil.wrapBlueFont(
                                        Math.min(rankAndEstimate.getRank(),
                                                cutLineInfo.getCutLineRank()) + ""));
                        content = TemplateUtil.replaceText(rankText, "{minute}",
                                TemplateUtil.wrapBlueFont(rankAndEstimate.getEstimateWaitMinutes() + ""));
                        break;
                }
                try {
                    // HtmlTagHandler handles custom tags in the template. A parse failure is only
                    // logged, and the earlier text stays.
                    Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler());
                    vipDispatchInfoText.setText(spanned);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            bottomSheet.setPeekHeight(SizeUtil.dpToPx(210));
        } else {
            sg(smallVipView);
            sv(lineUpView);
            showLineUpInfo(rankAndEstimate, cutLineQualifyInfo);
        }

        if (trackPending) {
            HashMap params = buildTrackParams();
            params.put("Rank", rankAndEstimate.getRank());
            params.put("Time", rankAndEstimate.getEstimateWaitMinutes());
            TrackHelper.showWithParams("F040017", null, params);
            trackPending = false;
        }
        // Stored only after showLineUpInfo has compared against the previous value. The next poll
        // then uses the same small-VIP mode rule as queryOrderStatus.
        rankEstimate = rankAndEstimate;
        String cityCode = startAddress != null ? startAddress.getCityCode() : "";
        boolean show = smallVipView != null && smallVipView.getVisibility() == View.VISIBLE;
        presenter.schedulePolling(orderNo + "", show ? 0 : 1, cityCode);
    }


    /**
     * State 2 opens the dispatch prompt with its text. States 4 and 5 replace the prompt with the
     * loading panel and gif. State 7 moves to the order using the field orderNo. Any other state
     * only keeps the scroll layout visible outside together mode.
     */
    public void handleOrderStatus(long orderNo, String info, int state) {
        if (togetherContainer.getVisibility() != View.VISIBLE) {
            sv(scrollLayout);
        }
        switch (state) {
            case 2:
                try {
                    expandDispatchSheet();
                    dispatchInfoText.setText(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 5:
                sg(dispatchContainer);
                SlideAnimUtil.showWithSlide(loadDispatchLayout, DensityUtil.dp2px(160));
                startAnim();
                break;
            case 7:
                presenter.dispatchToOrder(1, this.orderNo);
                break;
        }
    }


    /**
     * Does not open over the no-driver, info or wait dialogs. Back presses cannot dismiss it. Its
     * right button revokes with the flag true, using the field demandNo.
     */
    public void showCancelTipDialog(String tip, final String demandNo) {
        boolean show1 = cancelDialog != null && cancelDialog.isShowing();
        boolean show2 = infoDialog != null && infoDialog.isShowing();
        boolean show3 = waitDialog != null && waitDialog.isShowing();
        if (show1 || show2 || show3) {
            return;
        }
        TrackHelper.show("E047102", null);
        tipDialog = DialogUtil.show(getActivity(), tip,
                CommonUtil.getContext().getString(R.string.customer_confirm_cabcel),
                CommonUtil.getContext().getString(R.string.customer_tip_call),
                new DialogUtil.ClickListener() {

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        HashMap map = buildTrackParams();
                        map.put("select", "2");
                        TrackHelper.click("E047103", null, map);
                    }

                    @Override
                    public void onRightClicked() {
                        presenter.revokeOrder(true, CustomerDispatchFragment.this.demandNo, orderNo);
                        HashMap map = buildTrackParams();
                        map.put("select", "1");
                        TrackHelper.click("E047103", null, map);
                    }
                });
        tipDialog.setCancelable(false);
    }

    /**
     * Shows the last tip dialog built again. It does nothing if none was ever built.
     */
    public void showTipDialog() {
        if (tipDialog != null) {
            tipDialog.show();
        }
    }

    /**
     * Every call result is first reset to state 0. Each queue entry whose order number matches a
     * result then copies rank, wait and display flag into it and sets state 1. Results with no
     * matching entry stay at 0 before the adapter refreshes.
     */
    public void applyDemandQueue(QueueInfoOfDemand data) {
        if (CollectionUtils.isEmpty(callResults)) {
            return;
        }
        for (OrderCallResults callResult : callResults) {
            callResult.setState(0);
        }
        if (data != null && !CollectionUtils.isEmpty(data.getQueueInfoOfDemand())) {
            List<QueueInfoOfDemand.QueueInfoOfDemandBean> demandList = data.getQueueInfoOfDemand();
            if (!CollectionUtils.isEmpty(demandList)) {
                for (QueueInfoOfDemand.QueueInfoOfDemandBean bean : demandList) {
                    QueueInfoOfDemand.QueueInfoOfDemandBean.RankEstimate rank = bean.getRankEstimate();
                    for (OrderCallResults callResult : callResults) {
                        if (callResult.getOrderNo() == rank.getOrderNo()) {
                            callResult.setDisplayEstimate(rank.isDisplayEstimate());
                            callResult.setRank(rank.getRank());
                            callResult.setTime(rank.getEstimateWaitMinutes());
                            callResult.setState(1);
                        }
                    }
                }
            }
        }
        if (callAdapter != null) {
            callAdapter.notifyDataSetChanged();
        }

    }

    /**
     * An empty demandNo keeps the old one. Any returned orders switch the page into together mode
     * for good. The call-more bar collapses, the menu resets to state 2 with the open label, and
     * the countdown restarts from 0 before the demand state is queried.
     */
    public void onDemandCreated(String demandNo, ArrayList<CallOrderResult> orders) {
        if (!TextUtils.isEmpty(demandNo)) {
            this.demandNo = demandNo;
        }
        if (!CollectionUtils.isEmpty(orders)) {
            togetherCall = true;
        }
        if (togetherDialog != null) {
            togetherDialog.dismiss();
        }
        if (callMoreContainer != null) {
            SlideAnimUtil.animateHeight(callMoreContainer, false, SizeUtil.dpToPx(53));
        }
        if (togetherContainer != null) {
            togetherContainer.setVisibility(View.GONE);
        }
        if (togetherExpandLayout != null) {
            togetherExpandLayout.setState(2);
            String open = getString(R.string.customer_dispatch_together_open_menu);
            menuNameText.setText(open);
            menuIcon.setRotation(0);
        }
        if (countdownTimer != null) {
            countdownTimer.resume();
            countdownTimer.startTimer(0);

        }

        presenter.queryDemandState(this.demandNo);
    }

    /**
     * Stores the new number, restarts the countdown from 0 and reports the single order for the
     * priority check.
     */
    public void onOrderCreated(long orderNo) {
        this.orderNo = orderNo;
        if (countdownTimer != null) {
            countdownTimer.resume();
            countdownTimer.startTimer(0);

        }
        List<String> orderNos = new ArrayList<>(1);
        orderNos.add(String.valueOf(orderNo));
        reportOrderNos(orderNos);
    }

    /**
     * Unlike onDemandCreated, this overwrites demandNo even when it is empty and hides the
     * call-more bar at once instead of animating it. The together UI resets to the same collapsed
     * state.
     */
    public void resetDemand(String demandNo, long orderNo) {
        this.demandNo = demandNo;
        this.orderNo = orderNo;
        if (countdownTimer != null) {
            countdownTimer.resume();
            countdownTimer.startTimer(0);

        }

        if (togetherDialog != null) {
            togetherDialog.dismiss();
        }
        if (togetherContainer != null) {
            togetherContainer.setVisibility(View.GONE);
        }
        if (callMoreContainer != null) {
            sg(callMoreContainer);
        }
        presenter.queryDemandState(this.demandNo);
        if (togetherExpandLayout != null) {
            togetherExpandLayout.setState(2);
            String open = getString(R.string.customer_dispatch_together_open_menu);
            menuNameText.setText(open);
            menuIcon.setRotation(0);
        }
    }

    /**
     * Only a visible page reschedules the demand query.
     */
    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        if (isSupportVisible()) {
            presenter.scheduleDemandQuery(this.demandNo, this.orderNo);
        }
    }

    public void refreshTogetherDialog() {
        if (togetherDialog != null) {

            togetherDialog.showLoading();
        }
    }

    /**
     * The listener's onComplete fires only for a successful finish. The page pops in both cases.
     */
    public void finishDispatch(boolean great) {
        if (great) {
            if (callback != null) {
                callback.onComplete();
            }
        }
        popIfTop();
    }

    /**
     * The whole handler is inside one try, so a malformed payload is only logged. Messages are
     * ignored while the page is not visible. Most cases share one rule: a payload number that
     * differs and is non-empty means another demand and is ignored, while an empty one counts as
     * this page's.
     */
    @Subscribe()
    public void hasDriverReceiving(PushMessage message) {
        try {
            if (message == null || !isSupportVisible()) {
                return;
            }
            String demandNo = null;
            // push command codes arrive negated
            switch (-message.getCmd()) {
                // In together mode it refreshes queue info with the flag true. Otherwise it
                // requires bizType 1 and an order number that matches or is 0, plus a known local
                // order, before it queries the rank.
                case 1050:
                    if (isTogetherCall()) {
                        JSONObject obj = JSON.parseObject(message.getContent());
                        String receivedDemandNo = obj.getString("demandNo");
                        String cityCode = startAddress != null ? startAddress.getCityCode() : "";
                        if (!TextUtils.equals(receivedDemandNo, this.demandNo)) {
                            if (!TextUtils.isEmpty(receivedDemandNo)) {
                                break;
                            }
                        }
                        presenter.queryQueueInfo(cityCode, this.demandNo, true);
                    } else {
                        if (!TextUtils.isEmpty(message.getContent())) {
                            JSONObject object = JSON.parseObject(message.getContent());
                            if (object != null) {
                                int bizType = object.getIntValue("bizType");
                                if (bizType == 1) {
                                    long orderNo = object.getLongValue("orderNo");
                                    if (this.orderNo == orderNo || orderNo == 0) {
                                        if (this.orderNo != 0) {
                                            queryOrderStatus(this.orderNo);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                // When the payload cannot be parsed, demandNo stays null and is treated as
                // matching, so the alert and the demand-state query still run.
                case 1052:
                    try {
                        JSONObject obj = JSON.parseObject(message.getContent());
                        demandNo = obj.getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(demandNo)) {
                        if (!demandNo.equals(this.demandNo)) {
                            break;
                        }
                    }
                    AlertHelper.alert(getActivity());
                    presenter.queryDemandState(this.demandNo);
                    break;
                case 1053:
                    JSONObject carPoolObj = JSON.parseObject(message.getContent());
                    String carPoolDemandNo = carPoolObj.getString("demandNo");
                    String carPoolTips = carPoolObj.getString("carPoolTips");
                    if (!TextUtils.equals(carPoolDemandNo, this.demandNo)) {
                        if (!TextUtils.isEmpty(carPoolDemandNo)) {
                            break;
                        }
                    }
                    showNoDriverDialog(this.demandNo, this.orderNo, carPoolTips);
                    break;
                // A parse failure gives tipOrderNo 0 and an empty tip, which matches any order.
                // showNoDriverDialog then takes its default, tip-less branch.
                case 1140:
                    String dialogInfo = "";
                    long tipOrderNo;
                    try {
                        JSONObject object = JSON.parseObject(message.getContent());
                        String tips = object.getString("carPoolTips");
                        tipOrderNo = object.getLongValue("orderNo");
                        dialogInfo = tips;
                    } catch (Exception e) {
                        tipOrderNo = 0;
                    }
                    if (this.orderNo == tipOrderNo || tipOrderNo == 0) {
                        showNoDriverDialog(this.demandNo, this.orderNo, dialogInfo);
                    }
                    break;
                case 1087:
                    try {
                        JSONObject obj = JSON.parseObject(message.getContent());
                        demandNo = obj.getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.equals(this.demandNo, demandNo)) {
                        if (!TextUtils.isEmpty(demandNo)) {
                            break;
                        }
                    }
                    presenter.queryDemandState(this.demandNo);
                    break;
                case 1150:
                    long orderNo = JSON.parseObject(message.getContent()).getLongValue("orderNo");
                    if (this.orderNo == orderNo || orderNo == 0) {
                        presenter.dispatchToOrder(1, this.orderNo);
                    }
                    break;
                // Uses the local demandNo, or the order number as text when there is no demand.
                case 1500:
                    JSONObject jsonObject = JSON.parseObject(message.getContent());
                    String tip = jsonObject.getString("showTips");
                    String demandNo_tost = TextUtils.isEmpty(this.demandNo) ? this.orderNo + "" : this.demandNo;
                    showCancelTipDialog(tip, demandNo_tost);
                    break;
                // A mismatched order only raises the debug toast and returns, with no alert and no
                // navigation.
                case 1115:
                    VipOrder vipOrder = JSON.parseObject(message.getContent(), VipOrder.class);
                    if (this.orderNo != vipOrder.getOrderNo()) {
                        showErrorToast("订单号不一致");
                        return;
                    }
                    AlertHelper.alert(getActivity());
                    presenter.dispatchToOrder(1, this.orderNo);
                    break;
                // Pops when either the demand or the order matches, unless clientType is "2". A
                // local demandNo that is empty or an orderNo of 0 never matches.
                case 1502:
                    JSONObject orderObj = JSON.parseObject(message.getContent());
                    String clientOrderNo = orderObj.getString("clientType");
                    String orderNo_removeOrder = orderObj.getString("orderNo");
                    String demandNo_removeOrder = orderObj.getString("demandNo");
                    boolean isDemand = (!TextUtils.isEmpty(this.demandNo) && this.demandNo.equals
                            (demandNo_removeOrder));
                    boolean isOrder = (this.orderNo != 0 && ("" + this.orderNo).equals
                            (orderNo_removeOrder));
                    if (!"2".equals(clientOrderNo) && (isDemand || isOrder)) {
                        popSelf();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier info dialog, refreshes the rank and closes the tip dialog before
     * showing the one-button message.
     */
    public void showSingleInfoDialog(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        queryOrderStatus(orderNo);
        dismissTipDialog();
        infoDialog = DialogUtil.showSingle(getActivity(),
                message,
                CommonUtil.getContext().getString(R.string.customer_i_know), null);
    }

    /**
     * With no qualification info, the normal queue path hides the priority panel and uses the
     * 210dp peek height.
     */
    public void updateRankEstimate(RankAndEstimate rank, OrderQueueCutLineInfo info) {
        updateQueueStatus(rank, info, null);
    }

    public void resetTogetherDialog() {
        if (togetherDialog != null) {
            togetherDialog.stopLoading();
        }

    }

    /**
     * Back is always consumed, so leaving the page goes through the same cancel path as the
     * title-bar button.
     */
    @Override
    public boolean onBackPressedSupport() {
        requestCancel();
        return true;
    }

    /**
     * Reached only for the five views that getClickViews returns. The call-more click is posted to
     * the handler, so the dialog opens after the click has been dispatched.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_customer_right) {
            requestCancel();
            final HashMap params = new HashMap();
            params.put("order_type", orderType + "");
            if (countdownTimer != null) {
                params.put("Waittime", "" + countdownTimer.getSeconds());
            }
            TrackHelper.click("F181348", null, params);
        } else if (v.getId() == R.id.tv_not_use) {
            // Code 2 declines the dispatch prompt, and the sheet then collapses to its peek
            // height.
            presenter.notifyDispatchCancel(orderNo + "", 2);
            loadDispatchLayout.setVisibility(View.GONE);
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            HashMap map = buildTrackParams();
            map.put("Accept", "0");
            TrackHelper.click("F040019", null, map);
        } else if (v.getId() == R.id.tv_use_pay) {
            // Code 1 accepts, and the loading panel replaces the prompt just as order-status
            // states 4 and 5 do.
            presenter.notifyDispatchCancel(orderNo + "", 1);
            SlideAnimUtil.showWithSlide(loadDispatchLayout, DensityUtil.dp2px(160));
            dispatchContainer.setVisibility(View.GONE);
            startAnim();
            HashMap map = buildTrackParams();
            map.put("Accept", "1");
            TrackHelper.click("F040019", null, map);
        } else if (v.getId() == R.id.iv_use_button) {
            String cityCode = startAddress != null ? startAddress.getCityCode() : "";
            presenter.queryCutLineRank(1, orderNo + "", cityCode);
        } else if (v.getId() == R.id.tv_call_more) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showTogetherDialog();
                }
            });
        }
    }

    /**
     * Reads every dispatch field from the "dispatch_order_params" argument. When the order number
     * cannot be parsed it stays 0, and a single-order page then reports "0". It registers the push
     * listener for type 2 and sets trackPending.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            dispatchParams = (DispatchParams) arg.getSerializable("dispatch_order_params");
            if (dispatchParams != null) {
                startAddress = dispatchParams.getStartAddress();
                orderType = dispatchParams.getOrderType();
                dispatchSeconds = dispatchParams.getDispatchTimeSeconds();
                serviceType = dispatchParams.getServiceType();
                personCount = dispatchParams.getCountPerson();
                demandNo = dispatchParams.getDemandNo();
                togetherCall = dispatchParams.isTogetherCall();
                try {
                    long serializableNo = Long.parseLong(dispatchParams.getOrderNo());
                    orderNo = serializableNo;
                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (!isTogetherCall()) {
                    List<String> orderNos = new ArrayList<>(1);
                    orderNos.add(String.valueOf(orderNo));
                    reportOrderNos(orderNos);
                }

            }
        }
        SocketManager.registerMsgListener(2, PushMessageHandler.getInstance());
        trackPending = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("Bizid", "1");
        TrackHelper.showWithParams("E046604", "", map);
    }

    /**
     * Adds nothing to the base view creation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Tears down everything the page started. Clearing the static handler drops any pending
     * call-more post.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.cancelAllCallbacks();
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (togetherDialog != null) {
            togetherDialog.dismiss();
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        dismissTipDialog();
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.reset();
        }
        instance = null;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends page tracking and calls resume on the countdown. This mirrors onSupportVisible, which
     * calls pause.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        TrackUtil2.pageEnd(this, "F048214");
        if (countdownTimer != null) {

            countdownTimer.resume();
        }
    }

    /**
     * Runs on every return to the page. It announces visibility, adds the map-loaded listener and
     * reschedules the demand query. For a single order of type 1 with a number it queries the
     * rank. Otherwise it logs the inline-0 event.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (countdownTimer != null) {

            countdownTimer.pause();
        }
        TrackUtil2.pageStart(this, "F048214");
        EventBus.getDefault().post(new DispatchVisibleEvent());
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        presenter.scheduleDemandQuery(this.demandNo, this.orderNo);
        if (!isTogetherCall()) {
            boolean recordStatus = orderType == 1 && hasOrderNo();
            if (recordStatus) {
                queryOrderStatus(orderNo);
            } else {
                HashMap params = buildTrackParams();
                params.put("inline", "0");
                TrackHelper.showWithParams("F181347", null, params);
            }
        }
    }

    /**
     * Stores the presenter in a field as well, so the callbacks can reach it without the base
     * class.
     */
    @Override
    protected CustomerDispatchPresenter initPresenter() {
        presenter = new CustomerDispatchPresenter(this);
        return presenter;
    }

    /**
     * Click handling in onClick depends on this set. A view missing here never reaches onClick.
     */
    @Override
    protected View[] getClickViews() {
        return new View[]{rightText, notUseButton, usePayButton, useButton, callMoreText};
    }

    /**
     * The revoke asked for from the switch-car tip failed: the page keeps dispatching and the user
     * is told the order could not be cancelled.
     */
    public void onRevokeFailed() {
        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_dispatch_revoke_failed));
    }

    /**
     * Logs the same inline-0 event that onSupportVisible sends when there is no queued order.
     */
    public void trackInlineOff() {
        HashMap params = buildTrackParams();
        params.put("inline", "0");
        TrackHelper.showWithParams("F181347", null, params);
    }

}
