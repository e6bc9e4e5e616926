/*
 * Drives a dispatch-page card that lists car types still being called and offers a queue jump.
 * createView must run first: it inflates the layout, sets the presenter and repository, and hands
 * callingList to the RecyclerView adapter. refreshCard then fetches calling progress, merges it
 * into callingList and chooses between the success view, a jump-power request or hiding the
 * inquiry. While any car type is queuing, refreshTask re-polls through refreshCalling every 20
 * seconds. Polling stops once nothing queues, the app leaves the foreground, or onDestroy sets
 * destroyed. The use button submits a jump with the queuing car types and refreshes the card
 * whether the request succeeds or fails.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallingServiceType;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.JumpPower;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.banner.CallingServiceAdapter;
import cn.belvivo.customer.product.dispatch.dialog.AcknowledgeItem;
import cn.belvivo.customer.product.dispatch.presenter.DispatchPresenter2;
import cn.belvivo.customer.util.TrackUtil2;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 派单页插队卡片
 */
public class JumpQueueCard implements View.OnClickListener {

    /**
     * callingList is never reassigned; mergeCallingList only clears it and refills it, so it stays
     * the same list object that createView gave to the adapter.
     */
    private CallingServiceAdapter callingAdapter;
    private List<CallingServiceType> callingList = new ArrayList<>();

    private View cardView;
    private RecyclerView recycleView;
    private View successView;
    private LinearLayout topContainer;
    private View inquiryView;//询问框 (服务提供插队|plus权益)
    private View cardContainerView;//插队卡片
    private TextView cardTipView;
    private View memberView;//plus权益插队
    private TextView firstTipView;
    private TextView assetsView;
    private TextView lastTipView;

    private Activity activity;
    private DispatchPresenter2 callback;
    private DispatchApi repository;
    /*判断是否需要页面展示埋点*/
    private boolean trackPending = true;//页面展示状态
    private boolean destroyed;
    private JumpPower jumpPower;//插队权益
    private AcknowledgeItem queueDialog;
    private boolean svipSpeed;
    private boolean newOrSilentUser;//是否显示客服优先调度标识

    /**
     * Posted on cardView by scheduleRefresh, which removes any pending copy before posting again,
     * so at most one poll waits at a time.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshCalling();
        }
    };

    /**
     * Only topContainer is toggled here; refreshAdapter resizes that container only while it is
     * visible.
     */
    public void setCardVisible(boolean visible) {
        topContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void scheduleRefresh() {
        cardView.removeCallbacks(refreshTask);
        cardView.postDelayed(refreshTask, 20_000);
    }

    /**
     * customerNo falls back to an empty string when no user is logged in. Only a successful
     * response binds the power and asks the presenter to show card 3.
     */
    private void requestJumpPower(String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        params.put("cityCode", cityCode);
        repository.queryJumpPower(params)
                .subscribe(new BizSubscriber<JumpPower>() {
                    @Override
                    protected void onCCSuccess(JumpPower jumpPower) {
                        bindJumpPower(jumpPower);
                        callback.showCard(3);
                    }
                });
    }

    /**
     * Reports once per instance: trackPending turns false after the first report made with a
     * non-empty list. Example: items ranked 1 (queuing) and 3 (not queuing) give param1 as a JSON
     * array holding one object with time, rank and serviceType.
     */
    private void reportQueuing() {
        if (trackPending && !CollectionUtils.isEmpty(callingList)) {
            ArrayList<JSONObject> list = new ArrayList<>();
            for (CallingServiceType item : callingList) {
                if (item.isQueuing()) {
                    JSONObject info = new JSONObject();
                    info.put("time", item.getWaitingTime());
                    info.put("rank", item.getRank());
                    info.put("serviceType", item.getCarType());
                    list.add(info);
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("param1", JSON.toJSONString(list));
            TrackUtil2.trackShow("F050036", params);
            trackPending = false;
        }
    }

    private void reportInsertType(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("Insert_type", type + "");
        TrackUtil2.trackShow("F050037", params);
    }

    /**
     * A new error is dropped while the previous dialog is still showing, so repeated failures do
     * not stack dialogs.
     */
    private void showErrorDialog(String error) {
        if (queueDialog != null && queueDialog.isShowing()) {
            return;
        }
        queueDialog = new AcknowledgeItem(activity, error);
        callback.getDialogManager().showDialog(queueDialog);
    }

    /**
     * The power is stored even when it is null, and submitJump later reads it for the type
     * parameter. A null power or empty copywriter hides both the success and inquiry views. Type 3
     * shows the plain card text, type 2 shows the member layout, and any other type hides both
     * views.
     */
    private void bindJumpPower(JumpPower power) {
        jumpPower = power;
        if (power == null || TextUtils.isEmpty(power.getCopywriter())) {
            successView.setVisibility(View.GONE);
            inquiryView.setVisibility(View.GONE);
            return;
        }
        if (power.getType() == 3) {
            successView.setVisibility(View.GONE);
            inquiryView.setVisibility(View.VISIBLE);
            cardContainerView.setVisibility(View.VISIBLE);
            memberView.setVisibility(View.GONE);
            cardTipView.setText(power.getCopywriter());
            reportInsertType(power.getType());
        } else if (power.getType() == 2) {//显示plus权益
            successView.setVisibility(View.GONE);
            inquiryView.setVisibility(View.VISIBLE);
            cardContainerView.setVisibility(View.GONE);
            memberView.setVisibility(View.VISIBLE);
            // Splits on the literal {carbonVal} placeholder, and greenCarbon is shown between the
            // two parts. Example: "Use {carbonVal} now" gives "Use " and " now". "Save
            // {carbonVal}" gives length 1, because split drops trailing empty strings, so the last
            // tip is empty. With no placeholder, the whole text goes into the first tip.
            String[] substring = power.getCopywriter().split("\\{carbonVal}");
            firstTipView.setText(substring.length > 0 ? substring[0] : "");
            lastTipView.setText(substring.length > 1 ? substring[1] : "");
            assetsView.setText(power.getGreenCarbon());
            reportInsertType(power.getType());
        } else {
            successView.setVisibility(View.GONE);
            inquiryView.setVisibility(View.GONE);
        }
    }

    private void showSuccess() {
        successView.setVisibility(View.VISIBLE);
        inquiryView.setVisibility(View.GONE);
    }

    /**
     * This is the polling path. It runs nothing when destroyed, when there are no card params, or
     * when the app is in the background. Unlike refreshCard, it leaves the jump-power and success
     * views and showCard alone. retry(2) resubscribes up to two more times after an error.
     */
    private void refreshCalling() {
        if (destroyed || callback.getCardParams() == null || !ActivityStateMonitor.isAppOnForeground()) {
            return;
        }
        repository.queryCallingProgress(callback.getCardParams().getDemandNo())
                .retry(2)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        svipSpeed = jsonObject.getBooleanValue("svipSpeed");
                        newOrSilentUser = jsonObject.getBooleanValue("isNewOrSilentUser");
                        List<CallingServiceType> list = JSON.parseArray(JSON.parseObject(jsonObject
                                .getString("callProgress")).getString("callingList"), CallingServiceType.class);
                        // The sizes must be compared before merging, because the merge replaces
                        // callingList's contents. Example: 2 old items and 3 new give true, so the
                        // container height is recomputed. A null list counts as no change, yet the
                        // merge still empties callingList.
                        boolean updateCarType = list != null && list.size() != callingList.size();
                        mergeCallingList(list);
                        refreshAdapter(updateCarType);
                        updateTitle();

                        boolean queuing = false;
                        if (!CollectionUtils.isEmpty(callingList)) {
                            for (CallingServiceType item : callingList) {
                                if (item.isQueuing()) {
                                    queuing = true;
                                    break;
                                }
                            }
                        }
                        // 仍有车型排队时继续轮询
                        if (queuing && ActivityStateMonitor.isAppOnForeground()) {
                            scheduleRefresh();
                        }
                    }
                });
    }

    /**
     * An empty list leaves the previous title in place.
     */
    private void updateTitle() {
        if (CollectionUtils.isEmpty(callingList)) {
            return;
        }
        String title = callingList.size() + "种车型呼叫中";
        callback.setCardTitle(0, title);
    }

    /**
     * For each queuing new item, the rank is replaced by any lower rank held by a queuing old item
     * of the same car type. Example: old rank 2 and new rank 5 show 2, while a new rank of 1 stays
     * 1. This changes the parsed response objects themselves, and items that are not queuing keep
     * the server's rank.
     */
    private void mergeCallingList(List<CallingServiceType> newList) {
        // When either list is empty, the list is replaced by the new items without merging; a null
        // newList just empties it.
        if (CollectionUtils.isEmpty(callingList) || CollectionUtils.isEmpty(newList)) {
            callingList.clear();
            if (newList != null) {
                callingList.addAll(newList);
            }
            return;
        }
        // 排名只保留更靠前的值
        for (CallingServiceType newItem : newList) {
            if (!newItem.isQueuing()) {
                continue;
            }
            int carType = newItem.getCarType();
            int rank = newItem.getRank();
            for (CallingServiceType oldItem : callingList) {
                if (oldItem.getCarType() == carType && oldItem.isQueuing()) {
                    if (rank > oldItem.getRank()) {
                        newItem.setRank(oldItem.getRank());
                    }
                }
            }
        }
        callingList.clear();
        callingList.addAll(newList);
    }

    /**
     * Example: 3 items give a height of 3×29dp + 33dp = 120dp. The height is kept unless the
     * container is visible and the item count changed. The adapter flags are set on every call,
     * before notifyDataSetChanged.
     */
    private void refreshAdapter(boolean updateCarType) {
        if (topContainer.getVisibility() == View.VISIBLE && updateCarType) {//外层布局有展示
            int height = callingList.size() * SizeUtil.dpToPx(29) + SizeUtil.dpToPx(33);
            ViewGroup.LayoutParams layoutParams = topContainer.getLayoutParams();
            layoutParams.height = height;
            topContainer.setLayoutParams(layoutParams);
        }
        callingAdapter.setForcePriority(svipSpeed);
        callingAdapter.setPriorityDispatching(newOrSilentUser);
        callingAdapter.notifyDataSetChanged();
    }


    /**
     * Example: queuing car types 1 and 4 give "[1,4]". An empty list, or one with nothing queuing,
     * gives "[]".
     */
    private String buildServiceTypesJson() {
        List<Integer> serviceTypes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(callingList)) {
            for (CallingServiceType item : callingList) {
                if (item.isQueuing()) {
                    serviceTypes.add(item.getCarType());
                }
            }
        }
        return JSON.toJSONString(serviceTypes);
    }

    /**
     * type is omitted when no jump power is stored, and customerNo is omitted without a user.
     * getCardParams() is dereferenced directly, so the presenter must already hold card params.
     * The click is tracked right after subscribing, before any result arrives.
     */
    private void submitJump() {
        Map<String, String> params = new HashMap<>();
        if (jumpPower != null) {
            params.put("type", jumpPower.getType() + "");
        }
        if (UserPrefs.getUser() != null) {
            params.put("customerNo", UserPrefs.getUser().getId());
        }
        params.put("cityCode", callback.getCardParams().getCostCityCode());
        params.put("demandNo", callback.getCardParams().getDemandNo());
        params.put("orderNo", callback.getCardParams().getOrderNo() + "");
        params.put("bizType", "1");
        params.put("serviceTypes", buildServiceTypesJson());
        repository.jumpQueue(params)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        showErrorDialog(entity.message);
                        // On both failure and success the card is refreshed, so the list and jump
                        // state are read again from the server.
                        refreshCard(callback.getCardParams());
                        // Returns the base subscriber's result, so its own error handling still
                        // decides the outcome.
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onCCSuccess(String jsonObject) {
                        showSuccess();
                        refreshCard(callback.getCardParams());
                        TrackSdk.sendEvent("F548268", null);
                    }
                });

        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("Insert_type", (jumpPower != null ? jumpPower.getType() + "" : ""));
        TrackUtil2.trackClick("F050038", trackParams);
    }

    /**
     * Gates the jump-power request in refreshCard. Example: queuing ranks [1,3] give true, while
     * [1] alone gives false.
     */
    private boolean hasNonFirstQueuing() {
        boolean need = false;
        if (!CollectionUtils.isEmpty(callingList)) {
            for (CallingServiceType item : callingList) {
                if (item.isQueuing() && item.getRank() != 1) {
                    need = true;
                    break;
                }
            }
        }
        return need;
    }

    /**
     * Resets destroyed so the instance can poll again after being reused. The layout is inflated
     * without a parent, so the presenter must attach the returned view.
     */
    public View createView(Activity activity, DispatchPresenter2 callback) {
        destroyed = false;
        this.callback = callback;
        this.activity = activity;
        repository = new DispatchApi();
        cardView = LayoutInflater.from(activity).inflate(R.layout.customer_dispatch_queue_card, null, false);
        recycleView = cardView.findViewById(R.id.recycle_view);
        successView = cardView.findViewById(R.id.ll_jump_queue_success);
        inquiryView = cardView.findViewById(R.id.ll_jump_queue_inquiry);
        cardContainerView = cardView.findViewById(R.id.ll_jump_queue_card);
        cardTipView = cardView.findViewById(R.id.tv_jump_queue_card_tip);
        memberView = cardView.findViewById(R.id.ll_jump_queue_member);
        firstTipView = cardView.findViewById(R.id.tv_jump_queue_first_tip);
        assetsView = cardView.findViewById(R.id.tv_jump_queue_assets);
        lastTipView = cardView.findViewById(R.id.tv_jump_queue_last_tip);
        topContainer = cardView.findViewById(R.id.ll_top_container);
        cardView.findViewById(R.id.tv_jump_queue_use).setOnClickListener(new ClickProxy(this));
        callingAdapter = new CallingServiceAdapter(R.layout.customer_dispatch_calling_item, callingList);
        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setAdapter(callingAdapter);
        recycleView.setNestedScrollingEnabled(false);
        return cardView;
    }

    public boolean hasQueuing() {
        boolean hasQueuing = false;
        if (!CollectionUtils.isEmpty(callingList)) {
            for (CallingServiceType item : callingList) {
                if (item.isQueuing()) {
                    hasQueuing = true;
                    break;
                }
            }
        }
        return hasQueuing;
    }

    /**
     * Cancels the pending poll. The destroyed flag then makes refreshCalling, refreshCard and the
     * delayed onQueuing skip their work.
     */
    public void onDestroy() {
        destroyed = true;
        cardView.removeCallbacks(refreshTask);
    }


    /**
     * Entry point of the card. Each successful response shows card 3. jumpFlag shows success;
     * otherwise a car type queuing behind rank 1 triggers a jump-power request, and anything else
     * hides the inquiry through bindJumpPower(null). When something is queuing, it also starts
     * polling, reports once, and notifies the presenter 1.5s later.
     */
    public void refreshCard(CardParams cardParams) {
        if (destroyed) {
            return;
        }
        repository.queryCallingProgress(cardParams.getDemandNo())
                .retry(2)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        JSONObject callProgress = JSON.parseObject(jsonObject.getString("callProgress"));
                        svipSpeed = jsonObject.getBooleanValue("svipSpeed");
                        newOrSilentUser = jsonObject.getBooleanValue("isNewOrSilentUser");
                        String callingListStr = callProgress.getString("callingList");
                        // jumpFlag is read from the nested callProgress object, while svipSpeed
                        // and isNewOrSilentUser come from the top level.
                        boolean jumpFlag = callProgress.getBooleanValue("jumpFlag");
                        List<CallingServiceType> list = JSON.parseArray(callingListStr, CallingServiceType.class);
                        boolean updateCarType = list != null && list.size() != callingList.size();
                        mergeCallingList(list);
                        refreshAdapter(updateCarType);
                        callback.showCard(3);
                        if (jumpFlag) {
                            showSuccess();
                        } else if (hasNonFirstQueuing()) {
                            requestJumpPower(cardParams.getCostCityCode());
                        } else {
                            bindJumpPower(null);
                        }
                        if (hasQueuing()) {
                            scheduleRefresh();
                            reportQueuing();
                            // onQueuing is delayed 1.5s and posted on the recycler, which
                            // onDestroy does not clear, so it checks destroyed before firing.
                            recycleView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!destroyed) {
                                        callback.onQueuing();
                                    }
                                }
                            }, 1500);
                        }
                        updateTitle();
                    }
                });
    }

    public void onCardMessage(String message) {

    }

    /**
     * Reached through the ClickProxy set in createView; only the use button is registered.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_jump_queue_use) {
            TrackSdk.sendClick("F549696");
            submitJump();
        }
    }
}
