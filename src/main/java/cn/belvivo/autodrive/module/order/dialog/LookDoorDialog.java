/*
 * Runs and displays the unlock of the rear-right door for an order. The constructor's status picks
 * the first view: OPEN shows success, CLOSE shows failure, and anything else shows the loading
 * view. The loading view waits 1 s, then actionDoor sends an UNLOCK_DOOR command; if the call
 * succeeds, queryDoorResult runs once 5 s later, and an OPEN or CLOSE answer switches the view and
 * notifies the StatusListener. Two handlers hold these timers, and the requests are bound to the
 * lazily created lifecycle subject; onDetachedFromWindow clears both timers and finishes the
 * subject. Callers can also push a status through refreshDialogStatus.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.HashMap;
import java.util.Map;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class LookDoorDialog extends UXTempBottomDialog implements View.OnClickListener, LifeCycleProvider {

    /**
     * Holds only the 1 s delayed actionDoor that showLoadingView posts.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds only the 5 s delayed queryDoorResult that follows an accepted door command.
     */
    private Handler mStatusHandler = new Handler();

    private PAGView pagView;
    private TextView tvCenterText;
    private Activity activity;
    private TextView tvSubText;
    private TextView tvExtText;
    private View flButtonContainer;
    private View llTwoButtonContainer;
    private TextView tvButtonText;
    private TextView tvOver;
    private View flOpenDoorContainer;
    private AutoOrder autoOrder;
    /**
     * Only showLookSuccess sets this, and the loading and failure views clear it. A second success
     * report, from the query and from refreshDialogStatus alike, therefore does not replay the
     * success animation.
     */
    private boolean isSuccessViewShow;

    /**
     * Initial unlock status from the caller, read only in onCreate to choose the first view.
     */
    private String status;
    private LifeCycleSubject lifeCycleObservable;
    public StatusListener statusListener;

    public LookDoorDialog(@NonNull Activity context, AutoOrder autoOrder, String status) {
        super(context);
        this.activity = context;
        this.autoOrder = autoOrder;
        this.status = status;
    }

    /**
     * Resets the view to "unlocking" and schedules a new door command. This is the entry point for
     * the first attempt and for both retry paths.
     */
    private void showLoadingView() {
        isSuccessViewShow = false;
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_looking.pag");
        pagView.setComposition(pagFile);
        // Repeat count is 0 here, while both result animations use 1.
        pagView.setRepeatCount(0);
        pagView.setScaleMode(3);
        pagView.play();

        tvCenterText.setText("右后侧车门解锁中…");
        tvSubText.setVisibility(View.GONE);
        tvExtText.setVisibility(View.GONE);
        flButtonContainer.setVisibility(View.GONE);
        llTwoButtonContainer.setVisibility(View.GONE);
        // Drops any earlier pending command, so several quick retries still lead to a single
        // actionDoor, 1 s after the last one.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                actionDoor();
            }
        }, 1000);
    }

    private void showLookFail() {
        isSuccessViewShow = false;
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_look_fail.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        pagView.setScaleMode(3);
        pagView.play();
        tvCenterText.setText("解锁失败");
        tvSubText.setText("请重新尝试");

        // This label doubles as state: onClick compares the button text with it to choose between
        // retrying and dismissing.
        tvButtonText.setText("再次解锁");
        flButtonContainer.setVisibility(View.VISIBLE);
        llTwoButtonContainer.setVisibility(View.GONE);

        tvExtText.setVisibility(View.GONE);
        tvSubText.setVisibility(View.VISIBLE);
    }

    /**
     * Requires autoOrder and its vehicle to be non-null, since the vehicle id and the canOpenDoor
     * flag are read here.
     */
    private void showLookSuccess() {
        if (isSuccessViewShow) {
            return;
        }
        isSuccessViewShow = true;
        PAGFile pagFile = PAGFile.Load(activity.getAssets(), "ad_look_success.pag");
        pagView.setComposition(pagFile);
        pagView.setRepeatCount(1);
        pagView.setScaleMode(3);
        pagView.play();
        tvCenterText.setText("右后侧车门解锁成功");
        tvSubText.setText("开启安全、愉悦的自动驾驶之旅吧～");
        tvSubText.setVisibility(View.VISIBLE);
        // The underlined 一键解锁 text is the tv_ext_info view, and tapping it starts a new unlock
        // through onClick.
        String extMsg = "如车门仍未解锁，您可在确认车辆编号" +
                "<font color='#1FB44D'>" + autoOrder.getVehicle().getVehicleId() + "</font>" +
                "后再次<u><font " +
                "color='#1FB44D'>一键解锁</font></u>";
        tvExtText.setText(Html.fromHtml(extMsg));
        tvExtText.setVisibility(View.VISIBLE);
        // A value of 1 shows the two-button row with 完成 and the open-door button. Any other value
        // shows the single button labelled 完成, which onClick treats as dismiss because the label
        // is not 再次解锁.
        if (autoOrder.getVehicle().getCanOpenDoor() == 1) {
            llTwoButtonContainer.setVisibility(View.VISIBLE);
            flButtonContainer.setVisibility(View.GONE);
        } else {
            llTwoButtonContainer.setVisibility(View.GONE);
            flButtonContainer.setVisibility(View.VISIBLE);
            tvButtonText.setText("完成");
        }
    }

    /**
     * Sends the unlock command. Without an order the dialog just dismisses.
     */
    void actionDoor() {
        if (autoOrder == null) {
            dismiss();
            return;
        }
        // Order start point, used as the customer position when AppSettings has no current
        // location.
        CaocaoLatLng end = new CaocaoLatLng(autoOrder.getOrderStartLt(), autoOrder.getOrderStartLg());
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", "" + autoOrder.getOrderNo());
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            map.put("customerLt", "" + currentLocation.getLat());
            map.put("customerLg", "" + currentLocation.getLng());
        } else {
            map.put("customerLt", "" + end.getLat());
            map.put("customerLg", "" + end.getLng());
        }
        map.put("commandType", "UNLOCK_DOOR");  //UNLOCK_DOOR 解锁车门
        // Cancels a result query left over from an earlier attempt, so its answer cannot overwrite
        // the outcome of this new command.
        mStatusHandler.removeCallbacksAndMessages(null);

        AutoDriveModel.actionDoor(map)
                .bind(this)
                .retry(2)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errorCode, String message) {
                        super.onFailed(errorCode, message);
                        // A failed command goes straight to the failure view and reports false. No
                        // result query is scheduled.
                        showLookFail();
                        if (statusListener != null) {
                            statusListener.statusCallBack(false);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // A successful call does not change the view by itself; only the query 5 s
                        // later reports OPEN or CLOSE.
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
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.ad_look_door_dialog, null, false);
    }

    /**
     * Created on first use. onDetachedFromWindow finishes it and sets it to null, so a later call
     * creates a new one.
     */
    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleObservable == null)
            lifeCycleObservable = LifeCycleSubject.create();
        return lifeCycleObservable;
    }

    @Override
    public void onClick(View v) {
        // Close, 完成, the open-door button and the single button in 完成 mode all dismiss the dialog.
        // Retry paths go through showLoadingView.
        if (v.getId() == R.id.iv_close) {
            //关闭
            dismiss();
        } else if (v.getId() == R.id.tv_over) {
            //完成
            dismiss();
        } else if (v.getId() == R.id.fl_open_door_container) {
            //开启车门
            dismiss();
            // The dialog is dismissed first, then the listener is asked to open the door.
            if (statusListener != null) {
                statusListener.openDoor();
            }

        } else if (v.getId() == R.id.fl_button_container) {
            //解锁失败再次尝试
            if (TextUtils.equals(tvButtonText.getText().toString(), "再次解锁")) {
                // Retry after a failure restarts the loading view, which posts a new actionDoor.
                showLoadingView();
            } else {
                //完成
                dismiss();
            }
        } else if (v.getId() == R.id.tv_ext_info) {
            //尝试再次一键解锁
            showLoadingView();
            // The retry from the success view also records tracking event AC000042 with the
            // partner id and order number, but only when an order exists.
            if (autoOrder != null) {
                Map<String, String> extMap = new HashMap<>();
                extMap.put("param1", autoOrder.getPartnerId());
                extMap.put("param2", autoOrder.getOrderNo() + "");
                TrackUtil2.trackEvent("AC000042", null, extMap);
            }
        }
    }

    /**
     * All views must be looked up before the show methods below run, because those methods write
     * to the views directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View closeIv = findViewById(R.id.iv_close);

        pagView = findViewById(R.id.center_pag);
        tvCenterText = findViewById(R.id.tv_center_text);
        tvSubText = findViewById(R.id.tv_sub_text);
        tvExtText = findViewById(R.id.tv_ext_info);
        flButtonContainer = findViewById(R.id.fl_button_container);
        tvButtonText = findViewById(R.id.tv_button_text);
        llTwoButtonContainer = findViewById(R.id.ll_two_button_container);
        tvOver = findViewById(R.id.tv_over);
        flOpenDoorContainer = findViewById(R.id.fl_open_door_container);
        //关闭
        closeIv.setOnClickListener(new DebounceClickListener(this));
        //解锁失败，再次解锁/完成
        flButtonContainer.setOnClickListener(new DebounceClickListener(this));
        //解锁成功，完成
        tvOver.setOnClickListener(new DebounceClickListener(this));
        //解锁成功，打开车门
        flOpenDoorContainer.setOnClickListener(new DebounceClickListener(this));
        //解锁成功，尝试再次一键解锁
        tvExtText.setOnClickListener(new DebounceClickListener(this));

        // Tracking event AC000044 records the first view shown in param2 and, when an order
        // exists, the partner id and order number.
        Map<String, String> paramsMap = new HashMap<>();
        if (TextUtils.equals("OPEN", status)) {
            // With status OPEN and a null autoOrder, showLookSuccess would fail on the vehicle
            // lookup. With an unknown status, the loading path dismisses instead, through
            // actionDoor's null check.
            showLookSuccess();
            paramsMap.put("param2", "解锁成功");
        } else if (TextUtils.equals("CLOSE", status)) {
            showLookFail();
            paramsMap.put("param2", "解锁失败");
        } else {
            showLoadingView();
            paramsMap.put("param2", "解锁中");
        }

        if (autoOrder != null) {
            paramsMap.put("param1", autoOrder.getPartnerId());
            paramsMap.put("param3", autoOrder.getOrderNo() + "");
        }
        TrackUtil2.trackEvent("AC000044", null, paramsMap);
    }

    /**
     * Frees the PAG cache and cancels both timers, so no actionDoor or queryDoorResult runs once
     * the dialog has left the window.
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
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mStatusHandler != null) {
            mStatusHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Asks the server once for the door's state. Unlike actionDoor it has no null check on
     * autoOrder. With no current location, the start point is sent only when both coordinates are
     * non-zero; for a start of (0, 121.5), no customer position is sent at all.
     */
    void queryDoorResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", autoOrder.getOrderNo() + "");
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null) {
            map.put("customerLt", "" + currentLocation.getLat());
            map.put("customerLg", "" + currentLocation.getLng());
        } else {
            if (autoOrder.getOrderStartLt() != 0f && autoOrder.getOrderStartLg() != 0) {
                map.put("customerLt", "" + autoOrder.getOrderStartLt());
                map.put("customerLg", "" + autoOrder.getOrderStartLg());
            }
        }
        // No onFailed override here, so a failed query leaves the loading view showing, and no
        // further query is scheduled.
        AutoDriveModel.queryDoorCommandResult(map)
                .bind(this)
                .retry(2)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        // A response that parses to null is ignored, and the view stays as it is.
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject != null) {
                            String unlockDoorStatus = jsonObject.getString("unlockDoorStatus");
                            // A missing unlockDoorStatus, like any status other than OPEN or
                            // CLOSE, leaves the view unchanged and issues no new query.
                            switch (unlockDoorStatus == null ? "" : unlockDoorStatus) {
                                case "OPEN":
                                    showLookSuccess();
                                    if (statusListener != null) {
                                        statusListener.statusCallBack(true);
                                    }
                                    break;
                                case "CLOSE":
                                    showLookFail();
                                    if (statusListener != null) {
                                        statusListener.statusCallBack(false);
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Lets the caller push an OPEN or CLOSE status. Other values are ignored, and pending timers
     * are not cancelled.
     */
    public void refreshDialogStatus(String status) {
        if (TextUtils.equals(status, "OPEN")) {
            showLookSuccess();
        } else if (TextUtils.equals(status, "CLOSE")) {
            showLookFail();
        }
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    /**
     * statusCallBack gets true when a query reports OPEN, and false on a failed command or a CLOSE
     * answer. openDoor is called after the open-door button has dismissed the dialog.
     */
    public interface StatusListener {
        void statusCallBack(boolean statusSuc);

        void openDoor();
    }
}
