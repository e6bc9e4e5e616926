package cn.belvivo.common.travel.module.cancel.cancel;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;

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

    protected abstract Object initModel();

    /** The order is cancelled (no reason submitted with it). */
    protected abstract void afterCancel(String orderNo);

    /** The order is cancelled with a reason submitted. */
    protected abstract void afterCancelSubmit(String orderNo);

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

    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
