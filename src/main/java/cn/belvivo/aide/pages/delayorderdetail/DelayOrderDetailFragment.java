/*
 * Shows one scheduled order: newInstance puts the order number in the arguments, readArguments
 * reads it back, and initViews finds the views and requests the order detail. On success
 * fillOrderDetail fills sender, up to three receivers, time, goods and fees, then either shows the
 * assign-failed state, jumps to the dispatching page, or starts a countdown that ends in that
 * jump; a failed or empty response pops the page. The cancel text opens OrderCancelActivity, and
 * an OrderCancelledEntity event for the same order sets a flag that onStart turns into a pop.
 * EventBus registration spans onCreate to onDestroy, which also cancels the countdown.
 */
package cn.belvivo.aide.pages.delayorderdetail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.OrderCancelledEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.ordercancel.OrderCancelActivity;
import cn.belvivo.aide.pages.orderdispatching.OrderDispatchingFragment;
import cn.belvivo.aide.server.H5UrlFactory;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.DateFormat;
import cn.belvivo.aide.utils.MoneyFormat;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.CountDownHelper;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 预约单单详情页
 */
public class DelayOrderDetailFragment extends BaseFragmentAide {

    private static final String TAG3 = DelayOrderDetailFragment.class.getSimpleName();
    /**
     * Key under which newInstance stores the order number and readArguments reads it.
     */
    private static final String KEY_ORDER_NO = "ORDER_NO";

    TextView timeLeftHintView;

    private TextView timeLeftView;
    private TextView cancelView;
    private TextView senderTopView;
    private TextView senderBottomView;
    private ConstraintLayout receiverInfo1Layout;
    private ConstraintLayout receiverInfo2Layout;
    private ConstraintLayout receiverInfo3Layout;
    private TextView receiver1TopView;
    private TextView receiver2TopView;
    private TextView receiver3TopView;
    private TextView receiver1BottomView;
    private TextView receiver2BottomView;
    private TextView receiver3BottomView;
    private ImageView receiver1FlagView;
    private TextView timeValueView;
    private TextView goodsTypeView;
    private ConstraintLayout deliveryLayout;
    private TextView deliveryValueView;
    private ConstraintLayout payTypeLayout;
    private TextView payTypeValueView;
    private ConstraintLayout couponLayout;
    private TextView couponValueView;
    private ConstraintLayout remarkLayout;
    private TextView remarkValueView;
    private ConstraintLayout feeLayout;
    private TextView feeValueView;
    private ImageView feeImageView;
    private TextView assignFailedView;
    private View assignFailedGroup;
    private String orderNo;
    /**
     * Only one countdown lives at a time; startCountDown cancels the old one before creating
     * another.
     */
    private CountDownHelper countDownHelper;
    private OrderDetailEntity orderDetail;
    /**
     * Set from the EventBus callback and read in onStart, so a cancel that happened while another
     * screen was on top pops this page on return.
     */
    private boolean orderCancelled;

    public DelayOrderDetailFragment() {
    }

    public static DelayOrderDetailFragment newInstance(String orderNo) {
        DelayOrderDetailFragment fragment = null;
        // A null or empty order number yields a null fragment, so callers must check the result
        // before starting it.
        if (!TextUtils.isEmpty(orderNo)) {
            fragment = new DelayOrderDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ORDER_NO, orderNo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so cancellation events are received even
        // while the page is hidden.
        EventBus.getDefault().register(this);
        SendDataUtil.click("G181280","");
    }

    @Override
    protected String getCenterMessage() {
        // The title starts empty; fillOrderDetail sets it once the order status is known.
        return "";
    }

    @Override
    protected void initViews() {
        timeLeftHintView = findView(R.id.aide_delayorder_tv_timeleft_hint);

        timeLeftView = findView(R.id.aide_delayorder_tv_timeleft);
        cancelView = findView(R.id.aide_delayorder_tv_cancel);
        assignFailedView = findView(R.id.aide_delayorder_tv_assign_failed);

        senderTopView = findView(R.id.aide_delayorder_tv_sender_top);
        senderBottomView = findView(R.id.aide_delayorder_tv_sender_bottom);

        receiverInfo1Layout = findView(R.id.aide_delayorder_receiverinfo1);
        receiver1TopView = findView(R.id.aide_delayorder_tv_receiver1_top);
        receiver1BottomView = findView(R.id.aide_delayorder_tv_receiver1_bottom);
        receiver1FlagView = findView(R.id.aide_delayorder_iv_receiver1_flag);

        receiverInfo2Layout = findView(R.id.aide_delayorder_receiverinfo2);
        receiver2TopView = findView(R.id.aide_delayorder_tv_receiver2_top);
        receiver2BottomView = findView(R.id.aide_delayorder_tv_receiver2_bottom);

        receiverInfo3Layout = findView(R.id.aide_delayorder_receiverinfo3);
        receiver3TopView = findView(R.id.aide_delayorder_tv_receiver3_top);
        receiver3BottomView = findView(R.id.aide_delayorder_tv_receiver3_bottom);

        timeValueView = findView(R.id.aide_delayorder_tv_time_value);
        goodsTypeView = findView(R.id.aide_delayorder_tv_goodstype_value);
        deliveryLayout = findView(R.id.aide_delayorder_cl_delivery);
        deliveryValueView = findView(R.id.aide_delayorder_tv_delivery_value);
        payTypeLayout = findView(R.id.aide_delayorder_cl_paytype);
        payTypeValueView = findView(R.id.aide_delayorder_tv_paytype_value);
        couponLayout = findView(R.id.aide_delayorder_cl_coupon);
        couponValueView = findView(R.id.aide_delayorder_tv_coupon_value);
        remarkLayout = findView(R.id.aide_delayorder_cl_remark);
        remarkValueView = findView(R.id.aide_delayorder_tv_remark_value);
        feeLayout = findView(R.id.aide_delayorder_cl_fee);
        feeValueView = findView(R.id.aide_delayorder_tv_fee_value);
        feeImageView = findView(R.id.aide_delayorder_iv_fee_value);

        // The request starts only after every view above is found, because fillOrderDetail writes
        // to them; it repeats each time the view is recreated.
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        // bind(this) hands the request this fragment as its LifeCycleProvider.
        OrderServer.queryOrderDetail(orderNo).bind(this)
                .subscribe(new CCCallback(getActivity(), true) {

                    @Override
                    protected void onCCSuccess(Object response) {
                        OrderDetailEntity orderDetail = (OrderDetailEntity) response;
                        handleEntity(orderDetail);
                    }

                    protected void handleEntity(OrderDetailEntity entity) {
                        // An empty success body is treated like a failure: the page is popped.
                        if (entity == null) {
                            DelayOrderDetailFragment.this.pop();
                        } else {
                            fillOrderDetail(entity);
                        }
                    }

                    @Override
                    protected void onFailed(int errorNo, String message) {
                        super.onFailed(errorNo, message);
                        DelayOrderDetailFragment.this.pop();
                    }
                });
    }

    private void jumpToDispatching() {
        startWithPop(OrderDispatchingFragment.newRecallInstance(orderNo));
    }

    private void fillOrderDetail(OrderDetailEntity order) {
        if (order != null) {
            orderDetail = order;
            senderTopView.setText("" + order.senderAddress + order.senderDetailAddress);
            senderBottomView.setText("" + order.senderName + " " + order.senderPhone);
            // Only the first three destinations are shown and later ones are ignored; with zero
            // destinations the receiver views keep their layout text.
            int destinationSize = order.destinations.size();

            if (destinationSize >= 1) {
                OrderDetailEntity.Destination destination = order.destinations.get(0);
                receiver1TopView.setText("" + destination.receiverAddress + destination.receiverDetailAddress);
                receiver1BottomView.setText(destination.receiverName + " " + destination.receiverPhone);
            }

            if (destinationSize >= 2) {
                // With two or more stops the first receiver's flag icon changes and the second
                // block is made visible.
                receiver1FlagView.setImageResource(R.mipmap.ic_common_song1);

                receiverInfo2Layout.setVisibility(View.VISIBLE);
                OrderDetailEntity.Destination destination = order.destinations.get(1);
                receiver2TopView.setText("" + destination.receiverAddress + destination.receiverDetailAddress);
                receiver2BottomView.setText(destination.receiverName + " " + destination.receiverPhone);
            }

            if (destinationSize >= 3) {
                receiverInfo3Layout.setVisibility(View.VISIBLE);
                OrderDetailEntity.Destination destination = order.destinations.get(2);
                receiver3TopView.setText("" + destination.receiverAddress + destination.receiverDetailAddress);
                receiver3BottomView.setText(destination.receiverName + " " + destination.receiverPhone);
            }

            // useTime is read as epoch milliseconds; spaces are stripped from the formatted date.
            String useTime = DateFormat.formatDate(new Date(order.useTime)).replaceAll(" ", "");
            timeValueView.setText(useTime);

            goodsTypeView.setText(order.goodsName);

            if (order.deliveryCount > 0) {
                deliveryLayout.setVisibility(View.VISIBLE);
                // deliveryFee is in cents: 2 addresses with deliveryFee 1550 show
                // "已选2个地址，共¥15.50".
                deliveryValueView.setText(String.format("已选%d个地址，共\u00a5%.2f", order.deliveryCount, order.orderBillResult.deliveryFee / 100.0));
            }

            // Only the value 520 selects the company pay text; any other value shows the personal
            // one.
            if (order.selectedPayType == 520) {
                payTypeValueView.setText(R.string.aide_delayorder_paytype_company, null);
            } else {
                payTypeValueView.setText(R.string.aide_delayorder_paytype_personal, null);
            }

            if (order.orderBillResult != null && order.orderBillResult.couponDiscountAmount > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                // The discount is formatted by MoneyFormat and shown with a leading minus sign.
                String coupon = "-" + MoneyFormat.format(order.orderBillResult.couponDiscountAmount);
                couponValueView.setText(coupon);
            }

            if (!TextUtils.isEmpty(order.goodsDetail)) {
                DensityUtil.showViews(remarkLayout);
                remarkValueView.setText(order.goodsDetail);
            }

            feeValueView.setText(MoneyFormat.format(order.orderBillResult.realAmount));


            // 状态10：指派司机失败
            if (order.status == 10) {
                // Assign-failed state: countdown, cancel and hint are hidden and the failure text
                // shown, with no countdown and no jump.
                centerMessageView.setText(R.string.aide_title_assigin_failed);
                showAssignFailed();
                DensityUtil.showViews(assignFailedGroup);
            } else {
                centerMessageView.setText(getString(R.string.aide_booked));

                // beginAssign 1 means assignment already started, so the page is replaced at once
                // by the dispatching page; otherwise it counts down predictCallTimeLeft
                // milliseconds and then jumps.
                if (order.beginAssign == 1) {
                    jumpToDispatching();
                } else {
                    startCountDown(order.predictCallTimeLeft);
                    // predictCallTime is in milliseconds and shown as whole minutes, e.g. 5400000
                    // gives 90.
                    timeLeftHintView.setText(String.format(getString(R.string.aide_delayorder_predict_time), order.predictCallTime / 1000 / 60));
                }
            }
        }
    }

    @Override
    protected void onRightMessageClick(TextView rightMessage) {
        super.onRightMessageClick(rightMessage);
        SendDataUtil.show("G181281","");
        // Opens the same cancel screen as the cancel text, after its own tracking event.
        OrderCancelActivity.start(getActivity(), orderNo);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A cancel event for this order that arrived while away, for example in
        // OrderCancelActivity, closes the page when it is shown again.
        if (orderCancelled) {
            pop();
        }
    }

    @Override
    protected View[] getClickableViews() {
        // Both views are found in initViews before the base class registers them.
        return new View[]{feeImageView, cancelView};
    }

    @Override
    public void onClick(View v) {
        // Overrides the base onClick, so the base forwarding to SendDataUtil.onClick is not done
        // for these views.
        if (v == feeImageView) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderNo", orderNo);
            params.put("isPreorder", "1");
            // The fee detail URL is built from the order number with isPreorder set to "1".
            H5Launcher.open(H5UrlFactory.buildFeeDetailUrlFromMap(params), true);
        } else if (v == cancelView) {
            SendDataUtil.click("G181415","");
            OrderCancelActivity.start(getActivity(), orderNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderCancelledEntity orderCancelledEntity) {
        // The event's order number is turned into a string before comparing, whatever its declared
        // type.
        if (isSameOrder("" + orderCancelledEntity.orderNo)) {
            orderCancelled = true;
        }
    }

    private boolean isSameOrder(String orderNo) {
        // Plain string equality with this page's order number.
        return this.orderNo.equals(orderNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aide_frg_delayorder;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        orderNo = bundle.getString(KEY_ORDER_NO);
        // An empty order number closes the page right away, since there is nothing to load.
        if (TextUtils.isEmpty(orderNo)) {
            pop();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this page calls OrderServer directly.
        return null;
    }

    private void startCountDown(long timeLeft) {
        if (countDownHelper != null) {
            countDownHelper.cancel();
            countDownHelper = null;
        }
        // A zero or negative time left starts no countdown and leads to no jump; the time-left
        // view keeps its previous text.
        if (timeLeft > 0) {
            countDownHelper = new CountDownHelper(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining time into h/m/s: 3725000 ms is 3725 s, giving hour 1,
                    // minute (3725-3600)/60 = 2, second 3725-3600-120 = 5.
                    long hour = millisUntilFinished / 1000 / 60 / 60;
                    long minute = (millisUntilFinished / 1000 - hour * 60 * 60) / 60;
                    long second = millisUntilFinished / 1000 - hour * 60 * 60 - minute * 60;
                    timeLeftView.setText(String.format(DelayOrderDetailFragment.this.getString(R.string.aide_time_countdown), hour, minute, second));
                }

                @Override
                public void onFinish() {
                    // When the countdown ends the dispatching page replaces this one through
                    // startWithPop.
                    jumpToDispatching();
                }
            };
            countDownHelper.start();
        }
    }

    private void showAssignFailed() {
        DensityUtil.hideViews(timeLeftView, cancelView, timeLeftHintView);
        DensityUtil.showViews(assignFailedView);
    }

    @Override
    public boolean onBackPressedSupport() {
        SendDataUtil.click("G181435","");
        pop();
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps onFinish from starting the dispatching page after this fragment is
        // destroyed.
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
