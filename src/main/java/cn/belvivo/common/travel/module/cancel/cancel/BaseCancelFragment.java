package cn.belvivo.common.travel.module.cancel.cancel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.R;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.cancel.cancel.model.BaseCancelModel;

import java.util.List;

/**
 * The cancel page of a trip, handed the order's number and state ("orderNo", "orderStatus"): it
 * shows the business's cancel terms (showCancelTip), cancels the order when the user confirms and,
 * once cancelled, hands on to the business (afterCancel).
 */
public abstract class BaseCancelFragment extends BaseFragment<BasePresenter> implements BaseCancelContract.View {

    protected String orderNo;
    protected int orderStatus;
    /** The page's content, from initModel. */
    protected Object cancelModel;

    /** The page's content; a business that builds it in createContent leaves this as it is. */
    protected Object initModel() {
        return createContent();
    }

    protected Object createContent() {
        return null;
    }

    /** The order is cancelled (no reason submitted with it): the business's reason page follows. */
    protected void afterCancel(String orderNo) {
        showReasonPage(null);
    }

    /** The order is cancelled with a reason submitted. */
    protected void afterCancelSubmit(String orderNo) {
        closePage();
    }

    /** Opens the business's reason page for the cancelled order. */
    protected void showReasonPage(String redirectUrl) {
        closePage();
    }

    protected void openRedirectUrl(String redirectUrl) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        cancelModel = initModel();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString("orderNo");
            orderStatus = arguments.getInt("orderStatus");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_travel_frg_cancel, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> exitCancel());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showCancelTip();
    }

    /** Puts the cancel terms (the state's wording, then the rules) in the container, with keep and confirm buttons. */
    protected void showCancelView(int containerId, List<Integer> rules, String desc) {
        View root = getView();
        if (root == null) {
            return;
        }
        ViewGroup container = root.findViewById(containerId);
        container.removeAllViews();
        View content = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_view_cancel, container, false);
        ((TextView) content.findViewById(R.id.tv_desc)).setText(desc);
        LinearLayout ruleList = content.findViewById(R.id.ll_rules);
        if (rules != null) {
            for (int rule : rules) {
                TextView line = new TextView(getContext());
                line.setText(rule);
                ruleList.addView(line);
            }
        }
        content.findViewById(R.id.tv_cancel).setOnClickListener(v -> exitCancel());
        content.findViewById(R.id.tv_confirm).setOnClickListener(v -> submitCancel());
        container.addView(content);
    }

    public Object getCancelModel() {
        return cancelModel;
    }

    /** The state's wording (arrived or waiting), then the content's cancel rules. */
    @Override
    public void showCancelTip() {
        List<Integer> rules = cancelModel instanceof BaseCancelModel ? ((BaseCancelModel) cancelModel).getCancelData() : null;
        showCancelView(R.id.fl_content, rules, getString(orderStatus == 2
                ? R.string.common_travel_cancel_order_arrived_desc : R.string.common_travel_cancel_order_wait_desc));
    }

    @Override
    public void submitCancel() {
        ((BaseCancelContract.Presenter) mPresenter).cancelOrder(orderNo);
    }

    @Override
    public void exitCancel() {
        closePage();
    }

    /** A cancel done sets RESULT_OK with cancelResult=true, then hands on (afterCancel / afterCancelSubmit). */
    @Override
    public void onCancelResult(boolean cancelResult, boolean isSubmit, String orderNo) {
        if (!cancelResult) {
            closePage();
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("cancelResult", true);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        if (isSubmit) {
            afterCancelSubmit(orderNo);
        } else {
            afterCancel(orderNo);
        }
    }

    @Override
    public void onCancelError(int errNo, String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtil.showMessage(errMsg);
        }
    }

    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
