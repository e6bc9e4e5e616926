/*
 * Shows the page that waits for a car to be dispatched for a demand. onCreate reads DispatchParams
 * from the arguments and registers for TCP pushes, initViews shows the addresses and starts a
 * mm:ss timer, and push handlers or becoming visible ask the presenter to re-query the demand. The
 * presenter calls back through DispatchView, and the demandNo field is shared state that pushes,
 * presenter callbacks and dialog buttons all read or replace. Dialogs go through one DialogQueue
 * created in onCreate, and onDestroy closes the dialogs, stops the timer and unregisters from TCP.
 */
package cn.belvivo.care.product.dispatch;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.care.R;
import cn.belvivo.care.model.DemandDetail;
import cn.belvivo.care.product.dispatch.dialog.CancelConfirmDialog;
import cn.belvivo.care.product.dispatch.dialog.NoCarDialog;
import cn.belvivo.care.util.CallTimer;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.event2.DispatchVisibleEvent;
import cn.belvivo.common.popup.queue.QueuedDialog;
import cn.belvivo.common.popup.queue.DialogQueue;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/careCar/guides_dispatch", name = "助老模式派单页面")
public class CareDispatchFragment extends TitleBarFragment<DispatchPresenter> implements View.OnClickListener, DispatchView {

    /**
     * Starts as the value from DispatchParams, and onDemandNoReceived or setDemandNo can replace
     * it; while empty, the push handlers accept a message for any demand.
     */
    private String demandNo;

    /**
     * Passed to CallTimer.start in initViews as the starting count, so the clock can continue from
     * a value carried in the params.
     */
    private long dispatchTimeSeconds;

    private TextView timeText;

    private DispatchParams.Address startAddress;
    private DispatchParams.Address endAddress;

    /**
     * Last detail given by showDemandDetail; the no-car dialog's right button reads it at click
     * time and may pass null, in which case cancelWithDetail does nothing.
     */
    private DemandDetail demandDetail;

    /**
     * Kept so that a second request while a dialog is showing is dropped instead of stacking, and
     * so onDestroy can close them.
     */
    private QueuedDialog cancelDialog;
    private QueuedDialog noCarDialog;
    private DialogQueue dialogQueue;

    private View addressLine;
    private View endContainer;

    /**
     * Joins the minute and second strings from CallTimer as "mm:ss"; totalSeconds is not used.
     */
    private CallTimer.TickListener countListener = (minutesStr, secondsStr, totalSeconds) -> timeText.setText(minutesStr + ":" + secondsStr);

    /**
     * Returns "" instead of null when the message, its content, the parsed object or the key is
     * missing; for example content {"demandNo":"A1"} gives "A1" and content {} gives "".
     */
    private String parseDemandNo(TcpMessage msg) {
        if (msg != null && !TextUtils.isEmpty(msg.getContent())) {
            JSONObject jsonObject = JSON.parseObject(msg.getContent());
            if (jsonObject != null) {
                String demandNo = jsonObject.getString("demandNo");
                if (demandNo != null) {
                    return demandNo;
                }
            }
        }
        return "";
    }

    public static CareDispatchFragment newInstance(DispatchParams params) {
        CareDispatchFragment fragment = new CareDispatchFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
        bundle.putSerializable("dispatch_order_params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void playAlert(){
        Vibrator vibrator =(Vibrator)_mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // In the Android pattern array the first value is a delay, so this waits 100 ms, vibrates
        // 300 ms, pauses 100 ms and vibrates 300 ms.
        vibrator.vibrate(new long[]{100, 300, 100, 300}, -1);//震动节奏，不循环震动
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone rt = RingtoneManager.getRingtone(_mActivity, alert);
        // getRingtone can return null when no notification sound can be resolved, so play is
        // skipped rather than throwing.
        if (rt != null) {
            rt.play();
        }
    }

    private void showCancelDialog() {
        if (cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                return;
            }
        }
        cancelDialog = new CancelConfirmDialog(getActivity(), "正在努力为您寻找可用车辆，是否立即取消用车？", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // Reads the demandNo field when the button is pressed, so a number received after
                // the dialog opened is the one revoked.
                mPresenter.revokeDemand(demandNo);
            }

            @Override
            public void onRightClicked() {

            }
        });
        dialogQueue.enqueue(cancelDialog);
    }

    @Override
    protected View[] getClickViews() {
        // No views go through the base click handling; the cancel button is wired directly in
        // initViews.
        return new View[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.care_fra_dispatch;
    }

    @Override
    protected void initViews() {
        timeText = (TextView) findView(R.id.tv_time);
        addressLine = findView(R.id.v_address_line);
        endContainer = findView(R.id.ll_end_container);
        TextView startAddressText = (TextView) findView(R.id.tv_start_address);
        TextView endAddressText = (TextView) findView(R.id.tv_end_address);
        findView(R.id.tv_cancel_order).setOnClickListener(this);
        // initViews depends on onCreate having stored the addresses; a missing address leaves the
        // layout's text in place.
        if (startAddress != null) {
            startAddressText.setText(startAddress.getAddress());
        }
        if (endAddress != null) {
            endAddressText.setText(endAddress.getAddress());
        }
        CallTimer.start(dispatchTimeSeconds, countListener);
    }

    @Override
    protected DispatchPresenter initPresenter() {
        return new DispatchPresenterImpl(this);
    }

    @Override
    public void onDemandNoReceived(String demandNo) {
        this.demandNo = demandNo;
        // A new demand number resets the count: the running timer is stopped, then counting
        // restarts from zero.
        CallTimer.stop();
        CallTimer.start(0, countListener);
    }

    @Override
    public void showDemandDetail(DemandDetail demandDetail) {
        this.demandDetail = demandDetail;
        if (demandDetail != null && demandDetail.getCallParam() != null) {
            // 标签位 0x80：隐藏终点信息
            boolean isServiceLabel = (demandDetail.getCallParam().getDemandLabels() & 0x80) != 0;
            // The end views are only ever hidden here, never shown again by this class.
            if (isServiceLabel) {
                endContainer.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    @Override
    public void cancelSuccess() {
        popSelf();
    }

    @TcpSubscribe({-1115, -1052})
    public void dispatchSuccessTcp(TcpMessage message) {
        // Pushes that arrive while the page is hidden are dropped; onSupportVisible re-queries the
        // state when the page returns.
        if (!isSupportVisible()) {
            return;
        }
        String demandNo = parseDemandNo(message);
        // With field "A1", a message for "B2" is ignored and one for "A1" passes; an empty field
        // lets every message through.
        if (!TextUtils.isEmpty(this.demandNo) && !this.demandNo.equals(demandNo)) {
            return;
        }
        playAlert();
        // Queries using the field, not the parsed number, so the state check always concerns this
        // page's demand.
        mPresenter.checkDemandState(this.demandNo);
    }

    @Override
    public boolean onBackPressedSupport() {
        showCancelDialog();
        // Returning true consumes Back, so the page is left only through the cancel flow or the
        // presenter's navigation.
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel_order) {
            showCancelDialog();
            Map<String, String> map = new HashMap<>();
            map.put("demandNo", demandNo);
            TrackUtil2.trackEventWithParams("F503011", map);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the @TcpSubscribe methods to receive pushes; it is paired with unregister
        // in onDestroy.
        TcpEventDispatcher.getInstance().register(this);
        // Created before any dialog can be enqueued, since both dialog methods use it.
        dialogQueue = new DialogQueue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("dispatch_order_params");
            if (serializable != null) {
                DispatchParams dispatchParams = (DispatchParams) serializable;

                demandNo = dispatchParams.getDemandNo();
                startAddress = dispatchParams.getStartAddress();
                endAddress = dispatchParams.getEndAddress();
                dispatchTimeSeconds = dispatchParams.getDispatchTimeSeconds();
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("demandNo", demandNo);
        // Tracked even when there are no arguments, in which case demandNo is null in the map.
        TrackUtil2.trackActionWithParams("F503010", map);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpEventDispatcher.getInstance().unregister(this);
        if (cancelDialog != null) {
            cancelDialog.close();
        }
        if (noCarDialog != null) {
            noCarDialog.close();
        }
        // Stopping the timer here keeps ticks from writing into the views of a destroyed page.
        CallTimer.stop();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().post(new DispatchVisibleEvent());
        // Re-checking on every return to view catches state changes whose pushes were dropped
        // while the page was hidden.
        mPresenter.checkDemandState(demandNo);
    }

    @TcpSubscribe(-1502)
    public void orderCancelTcp(TcpMessage message) {
        if (!isSupportVisible()) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(message.getContent());
        String cancelSource = jsonObject.getString("clientType");
        String demandNo = jsonObject.getString("demandNo");
        // An empty field never matches here, unlike the other push handlers, so a cancel push
        // closes the page only for a known, equal demand number whose clientType is not "2".
        boolean isRelayDemand = !TextUtils.isEmpty(this.demandNo) && this.demandNo.equals(demandNo);
        if (!"2".equals(cancelSource) && isRelayDemand) {
            popSelf();
        }
    }


    @TcpSubscribe(-1053)
    public void timeOutTcp(TcpMessage message) {
        if (!isSupportVisible()) {
            return;
        }
        String demandNo = parseDemandNo(message);
        // The handler goes on when the field is empty or equals the pushed number; for field "A1",
        // a push for "B2" returns early.
        boolean isRelayDemand = !TextUtils.isEmpty(this.demandNo) && !TextUtils.equals(this.demandNo, demandNo);
        if (isRelayDemand) {
            return;
        }
        showNoCarDialog(this.demandNo);
    }

    @Override
    public void showNoCarDialog(String demandNo) {
        // Same guard as showCancelDialog: a visible no-car dialog absorbs repeated timeout pushes
        // and state checks.
        if (noCarDialog != null) {
            if (noCarDialog.isShowing()) {
                return;
            }
        }
        noCarDialog = new NoCarDialog(_mActivity, "暂时没有车辆应答，是否继续叫车？", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // Uses the parameter captured when the dialog was built, not the field.
                mPresenter.revokeDemand(demandNo);
            }

            @Override
            public void onRightClicked() {
                mPresenter.cancelWithDetail(demandNo, demandDetail);
            }
        });
        dialogQueue.enqueue(noCarDialog);
    }

    @Override
    public BaseFragment getPageContext() {
        // Gives the presenter the activity for its subscribers and the fragment it uses for
        // navigation.
        return CareDispatchFragment.this;
    }
}
