package cn.belvivo.common.travel.module.cancel.reason;

import android.app.Activity;
import android.os.Bundle;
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
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

/**
 * The reason page of a cancelled order ("orderNo"): lists the reasons the presenter loads, keeps
 * the one tapped (onReasonSelected) and sends it from the bottom button, then closes.
 */
public abstract class BaseReasonFragment extends BaseFragment<BasePresenter> implements BaseReasonContract.View {

    protected String orderNo;
    protected Object reasonModel;
    private BaseReasonInfo selectedReason;

    /** The page's content; a business that builds it in createContent leaves this as it is. */
    protected Object initModel() {
        return createContent();
    }

    protected Object createContent() {
        return null;
    }

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        reasonModel = initModel();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderNo = arguments.getString("orderNo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_travel_frg_reason, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> closePage());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((BaseReasonContract.Presenter) mPresenter).loadReasons();
    }

    @Override
    public Object getReasonModel() {
        return reasonModel;
    }

    @Override
    public void showReasonList(List<BaseReasonInfo> reasons) {
        View root = getView();
        if (root == null || reasons == null) {
            return;
        }
        LinearLayout list = root.findViewById(R.id.fl_reason_list);
        list.removeAllViews();
        for (BaseReasonInfo reason : reasons) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.common_travel_item_reason, list, false);
            item.setText(reason.getDesc());
            item.setOnClickListener(v -> {
                for (int i = 0; i < list.getChildCount(); i++) {
                    list.getChildAt(i).setSelected(list.getChildAt(i) == v);
                }
                onReasonSelected(reason);
            });
            list.addView(item);
        }
    }

    /** The user tapped a reason: it is the one the bottom button sends. */
    /** The reason picked is kept, and the submit button under the list is offered for it. */
    public void onReasonSelected(BaseReasonInfo selectedInfo) {
        selectedReason = selectedInfo;
        showBottomView(R.id.fl_bottom, selectedInfo);
    }

    /** Shows the send button in the container, enabled once a reason is picked. */
    protected void showBottomView(int containerId, BaseReasonInfo selectedInfo) {
        View root = getView();
        if (root == null) {
            return;
        }
        ViewGroup container = root.findViewById(containerId);
        container.removeAllViews();
        View bottom = LayoutInflater.from(getContext()).inflate(R.layout.common_travel_element_reason_bottom, container, false);
        View submit = bottom.findViewById(R.id.tv_confirm);
        submit.setEnabled(selectedInfo != null);
        submit.setOnClickListener(v -> {
            if (selectedReason != null) {
                ((BaseReasonContract.Presenter) mPresenter).submitReason(orderNo, selectedReason);
            } else {
                ToastUtil.showMessage(getString(R.string.common_travel_select_reason_tips));
            }
        });
        container.addView(bottom);
    }

    @Override
    public void onReasonSubmitted() {
        closePage();
    }

    public void closePage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
