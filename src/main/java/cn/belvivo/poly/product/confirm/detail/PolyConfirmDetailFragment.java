/*
 * Lists estimates grouped by EstimateInfo so the user can pick one or more order channels and call
 * cars. Selection lives in each OrderedEstimatesOfOrderChannel's selected flag, shared by
 * reference with the list adapter. Every change leads to changeSelectCount, which recounts,
 * updates the select-all label and call button, and reports the list to the DetailCallback host.
 * The host switches between loading, content and error states, supplies new data through
 * bindEstimates, and calls finishCallCar to re-enable the button after onCallCar. The fragment
 * stays registered on EventBus from onCreate to onDestroy.
 */
package cn.belvivo.poly.product.confirm.detail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.poly.R;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.EventBusChangeSelect;
import cn.belvivo.poly.model.OrderedEstimatesOfOrderChannel;
import cn.belvivo.poly.product.common.PolyBaseFragment;
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:   产品级选择界面
 */
public class PolyConfirmDetailFragment extends PolyBaseFragment {

    public static final String ESTIMATE_INFO_KEY = "estimateInfo";

    private RecyclerView detailRecyclerView;
    private TextView selectAllView;
    private View switchContainer;
    private LoadingButton callCarButton;

    private List<EstimateInfo> estimates;
    private PolyDetailEstimateAdapter adapter;

    private PointsGrayLoadingView loadingView;
    private View errorContainer;
    private TextView retryView;

    private boolean justCreated;

    /**
     * 回调
     */
    private DetailCallback listener;

    public static PolyConfirmDetailFragment newInstance(List<EstimateInfo> estimateInfoList) {

        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the list implementation is Serializable;
        // onCreate reads the list back under the same key.
        args.putSerializable(ESTIMATE_INFO_KEY, (Serializable) estimateInfoList);
        PolyConfirmDetailFragment fragment = new PolyConfirmDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onSupportVisible skip onVisibleAgain for the first visibility after creation.
        justCreated = true;
        // Unregistered in onDestroy, so changeSelectCount receives events for the fragment's whole
        // lifetime, including while it is hidden.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            estimates = (List<EstimateInfo>) args.getSerializable(ESTIMATE_INFO_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.poly_confirm_detail_fragment;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{selectAllView, switchContainer, callCarButton, retryView};
    }

    @Override
    protected void initView() {
        detailRecyclerView = findView(R.id.detail_recycler_view);
        selectAllView = findView(R.id.tv_select_all);
        switchContainer = findView(R.id.ll_switch_container);
        callCarButton = findView(R.id.call_car_button);
        final View shadowView = findView(R.id.v_shadow_one);
        // Stays disabled until changeSelectCount counts at least one selected channel.
        callCarButton.setEnabled(false);

        // 延迟绑定列表数据
        detailRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.AppContext);
                detailRecyclerView.setLayoutManager(layoutManager);

                if (!CollectionUtils.isEmpty(estimates)) {
                    adapter = new PolyDetailEstimateAdapter(R.layout.poly_confirm_detail_item, estimates);
                    detailRecyclerView.setAdapter(adapter);
                }
                changeSelectCount(new EventBusChangeSelect(2));
                SendDataUtil.click("F045504", null, (Map) null);
            }
        }, 250);

        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager manager = (LinearLayoutManager)(recyclerView.getLayoutManager());
                    int itemCount = manager.getItemCount();
                    // With an empty list, itemCount - 1 is -1, which equals the no-position
                    // result, so the shadow is hidden as well.
                    if (manager.findLastCompletelyVisibleItemPosition() == itemCount -1) { // 当列表全部展示出来时,不显示阴影
                        shadowView.setVisibility(View.INVISIBLE);
                    } else {
                        shadowView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        loadingView = findView(R.id.plv_loading_view);
        errorContainer = findView(R.id.ll_error_container);
        retryView = findView(R.id.tv_retry);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == switchContainer) {
            goBack();
            SendDataUtil.click("F045503", null);
        } else if (v == selectAllView) {
            // The toggle uses the state before the change: if everything was selected, all
            // channels are cleared; otherwise all are selected. A different event code is logged
            // for each direction.
            boolean isAllSelected = isAllSelected();
            selectAll(!isAllSelected);
            SendDataUtil.click(isAllSelected ? "F045512" : "F045511", null);
            changeSelectCount(new EventBusChangeSelect(2));
        } else if (v == callCarButton) {
            if (listener != null) {
                // Stays disabled with its loading indicator until the host calls finishCallCar.
                callCarButton.setEnabled(false);
                callCarButton.showLoading();  // 显示加载效果
                listener.onCallCar();
            }
        } else if (v == retryView && null != listener) {
            listener.onRetry();
            showLoading();
        }
    }

    public void finishCallCar() {
        if (callCarButton != null) {
            callCarButton.setEnabled(true);
            callCarButton.hideLoading();
        }
    }

    /**
     * 是否已经全选
     *
     * @return 全选返回给true，否则false
     */
    private boolean isAllSelected() {
        // Returns false for a null or empty list and for any info that is null or has no channels.
        // Such an info keeps the list from ever counting as all selected, so a select-all tap
        // always selects.
        if (!CollectionUtils.isEmpty(estimates)) {
            for (EstimateInfo info : estimates) {
                if (info != null && !CollectionUtils.isEmpty(info.getOrderedEstimatesOfOrderChannel())) {
                    for (OrderedEstimatesOfOrderChannel channel : info.getOrderedEstimatesOfOrderChannel()) {
                        if (channel.getSelected() == 0) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 全选/取消全选
     *
     * @param selectAll 全选传true，否则傳false
     */
    private void selectAll(boolean selectAll) {
        if (!CollectionUtils.isEmpty(estimates) && null != adapter) {
            boolean showWarning = false;
            for (EstimateInfo info : estimates) {
                if (info != null && !CollectionUtils.isEmpty(info.getOrderedEstimatesOfOrderChannel())) {
                    for (OrderedEstimatesOfOrderChannel channel : info.getOrderedEstimatesOfOrderChannel()) {
                        // 如果选择的是全选，有拼车，需要过滤掉。如果是取消全选不用过滤
                        if (selectAll && isCallPhoneDifferentFromUser() && channel.isCarpool()) {
                            channel.setSelected(0);
                            showWarning = true;
                        } else {
                            channel.setSelected(selectAll ? 1 : 0);
                        }
                    }
                } else {
                    // An info with no channels is skipped.
                    continue;
                }
            }
            if (showWarning) {  // 需要显示全选时过滤拼车辆的警告
                ToastUtil.showMessage(AppContext.AppContext.getString(R.string.poly_check_carpool_warn));
            }
            // Flags changed outside the adapter, so every row is redrawn before the recount.
            adapter.notifyDataSetChanged();
            changeSelectCount(new EventBusChangeSelect(2));
        }
    }

    private boolean hasSelection() {
        if (!CollectionUtils.isEmpty(estimates)) {
            for (EstimateInfo info : estimates) {
                if (info != null && !CollectionUtils.isEmpty(info.getOrderedEstimatesOfOrderChannel())) {
                    for (OrderedEstimatesOfOrderChannel channel : info.getOrderedEstimatesOfOrderChannel()) {
                        if (channel.getSelected() == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void refreshList() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        changeSelectCount(new EventBusChangeSelect(2));
    }

    public boolean isCallPhoneDifferentFromUser() {
        boolean isDifferent = false;
        if (PolyConfirmFragment.selectedUser != null && !TextUtils.isEmpty(PolyConfirmFragment.selectedUser.getCallPhone())) {
            User user = UserPrefs.getUser();
            if (user == null || !PolyConfirmFragment.selectedUser.getCallPhone().equals(user.getPhone())) {
                isDifferent = true;
            }
        }
        return isDifferent;
    }

    /**
     * 改变选中数量
     *
     * @param eventBusChangeSelect EventBus
     */
    @Subscribe
    public void changeSelectCount(EventBusChangeSelect eventBusChangeSelect) {
        // Acts only on type-2 events; the direct calls in this class build such events, so
        // EventBus posts and local updates take the same path. A null or empty estimates list
        // leaves the label and button unchanged.
        if (eventBusChangeSelect != null && eventBusChangeSelect.getType() == 2 && !CollectionUtils.isEmpty(estimates)) {
            // selectAll turns false on any unselected channel or any info without channels. For
            // example, channels [1,0] and [1] give selectCount 2, selectAll false, the label 全选
            // and the button text 同时呼叫2种车型.
            boolean selectAll = true;
            int selectCount = 0;

            for (EstimateInfo info : estimates) {
                if (info != null && !CollectionUtils.isEmpty(info.getOrderedEstimatesOfOrderChannel())) {
                    for (OrderedEstimatesOfOrderChannel channel : info.getOrderedEstimatesOfOrderChannel()) {
                        if (channel.getSelected() == 1) {
                            selectCount++;
                        } else {
                            selectAll = false;
                        }
                    }
                } else {
                    selectAll = false;
                }
            }

            selectAllView.setText(selectAll ? "取消全选" : "全选");

            if (null != callCarButton && callCarButton.getButton() != null) {
                if (selectCount == 0) {
                    callCarButton.getButton().setText(R.string.poly_confirm_call_now);
                    callCarButton.setEnabled(false);
                } else {
                    callCarButton.setEnabled(true);
                    if (selectCount == 1) {
                        callCarButton.getButton().setText(R.string.poly_confirm_call_now);
                    } else {
                        callCarButton.getButton().setText("同时呼叫" + selectCount + "种车型");
                    }
                }
            }

            if (null != listener) {
                // The whole list is passed, not just the selected channels.
                listener.onEstimatesChanged(estimates);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    void goBack() {
        // Pops this fragment and returns RESULT_OK with no data; the back key takes the same path
        // and is always consumed.
        pop();
        setFragmentResult(RESULT_OK, null);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

    /**
     * 展示loading
     */
    public void showLoading() {
        // These state methods touch views directly, so initView must have run. The call button is
        // enabled only by showContent, and only when hasSelection finds a selected channel.
        loadingView.startAnimation();
        sv(loadingView);
        sg(errorContainer, detailRecyclerView, selectAllView);
        callCarButton.setEnabled(false);
    }

    /**
     * 展示内容
     */
    public void showContent() {
        loadingView.stopAnimation();
        sv(detailRecyclerView, selectAllView);
        sg(errorContainer, loadingView);
        callCarButton.setEnabled(hasSelection());
    }

    /**
     * 展示错误状态
     */
    public void showError() {
        loadingView.stopAnimation();
        sv(errorContainer);
        sg(detailRecyclerView, loadingView, selectAllView);
        callCarButton.setEnabled(false);
    }

    /**
     * 绑定estimates
     *
     * @param estimates estimates
     */
    public void bindEstimates(List<EstimateInfo> estimates) {
        this.estimates = estimates;
        // Replaces the list and adapter at once, without initView's 250ms delay, then recounts.
        adapter = new PolyDetailEstimateAdapter(R.layout.poly_confirm_detail_item, this.estimates);
        detailRecyclerView.setAdapter(adapter);
        changeSelectCount(new EventBusChangeSelect(2));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // onVisibleAgain fires on every visibility after the first.
        if (null != listener && !justCreated) {
            listener.onVisibleAgain();
        }
        justCreated = false;
    }

    /**
     * onEstimatesChanged follows each recount, onCallCar comes from the call button, onRetry from
     * the retry view, and onVisibleAgain from later visibility.
     */
    public interface DetailCallback {

        void onEstimatesChanged(List<EstimateInfo> estimates);

        void onVisibleAgain();

        void onCallCar();

        void onRetry();

    }
}
