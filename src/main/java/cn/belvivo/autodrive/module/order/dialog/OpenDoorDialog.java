/*
 * A bottom dialog that opens the doors for an AutoOrder and shows one of three states: loading,
 * failure with a retry, or success. onCreate picks the first state from the constructor's status
 * string. The loading state calls actionDoor one second later, which sends an OPEN_DOOR command
 * with the customer's coordinates. If the command is accepted, one queryDoorResult runs five
 * seconds later, and its openDoorStatus switches the view and reports to statusListener. mHandler
 * holds the loading delay and mStatusHandler holds the result query; onDetachedFromWindow clears
 * both and finishes the lifecycle subject that the requests are bound to.
 */
package cn.belvivo.autodrive.module.order.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.HashMap;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class OpenDoorDialog extends UXTempBottomDialog implements View.OnClickListener, LifeCycleProvider {
    /**
     * Each show* method makes one of these three containers visible and hides the other two:
     * loading, retry, or success.
     */
    private View loadingContainer;
    private View retryButtonContainer;
    private View flOpenSuccessDialog;

    /**
     * Guard for showLookSuccess so it does not replay the success animation. The loading and
     * failure views clear it.
     */
    private boolean isSuccessViewShow;

    private PAGView pagView;

    private TextView tvOver;

    /**
     * The initial door state. onCreate reads it only to choose the first view: "OPEN", "CLOSE", or
     * anything else for loading.
     */
    private String status;
    private LottieAnimationView lottieAnimationView;

    /**
     * new Handler() binds to the looper of the thread that builds the dialog, so delayed runnables
     * run there. This one carries only the one-second delay before actionDoor.
     */
    private Handler mHandler = new Handler();
    /**
     * Carries the delayed result query. It is kept separate from mHandler so that actionDoor can
     * cancel a pending query without touching the loading delay.
     */
    private Handler mStatusHandler = new Handler();
    private Activity activity;
    private TextView tvCenterText;
    private TextView tvSubText;
    private TextView tvExtText;
    private AutoOrder autoOrder;

    private LifeCycleSubject lifeCycleObservable;

    /**
     * autoOrder may be null. actionDoor then dismisses instead of sending, and onCreate leaves the
     * order fields out of tracking.
     */
    public OpenDoorDialog(@NonNull Activity context, AutoOrder autoOrder, String status) {
        super(context);
        this.activity = context;
        this.autoOrder = autoOrder;
        this.status = status;
    }


    /**
     * Resets the success guard, shows the loading animation and text, and schedules the door
     * command. The repeat count is 0 here, against 1 in the two result states.
     */
    private void showLoadingView() {
        isSuccessViewShow = false;
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_open_loading.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(0);
        pagView.setScaleMode(3);
        pagView.play();

        tvCenterText.setText("开门中");
        tvSubText.setText("车辆已解锁，正在开启自动门");
        tvSubText.setVisibility(View.VISIBLE);
        tvExtText.setVisibility(View.GONE);

        loadingContainer.setVisibility(View.VISIBLE);
        retryButtonContainer.setVisibility(View.GONE);
        flOpenSuccessDialog.setVisibility(View.GONE);

        // The command goes out one second after the loading view appears. onDetachedFromWindow
        // drops the runnable if the dialog leaves the window first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionDoor();
            }
        }, 1000);
    }

    /**
     * isTooFar chooses between the distance message, which has no extra line, and the plain
     * failure message. The plain message adds a tappable line; tapping tv_ext_info in onClick
     * starts the loading flow again.
     */
    private void showLookFail(boolean isTooFar) {
        isSuccessViewShow = false;
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_look_fail.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        pagView.setScaleMode(3);
        pagView.play();

        if (isTooFar) {
            tvCenterText.setText("车辆距离过远，开门失败");
            tvSubText.setText("抱歉，检测到您与车辆距离较远，为保证出行安全，请靠近车辆后尝试或手动开门");
            tvExtText.setVisibility(View.GONE);
        } else {
            tvCenterText.setText("开门失败");
            tvSubText.setText("可尝试手动打开车门");
            // Html.fromHtml renders the font colour and underline tags, so the vehicle id and the
            // unlock prompt appear coloured inside one TextView.
            String ext = "如车门仍未解锁，您可在确认车辆编号<font color='#1FB44D'>" + autoOrder.getVehicle().getVehicleId() + "</font>后再次<u><font color='#1FB44D'>一键解锁</font></u>";
            tvExtText.setText(Html.fromHtml(ext));
            tvExtText.setVisibility(View.VISIBLE);
        }
        tvSubText.setVisibility(View.VISIBLE);

        loadingContainer.setVisibility(View.GONE);
        retryButtonContainer.setVisibility(View.VISIBLE);
        flOpenSuccessDialog.setVisibility(View.GONE);
    }

    private void showLookSuccess() {
        // Repeated OPEN results, from the query or from refreshDialogStatus, return here without
        // restarting the animation.
        if (isSuccessViewShow) return;
        isSuccessViewShow = true;

        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_open_success.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        pagView.setScaleMode(3);
        pagView.play();

        tvCenterText.setText("开门成功");
        tvSubText.setText("开启安全、愉悦的自动驾驶之旅吧～");
        tvSubText.setVisibility(View.VISIBLE);
        String ext = "如车门仍未解锁，您可在确认车辆编号<font color='#1FB44D'>" + autoOrder.getVehicle().getVehicleId() + "</font>后再次<u><font color='#1FB44D'>一键解锁</font></u>";
        tvExtText.setText(Html.fromHtml(ext));
        tvExtText.setVisibility(View.VISIBLE);

        loadingContainer.setVisibility(View.GONE);
        retryButtonContainer.setVisibility(View.GONE);
        flOpenSuccessDialog.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the command parameters. If there is no current location, the order's start point
     * stands in, e.g. start lat 30.1 and lng 120.2 give customerLt "30.1" and customerLg "120.2".
     */
    void actionDoor() {
        if (autoOrder == null) {
            dismiss();
            return;
        }
        CaocaoLatLng caocaoLatLng = new CaocaoLatLng(autoOrder.getOrderStartLt(), autoOrder.getOrderStartLg());
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", autoOrder.getOrderNo() + "");
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location != null) {
            params.put("customerLt", location.getLat() + "");
            params.put("customerLg", location.getLng() + "");
        } else {
            params.put("customerLt", caocaoLatLng.getLat() + "");
            params.put("customerLg", caocaoLatLng.getLng() + "");
        }
        params.put("commandType", "OPEN_DOOR");

        // Cancels any pending result query before a new command, so an older query cannot
        // overwrite the state of this attempt.
        mStatusHandler.removeCallbacksAndMessages(null);
        AutoDriveModel.actionDoor(params)
                .bind(this)
                .retry(2L)
                .subscribe(new ActivityBizSubscriber<String>(activity) {
                    @Override
                    protected void onFailed(int errCode, String msg) {
                        super.onFailed(errCode, msg);
                        // Error code 2025 selects the distance variant of the failure view; every
                        // other code selects the plain one. In both cases the listener hears
                        // false.
                        if (errCode == 2025) {
                            showLookFail(true);
                        } else {
                            showLookFail(false);
                        }
                        if (statusListener != null) {
                            statusListener.statusCallBack(false);
                        }
                    }

                    // Success here only means the command was accepted. The door state comes from
                    // a single queryDoorResult five seconds later, and nothing polls again after
                    // that.
                    @Override
                    protected void onCCSuccess(String data) {
                        mStatusHandler.removeCallbacksAndMessages(null);
                        mStatusHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                queryDoorResult();
                            }
                        }, 5000);
                    }
                });

    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.ad_open_door_dialog, null, false);
    }

    /**
     * Created lazily. onDetachedFromWindow finishes it and nulls it, so a later call makes a fresh
     * one.
     */
    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    /**
     * Close and tv_over both only dismiss. The retry container and the ext text both restart the
     * loading flow, so the command is sent again after one second. Only the ext-text path also
     * sends tracking event AC000045 with the partner id and order number.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_over) {
            // 开门完成
            dismiss();
        } else if (v.getId() == R.id.fl_retry_button_container) {
            // 重开中
            showLoadingView();
        } else if (v.getId() == R.id.tv_ext_info) {
            // 重开中
            showLoadingView();
            if (autoOrder != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("param1", autoOrder.getPartnerId());
                map.put("param2", autoOrder.getOrderNo() + "");
                TrackUtil2.trackEvent("AC000045", null, map);
            }
        }
    }

    /**
     * The views must be looked up here before any show* method runs, because those methods write
     * to them directly. The tracking event AC000044 records the starting state in param2 and the
     * partner and order in param1 and param3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View ivClose = findViewById(R.id.iv_close);
        pagView = findViewById(R.id.center_pag);
        tvCenterText = findViewById(R.id.tv_center_text);
        tvSubText = findViewById(R.id.tv_sub_text);
        tvExtText = findViewById(R.id.tv_ext_info);
        loadingContainer = findViewById(R.id.ll_loading_container);
        retryButtonContainer = findViewById(R.id.fl_retry_button_container);
        flOpenSuccessDialog = findViewById(R.id.fl_open_door_success_container);
        lottieAnimationView = findViewById(R.id.lottie_animation_view);
        // This looping Lottie animation sits in the view tree alongside the PAG view and is
        // cancelled on detach.
        lottieAnimationView.setAnimation("customer_loading_page_normal.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

        tvOver = findViewById(R.id.tv_over);
        // Each click target is wrapped in DebounceClickListener, which forwards to this dialog's
        // onClick.
        ivClose.setOnClickListener(new DebounceClickListener(this));
        tvOver.setOnClickListener(new DebounceClickListener(this));
        retryButtonContainer.setOnClickListener(new DebounceClickListener(this));
        tvExtText.setOnClickListener(new DebounceClickListener(this));

        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals("OPEN", status)) {
            showLookSuccess();
            map.put("param2", "解锁成功");
        } else if (TextUtils.equals("CLOSE", status)) {
            showLookFail(false);
            map.put("param2", "解锁失败");
        } else {
            showLoadingView();
            map.put("param2", "解锁中");
        }
        if (autoOrder != null) {
            map.put("param1", autoOrder.getPartnerId());
            map.put("param3", autoOrder.getOrderNo() + "");
        }
        TrackUtil2.trackEvent("AC000044", null, map);
    }


    /**
     * Teardown: releases the PAG cache, finishes the lifecycle subject, stops Lottie, and clears
     * both handlers, so no delayed command or query fires after the dialog is gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pagView != null) {
            pagView.freeCache();
        }
        if (lifeCycleObservable != null) {
            lifeCycleObservable.finish();
            lifeCycleObservable = null;
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mStatusHandler != null) {
            mStatusHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Asks the server for the result of the last door command. Unlike actionDoor, it sends no
     * customer coordinates when there is no location and either start coordinate is 0, e.g. start
     * lat 0 leaves customerLt out.
     */
    void queryDoorResult() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", autoOrder.getOrderNo() + "");
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location != null) {
            params.put("customerLt", location.getLat() + "");
            params.put("customerLg", location.getLng() + "");
        } else if (autoOrder.getOrderStartLt() != 0 && autoOrder.getOrderStartLg() != 0) {
            params.put("customerLt", autoOrder.getOrderStartLt() + "");
            params.put("customerLg", autoOrder.getOrderStartLg() + "");
        }
        AutoDriveModel.queryDoorCommandResult(params)
                .bind(this)
                .retry(2L)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                       // An unparseable or empty body gives a null object here, and nothing
                       // changes.
                       JSONObject jsonObject = JSON.parseObject(data);
                       if(jsonObject == null) return;
                       String status = jsonObject.getString("openDoorStatus");
                       if(status == null) return;
                       // A missing openDoorStatus, like any value other than CLOSE or OPEN, leaves
                       // the current state and listener untouched, and no new poll is scheduled.
                       switch (status){
                           case "CLOSE":
                               showLookFail(false);
                               if(statusListener != null){
                                   statusListener.statusCallBack(false);
                               }
                               break;
                           case "OPEN":
                               showLookSuccess();
                               if(statusListener != null){
                                   statusListener.statusCallBack(true);
                               }
                               break;
                       }
                    }
                });
    }

    /**
     * Receives true when the query reports OPEN, and false when the command fails or the query
     * reports CLOSE.
     */
    public interface StatusListener {
        void statusCallBack(boolean status);
    }

    /**
     * Public and also set through setStatusListener. Every call site checks it for null, so
     * leaving it unset is allowed.
     */
    public StatusListener statusListener;

    /**
     * 刷新弹框状态
     */
    public void refreshDialogStatus(final String status) {
        // Lets outside code push a state. It does not notify statusListener and does not cancel a
        // pending result query. Statuses other than OPEN and CLOSE are ignored.
        if(TextUtils.equals(status,"OPEN")){
            showLookSuccess();
        }else if(TextUtils.equals(status,"CLOSE")){
            showLookFail(false);
        }
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
