/*
 * Runs the cancel-reason screen. When its view is created it reads the order number, driver
 * number, order type and jump flag from its host ReasonCancelActivity and a free-revoke flag from
 * its arguments, then asks the presenter for reasons. showReasons builds a ReasonAdapter whose
 * check listener records the chosen child reason, shows or hides the blacklist toggle and enables
 * confirm. showErrorView swaps in an error panel with a retry. Confirm passes the selection, a
 * blacklist flag and the free-revoke flag to the presenter. onSubmitSuccess leaves through
 * exitPage, which either finishes the activity or opens ZyOverActivity first.
 */
package cn.belvivo.zy.product.cancel.reason;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.zy.R;
import cn.belvivo.zy.cancel.CancelDetailPresenter;
import cn.belvivo.zy.model.ReasonChildItem;
import cn.belvivo.zy.model.ReasonGroupItem;
import cn.belvivo.zy.product.over.ZyOverActivity;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class CancelReasonFragment extends BaseFragment implements BaseView, View.OnClickListener {

    private View rootView;
    private CancelDetailPresenter presenter;
    private RecyclerView reasonList;
    private ReasonAdapter adapter;
    private ImageView errorIcon;
    private TextView errorText;
    private View normalView;
    private View errorView;
    private TextView titleView;
    private TextView errorAgainView;
    private TextView blackDriverView;
    private Dialog dialog;
    /**
     * Null until a child reason is checked; confirm refuses to submit while it is null.
     */
    private ReasonChildItem selectedItem;
    private String orderNo;
    private String driverNo;
    private int orderType;
    /**
     * Set true only by the dialog's left button. It is cleared by a second tap on the toggle, by
     * choosing a reason whose tag is not 1, or when driverNo is "1".
     */
    private boolean blackListed;
    private UXLoadingButton confirmButton;
    private boolean jumpOver;
    /**
     * Stays "0" unless the arguments carry IS_FREE_REVOKE; it is passed unchanged into the submit
     * call.
     */
    private String freeRevokeFlag = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        // The field's type is CancelDetailPresenter, so CancelReasonPresenter must be a subtype of
        // it; the base class receives the same instance.
        presenter = new CancelReasonPresenter(this);
        return presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root are not applied against
        // the container.
        rootView = inflater.inflate(R.layout.zy_fra_cancel_reason, null);
        // These casts require the host to be ReasonCancelActivity, and any other host throws
        // ClassCastException. They run after the activity's onCreate has filled the values.
        orderNo = ((ReasonCancelActivity) getActivity()).getOrderNo();
        driverNo = ((ReasonCancelActivity) getActivity()).getDriverNo();
        orderType = ((ReasonCancelActivity) getActivity()).getOrderType();
        jumpOver = ((ReasonCancelActivity) getActivity()).isJumpOver();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns the "0" default when the key is absent.
            freeRevokeFlag = bundle.getString("IS_FREE_REVOKE", "0");
        }
        initView();
        // Runs after initView, so the views that showReasons and showErrorView touch are already
        // found.
        requestReasons();
        // Sends a tracking event with no extra data each time the view is created.
        TrackUtil2.track("F549657",null);
        return rootView;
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
        // Stays disabled until the check listener records a child reason.
        confirmButton.setEnabled(false);
        reasonList = rootView.findViewById(R.id.lv_list);
        reasonList.setLayoutManager(new LinearLayoutManager(_mActivity));
        titleView.setText("取消原因");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            exitPage();
        } else if (v.getId() == R.id.tv_error_again) {
            // Retry reloads with the same presenter call that requestReasons makes on start.
            presenter.loadDetail();
        } else if (v.getId() == R.id.tv_cancel_confirm) {
            if (selectedItem == null) {
                ToastUtil.showMessage("请选择取消原因");
                return;
            }
            // Example: after the dialog's left button, blackListed is true and the cancel type
            // sent is "1"; otherwise it is "0".
            String cancelType = blackListed ? "1" : "0";
            presenter.showDetail(orderNo, driverNo, selectedItem.getRevokeCode(), selectedItem.getRevokeDesc(), cancelType, freeRevokeFlag);
        } else if (v.getId() == R.id.tv_black_driver) {
            // Turning the blacklist on needs the dialog, while turning it off happens at once.
            if (!blackListed) {
                showBlackListDialog();
            } else {
                blackListed = false;
                blackDriverView.setSelected(false);
            }
        }
    }

    public void showErrorView(int status) {
        // The retry text gets its click listener only here, so tapping it does nothing until an
        // error has been shown.
        errorAgainView.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
    }

    public void showReasons(List<ReasonGroupItem> groupItems) {
        errorView.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        setupAdapter(groupItems);
    }

    private void setupAdapter(final List<ReasonGroupItem> groupItems) {
        // A new adapter is built on every call and replaces the previous one, including its
        // listener.
        adapter = new ReasonAdapter(groupItems);
        adapter.setEmptyViewProducer(new ReasonViewProducer());
        reasonList.setAdapter(adapter);
        adapter.setOnCheckStatusChangeListener(new UXCheckExRecyclerViewAdapter.CheckStatusChangeListener<ReasonGroupItem, ReasonChildItem>() {
            @Override
            public boolean onInterceptGroupCheckStatusChange(ReasonGroupItem group, boolean lastCheckedStatus) {
                return false;
            }

            @Override
            public boolean onInterceptChildCheckStatusChange(ReasonGroupItem group, ReasonChildItem child, boolean lastCheckedStatus) {
                // Returning true intercepts the change. That happens only when lastCheckedStatus
                // is false for the child already held in selectedItem; every other change passes.
                if (!lastCheckedStatus && selectedItem == child) {
                    return true;
                }
                // Worked cases: tag 0 hides and clears the toggle; tag 1 with driverNo "7" shows
                // it; tag 1 with driverNo "1" hides and clears it.
                if (lastCheckedStatus) {
                    selectedItem = child;
                    if (selectedItem.getRevokeTypeTag() != 1) {
                        blackListed = false;
                        blackDriverView.setSelected(false);
                        blackDriverView.setVisibility(View.GONE);
                    } else {
                        if (!"1".equals(driverNo)) {
                            blackDriverView.setVisibility(View.VISIBLE);
                        } else {
                            blackListed = false;
                            blackDriverView.setSelected(false);
                            blackDriverView.setVisibility(View.GONE);
                        }
                    }
                    confirmButton.setEnabled(true);
                }
                return false;
            }
        });

        // Opens the first group; an empty list makes get(0) throw IndexOutOfBoundsException, so at
        // least one group is needed.
        adapter.expandGroup(groupItems.get(0));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Turns off the transition animation for every activity started from this fragment.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void sv(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void sg(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the blacklist dialog so it does not outlive the fragment.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void showBlackListDialog() {
        // Only onLeftClicked turns the blacklist on; onRightClicked changes nothing, so the toggle
        // stays off.
        dialog = DialogUtil.show(getActivity(), getString(R.string.zy_rate_black_list), getString(R.string.zy_black_confirm), getString(R.string.zy_rate_not_black), new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                blackListed = true;
                blackDriverView.setSelected(true);
            }

            @Override
            public void onRightClicked() {
            }
        });
    }

    class ReasonViewProducer implements UXViewProducer {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder) {

        }
    }

    /**
     * With jumpOver false it only finishes. Otherwise orderNo is parsed, for example "123" to
     * 123L, before ZyOverActivity starts. A null or non-numeric orderNo throws inside parseLong;
     * the catch then swallows it and the page stays open.
     */
    private void exitPage() {
        try {
            if (!jumpOver) {
                getActivity().finish();
                return;
            }
            long lOrderNo = Long.parseLong(orderNo);
            startActivity(ZyOverActivity.createIntent(getContext(), lOrderNo, orderType, false,true));
            getActivity().finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A failure is logged and reported to Bugly as a caught exception. The report carries the
     * order number and whether the activity is null or finishing.
     */
    private void requestReasons() {
        try {
            presenter.loadDetail();
        } catch (Exception ex) {
            ex.printStackTrace();
            boolean isActivityNull = getActivity() == null;
            boolean isFinishing = false;
            if (!isActivityNull) {
                isFinishing = getActivity().isFinishing();
            }
            String exStr = "orderNo:" + orderNo + " isNull:" + isActivityNull + " isFinishing:" + isFinishing + " biz:13";
            CrashReport.postCatchedException(new Throwable(exStr));
        }
    }

    /**
     * Shows a success toast, then leaves through exitPage.
     */
    public void onSubmitSuccess() {
        ToastUtil.succ("提交成功");
        exitPage();
    }

    private Dialog loadingDialog;

    /** The loading dialog the presenter shows while the cancel reason is submitted. */
    public void showLoadingDialog(boolean isCancel) {
        // Any earlier dialog is dismissed first, so at most one is referenced at a time.
        dismissLoadingDialogs();
        loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, isCancel);
        loadingDialog.show();
    }

    public void dismissLoadingDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing.
        loadingDialog = null;
    }
}
