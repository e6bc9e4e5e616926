/*
 * Shows the reasons for cancelling an order and submits the chosen one through a CancelPresenter.
 * initViews binds a ListView to an adapter backed by the reasons list. initListeners asks the
 * presenter for reasons, and the presenter answers with showReasons or showError, which switch
 * between the normal panel and the error panel. Tapping a row records the reason; confirm sends
 * the order number with that reason's text and code. onSubmitSuccess posts an OrderCancelEvent and
 * pops the page. A single instance is kept in a static field until onDestroy.
 */
package cn.belvivo.business.module.cancel;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dto.event.OrderCancelEvent;
import cn.belvivo.business.dto.response.CancelReason;
import cn.belvivo.common.module.pay.CommonListAdapter;
import cn.belvivo.common.module.pay.CommonViewHolder;
import cn.belvivo.common.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 取消加载V页面
 */

public class CancelFragment extends BusinessBaseFragment implements CancelContract.CancelView {

    /**
     * Bundle key that newInstance writes the order number under and initArguments reads back.
     */
    private static final String ORDER_NO_KEY = "CANCEL_ORDER_NO";
    /**
     * Cached fragment returned by newInstance; onDestroy clears it so the next call builds a new
     * one.
     */
    private static CancelFragment instance;
    private View normalView;
    private TextView errorText;
    private ImageView errorIcon;
    private TextView errorAgainView;
    /**
     * Backing list handed to the adapter. It is created in onCreate and refilled in place, because
     * the adapter keeps a reference to this same object.
     */
    private ArrayList<CancelReason> reasons;
    private ImageView backArrow;
    private View confirmButton;
    private CancelPresenter presenter;
    private ListView reasonList;
    /**
     * Row view currently highlighted by a tap; its highlight is removed when another row is
     * tapped.
     */
    private View selectedView;
    /**
     * Reason the user picked. It stays null until a row is tapped, and confirm refuses to submit
     * while it is null. getView compares rows against it by reference.
     */
    private CancelReason selectedReason;
    private String orderNo;
    private View errorView;

    private CommonListAdapter<CancelReason> reasonAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initViews, which passes this list to the adapter.
        reasons = new ArrayList();
    }

    /**
     * Reuses the cached instance when there is one and replaces its arguments. Two calls before
     * onDestroy therefore return the same fragment, holding the later order number.
     */
    public static CancelFragment newInstance(String orderNo) {
        if (instance == null) {
            instance = new CancelFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO_KEY, orderNo);
        instance.setArguments(bundle);
        return instance;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.business_fra_cancel_reason;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        orderNo = bundle.getString(ORDER_NO_KEY);
    }

    @Override
    public void showError(int errorType) {
        // errorType 1 selects the network-error picture and text; any other value shows the
        // generic page-error pair.
        if (errorType == 1) {
            errorIcon.setImageResource(R.mipmap.business_common_blank_img_network);
            errorText.setText(getString(R.string.business_net_error_too_check));
        } else {
            errorIcon.setImageResource(R.mipmap.business_common_blank_img_err);
            errorText.setText(getString(R.string.business_page_error_retry));
        }
        errorAgainView.setOnClickListener(this);
        errorView.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);

    }

    @Override
    public void showReasons(CancelReason[] reasons) {
        errorView.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);

        // Copies into the existing list instead of replacing the field, so the adapter sees the
        // new rows when notified.
        List reasonList = Arrays.asList(reasons);
        this.reasons.clear();
        this.reasons.addAll(reasonList);
        reasonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.succ(getString(R.string.business_to_submit_success));
        // Subscribers receive an OrderCancelEvent carrying 1 before this page is popped.
        EventBus.getDefault().post(new OrderCancelEvent(1));
        pop();

    }

    @Override
    public void initOthers() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_cancel_arrow_back) {
            pop();
        } else if (v.getId() == R.id.tv_error_again) {
            presenter.loadReasons(_mActivity);
        } else if (v.getId() == R.id.tv_cancel_confirm) {
            if (selectedReason == null) {
                ToastUtil.error(getString(R.string.business_choice_cancel_reason));
            } else {
                // The reason is taken from the tapped row when it is selected, so it does not
                // depend on the row view being recycled later.
                CancelReason cancelReason = selectedReason;
                // The revoke code is sent as text, e.g. code 3 becomes "3".
                presenter.cancelOrder(orderNo, cancelReason.getRevokeReasonDes(), String.valueOf(cancelReason.getRevokeCode()), _mActivity);
            }

        }
    }

    @Override
    protected BasePresenter initPresenter() {
        if (presenter == null) {
            presenter = new CancelPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void initData() {
        // Back, retry and confirm all route to onClick, which tells them apart by view id.
        setClickListeners(backArrow, errorAgainView, confirmButton);
    }

    @Override
    protected void initListeners() {
        // The reason request starts here, so the views and the presenter must already be set up.
        presenter.loadReasons(_mActivity);
    }

    @Override
    protected void initViews() {
        backArrow = (ImageView) rootView.findViewById(R.id.iv_cancel_arrow_back);
        normalView = rootView.findViewById(R.id.ll_normal_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        errorText = (TextView) rootView.findViewById(R.id.tv_error_text);
        errorAgainView = (TextView) rootView.findViewById(R.id.tv_error_again);
        errorIcon = (ImageView) rootView.findViewById(R.id.iv_error_icon);
        confirmButton = rootView.findViewById(R.id.tv_cancel_confirm);
        reasonList = (ListView) rootView.findViewById(R.id.lv_list);

        reasonAdapter = new CommonListAdapter<CancelReason>(getActivity(), reasons, R.layout.business_reason_item) {
            @Override
            public void convert(CommonViewHolder holder, CancelReason cancelReason, int position) {
                holder.setText(R.id.tv_reason_name, cancelReason.getRevokeReasonDes());
                // Each row reuses one shared listener; the row's reason is read back from its name
                // view's tag when tapped (the row's own tag holds its view holder).
                holder.setOnClickListener(R.id.ll_reason_item, reasonClickListener);
                holder.setTag(R.id.tv_reason_name, cancelReason);

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // Selection is recomputed from selectedReason on every bind, so a recycled row
                // does not keep the highlight of the reason it showed before.
                view.findViewById(R.id.ll_reason_item).setSelected(reasons.get(position) == selectedReason);
                return view;
            }
        };
        reasonList.setAdapter(reasonAdapter);
    }

    /**
     * Shared row handler. It unhighlights the previous row, highlights the tapped one, reads the
     * CancelReason tagged on its tv_reason_name child, then refreshes the list so getView
     * reapplies the selection.
     */
    private View.OnClickListener reasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedView != null) {
                selectedView.setSelected(false);
            }
            v.setSelected(true);
            selectedView = v;
            selectedReason = (CancelReason) v.findViewById(R.id.tv_reason_name).getTag();
            reasonAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public boolean onBackPressedSupport() {
        // Always pops and returns true, so the default back handling never runs here.
        pop();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
