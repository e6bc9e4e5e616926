/*
 * Lists fare estimates for several car services in a bottom dialog, in one of two modes. In
 * choose-all mode (type 0) the constructor copies each model into a new instance, so toggling rows
 * changes only the dialog's copies. Confirm then reports the selected rows as
 * orderChannel+serviceType keys through onSelectionConfirmed. In choose-one mode (type 1) the
 * caller's model objects are shared, and the call button passes the whole list to onCallRequested.
 * Picking the carpool channel in that mode opens a seat-count picker. Its choice goes to the
 * SeatCountListener and swaps the list for a loading view until updateModels delivers new
 * estimates. The counting helpers drive the selected-number text, the select-all state and whether
 * the call button is enabled.
 */
package cn.belvivo.thanksfee;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.model.TogetherEstimateModel;
import cn.belvivo.customer.util.CustomerTrackUtil;
import cn.belvivo.vip.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 一起叫车计费列表dialog
 */
public class TogetherEstimateDialog extends UXBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener, PointsLoadingView.RetryListener {
    private RecyclerView recyclerView;
    private TextView tvConfirm, tvCancel, selectNumText;
    private View shadowLine, shadowContainer;
    private TogetherEstimateAdapter adapter;
    private static final int CHOOSE_ALL = 0;//全选模式
    private static final int CHOOSE_ONE = 1;//单选模式
    /**
     * Fixed in the constructor; onCreate and the item and scroll handlers branch on it.
     */
    private int type = CHOOSE_ALL;
    private PointsLoadingView loadingView;
    private ArrayList<TogetherEstimateModel> estimateModels;
    private LinearLayout allChooseLayout;
    private LoadingButton callButton;
    private TogetherSelectListener selectListener;
    /**
     * 0 means no seat count has been chosen yet; the picker sets it to 1 or 2.
     */
    private int seatCount;
    /**
     * The seat-count picker, kept so that dismissing this dialog also closes it.
     */
    private Dialog listDialog;
    private Activity activity;
    private SeatCountListener seatCountListener;

    /**
     * @param context
     * @param type                           0全选 1单选
     * @param models
     * @param togetherSelectListener
     */
    public TogetherEstimateDialog(@NonNull Activity context, int type, ArrayList<TogetherEstimateModel> models, TogetherSelectListener togetherSelectListener) {
        super(context);
        WeakReference<Activity> wrc = new WeakReference<>(context);
        this.activity = wrc.get();
        this.type = type;

        estimateModels = new ArrayList<>();
        // Choose-all mode copies each model through the full constructor, while choose-one mode
        // keeps the caller's objects. The models argument must be non-null in both modes.
        if (this.type == CHOOSE_ALL) {
            //保存一份数据
            for (TogetherEstimateModel model : models) {
                TogetherEstimateModel together = new TogetherEstimateModel(model.getTitle(), model.getServiceName(), model.isSelected(), model.isEnable(), model.getCarPoolDiscountEstimatePrice(), model.getDiscountEstimatePrice(), model.getDiscountDiff(), model.getServiceType(), model.getOrderChannel(), model.getOrderSequence(), model.getSequence(), model.getEstimateId(),
                        model.getCarPoolEstimatePrice(), model.getEstimatePrice(), model.getOrderChannelName(), model.getCarModelName(), model.getBrandIconUrl(), model.getVehicleIconUrl(), model.getOrderChannelType(), model.getBizType(), model.getExtInfo());

                estimateModels.add(together);
            }
        } else {
            estimateModels.addAll(models);
        }

        selectListener = togetherSelectListener;
        // The dialog registers itself, so that every dismiss also closes an open picker.
        setOnDismissListener(this);
    }

    /**
     * Acts only when a listener is set and a seat count was chosen. It reports the count, replaces
     * the list with the loading animation and disables the call button until updateModels runs. It
     * is reached from the picker and from reTry, and needs the views that onCreate assigns.
     */
    private void submitSeatCount() {
        if (seatCountListener != null && seatCount != 0) {
            seatCountListener.onSeatCountSelected(seatCount);
            loadingView.startAnimation();
            loadingView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            callButton.setEnabled(false);
        }
    }

    //选择一起拼车 底部弹窗
    private void showSeatCountPicker(TogetherEstimateModel model) {
        List<String> items = new ArrayList<>();
        items.add("1人乘车");
        items.add("2人乘车");

        // If the activity is gone or finishing, no picker appears and the carpool row stays
        // selected.
        if (activity != null && !activity.isFinishing()) {

            listDialog = BottomViewUtil.showList(activity, "取消", items, new BottomViewUtil.ItemClickListener() {
                @Override
                public void onCanceled() {
                    // Dismissing the picker without a choice unselects the carpool row, so that no
                    // row is left selected without a seat count. The footer path below does the
                    // same.
                    model.setSelected(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFooterClicked() {
                    model.setSelected(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onItemClicked(int position, String text) {
                    // The list position maps to a seat count: position 0 gives 1 and position 1
                    // gives 2.
                    seatCount = position + 1;
                    submitSeatCount();
                }
            });
            // Only the picker's own buttons or items close it, so one of the three callbacks
            // always decides the carpool row.
            listDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_together_call_container, null);
    }

    /**
     * 显示加载视图 隐藏列表
     */
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showErrorState();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 后台传递过来的新数据和原来已选择的数据进行判断
     * 之前选择的没有 为false不添加到模型中
     *
     * @param models
     */
    public void updateModels(ArrayList<TogetherEstimateModel> models) {
        // Old selections are carried into the new list by orderChannel+serviceType key. For
        // example, a selected old row "A"+"1" marks any unselected new row whose key is "A1". When
        // the current list is empty, this whole block is skipped and the incoming models are not
        // stored.
        if (!CollectionUtils.isEmpty(estimateModels)) {
            for (TogetherEstimateModel model : estimateModels) {
                if (model.isSelected()) {
                    String q = model.getOrderChannel();
                    q += model.getServiceType();

                    for (TogetherEstimateModel m : models) {
                        if (!m.isSelected()) {//之前未选中的不进行比较

                            String d = m.getOrderChannel();
                            d += m.getServiceType();
                            if (!TextUtils.isEmpty(q) && q.equals(d)) {
                                m.setSelected(true);
                            }
                        }
                    }
                }
            }
            // The list is cleared and refilled in place rather than reassigned, so the object
            // handed to the adapter in onCreate is the one that changes.
            estimateModels.clear();
            estimateModels.addAll(models);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (callButton != null) {
            // The call button is enabled only when at least one selected row is also enabled.
            callButton.setEnabled(countEnabledSelected() == 0 ? false : true);
        }
        if (loadingView != null) {
            // Ends the loading state that submitSeatCount started.
            loadingView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            CustomerTrackUtil.click("F048406");

        } else if (view.getId() == R.id.tv_confirm) {
            // Confirm counts every selected row, including disabled ones. The call button below
            // counts only enabled ones.
            if (countSelected() == 0) {//一个都没选
                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_limit_choose_car));
                return;
            }
            // Each selected row is reported as orderChannel followed by serviceType. For example,
            // channel "x" with service type 2 gives "x2".
            if (selectListener != null && estimateModels != null) {//这里拿到选择数据
                ArrayList<String> list = new ArrayList<>();
                for (TogetherEstimateModel model : estimateModels) {
                    if (model.isSelected()) {
                        String q = model.getOrderChannel();
                        q += model.getServiceType();
                        list.add(q);
                    }
                }
                selectListener.onSelectionConfirmed(list);
            }
            dismiss();
        } else if (view.getId() == R.id.ll_all_choose) {
            if (allChooseLayout != null) {
                // Toggling select-all changes only enabled rows, but the number shown counts all
                // selected rows.
                boolean selected = !allChooseLayout.isSelected();
                allChooseLayout.setSelected(selected);
                setAllSelected(selected);
                selectNumText.setText(String.valueOf(countSelected()));
                CustomerTrackUtil.click("F045104");
            }
        } else if (view.getId() == R.id.lb_call_button) {
            if (countEnabledSelected() == 0) {
                //一个都没选
                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.customer_limit_choose_car));
                return;
            }
            if (selectListener != null) {
                selectListener.onCallRequested(estimateModels);
            }
            // The button keeps its loading state until the caller invokes stopLoading.
            callButton.showLoading();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        shadowLine = findViewById(R.id.v_shadow_line);
        shadowContainer = findViewById(R.id.v_shadow_container);
        selectNumText = findViewById(R.id.tv_select_num);
        allChooseLayout = findViewById(R.id.ll_all_choose);
        callButton = findViewById(R.id.lb_call_button);
        loadingView = findViewById(R.id.point_loading_view);
        loadingView.setRetryListener(this);
        final View bottomContainer = findViewById(R.id.ll_bottom_container);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        allChooseLayout.setOnClickListener(this);
        // Choose-one mode hides confirm and select-all and shows the bottom container with the
        // call button. Choose-all mode does the reverse.
        if (type == CHOOSE_ONE) {
            tvConfirm.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.VISIBLE);
            allChooseLayout.setVisibility(View.GONE);

        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.GONE);
            allChooseLayout.setVisibility(View.VISIBLE);
        }
        callButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(CommonUtil.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        if (CollectionUtils.isEmpty(estimateModels)) {
            estimateModels = new ArrayList<>();
        }
        adapter = new TogetherEstimateAdapter(R.layout.customer_together_item, type, estimateModels);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new TogetherEstimateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TogetherEstimateModel model) {
                // In choose-one mode, tapping the carpool row while no carpool row is selected
                // marks it and opens the picker instead of toggling. The counters and call button
                // are not refreshed on this path. A second tap on a selected carpool row falls
                // through and unselects it.
                if (type == CHOOSE_ONE && "zhuancheCarpoolV1".equals(model.getOrderChannel()) && !hasSelectedCarpool()) {
                    model.setSelected(true);
                    adapter.notifyDataSetChanged();
                    showSeatCountPicker(model);
                    return;
                }
                model.setSelected(!model.isSelected());

                int selectedNum = countSelected();
                // Select-all shows checked only when every row is selected, for example 3 of 3.
                if (selectedNum == estimateModels.size()) {
                    allChooseLayout.setSelected(true);
                } else {
                    allChooseLayout.setSelected(false);
                }
                if (type == CHOOSE_ONE) {
                    bottomContainer.requestLayout();
                }
                selectNumText.setText(String.valueOf(selectedNum));
                adapter.notifyDataSetChanged();
                callButton.setEnabled(countEnabledSelected() == 0 ? false : true);
                CustomerTrackUtil.click("F045103");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Once the last item is fully visible, the bottom shadow is hidden and the divider
                // line is shown, in choose-all mode only. While more rows lie below, the shadow
                // shows instead.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = lm.getItemCount();
                int position = lm.findLastCompletelyVisibleItemPosition();
                if (position == totalItemCount - 1) {
                    if (type != CHOOSE_ONE) {
                        shadowLine.setVisibility(View.VISIBLE);
                    }
                    shadowContainer.setVisibility(View.GONE);

                } else {
                    shadowContainer.setVisibility(View.VISIBLE);
                    shadowLine.setVisibility(View.GONE);
                }
            }
        });
        int selectedNum = countSelected();

        // Select-all is only ever set to checked here. With an empty list, 0 equals 0, so it
        // starts checked.
        if (selectedNum == estimateModels.size()) {
            allChooseLayout.setSelected(true);
        }
        selectNumText.setText(String.valueOf(selectedNum));

        // The relayout requests are posted so they run after the first layout pass.
        allChooseLayout.post(new Runnable() {
            @Override
            public void run() {
                allChooseLayout.requestLayout();
            }
        });
        bottomContainer.post(new Runnable() {
            @Override
            public void run() {
                bottomContainer.requestLayout();
            }
        });
        callButton.setEnabled(countEnabledSelected() == 0 ? false : true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the seat-count picker together with this dialog.
        if (listDialog != null) {
            listDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page timing starts here and is closed under the same event name in onStop.
        CustomerTrackUtil.onPageStart(this, "F045107");
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomerTrackUtil.onPageEnd(this, "F045107");

    }

    /**
     * 一起叫车选择接口
     */
    public interface TogetherSelectListener {
        /**
         * 用与选择接口，一起叫车 选择之后 点击确认 回调接口
         *
         * @param list
         */
        void onSelectionConfirmed(ArrayList<String> list);

        /**
         * @param models 这个回调 点击我的叫车按钮就回调
         */
        void onCallRequested(ArrayList<TogetherEstimateModel> models);
    }

    /**
     * 拼车时选择乘车人数的回调
     */
    public interface SeatCountListener {
        void onSeatCountSelected(int seatCount);
    }

    /**
     * 返回选择个数
     */
    private int countSelected() {
        // Null entries are skipped. This count includes disabled rows.
        if (CollectionUtils.isEmpty(estimateModels)) {
            return 0;
        }
        int count = 0;
        for (TogetherEstimateModel model : estimateModels) {
            if (model != null && model.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts only rows that are both selected and enabled. It decides whether the call button is
     * enabled and whether a call may be made.
     */
    private int countEnabledSelected() {
        if (CollectionUtils.isEmpty(estimateModels)) {
            return 0;
        }
        int count = 0;
        for (TogetherEstimateModel model : estimateModels) {
            if (model != null && model.isSelected() && model.isEnable()) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when any selected row uses the "zhuancheCarpoolV1" channel. It is used to open the
     * picker only for the first carpool selection.
     */
    private boolean hasSelectedCarpool() {
        if (CollectionUtils.isEmpty(estimateModels)) {
            return false;
        }
        for (TogetherEstimateModel model : estimateModels) {
            if (model != null && model.isSelected() && "zhuancheCarpoolV1".equals(model.getOrderChannel())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Disabled rows keep their current selection. The adapter must already exist, so this is only
     * safe to call after onCreate.
     */
    private void setAllSelected(boolean selected) {
        if (CollectionUtils.isEmpty(estimateModels)) {
            return;
        }
        for (TogetherEstimateModel model : estimateModels) {
            if (model != null && model.isEnable()) {
                model.setSelected(selected);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Retrying from the loading view sends the last chosen seat count again. It does nothing while
     * seatCount is still 0.
     */
    @Override
    public void reTry() {
        //再次更新一起叫车列表
        submitSeatCount();
    }

    /**
     * 停止等待动画
     */
    public void stopLoading() {
        // Clears the loading state the call button entered after a call was requested.
        if (callButton != null) {
            callButton.hideLoading();
        }
    }

    /**
     * Needed for carpool selections; without a listener, submitSeatCount does nothing after a seat
     * count is picked.
     */
    public void setSeatCountListener(SeatCountListener listener) {
        this.seatCountListener = listener;
    }

}
