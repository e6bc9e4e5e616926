/*
 * Shows ride estimates grouped into entries the user can tick, and keeps the select-all label and
 * the call button's text and enabled state in line with the number of ticked entries. The list
 * comes from the fragment arguments at creation, or later through showData. A refresh runs along
 * one path: requestEstimate optionally asks the presenter for routes, onRouteResults builds
 * estimate parameters from the stored RouteAndEstimateParams and queries estimates, and
 * onEstimateResponse passes a non-empty result to the ConfirmCallback and EstimateCache. A static
 * Handler posts a refresh two minutes after each schedule while the page is visible, and it is
 * cleared when the page is hidden or destroyed.
 */
package cn.belvivo.customer.confirm.together.detail;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.customer.confirm.callback.ConfirmCallback;
import cn.belvivo.customer.confirm.common.estimate.EstimateCache;
import cn.belvivo.customer.confirm.common.estimate.EstimateParamsBuilder;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.track.PageTracker;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.EventBusChangeSelect;
import cn.belvivo.customer.model.RouteAndEstimateParams;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.model.TogetherModel;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TogetherDetailFragment extends BaseFragmentVip implements View.OnClickListener, EvaluationContract.TogetherDetailView {
    /**
     * Bundle key for the estimate list given to newInstance; onCreate casts the stored value back
     * to ArrayList, so the list passed in must be one.
     */
    public static final String ARG_ESTIMATE_INFO = "estimateInfo";
    public static final String ARG_ESTIMATE_PARAMS = "estimateParams";

    private View rootView;
    private RecyclerView recyclerView;
    private TextView selectAllView;
    private View switchContainer;
    private LoadingButton callCarButton;
    /**
     * Estimates regrouped by TogetherEstimateModel.changeDoubleList into TogetherModel groups. The
     * select-all, count and submit loops all walk this two-level structure and read the selected
     * flag on each entry.
     */
    private List<TogetherModel> models;
    private TogetherDetailAdapter adapter;
    private PointsGrayLoadingView loadingView;
    private View errorContainer;
    private TextView retryView;

    /**
     * Set in onCreate and cleared after the first onSupportVisible, so the first time the page
     * shows it does not call requestEstimate, while later shows do.
     */
    private boolean firstResume;
    /**
     * When set and different from the logged-in user's phone, isOtherPassenger returns true and
     * select-all leaves carpool entries unticked.
     */
    private String passengerPhone;

    /**
     * Static, so every instance of this fragment shares one Handler;
     * removeCallbacksAndMessages(null) from any instance clears the pending refreshes of all of
     * them.
     */
    private static Handler delayHandler = new Handler();

    private TogetherDetailPresenter presenter;
    private RouteAndEstimateParams estimateParams;
    /**
     * Kept from onRouteResults so onEstimateResponse can attach the same routes to the response it
     * forwards.
     */
    private List<RouteResult> routeResults;
    private ConfirmCallback confirmCallback;
    /**
     * Taken together with estimateTime from the first route whose channel is zhuancheRealTimeV1;
     * when no such route is found, both keep their previous value, which starts at zero.
     */
    private double estimateKm = 0.0;
    private long estimateTime = 0L;
    private long useTime;
    /**
     * Set from the arguments in onCreate and replaced by the flag given to showData; while true,
     * selectAll leaves every entry matched by isModelSelectable unticked.
     */
    private boolean hasCenterAddress;

    /**
     * The list is cast to Serializable, so it must implement that interface.
     */
    public static TogetherDetailFragment newInstance(final List<TogetherEstimateModel> models, RouteAndEstimateParams estimateParams) {
        TogetherDetailFragment fragment = new TogetherDetailFragment();

        Bundle uArgs = new Bundle();
        uArgs.putSerializable(ARG_ESTIMATE_INFO, (Serializable) models);
        uArgs.putSerializable(ARG_ESTIMATE_PARAMS, estimateParams);
        fragment.setArguments(uArgs);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume = true;
        // Lets changeSelectCount receive EventBusChangeSelect posts; onDestroy undoes this.
        EventBus.getDefault().register(this);
        Bundle uArgs = getArguments();
        if (uArgs != null) {
            models = TogetherEstimateModel.changeDoubleList((ArrayList<TogetherEstimateModel>) uArgs.getSerializable(ARG_ESTIMATE_INFO));
            estimateParams = (RouteAndEstimateParams) uArgs.getSerializable(ARG_ESTIMATE_PARAMS);
            hasCenterAddress = estimateParams != null && estimateParams.getCenterAddress() != null;
        }
        PageTracker.trackEvent("F048404", (Map) null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container does not supply layout params for the root
        // view.
        rootView = inflater.inflate(R.layout.customer_together_detail_fragment, null);
        initViews();
        return rootView;
    }

    protected void initViews() {
        recyclerView = rootView.findViewById(R.id.detail_recycler_view);
        selectAllView = rootView.findViewById(R.id.tv_select_all);
        switchContainer = rootView.findViewById(R.id.ll_switch_container);
        callCarButton = rootView.findViewById(R.id.call_car_button);
        View shadowView = rootView.findViewById(R.id.v_shadow_one);
        // Starts disabled; changeSelectCount enables it once at least one entry is ticked.
        callCarButton.setEnabled(false);
        // The layout manager and adapter are attached 250 ms later, and the first count pass then
        // sets the labels. If models is empty, no adapter is set and the count pass leaves the
        // labels unchanged.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager manager = new LinearLayoutManager(AppContext.AppContext);
                recyclerView.setLayoutManager(manager);
                if(!CollectionUtil.isEmpty(models)) {
                    adapter = new TogetherDetailAdapter(R.layout.customer_together_detail_item, models, hasCenterAddress);
                    adapter.setWhoTel(passengerPhone);
                    recyclerView.setAdapter(adapter);
                }
                changeSelectCount(new EventBusChangeSelect(2));
            }
        }, 250);

        // Hides the bottom shadow when the last item is fully visible and shows it otherwise.
        // Example: with 5 items, a last fully visible position of 4 hides it and 3 shows it; with
        // no items, the count is 0 and the position is -1, which equals 0 - 1, so it hides.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    int nSize = manager.getItemCount();
                    int endPosition = manager.findLastCompletelyVisibleItemPosition();// 可见最底下的子项
                    if(endPosition == nSize - 1) {
                        shadowView.setVisibility(View.INVISIBLE);
                    }else {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        loadingView = rootView.findViewById(R.id.plv_loading_view);
        errorContainer = rootView.findViewById(R.id.ll_error_container);
        retryView = rootView.findViewById(R.id.tv_retry);

        selectAllView.setOnClickListener(this);
        switchContainer.setOnClickListener(this);
        callCarButton.setOnClickListener(this);
        retryView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == switchContainer) {
            submitSelection(true);
            PageTracker.trackEvent("F048405");
        }else if(v == selectAllView) {
            // Toggles: when every entry is ticked this clears them all, otherwise it ticks them
            // all, subject to the carpool and address rules in selectAll.
            selectAll(!isAllSelected());
            // Runs here as well so the labels update even when selectAll returns early because the
            // adapter is not yet set.
            changeSelectCount(new EventBusChangeSelect(2));
        }else if(v == callCarButton) {
            // Without a listener the click does nothing. The button stays disabled and loading
            // until onCallCarFinished is called.
            if(selectionListener != null) {
                callCarButton.setEnabled(false);
                callCarButton.startLoading();
                showLoadingDialog(true);
                selectionListener.onCallCar();
            }
        }else if(v == retryView) {
            if(selectionListener != null) {
                requestEstimate();
            }
        }
    }

    /**
     * Undoes the disabled, loading state set by the call-car click; all three steps run only once
     * the button exists.
     */
    public void onCallCarFinished() {
        if(callCarButton != null) {
            callCarButton.setEnabled(true);
            callCarButton.stopLoading();
            dismissLoadingDialogs();
        }
    }

    /**
     * True only when the list is non-empty, every group is non-null with entries, and every entry
     * is ticked; an empty list or any empty group gives false.
     */
    private boolean isAllSelected() {
        if(!CollectionUtil.isEmpty(models)) {
            for(TogetherModel model : models) {
                if(model == null || CollectionUtil.isEmpty(model.getModels())) {
                    return false;
                }

                for(TogetherEstimateModel estimateModel : model.getModels()) {
                    if(!estimateModel.isSelected()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sets every entry's flag, with two cases forced off. When ticking for another passenger,
     * carpool entries stay off; when a center address is set, entries matched by isModelSelectable
     * stay off whether selected is true or false. The carpool check comes first, and only one
     * toast shows, with the carpool warning taking precedence.
     */
    private void selectAll(boolean selected) {
        if(!CollectionUtil.isEmpty(models) && adapter != null) {
            boolean warnCarpool = false, warnAddress = false;
            for(TogetherModel model : models) {
                // A null or empty group is skipped.
                if(model == null || CollectionUtil.isEmpty(model.getModels())) {
                    continue;
                }

                for(TogetherEstimateModel estimateModel : model.getModels()) {
                    if(selected && isOtherPassenger() && "zhuancheCarpoolV1".equals(estimateModel.getOrderChannel())) {
                        estimateModel.setSelected(false);
                        warnCarpool = true;
                    }else if(hasCenterAddress && isModelSelectable(estimateModel)){
                        estimateModel.setSelected(false);
                        warnAddress = true;
                    }else {
                        estimateModel.setSelected(selected);
                    }
                }
            }

            if(warnCarpool) {
                ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_carpool_warn));
            }else if(warnAddress){
                ToastUtil.showMessage(AppContext.AppContext.getString(R.string.customer_check_address_warn));
            }
            // Rows are redrawn before the recount so the list and the labels agree.
            adapter.notifyDataSetChanged();
            changeSelectCount(new EventBusChangeSelect(2));
        }
    }

    // true for models that cannot be selected while a center address is set
    private boolean isModelSelectable(TogetherEstimateModel model){
        // Example: an entry whose channel type is not internal returns true; an internal entry on
        // zhongyueRealTimeV1 returns true; an internal entry on any other non-carpool channel
        // returns false.
        return !"internal".equals(model.getOrderChannelType()) || "zhuancheCarpoolV1".equals(model.getOrderChannel()) || "zhongyueRealTimeV1".equals(model.getOrderChannel());
    }

    /**
     * Redraws all rows, then recomputes the labels and button state from the current flags; the
     * recount runs even when there is no adapter.
     */
    public void refreshList() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
        changeSelectCount(new EventBusChangeSelect(2));
    }

    /**
     * False when no passenger phone is set; otherwise true unless a logged-in user exists with
     * that same phone, so it is also true when no user is logged in.
     */
    public boolean isOtherPassenger() {
        if(!TextUtils.isEmpty(passengerPhone)) {
            User user = UserSession.getUser();
            return user == null || !passengerPhone.equals(user.getPhone());
        }
        return false;
    }

    @Subscribe
    public void changeSelectCount(EventBusChangeSelect usChangeSelect) {
        if (usChangeSelect != null && usChangeSelect.getType() == 2) {
            if(!CollectionUtil.isEmpty(models)) {
                int nSelectCount = 0;
                boolean allSelected = true;
                for(TogetherModel model : models) {
                    // A null group or a group with no entries counts as not all selected.
                    if(model == null || CollectionUtil.isEmpty(model.getModels())) {
                        allSelected = false;
                        continue;
                    }

                    for(TogetherEstimateModel estimateModel : model.getModels()) {
                        if(estimateModel.isSelected()) {
                            ++nSelectCount;
                        }else {
                            allSelected = false;
                        }
                    }
                }

                // The label switches between the deselect-all and select-all texts.
                selectAllView.setText(allSelected ? "取消全选" : "全选");

                if(callCarButton != null && callCarButton.getButton() != null) {
                    // Zero disables the button, one uses the standard call-car string, and two or
                    // more put the count into the text.
                    if(nSelectCount == 0) {
                        callCarButton.getButton().setText(R.string.customer_confirm_together_call_car);
                        callCarButton.setEnabled(false);
                    }else {
                        callCarButton.setEnabled(true);
                        if(nSelectCount == 1) {
                            callCarButton.getButton().setText(R.string.customer_confirm_together_call_car);
                        }else {
                            callCarButton.getButton().setText("同时呼叫" + nSelectCount + "种车型");
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        submitSelection(true);
        return true;
    }

    /**
     * Each key is getOrderChannel() followed directly by getServiceType(), with no separator. With
     * no listener or no models nothing is reported, but the pop still happens when
     * withFragmentBack is true.
     */
    void submitSelection(boolean withFragmentBack) {
        if(selectionListener != null && !CollectionUtil.isEmpty(models)) {
            ArrayList<String> selectedList = new ArrayList<>();
            for(TogetherModel model : models) {
                List<TogetherEstimateModel> itemModels = model.getModels();
                if(!CollectionUtil.isEmpty(itemModels)) {
                    for(TogetherEstimateModel estimateModel : itemModels) {
                        if(estimateModel.isSelected()) {
                            selectedList.add(estimateModel.getOrderChannel() + estimateModel.getServiceType());
                        }
                    }
                }
            }
            selectionListener.onSelectionChanged(selectedList, withFragmentBack);
        }

        if(withFragmentBack) {
            pop();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept for the queryRoute and queryEstimate calls.
        presenter = new TogetherDetailPresenter(this);
        return presenter;
    }

    @Override
    public void onRouteResults(List<RouteResult> routeResults) {
        this.routeResults = routeResults;
        if (estimateParams == null) {
            showEmptyState();
        } else {
            AddressInfo startAddress = estimateParams.getStartAddress();
            AddressInfo endAddress = estimateParams.getEndAddress();
            EstimateParamsBuilder builder = new EstimateParamsBuilder();
            if (startAddress != null) {
                builder.setStartCityCode(startAddress.getCityCode()).setStartLng(startAddress.getLng()).setStartLat(startAddress.getLat());
            }
            if (endAddress != null) {
                builder.setEndCityCode(endAddress.getCityCode()).setEndLng(endAddress.getLng()).setEndLat(endAddress.getLat());
            }
            if (routeResults != null) {
                for (RouteResult routeResult : routeResults) {
                    if ("zhuancheRealTimeV1".equals(routeResult.getOrderChannel())) {
                        estimateKm = routeResult.getEstimateKm();
                        estimateTime = routeResult.getEstimateTime();
                        break;
                    }
                }
            }
            builder.setRouteResults(routeResults)
                    .setEstimateKm(estimateKm)
                    .setEstimateTime((int) estimateTime)
                    .setOrderType(estimateParams.getOrderType())
                    .setOrigin(estimateParams.getOrigin())
                    .setOutOrderNo(estimateParams.getOutOrderNo())
                    .setCompanyNo(estimateParams.getCompanyNo())
                    .setCompanyPay(estimateParams.isCompanyPay())
                    .setThanksFee(estimateParams.getThanksFee())
                    .setSeatCounts(estimateParams.getSeatCounts())
                    .setWhoTel(estimateParams.getWhoTel());
            // A missing use time becomes 0 before the order-type check below.
            useTime = estimateParams.getUseTime() != null ? estimateParams.getUseTime().getTime() : 0;
            // order type 1 uses the current time
            if(estimateParams.getOrderType() == 1) {
                useTime = System.currentTimeMillis();
            }
            builder.setUseTime(useTime);
            presenter.queryEstimate(builder);
        }
    }

    @Override
    public void onEstimateResponse(EstimateResponse response) {
        // Ignored while the page is not visible. A non-empty ordered estimate list first reports
        // the selection without popping, then goes to the callback with the stored routes and code
        // 6, then to EstimateCache. A null or empty response shows the empty state, and any
        // exception is caught and printed.
        try {
            if (isSupportVisible()) {
                if (response != null && !CollectionUtil.isEmpty(response.getOrderedEstimateInfo())) {
                    submitSelection(false);
                    if(confirmCallback != null) {
                        response.setRouteResults(routeResults);
                        confirmCallback.onEstimateResult(response, null, null, 6);
                    }
                    EstimateCache.save(response);
                }else {
                    showEmptyState();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the models and adapter with a fresh list, recounts the labels, stops the loading
     * animation and restarts the two-minute timer; the flag given here replaces hasCenterAddress.
     */
    public void showData(ArrayList<TogetherEstimateModel> estimateModels, final boolean isShowAddressLimit) {
        this.hasCenterAddress = isShowAddressLimit;
        models = TogetherEstimateModel.changeDoubleList(estimateModels);
        adapter = new TogetherDetailAdapter(R.layout.customer_together_detail_item, models, hasCenterAddress);
        adapter.setWhoTel(passengerPhone);
        recyclerView.setAdapter(adapter);
        changeSelectCount(new EventBusChangeSelect(2));

        loadingView.stopLoading();
        sv(recyclerView, selectAllView);
        sg(errorContainer, loadingView);
        scheduleAutoRefresh();
    }

    @Override
    public void showEmptyState() {
        loadingView.stopLoading();
        sv(errorContainer);
        sg(recyclerView, loadingView, selectAllView);
        callCarButton.setEnabled(false);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * When null, the call-car and retry clicks do nothing and submitSelection reports nothing.
     */
    private SelectionListener selectionListener;

    /**
     * First step of a refresh. With no params it goes straight to the empty state; otherwise it
     * starts loading, disables the button and resets its text, then either asks the presenter for
     * a route when isNeedPlanRoute holds or skips to onRouteResults with null.
     */
    public void requestEstimate() {
        if(estimateParams == null) {
            showEmptyState();
        }else {
            loadingView.startLoading();
            sv(loadingView);
            sg(errorContainer, recyclerView, selectAllView);
            callCarButton.setEnabled(false);
            callCarButton.getButton().setText(R.string.customer_confirm_together_call_car);
            if(estimateParams.isNeedPlanRoute()) {
                RouteParams routeParams = new RouteParams().setBizType(estimateParams.getBizType()).setCenterAddress(estimateParams.getCenterAddress()).setEndAddress(estimateParams.getEndAddress()).setNeedStrategy(false).setStartAddress(estimateParams.getStartAddress()).setOrderType(estimateParams.getOrderType());
                presenter.queryRoute(routeParams);
            }else {
                onRouteResults(null);
            }
        }
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    /**
     * onSelectionChanged receives the channel-plus-service-type keys and whether this fragment is
     * popping: true from back and the switch click, false after a non-empty estimate response.
     */
    public interface SelectionListener {
        void onSelectionChanged(ArrayList<String> selectedList, boolean needSwitch);
        void onCallCar();
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if(selectionListener != null && !firstResume) {
            requestEstimate();
        }
        firstResume = false;
        scheduleAutoRefresh();
    }

    /**
     * Clears pending work on the shared handler before posting, so repeated calls do not stack.
     * After 120 s (1000 * 120 ms) it refreshes only if the page is still visible; requestEstimate
     * does not reschedule, but showData does.
     */
    private void scheduleAutoRefresh() {
        if(delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isSupportVisible()) {
                        requestEstimate();
                    }
                }
            }, 1000 * 120);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if(delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialogs();
        EventBus.getDefault().unregister(this);
        if(delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
    }
}
