/*
 * Runs the waiting screen of an aggregated ride call: a map fixed on the start address, a running
 * timer, and a collapsible list of every car type being called at once, with an option to call
 * more types. Socket pushes arrive through EventBus in hasDriverReceiving and lead to presenter
 * requests or dialogs, while public methods such as onCallResultsReceived, updateQueueInfo,
 * onEstimateInfoReceived, resetDemand and resetAfterCall take results and redraw the screen. The
 * fields shared between these paths are dispatchParams (which holds the current demand number),
 * callOrders (the flattened rows of the list) and estimateChannels (the estimate rows used to call
 * more types). onCreate must read the arguments before onLazyInitView starts the timer, and
 * showCallResults must build callOrders before updateQueueInfo can change anything.
 */
package cn.belvivo.poly.product.dispatch;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.mvp.BasePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;

import app.res.poly.PolyIds;
import app.res.poly.PolyLayouts;
import app.res.poly.PolyStrings;
import client.app.poly.socket.PolySocketListener;
import client.app.poly.socket.SocketMessage;
import com.app.poly.base.ui.BaseMapFragment;
import client.app.poly.utils.RemindUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.customer.util.SlideAnimUtil;

import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtils;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.care.util.CallTimer;
import cn.belvivo.customer.dispatch.MaxHeightLayoutManager;
import cn.belvivo.poly.model.CallOrders;
import cn.belvivo.poly.model.CallServiceTypes;
import cn.belvivo.poly.model.DemandState;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.OrderCallResults;
import cn.belvivo.poly.model.OrderedEstimateInfo;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.model.PolyCallParams;
import cn.belvivo.poly.model.QueueInfoOfDemand;
import cn.belvivo.poly.product.dispatch.dialog.PolyEstimateDialog;
import cn.belvivo.poly.widget.RelativeExpandLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The class gets mapFragment, the title and back views, findView and the lifecycle hooks from
 * BaseMapFragment, and its click handling comes from getClickViews together with onClick.
 */
@Route(path = "/poly/dispatch", name = "聚合叫车派单页面")
public class PolyDispatchFragment extends BaseMapFragment implements BaseView {

    private RecyclerView callRecyclerView;
    private TextView cancelText;
    private TextView countdownText;
    /**
     * Read from the arguments in onCreate and given to CallTimer.start in initView as the starting
     * value, so the shown time does not begin at zero when the dispatch is already under way.
     */
    private long dispatchTimeSeconds;
    /**
     * The dialog fields are kept so that the show methods can skip when a dialog is already
     * showing and so that onDestroy can dismiss any dialog still open.
     */
    private Dialog noResponseDialog;
    private Dialog cancelDialog;
    /**
     * Deserialized from the arguments in onCreate. Its demand number is overwritten by resetDemand
     * and resetAfterCall, and every later query, cancel and push match reads it again, so they all
     * follow the newest demand.
     */
    private DispatchParams dispatchParams;

    private PolyDispatchPresenter presenter;
    private View polyContainer;
    private RelativeExpandLayout expandLayout;
    private TextView menuNameText;
    private ImageView menuIcon;
    private DispatchPolyAdapter adapter;
    /**
     * The flattened row list built by showCallResults and shared with the adapter. updateQueueInfo
     * changes these objects in place and then notifies the adapter, so both must refer to the same
     * list.
     */
    private ArrayList<CallOrders> callOrders;
    //同时呼叫的车型数量
    private TextView callCarCountText;
    //可同时呼叫的车型数量
    private TextView canCallNumText;
    //呼叫更多
    private View callMoreContainer;
    private TextView callMoreText;
    //优先派单提示
    private View priorityContainer;
    private TextView priorityInfoText;
    //预估车型渠道
    private ArrayList<OrderedEstimatesOfOrderChannel> estimateChannels;
    /**
     * Stored together with the estimates in onEstimateInfoReceived. buildServiceTypes copies its
     * estimated time and distance into every selected channel, and when it is null those two
     * values are left unset.
     */
    private CaocaoRouteResult routeResult;
    private PolyEstimateDialog estimateDialog;
    /**
     * Taken from changeNum in onEstimateInfoReceived and passed back to presenter.callMore and
     * presenter.queryEstimate.
     */
    private int callType;
    private List<EstimateInfo> estimateInfos;
    /**
     * Set from outside through setDemandState and sent with every estimate query.
     */
    private DemandState demandState;
    /**
     * When the map loads, the listener clears the map, turns off scrolling (onDestroy turns it
     * back on), centers the camera at zoom 15 on the start address when one exists, and lifts the
     * logo by 30.
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            mapFragment.clear(true);
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
            if (dispatchParams != null) {
                DispatchParams.Address startAddress = dispatchParams.getStartAddress();
                if (startAddress != null) {
                    CaocaoLatLng latLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                    mapFragment.animateTo(latLng, 15F);
                }
            }
            setMapLogoMargin(30);
        }
    };

    /**
     * Both checks are needed because the map or its UI settings may not exist yet; in that case
     * the margin is simply not applied.
     */
    private void setMapLogoMargin(int bottomMargin) {
        if (mapFragment.getMap() != null) {
            if (mapFragment.getMap().getUiSettings() != null) {
                mapFragment.getMap().getUiSettings().setLogoBottomMargin(bottomMargin);
            }
        }

    }

    /**
     * Shows the time as minute:second using the strings CallTimer has already formatted, for
     * example "03" and "07" become "03:07".
     */
    private CallTimer.TickListener countdownListener = new CallTimer.TickListener() {
        @Override
        public void count(String minute, String second, long totalSecond) {
            countdownText.setText(minute + ":" + second);
        }
    };

    /**
     * The bundle key must match the one read in onCreate, otherwise dispatchParams stays null and
     * every demand-based request is skipped.
     */
    public static PolyDispatchFragment newInstance(DispatchParams dispatchParams) {
        PolyDispatchFragment fragment = new PolyDispatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dispatch_order_params", dispatchParams);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected View[] getClickViews() {
        // These are the two views whose clicks reach onClick below, where each one is matched by
        // identity.
        return new View[]{cancelText, callMoreText};
    }

    @Override
    protected int getLayoutId() {
        return PolyLayouts.poly_dispatch_fragment;
    }

    @Override
    protected void onLazyInitView() {
        // The views are found and the timer is started before the map load listener is added.
        initView();
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
    }

    private void initView() {
        // Every view that later methods use without a null check is looked up here.
        cancelText = (TextView) findView(PolyIds.tv_customer_right);
        BreathView breathView = (BreathView) findView(PolyIds.breathView);
        countdownText = (TextView) findView(PolyIds.tv_count_time);

        polyContainer = findView(PolyIds.fl_poly_container);
        expandLayout = (RelativeExpandLayout) findView(PolyIds.rl_poly_call_container);
        menuNameText = (TextView) findView(PolyIds.tv_menu_name);
        menuIcon = (ImageView) findView(PolyIds.iv_menu_ic);
        callCarCountText = (TextView) findView(PolyIds.tv_call_car_count);
        callRecyclerView = (RecyclerView) findView(PolyIds.rv_poly_call);
        canCallNumText = (TextView) findView(PolyIds.tv_can_call_num);
        callMoreContainer = findView(PolyIds.rl_call_more_container);
        callMoreText = (TextView) findView(PolyIds.tv_call_more);
        priorityContainer = findView(PolyIds.ll_priority_dispatch_container);
        priorityInfoText = (TextView) findView(PolyIds.tv_priority_dispatch_info);

        sv(cancelText);
        sg(mBackView);

        mTitleView.setText(PolyStrings.poly_dispatch_wait);
        cancelText.setText(PolyStrings.poly_dispatch_cancel_car);
        // breathView is only started here and is not kept in a field. The timer started next
        // drives countdownListener from dispatchTimeSeconds.
        breathView.start();
        //开始计时
        CallTimer.start(dispatchTimeSeconds, countdownListener);
    }

    /**
     * 派单推送
     *
     * @param message
     */
    @Subscribe
    public void hasDriverReceiving(SocketMessage message) {
        // An EventBus subscriber for socket pushes. Any exception, including a malformed message,
        // is caught and printed, and pushes are dropped while the fragment is not visible.
        try {
            if (message == null || !isSupportVisible()) {
                return;
            }
            // The command is negated before it is matched. In every case demandNo is read from the
            // JSON content, and a push with no demandNo is treated as belonging to the current
            // demand.
            switch (-message.getCmd()) {
                // A matching push asks for the queue information with the flag set to true. It
                // needs a start address, because the city code comes from there.
                case 1050:
                    String demandNo = null;
                    try {
                        demandNo = JSON.parseObject(message.getContent()).getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A push is accepted when its demand number equals the current one or is
                    // missing. For example, if the current demand is "A", a push for "B" is
                    // ignored, while a push with no number is accepted.
                    if (TextUtils.equals(dispatchParams != null ? dispatchParams.getDemandNo() : "", demandNo) || TextUtils.isEmpty(demandNo)) {
                        // The request is only sent when the current demand number is not empty.
                        if (!TextUtils.isEmpty(dispatchParams != null ? dispatchParams.getDemandNo() : "")) {
                            if (dispatchParams == null || dispatchParams.getStartAddress() == null) {
                                return;
                            }
                            presenter.queryQueueInfo(dispatchParams.getStartAddress().getCityCode(), dispatchParams != null ? dispatchParams.getDemandNo() : "", true);
                        }
                    }
                    break;
                // A matching push makes the presenter query the demand again.
                case 1087:
                    String demandNo1 = null;
                    try {
                        demandNo1 = JSON.parseObject(message.getContent()).getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(dispatchParams != null ? dispatchParams.getDemandNo() : "", demandNo1) || TextUtils.isEmpty(demandNo1)) {
                        if (!TextUtils.isEmpty(dispatchParams != null ? dispatchParams.getDemandNo() : "")) {
                            presenter.queryDemand(dispatchParams != null ? dispatchParams.getDemandNo() : "");
                        }
                    }
                    break;
                // Unlike the other cases, this one does not require the current demand number to
                // be non-empty. It reminds the user through RemindUtils before querying the demand
                // again.
                case 1052:
                    String demandNo2 = null;
                    try {
                        demandNo2 = JSON.parseObject(message.getContent()).getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(demandNo2) || TextUtils.equals(demandNo2, dispatchParams != null ? dispatchParams.getDemandNo() : "")) {
                        RemindUtils.remind(getActivity());
                        presenter.queryDemand(dispatchParams != null ? dispatchParams.getDemandNo() : "");
                    }
                    break;
                // A matching push opens the no-driver dialog for the current demand.
                case 1053:
                    // 聚合叫车无车接单通知
                    String demandNo4 = "";
                    try {
                        demandNo4 = JSON.parseObject(message.getContent()).getString("demandNo");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(dispatchParams != null ? dispatchParams.getDemandNo() : "", demandNo4) || TextUtils.isEmpty(demandNo4)) {
                        if (!TextUtils.isEmpty(dispatchParams != null ? dispatchParams.getDemandNo() : "")) {
                            showNoDriverDialog(dispatchParams != null ? dispatchParams.getDemandNo() : "");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog is already showing, when there is no activity, or when the
     * demand number is empty. Both buttons act on the demandNo captured when the dialog was shown:
     * the left button cancels that demand and the right one continues calling it.
     */
    public void showNoDriverDialog(String demandNo) {
        if (noResponseDialog != null && noResponseDialog.isShowing()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(demandNo)) return;
        noResponseDialog = DialogUtil.show(getActivity(), "暂时没有车辆应答，是否继续叫车？",
                null,
                "取消用车",
                "继续叫车",
                false,
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        presenter.cancelDemand(demandNo);
                    }

                    @Override
                    public void onRightClicked() {
                        //继续叫车
                        presenter.continueCall(demandNo);
                    }
                });
    }

    /**
     * Opened from the cancel text, and only while the fragment is visible. The left button reads
     * the demand number at click time, so it cancels the newest demand even after a reset. The
     * right button adds no action of its own.
     */
    public void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }

        cancelDialog = DialogUtil.show(_mActivity,
                "正在努力为您寻找可用车辆，是否立即取消用车？",
                null,
                "取消用车",
                "继续等待",
                false,
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        if (dispatchParams != null) {
                            presenter.cancelDemand(dispatchParams.getDemandNo());
                        }

                    }

                    @Override
                    public void onRightClicked() {

                    }
                });
    }

    /**
     * 更新排队信息
     *
     * @param queueInfoOfDemand
     */
    public void updateQueueInfo(QueueInfoOfDemand queueInfoOfDemand) {
        // Has no effect until showCallResults has built callOrders. Every row is first set to
        // state 0, so a row that is missing from the new queue data loses its earlier estimate. A
        // row takes rank, wait time and state 1 when both orderNo and serviceType match. For
        // example, with rows (11, type 1) and (12, type 2) and queue data only for (12, type 2),
        // the first row stays at 0 and the second becomes 1.
        if (CollectionUtils.isEmpty(callOrders)) {
            return;
        }

        for (CallOrders callOrders1 : callOrders) {
            callOrders1.setState(0);
        }

        if (queueInfoOfDemand != null) {
            List<QueueInfoOfDemand.QueueInfoOfDemandBean> queueInfoOfDemand1 = queueInfoOfDemand.getQueueInfoOfDemand();
            if (!CollectionUtils.isEmpty(queueInfoOfDemand1)) {
                for (QueueInfoOfDemand.QueueInfoOfDemandBean queueInfoOfDemandBean : queueInfoOfDemand1) {
                    QueueInfoOfDemand.QueueInfoOfDemandBean.RankEstimate rankEstimate = queueInfoOfDemandBean.getRankEstimate();
                    for (CallOrders callOrders1 : callOrders) {
                        if (callOrders1.getOrderNo() == rankEstimate.getOrderNo() && callOrders1.getServiceType() == rankEstimate.getServiceType()) {
                            callOrders1.setDisplayEstimate(rankEstimate.isDisplayEstimate());
                            callOrders1.setRank(rankEstimate.getRank());
                            callOrders1.setTime(rankEstimate.getEstimateWaitMinutes());
                            callOrders1.setState(1);
                        }
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is kept in a field because almost every method in this class calls it.
        presenter = new PolyDispatchPresenter(this);
        return presenter;
    }

    /**
     * 显示优先派单信息
     *
     * @param message
     */
    public void showPriorityDispatchInfo(String message) {
        // A null message hides the container. Any other string, even an empty one, shows the
        // container with that text.
        if (message == null) {
            sg(priorityContainer);
        } else {
            sv(priorityContainer);
            priorityInfoText.setText(message);
        }
    }

    /* 重置需求
     *
     * @param newDemandNo
     */
    public void resetDemand(String newDemandNo) {

        // The new number is stored first, so the query below and every later push check use it.
        if (dispatchParams != null) {
            //更新需求号
            dispatchParams.setDemandNo(newDemandNo);
        }

        // The timer is stopped and started again from 0L, so the shown time counts the new demand
        // from zero.
        CallTimer.stop();
        CallTimer.start(0L, countdownListener);

        //重置弹窗
        if (estimateDialog != null) {
            estimateDialog.dismiss();
        }

        //重置控件显示
        if (polyContainer != null) {
            polyContainer.setVisibility(View.GONE);
        }
        if (callMoreContainer != null) {
            sg(callMoreContainer);
        }

        //重新请求
        if (dispatchParams != null) {
            presenter.queryDemand(dispatchParams.getDemandNo());
        }

        //收起菜单并设为默认状态
        if (expandLayout != null) {
            // State 2, together with the open-menu label and a rotation of 0, matches the
            // collapsed look that the menu toggle in showCallResults produces when it leaves state
            // 1.
            expandLayout.setState(2);
            menuNameText.setText(getString(PolyStrings.poly_dispatch_together_open_menu));
            menuIcon.setRotation(0);
        }


    }

    @Subscribe
    public void bindSuccess(BindSuccessEvent bindSuccess) {
        // The demand is fetched again only while the screen is visible; onSupportVisible fetches
        // it anyway when the screen comes back.
        if (isSupportVisible()) {
            //重新请求
            if (dispatchParams != null) {
                presenter.queryDemand(dispatchParams.getDemandNo());
            }
        }
    }

    /**
     * 更新需求号并重置界面
     */
    public void resetAfterCall(String demandNo) {
        // An empty demandNo keeps the current number. Unlike resetDemand, this method animates the
        // call-more row shut to 53dp instead of hiding it at once, and it restarts the timer only
        // after the views have been reset.
        if (!TextUtils.isEmpty(demandNo)) {
            dispatchParams.setDemandNo(demandNo);
        }

        if (estimateDialog != null) {
            estimateDialog.dismiss();
        }

        if (callMoreContainer != null) {
            SlideAnimUtil.animateHeight(callMoreContainer, false, SizeUtil.dpToPx(53));
        }
        if (polyContainer != null) {
            polyContainer.setVisibility(View.GONE);
        }
        if (expandLayout != null) {
            expandLayout.setState(2);
            menuNameText.setText(getString(PolyStrings.poly_dispatch_together_open_menu));
            menuIcon.setRotation(0);
        }
        CallTimer.stop();
        CallTimer.start(0L, countdownListener);

        if (dispatchParams != null) {
            presenter.queryDemand(dispatchParams.getDemandNo());
        }

    }

    /**
     * Forwards to an existing estimate dialog and does nothing when there is none.
     */
    public void notifyEstimateDialog() {
        if (estimateDialog != null) {
            estimateDialog.notifyDataChanged();
        }
    }

    public void popBack() {
        pop();
    }

    /**
     * A failure inside the dialog's refresh is caught and printed, so it never reaches the caller.
     */
    public void refreshEstimateDialog() {
        try {
            if (estimateDialog != null) {
                estimateDialog.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDemandState(DemandState demandState) {
        this.demandState = demandState;
    }

    /**
     * 呼叫子订单
     */
    public void onCallResultsReceived(List<OrderCallResults> results, String demandNo, int changeNum) {
        // Non-empty results query the queue with the refresh flag set to false, using an empty
        // city code when there is no start address. They then build the list, log the show event
        // and report the sub-order numbers. Whatever the results, a changeNum of 1 asks for fresh
        // estimates.
        if (!CollectionUtils.isEmpty(results)) {
            String cityCode = "";
            if (dispatchParams != null) {
                if (dispatchParams.getStartAddress() != null) {
                    cityCode = dispatchParams.getStartAddress().getCityCode();
                }
            }
            presenter.queryQueueInfo(cityCode, demandNo, false);
            showCallResults(results);

            SendDataUtil.show("F045507", null);

            reportOrderNos(results);
        }
        if (dispatchParams != null && changeNum == 1) {
            presenter.queryEstimate(demandState, callType);
        }
    }

    /**
     * 所有的子订单号上报
     */
    private void reportOrderNos(List<OrderCallResults> results) {
        // Collects the order numbers of all groups as strings, skipping repeats. For example,
        // orders 5, 5 and 7 are uploaded as the JSON array ["5","7"].
        List<String> orders = new ArrayList<>();
        for (OrderCallResults results1 : results) {
            List<CallOrders> callOrderChannels = results1.getCallOrderChannels();
            if (!CollectionUtils.isEmpty(callOrderChannels)) {
                for (CallOrders callOrderChannel : callOrderChannels) {
                    String orderNo = String.valueOf(callOrderChannel.getOrderNo());
                    if (!orders.contains(orderNo)) {
                        orders.add(orderNo);
                    }
                }
            }
        }
        String s1 = JSON.toJSONString(orders);
        presenter.uploadOrderNos(s1);
    }

    private void showCallResults(List<OrderCallResults> results) {
        // The container is revealed only while it is gone. The work is posted so that it runs
        // after the current layout pass.
        if (polyContainer.getVisibility() == View.GONE) {
            polyContainer.post(showRunnable);
        }

        // The listener is set again on every call. State 1 counts as expanded: a click there
        // restores the open label and a rotation of 0, and otherwise it logs the click, shows the
        // close label and turns the icon to 180. toggle runs last in both cases.
        findView(PolyIds.ll_menu_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String openMenuName = getString(PolyStrings.poly_dispatch_together_open_menu);
                String closeMenuName = getString(PolyStrings.poly_dispatch_together_close_menu);
                if (expandLayout.getState() == 1) {
                    menuNameText.setText(openMenuName);
                    rotateMenuIcon(0);
                } else {
                    SendDataUtil.click("F045506", null);
                    menuNameText.setText(closeMenuName);
                    rotateMenuIcon(180);
                }

                expandLayout.toggle();
            }
        });
        callRecyclerView.setLayoutManager(new MaxHeightLayoutManager(_mActivity));
        // A new list and a new adapter replace the old ones, so updateQueueInfo afterwards changes
        // only the rows of these latest results.
        callOrders = new ArrayList<>();
        int i = 0;
        for (OrderCallResults orderCallResults : results) {
            // Groups are numbered from 1 in the order of the results, and a group whose channel
            // list is null still takes a number. Every channel in a group gets the same index.
            i++;
            List<CallOrders> callOrderChannels = orderCallResults.getCallOrderChannels();
            String categoryName = orderCallResults.getServiceTypeCategoryName();
            if (!CollectionUtils.isEmpty(callOrderChannels)) {
                for (CallOrders callOrderChannel : callOrderChannels) {
                    callOrderChannel.setDisplayName(orderCallResults.getServiceTypeCategoryName());
                    callOrderChannel.setTitle(categoryName);
                    // Once categoryName is cleared, only the first channel of each group keeps the
                    // title, and the others get a null title.
                    categoryName = null;
                    callOrderChannel.setIndex(i);
                }
            }
            // Silent channels are removed after titling. If the first channel was silent, its
            // group loses its title row. A group whose channel list is null adds no rows.
            if (callOrderChannels == null) {
                continue;
            }
            Iterator<CallOrders> iterator = callOrderChannels.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getSilent() == 1) {
                    // Removing through the iterator changes the list held by the results object
                    // itself, not a copy.
                    iterator.remove();
                }
            }
            callOrders.addAll(callOrderChannels);
        }
        adapter = new DispatchPolyAdapter(callOrders);
        callRecyclerView.setAdapter(adapter);
        //计算高度
        //表格部分高度
        int height = SizeUtil.dpToPx(17) + callOrders.size() * SizeUtil.dpToPx(26) + results.size() * SizeUtil.dpToPx(8);
        //标题部分高度
        height += results.size() * SizeUtil.dpToPx(23);
        // The height adds 17dp, then 26dp for each row, then 8dp plus 23dp for each group. With 2
        // groups and 5 rows that is 17+130+16+46 = 209dp, so there is no shadow. With 4 groups and
        // 10 rows it is 401dp, which is capped at 300dp and shows the shadow.
        boolean shadowVisible = height > ViewUtils.dpToPx(300);
        if (shadowVisible) {
            //最大300dp加阴影
            height = ViewUtils.dpToPx(300);
        }

        findView(PolyIds.v_shadow_container).setVisibility(shadowVisible ? View.VISIBLE : View.GONE);
        // The expand layout opens to this height when it is toggled.
        expandLayout.setTargetHeight(height);

        callCarCountText.setText("正在同时呼叫" + callOrders.size() + "种车型");
    }

    /**
     * Does nothing when the dialog is already open or when there are no estimates. Confirming
     * replaces estimateChannels with the list the dialog returns, builds the call JSON from it and
     * calls more types under the current demand number. A change in the dialog asks for new
     * estimates, and those come back through onEstimateInfoReceived, which updates the open
     * dialog.
     */
    public void showEstimateDialog() {

        if (estimateDialog != null && estimateDialog.isShowing()) {
            return;
        }

        if (CollectionUtils.isEmpty(estimateChannels)) {
            return;
        }

        estimateDialog = new PolyEstimateDialog(_mActivity, estimateChannels, new PolyEstimateDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList<OrderedEstimatesOfOrderChannel> estimateChannels) {
                PolyDispatchFragment.this.estimateChannels = estimateChannels;
                if (dispatchParams != null) {
                    String json = buildCallParamsJson();
                    String demandNo = dispatchParams.getDemandNo();
                    presenter.callMore(demandNo, json, callType);
                }
            }
        });
        estimateDialog.setOnChangeListener(new PolyEstimateDialog.OnChangeListener() {
            @Override
            public void onChange(int changeNum) {
                if (dispatchParams != null) {
                    presenter.queryEstimate(demandState, changeNum);
                }
            }
        });
        SendDataUtil.show("F045509", null);

        estimateDialog.show();

    }

    @Override
    public void onClick(View v) {
        // The super call runs first, and then the view is matched by identity against the two
        // views returned by getClickViews.
        super.onClick(v);
        if (v == callMoreText) {
            showEstimateDialog();
            SendDataUtil.click("F045508", null);
        } else if (v == cancelText) {
            showCancelDialog();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registering with EventBus here is balanced by unregistering in onDestroy. The socket
        // listener is added so that pushes reach hasDriverReceiving.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            dispatchParams = (DispatchParams) bundle.getSerializable("dispatch_order_params");

            if (dispatchParams != null) {
                dispatchTimeSeconds = dispatchParams.getDispatchTimeSeconds();
            }
        }

        EventBus.getDefault().register(this);
        SocketUtils.addListener(SocketUtils.Type.VIP, PolySocketListener.get());
    }

    @Override
    public void onDestroy() {
        // Turns scrolling back on after the map load listener turned it off. It also stops the
        // timer, releases the presenter and dismisses any of the three dialogs that exist.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mapFragment != null && mapFragment.getMap() != null && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);
        }

        CallTimer.stop();
        presenter.release();
        if (noResponseDialog != null) {
            noResponseDialog.dismiss();
        }
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        if (estimateDialog != null) {
            estimateDialog.dismiss();
        }
    }

    @Override
    public void onSupportVisible() {
        // Each time the screen becomes visible it posts a home-element event with the flag false,
        // and it queries the demand again so that any change made while the screen was hidden is
        // picked up.
        super.onSupportVisible();
        EventBusHomeElementDTO eventBusHomeElementDTO =
                new EventBusHomeElementDTO(
                        EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR,
                        false);
        EventBus.getDefault().post(eventBusHomeElementDTO);
        if (dispatchParams != null) {
            presenter.queryDemand(dispatchParams.getDemandNo());
        }
    }

    /**
     * Returns null when there are no estimates. Otherwise it groups the channels by service type
     * in a SparseArray, whose keys come out in ascending order. For each group it takes the type
     * and name from the first channel and adds an entry only if buildServiceTypes finds selected
     * channels of that type. For example, A (type 2, selected), B (type 1, unselected) and C (type
     * 2, selected) give a single entry of type 2 holding two items.
     */
    private String buildCallParamsJson() {
        List<PolyCallParams> polyCallParamsList = new ArrayList<>();
        if (CollectionUtils.isEmpty(estimateChannels)) {
            return null;
        }

        SparseArray<List<OrderedEstimatesOfOrderChannel>> mapList = new SparseArray<>();
        for (OrderedEstimatesOfOrderChannel estimateChannel : estimateChannels) {
            List<OrderedEstimatesOfOrderChannel> list = mapList.get(estimateChannel.getServiceType());
            if (list == null) {
                list = new ArrayList<>();
                list.add(estimateChannel);
                mapList.put(estimateChannel.getServiceType(), list);
            } else {
                list.add(estimateChannel);
            }

        }

        for (int i = 0; i < mapList.size(); i++) {
            PolyCallParams polyCallParams = new PolyCallParams();
            //取第一个获取服务类型
            OrderedEstimatesOfOrderChannel estimatesOfOrderChannel = mapList.valueAt(i).get(0);
            polyCallParams.setServiceType(estimatesOfOrderChannel.getServiceType());
            polyCallParams.setServiceTypeName(estimatesOfOrderChannel.getServiceTypeName());
            ArrayList<CallServiceTypes> orderChannelEstimates = buildServiceTypes(estimatesOfOrderChannel.getServiceType());

            if (CollectionUtils.isEmpty(orderChannelEstimates)) {
                continue;
            }
            polyCallParams.setOrderChannelEstimates(orderChannelEstimates);
            polyCallParamsList.add(polyCallParams);
        }

        return JSON.toJSONString(polyCallParamsList);
    }

    /**
     * Scans the whole estimateChannels list instead of a single group, and keeps the channels that
     * are selected (1) and have the given type. The prices, discounts, channel, sequence and route
     * estimates are copied into each item.
     */
    private ArrayList<CallServiceTypes> buildServiceTypes(int serviceType) {
        ArrayList<CallServiceTypes> list = new ArrayList<>();
        for (OrderedEstimatesOfOrderChannel channel : estimateChannels) {
            if (channel.getSelected() == 1 && channel.getServiceType() == serviceType) {
                CallServiceTypes serviceTypes = new CallServiceTypes();
                serviceTypes.setEstimatePrice(channel.getEstimatePrice());
                serviceTypes.setCarPoolDiscountDiff(channel.getCarPoolDiscountDiff());
                serviceTypes.setCarPoolDiscountEstimatePrice(channel.getCarPoolDiscountEstimatePrice());
                serviceTypes.setCarPoolEstimatePrice(channel.getCarPoolEstimatePrice());
                serviceTypes.setDiscountDiff(channel.getDiscountDiff());
                serviceTypes.setDiscountEstimatePrice(channel.getDiscountEstimatePrice());
                serviceTypes.setEstimateId(channel.getEstimateId());
                serviceTypes.setOrderChannel(channel.getOrderChannel());
                serviceTypes.setOrderChannelName(channel.getOrderChannelName());
                serviceTypes.setSelected(channel.getSelected());
                serviceTypes.setSequence(channel.getSequence());//渠道顺序
                if (routeResult != null) {
                    serviceTypes.setEstimateTime(routeResult.getEstimateTime());
                    serviceTypes.setEstimateKm(routeResult.getEstimateKm());
                }
                list.add(serviceTypes);
            }
        }
        return list;
    }

    /**
     * A null info returns before anything changes, but callType is set before the empty check.
     * When noMixPlanTips is true, carpool channels are removed from the received lists themselves.
     * The lists are then flattened, and each channel gets its group's sequence, while only the
     * first channel of each group keeps the category name.
     */
    public void onEstimateInfoReceived(OrderedEstimateInfo orderedEstimateInfo, CaocaoRouteResult routeResult, boolean noMixPlanTips, int changeNum) {
        if (orderedEstimateInfo == null) {
            return;
        }
        callType = changeNum;
        estimateInfos = orderedEstimateInfo.getOrderedEstimateInfo();
        if (CollectionUtils.isEmpty(estimateInfos)) {
            return;
        }
        for (EstimateInfo estimateInfo : estimateInfos) {
            List<OrderedEstimatesOfOrderChannel> orderedEstimatesOfOrderChannel = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (noMixPlanTips && !CollectionUtils.isEmpty(orderedEstimatesOfOrderChannel)) {
                Iterator<OrderedEstimatesOfOrderChannel> iterator = orderedEstimatesOfOrderChannel.iterator();
                while (iterator.hasNext()) {
                    OrderedEstimatesOfOrderChannel next = iterator.next();
                    if (next != null && next.isCarpool()) {
                        iterator.remove();
                    }
                }
            }
        }

        ArrayList<OrderedEstimatesOfOrderChannel> list = new ArrayList<>();
        for (EstimateInfo estimateInfo : estimateInfos) {
            List<OrderedEstimatesOfOrderChannel> channels = estimateInfo.getOrderedEstimatesOfOrderChannel();
            if (!CollectionUtils.isEmpty(channels)) {
                String categoryName = estimateInfo.getServiceTypeCategoryName();
                for (OrderedEstimatesOfOrderChannel c : channels) {
                    c.setParentSequence(estimateInfo.getSequence());
                    c.setParentCategoryName(categoryName);
                    categoryName = null;
                }

                list.addAll(channels);
            }
        }
        this.estimateChannels = list;
        this.routeResult = routeResult;

        // A selected channel is disabled and counted. For example, 6 channels with 2 selected
        // leave 4, which opens the call-more row and shows that number in green. When none are
        // left, the row keeps its current state.
        int selectCount = 0;
        for (OrderedEstimatesOfOrderChannel channel : list) {
            if (channel.getSelected() == 1) {
                channel.setEnable(false);
                selectCount++;
            } else {
                channel.setEnable(true);
            }
        }
        int leftCount = estimateChannels.size() - selectCount;
        if (leftCount != 0) {
            SlideAnimUtil.animateHeight(callMoreContainer, true, SizeUtil.dpToPx(53));
            String text = "还有<font color='#00BB2C'>" + leftCount + "</font>种车型，同时呼叫应答更快";
            canCallNumText.setText(Html.fromHtml(text));
        }

        //更新多车型聚合弹窗
        try {
            // Errors inside the dialog's updateData are caught and printed, so they do not undo
            // the fields already set above.
            if (estimateDialog != null) {
                estimateDialog.updateData(estimateChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The animation starts from the icon's current rotation, so a toggle that interrupts a running
     * turn carries on from where the icon is.
     */
    private void rotateMenuIcon(int targetRotation) {
        if (menuIcon == null) {
            return;
        }
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(menuIcon.getRotation(), targetRotation);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                menuIcon.setRotation((Float) animation.getAnimatedValue());
            }
        });
        rotateAnim.start();
    }

    /**
     * Run through post from showCallResults. It fades the container in and reapplies the expand
     * layout's current state.
     */
    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showViewWithFade(polyContainer);
            expandLayout.resetState(expandLayout.getState());
        }
    };

    private void showViewWithFade(View targetView) {
        // Any running animation is cleared first. A view that is already visible is left alone,
        // while any other view is shown and fades from alpha 0 to 1 over 250 ms.
        targetView.clearAnimation();
        if (targetView.getVisibility() == View.VISIBLE) {
            return;
        }
        sv(targetView);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(250);
        targetView.startAnimation(alphaAnimation);
    }
}
