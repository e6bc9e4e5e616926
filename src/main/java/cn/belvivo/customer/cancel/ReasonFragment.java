/*
 * Shows the cancellation reasons for an order, lets the user pick one and optionally black-list
 * the driver, then submits the cancellation through a presenter. The hosting ConfirmCancelActivity
 * supplies the business type, order number, service code and extra cancel data, and the business
 * type decides which presenter is created. The presenter calls back into showReasons, showError
 * and onSubmitSuccess. reasons is the list the adapter draws; the click handlers change its
 * selected flags, blackListChecked and hasBlackOption, then ask the adapter to redraw. The
 * black-list panel appears on the last row only while a selected reason has revoke type 2.
 */
package cn.belvivo.customer.cancel;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.vip.DTO.CancelReason;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;
import cn.belvivo.vip.product.common.ItemHolder;
import cn.belvivo.vip.product.common.ListAdapter;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReasonFragment extends BaseFragmentVip implements View.OnClickListener, CancelReasonContract.CancelReasonView {

    public static final String FREE_REVOKE_KEY = "IS_FREE_REVOKE";  //是否免费取消

    private ListView listView;
    private ListAdapter<CancelReason> adapter;
    /**
     * Shared by reference with the adapter, so it is only changed in place with clear and addAll,
     * and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<CancelReason> reasons = new ArrayList<>();
    private View rootView;
    private View normalView;
    private View errorView;
    private TextView titleView;
    private TextView errorText;
    private TextView retryText;
    private ImageView errorIcon;
    private CancelReasonContract.CancelReasonPresenter presenter;
    private boolean hasBlackOption;//是否拉出黑名单选项
    private String orderNo;
    private int bizType;
    /**
     * The user's black-list choice, sent as "1" or "0" on confirm. It is reset whenever a reason
     * whose revoke type is not 2 is tapped.
     */
    private boolean blackListChecked;
    private String freeRevoke = "0"; //是否免费取消
    /**
     * Kept so onDestroy can dismiss the confirmation dialog if it is still open.
     */
    private Dialog blackDialog;
    private String serviceCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 业务类型需在 super.onCreate 创建 presenter 之前取得
        this.bizType = ((ConfirmCancelActivity) getActivity()).getBizType();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.vip_fra_cancel_reason, null);
        orderNo = ((ConfirmCancelActivity) getActivity()).getOrderNo();
        serviceCode=((ConfirmCancelActivity) getActivity()).getServiceCode();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument and a missing key both leave the default "0".
            this.freeRevoke = bundle.getString(FREE_REVOKE_KEY, "0");
        }
        // Views and the adapter must exist before loadReasons, because the presenter's callbacks
        // showReasons and showError touch them.
        initViews();
        loadReasons();
        return rootView;
    }

    private void loadReasons() {
        try {
            presenter.queryCancelReasons();
        } catch (Exception e) {
            // The failure is not rethrown. Instead a Bugly report is posted with the order number,
            // whether the fragment had no activity, whether that activity was finishing, and the
            // business type.
            e.printStackTrace();
            boolean isNull = false;
            boolean isFinishing = false;
            if (getActivity() == null) {
                isNull = true;
            } else {
                isFinishing = getActivity().isFinishing();
            }
            CrashReport.postCatchedException(new Throwable("orderNo:" + orderNo
                    + " isNull:" + isNull
                    + " isFinishing:" + isFinishing
                    + " biz:" + bizType));
        }
    }

    @Override
    public void showError(int errorType) {
        // Error type 1 gets the network image and text; every other value gets the generic request
        // error.
        if (errorType == 1) {
            errorIcon.setImageResource(R.mipmap.vip_common_blank_img_network);
            errorText.setText(R.string.vip_net_error);
        } else {
            errorIcon.setImageResource(R.mipmap.vip_common_blank_img_err);
            errorText.setText(R.string.vip_req_error);
        }
        // Retry is wired only here, so the retry text reacts only after an error has been shown;
        // onClick then re-runs the query.
        retryText.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
    }

    @Override
    public void showReasons(CancelReason[] reasonList) {
        errorView.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
        List<CancelReason> l = Arrays.asList(reasonList);
        reasons.clear();
        reasons.addAll(l);
        // Each reason's index is its list position, and the row click handler matches on it to
        // choose the selected reason. For example, three reasons get indexes 0, 1 and 2.
        for (int i = 0; i < reasons.size(); i++) {
            reasons.get(i).setIndex(i);
        }
        // Cleared so the redraw recomputes it from the selected flags the new reasons arrived
        // with.
        hasBlackOption = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.succ("提交成功");
        // Closes the host activity after the success toast.
        getActivity().finish();
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.iv_customer_back).setOnClickListener(this);
        normalView = rootView.findViewById(R.id.ll_normal_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        titleView = (TextView) rootView.findViewById(R.id.tv_customer_title);
        errorText = (TextView) rootView.findViewById(R.id.tv_error_text);
        retryText = (TextView) rootView.findViewById(R.id.tv_error_again);
        errorIcon = (ImageView) rootView.findViewById(R.id.iv_error_icon);
        rootView.findViewById(R.id.tv_cancel_confirm).setOnClickListener(this);

        listView = (ListView) rootView.findViewById(R.id.lv_list);
        // The black-list row is shown only on the last list item, and only after an earlier or
        // same bind pass has set hasBlackOption. This relies on items binding in order within one
        // redraw, so every notify is paired with a reset or recompute of hasBlackOption.
        adapter = new ListAdapter<CancelReason>(getActivity(), reasons, R.layout.vip_reason_item) {
            // Binds one reason row: its text, the tag from which the click handler reads the
            // reason, and its selected state. A selected reason of revoke type 2 sets
            // hasBlackOption, which the later bind of the last row then reads.
            @Override
            public void convert(ItemHolder holder, CancelReason data, int position) {
                View container = holder.getConvertView().findViewById(R.id.ll_reason_item);
                TextView blackButton = (TextView) holder.getConvertView().findViewById(R.id.tv_black_driver);
                View blackView = holder.getConvertView().findViewById(R.id.ll_black_content_view);
                holder.setText(R.id.tv_reason_name, data.getRevokeDesc());
                container.setOnClickListener(itemClickListener);
                blackButton.setOnClickListener(itemClickListener);
                container.setTag(data);
                container.setSelected(data.isSelected());
                if (data.isSelected() && 2 == data.getRevokeType()) {
                    hasBlackOption = true;
                }
                // Reset on every bind because rows are reused; otherwise a recycled row could keep
                // a visible black-list panel.
                blackButton.setSelected(false);
                blackView.setVisibility(View.GONE);

                // For example, with four reasons where the second is selected and has type 2, the
                // bind at position 1 sets hasBlackOption. Position 3 then shows the panel, with
                // blackListChecked as the button state.
                if (reasons != null && reasons.size() - 1 == position && hasBlackOption) {
                    //最后一条数据
                    blackButton.setSelected(blackListChecked);
                    blackView.setVisibility(View.VISIBLE);
                }
            }
        };
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.customer_reason_head_view, null);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        titleView.setText("取消原因");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_error_again) {
            presenter.queryCancelReasons();
        } else if (v.getId() == R.id.tv_cancel_confirm) {
            CancelReason reason = getSelectedReason();
            // Confirm needs a selected reason; without one a toast asks for it and nothing is
            // sent.
            if (reason == null) {
                ToastUtil.showMessage("请选择取消原因");
            } else {
                // Confirming the black list in the dialog gives "1". The presenter also gets
                // freeRevoke from the arguments and the activity's extra cancel info and params.
                String hasBlack = blackListChecked ? "1" : "0";
                presenter.cancelOrder(orderNo, serviceCode,reason.getRevokeCode(), reason.getRevokeDesc(), hasBlack, freeRevoke, ((ConfirmCancelActivity) getActivity()).getCancelExtraInfo(), ((ConfirmCancelActivity) getActivity()).getCancelExtraParam());
            }
        }
    }

    /**
     * Returns the first selected reason in list order, or null when none is selected or the list
     * is empty.
     */
    private CancelReason getSelectedReason() {
        for (CancelReason reason : reasons) {
            if (reason.isSelected()) {
                return reason;
            }
        }
        return null;
    }

    /**
     * Handles both row taps and the black-list button; the adapter attaches it to every bound row.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_reason_item) {
                CancelReason reason = (CancelReason) v.getTag();
                // Selects the tapped reason and clears every other one, comparing the indexes set
                // in showReasons.
                for (CancelReason cancelReason : reasons) {
                    if (cancelReason.getIndex() == reason.getIndex()) {
                        cancelReason.setSelected(true);
                    } else {
                        cancelReason.setSelected(false);
                    }
                }
                // Choosing a reason that is not type 2 drops any earlier black-list choice,
                // because the panel will no longer be offered.
                if (2 != reason.getRevokeType()) {
                    blackListChecked = false;
                }
                // Reset before the redraw so the binds recompute it from the new selection.
                hasBlackOption = false;
                adapter.notifyDataSetChanged();
            } else if (v.getId() == R.id.tv_black_driver) {
                // Unchecking needs no confirmation. hasBlackOption is set from the selected reason
                // before the redraw, so the last row still shows the panel.
                if (blackListChecked) {
                    blackListChecked = false;
                    CancelReason selected = getSelectedReason();
                    hasBlackOption = selected != null && 2 == selected.getRevokeType();
                    adapter.notifyDataSetChanged();
                } else {
                    // Checking goes through a dialog. Only the left button sets blackListChecked;
                    // the right button leaves it false.
                    blackDialog = DialogUtil.show(getActivity(), getString(R.string.customer_rate_black_list),
                            getString(R.string.customer_black_confirm),
                            getString(R.string.customer_rate_not_black),
                            new DialogUtil.ClickListener() {
                                @Override
                                public void onRightClicked() {
                                }

                                @Override
                                public void onLeftClicked() {
                                    super.onLeftClicked();
                                    blackListChecked = true;
                                    CancelReason selected = getSelectedReason();
                                    hasBlackOption = selected != null && 2 == selected.getRevokeType();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                }

            }
        }
    };

    @Override
    protected BasePresenter initPresenter() {
        // Picks the presenter from bizType, which onCreate read from the activity: 1 gives
        // Biz1ReasonPresenter and 13 gives Biz13ReasonPresenter.
        if (bizType == 1) {
            presenter = new Biz1ReasonPresenter(this);
        } else if (bizType == 13) {
            presenter = new Biz13ReasonPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the black-list dialog if one was shown, so it does not outlive the fragment.
        if (blackDialog != null) {
            blackDialog.dismiss();
        }
    }
}
