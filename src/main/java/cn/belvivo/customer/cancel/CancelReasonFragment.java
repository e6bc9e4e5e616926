/*
 * Shows the cancellation reasons as an expandable, checkable list of groups and child reasons,
 * lets the user pick one child reason and optionally blacklist the driver, then submits the
 * choice. The host ConfirmCancelActivity supplies the order number, driver number, business type,
 * order type, group info and whether to open the over page. onCreateView reads these values,
 * builds the views and asks the presenter to load reasons. onReasonsLoaded and showErrorView
 * switch between the list and the error layout. The confirm click passes the selection to the
 * presenter, and onCancelSucceeded leaves the page through exitPage.
 */
package cn.belvivo.customer.cancel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.expand.UXCheckExRecyclerViewAdapter;
import belvivo.cccx.ui.ui.views.expand.UXViewProducer;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.customer.model.ReasonChildItem;
import cn.belvivo.customer.model.ReasonGroupItem;
import cn.belvivo.customer.product.over.OverActivity;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.VipBaseFragment;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * 原因选择框
 */
public class CancelReasonFragment extends VipBaseFragment implements BaseView, View.OnClickListener {
    /**
     * Taken from the host in onCreate; 1 and 13 each pick a presenter in initPresenter.
     */
    private int bizType;
    private CancelReasonPresenter presenter;
    private ImageView errorIcon;
    private TextView errorText;
    private TextView errorAgainView;
    private View errorView;
    private View rootView;
    private TextView titleView;
    private UXLoadingButton confirmButton;
    private TextView blackDriverView;
    private ReasonAdapter adapter;
    private RecyclerView reasonList;
    /**
     * The child reason checked last; null until the first check, after which the adapter listener
     * stops it from being unchecked.
     */
    private ReasonChildItem selectedReason;
    /**
     * Sent as "1" or "0" on submit; only confirming the dialog sets it, and picking a reason
     * without the blacklist option clears it.
     */
    private boolean blackListChecked = false;
    private Dialog blackListDialog;
    private String orderNo;
    private String driverNo;
    private int orderType;
    /**
     * With cancelSource, decides in exitPage whether the over page opens or the activity just
     * finishes.
     */
    private boolean needOverPage;
    private View normalView;
    private String cancelSource;
    /**
     * Stays "0" unless the IS_FREE_REVOKE argument is present; of the two submitters here, only
     * FreeRevokeSubmitPresenter puts it in the request.
     */
    private String freeRevoke = "0";

    /**
     * Reads bizType, so onCreate must set that field before the presenter is built; 13 selects the
     * submitter that also sends the free-cancel flag.
     */
    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        // 按业务类型选择提交接口
        switch (bizType) {
            case 1:
                presenter = new ReasonSubmitPresenter(this);
                break;
            case 13:
                presenter = new FreeRevokeSubmitPresenter(this);
                break;
            default:
                break;
        }
        return presenter;
    }

    public void initView() {
        rootView.findViewById(R.id.iv_customer_back).setOnClickListener(this);
        normalView = rootView.findViewById(R.id.ll_normal_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        titleView = rootView.findViewById(R.id.tv_customer_title);
        blackDriverView = rootView.findViewById(R.id.tv_black_driver);
        blackDriverView.setOnClickListener(this);
        errorText = rootView.findViewById(R.id.tv_error_text);
        errorAgainView = rootView.findViewById(R.id.tv_error_again);
        errorIcon = rootView.findViewById(R.id.iv_error_icon);
        confirmButton = rootView.findViewById(R.id.tv_cancel_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));
        // The confirm button stays disabled until the reason listener in bindReasonGroups checks a
        // reason and enables it.
        confirmButton.setEnabled(false);
        reasonList = rootView.findViewById(R.id.lv_list);
        reasonList.setLayoutManager(new LinearLayoutManager(_mActivity));

        titleView.setText("取消原因");
    }

    public void showErrorView(int response) {
        // The retry view only gets its listener once an error has been shown; a click on it
        // reloads reasons through onClick.
        errorAgainView.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_customer_back) {
            exitPage();
        } else if (view.getId() == R.id.tv_error_again) {
            presenter.loadReasons();
        } else if (view.getId() == R.id.tv_cancel_confirm) {
            if (selectedReason == null) {
                ToastUtil.showMessage("请选择取消原因");
                return;
            }
            // The host activity must be a ConfirmCancelActivity for the casts that supply the
            // group flag and group number to succeed.
            String blackListString = blackListChecked ? "1" : "0";
            presenter.submitRevoke(orderNo, driverNo, selectedReason.getRevokeCode(), selectedReason.getRevokeDesc(),
                    blackListString, freeRevoke, ((ConfirmCancelActivity) getActivity()).getGroupFlag(), ((ConfirmCancelActivity) getActivity()).getGroupNo());
        } else if (view.getId() == R.id.tv_black_driver) {
            // Turning the blacklist option on needs confirmation in the dialog, but turning it off
            // takes effect at once.
            if (!blackListChecked) {
                showBlackListDialog();
            } else {
                blackListChecked = false;
                blackDriverView.setSelected(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizType is set before super.onCreate runs, so it is already in place when initPresenter
        // reads it.
        bizType = ((ConfirmCancelActivity) getActivity()).getBizNo();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container applies no layout params to the root.
        rootView = inflater.inflate(R.layout.vip_fra_cancel_reason, null);
        orderNo = ((ConfirmCancelActivity) getActivity()).getOrderNo();
        driverNo = ((ConfirmCancelActivity) getActivity()).getDriverNo();
        orderType = ((ConfirmCancelActivity) getActivity()).getOrderType();
        needOverPage = ((ConfirmCancelActivity) getActivity()).isJumpOver();
        cancelSource = ((ConfirmCancelActivity) getActivity()).getGroupType();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is read only when a Bundle is present; a missing key also falls back to
            // "0".
            freeRevoke = bundle.getString("IS_FREE_REVOKE", "0");
        }
        initView();
        loadReasonsSafely();
        TrackUtil2.trackShow("F549657", null);
        return rootView;
    }

    /**
     * Any exception from loading is caught, so it does not crash view creation. It is reported to
     * Bugly with the order number, whether the activity is null or finishing, and bizType.
     */
    private void loadReasonsSafely() {
        try {
            presenter.loadReasons();
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "orderNo:" + orderNo + " isNull:" + (getActivity() == null) +
                    " isFinishing:" + (getActivity() != null && getActivity().isFinishing()) + " biz:" + bizType;
            CrashReport.postCatchedException(new Throwable(msg));
        }
    }

    private void bindReasonGroups(List<ReasonGroupItem> reasonGroups) {
        // A new adapter is built on each load, so a retry replaces the previous list.
        adapter = new ReasonAdapter(reasonGroups);
        adapter.setEmptyViewProducer(new UXViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
            }
        });
        reasonList.setAdapter(adapter);
        adapter.setOnCheckStatusChangeListener(new UXCheckExRecyclerViewAdapter.CheckStatusChangeListener<ReasonGroupItem, ReasonChildItem>() {
            @Override
            public boolean onInterceptGroupCheckStatusChange(ReasonGroupItem groupItem, boolean checked) {
                return false;
            }

            @Override
            public boolean onInterceptChildCheckStatusChange(ReasonGroupItem groupItem, ReasonChildItem childItem, boolean checked) {
                if (!checked && selectedReason == childItem) {
                    //当前已选中则无法取消
                    return true;
                }
                // A check stores the reason and enables confirm. An uncheck of any other reason
                // passes through without changing selectedReason.
                if (checked) {
                    selectedReason = childItem;
                    // The blacklist option shows only for reasons tagged 1 and when driverNo is
                    // not "1". Hiding it also clears the flag, so a hidden option is never
                    // submitted as "1".
                    if (selectedReason.getRevokeTypeTag() == 1 && !"1".equals(driverNo)) {
                        blackDriverView.setVisibility(View.VISIBLE);
                    } else {
                        blackListChecked = false;
                        blackDriverView.setSelected(false);
                        blackDriverView.setVisibility(View.GONE);
                    }
                    confirmButton.setEnabled(true);
                }
                return false;
            }
        });
        // Opens the first group, so the list needs at least one group.
        adapter.expandGroup(reasonGroups.get(0));
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it.
     */
    private void showBlackListDialog() {
        blackListDialog = DialogUtil.show(getActivity(), getString(R.string.customer_rate_black_list), getString(R.string.customer_black_confirm),
                getString(R.string.customer_rate_not_black), new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {

                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        // Only the left button turns the blacklist flag on; the right button
                        // leaves it off.
                        blackListChecked = true;
                        blackDriverView.setSelected(true);
                    }

                });
    }

    /**
     * Swaps the error layout for the list and rebinds the adapter with the new groups.
     */
    public void onReasonsLoaded(List<ReasonGroupItem> results) {
        errorView.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        bindReasonGroups(results);
    }

    /**
     * Shows a success toast, then leaves through exitPage, which may open the over page.
     */
    public void onCancelSucceeded() {
        ToastUtil.succ("提交成功");
        exitPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog window does not outlive the fragment.
        if (blackListDialog != null) {
            blackListDialog.dismiss();
        }
    }

    private void exitPage() {
        try {
            // Example: needOverPage true with cancelSource "1" still just finishes; only
            // needOverPage true with any other source opens the over page.
            if (!needOverPage || TextUtils.equals("1", cancelSource)) {
                getActivity().finish();
                return;
            }

            // orderNo must be numeric. A parse failure or a null activity is caught below and only
            // printed, and the page stays open.
            long orderNoLong = Long.parseLong(orderNo);
            Intent intent = OverActivity.buildIntentFull(getContext(), orderNoLong, orderType, false, true);
            startActivity(intent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
