/*
 * Shows the feedback reasons for one order, lets the user pick one, and submits it through a
 * presenter, joined with any extra text. newInstance stores the order number, extra content and
 * business type in arguments, and onCreate reads them. initPresenter then builds a type-1 or
 * type-13 presenter from bizNo. onCreateView inflates the page, wires the list and buttons in
 * initViews, and asks the presenter for reasons. The presenter answers through showComplains,
 * showErrorState, showTimeOutState or showSubmitError, which swap the normal, error and timeout
 * views, while page views, clicks and submissions are reported through SendDataUtil with the order
 * number attached.
 */
package cn.belvivo.vip.product.complain;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.IntentUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.Complain;
import cn.belvivo.vip.R;
import cn.belvivo.vip.product.BaseFragmentVip;
import cn.belvivo.vip.product.common.ItemHolder;
import cn.belvivo.vip.product.common.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 投诉反馈选项页面，根据 bizNo（1 或 13）选择对应的 presenter
 */
public class ComplainFragment extends BaseFragmentVip implements View.OnClickListener, EstimatePresenter.ComplainView {

    private ListAdapter<Complain> adapter;
    /**
     * The adapter is built over this same list instance, so new data must be cleared and added
     * into it rather than assigned as a new list.
     */
    private ArrayList<Complain> complains = new ArrayList<>();
    private ListView listView;
    private TextView titleView;
    private ComplainPresenter presenter;
    private View rootView;
    private TextView errorAgainView;
    private TextView errorText;
    private ImageView errorIcon;
    private View normalView;
    private View contentView;
    private View errorView;
    private View timeOutView;
    private String orderNo;
    private Complain selectedComplain;
    private static final String ARG_ORDER_NO = "ORDERNO";
    // 附加的投诉内容
    private static final String ARG_CONTENT = "COMPLAIN_EXTRA_CONTENT";
    private String extraContent;

    private static final String ARG_BIZ_NO = "complain_extra_biz_no";
    private int bizNo;

    public static ComplainFragment newInstance(String orderNo, String content, int bizType) {
        ComplainFragment fragment = new ComplainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NO, orderNo);
        args.putString(ARG_CONTENT, content);
        args.putInt(ARG_BIZ_NO, bizType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // bizNo is read before super.onCreate so it is already set if the base class creates
            // the presenter during creation, since initPresenter chooses the presenter from it.
            bizNo = arguments.getInt(ARG_BIZ_NO);
        }

        super.onCreate(savedInstanceState);
        if (arguments != null) {
            orderNo = arguments.getString(ARG_ORDER_NO);
            extraContent = arguments.getString(ARG_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vip_fra_complain, null);
        initViews();
        // With no order number nothing is requested, and the list stays empty.
        if (!TextUtils.isEmpty(orderNo)) {
            presenter.loadComplains(orderNo, bizNo);
        }
        SendDataUtil.show("F181443",null,createEventParams());
        return rootView;
    }

    @Override
    public void showComplains(Complain[] complains) {
        sg(timeOutView, errorView);
        sv(normalView);
        this.complains.clear();
        // A null array leaves the list empty instead of keeping the old reasons.
        if (complains != null) {
            List<Complain> complainList = Arrays.asList(complains);
            this.complains.addAll(complainList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSubmitError(String errorInfo) {
        DialogUtil.showSingle(getActivity(), errorInfo, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                // Dismissing the error dialog ends the whole activity with RESULT_OK rather than
                // returning to the list.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.iv_customer_back).setOnClickListener(this);
        titleView = rootView.findViewById(R.id.tv_customer_title);
        normalView = rootView.findViewById(R.id.ll_normal_view);
        errorView = rootView.findViewById(R.id.fl_error_view);
        errorText = rootView.findViewById(R.id.tv_error_text);
        errorAgainView = (TextView) rootView.findViewById(R.id.tv_error_again);
        errorIcon = rootView.findViewById(R.id.iv_error_icon);
        timeOutView = rootView.findViewById(R.id.ll_time_out_view);
        contentView = rootView.findViewById(R.id.tv_content);
        rootView.findViewById(R.id.tv_cancel_confirm).setOnClickListener(this);
        contentView.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.lv_list);
        adapter = new ListAdapter<Complain>(getActivity(), complains, R.layout.vip_reason_item) {
            @Override
            public void convert(ItemHolder holder, final Complain bean, final int position) {
                final View view = holder.getItemView().findViewById(R.id.ll_reason_item);
                holder.setTvText(R.id.tv_reason_name, bean.getContent());
                holder.setOnClickListener(R.id.ll_reason_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the current choice again toggles it off or on, while tapping
                        // another reason clears every check and marks only that one. For example,
                        // tap A and then A again: A is unchecked but still selected. Then tap B:
                        // every check is cleared and only B is checked.
                        if (selectedComplain != null && selectedComplain.getId() == complains.get(position).getId()) {
                            selectedComplain.setChecked(!selectedComplain.isChecked());
                        } else {
                            for (Complain complain :
                                    complains) {
                                complain.setChecked(false);
                            }
                            selectedComplain = complains.get(position);
                            selectedComplain.setChecked(true);
                        }
                        adapter.notifyDataSetChanged();
                        HashMap eventParams = createEventParams();
                        eventParams.put("complain_reason", bean.getId() + "");
                        SendDataUtil.click("F181445", null, eventParams);
                    }
                });
                // The row's selected state follows the item's checked flag on every bind, so
                // ListView row reuse cannot carry a highlight over to another reason.
                if (complains.get(position).isChecked()) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }


            }
        };
        listView.setAdapter(adapter);
        titleView.setText("反馈选项");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            getActivity().finish();
            SendDataUtil.click("F181444",null,createEventParams());
        } else if (v.getId() == R.id.tv_error_again) {
            if (!TextUtils.isEmpty(orderNo)) {
                presenter.loadComplains(orderNo, bizNo);
            }
        } else if (v.getId() == R.id.tv_cancel_confirm) {
            if (selectedComplain == null) {
                ToastUtil.error("请选择反馈选项");
                return;
            }
            // A reason toggled off by a second tap is still selectedComplain, so it is rejected
            // here just like no selection.
            if (!selectedComplain.isChecked()) {
                ToastUtil.error("请选择反馈选项");
                return;
            }
            String content;
            // The reason text and the extra text are joined by a comma, so reason "A" with extra
            // "B" is submitted as "A,B". With no extra text, only "A" is sent.
            if (TextUtils.isEmpty(extraContent)) {
                content = selectedComplain.getContent();
            } else {
                content = selectedComplain.getContent() + "," + extraContent;
            }
            presenter.submitComplain(orderNo, content);
            SendDataUtil.click("F181446",null,createEventParams());


        } else if (v.getId() == R.id.tv_content) {
            startActivity(IntentUtils.makeCallIntent("400-000-0000"));

        } else if (v.getId() == R.id.iv_arrow_back) {
            getActivity().finish();
            SendDataUtil.click("F181444",null,createEventParams());
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Types 1 and 13 each get their own presenter class. The chosen one is kept in the field
        // for later load and submit calls and also returned to the base class.
        if (bizNo == 1) {
            presenter = new ComplainPresenterType1(this);
        } else if (bizNo == 13) {
            presenter = new ComplainPresenterType13(this);
        }
        return presenter;
    }

    @Override
    public void showErrorState(int errorcode) {
        // Error code 1 shows the network-failure image and text; every other code shows the
        // request-failure ones.
        if (errorcode == 1) {
            errorIcon.setImageResource(R.mipmap.vip_common_blank_img_network);
            errorText.setText(R.string.vip_net_error);
        } else {
            errorIcon.setImageResource(R.mipmap.vip_common_blank_img_err);
            errorText.setText(R.string.vip_req_error);
        }
        // The retry button gets its listener only here, so retry clicks reach onClick only after
        // an error state has been shown.
        errorAgainView.setOnClickListener(this);
        sv(errorView);
        sg(timeOutView, normalView);
    }

    @Override
    public void showTimeOutState() {
        sg(normalView, errorView);
        // The title is shown along with the timeout view, and the list stays hidden until a later
        // showComplains brings it back.
        sv(timeOutView, titleView);
    }

    @Override
    public boolean onBackPressedSupport() {
        getActivity().finish();
        SendDataUtil.click("F181444",null,createEventParams());
        // Returning true marks the back press as handled, after the activity is closed and the
        // back event is reported.
        return true;
    }

    /**
     * Each event gets the map from SendDataUtil.getCustomMap, with this page's order number added
     * under "order".
     */
    private HashMap createEventParams(){
        HashMap<String, String> customMap = SendDataUtil.getCustomMap();
        customMap.put("order", orderNo);
        return customMap;
    }
}
