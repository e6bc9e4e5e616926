/*
 * Provides an order-detail row for trip recording, with two modes chosen by userType. With
 * userType 2 it shows the recording status as text, and taps open the recording list page. With
 * any other userType it shows a switch that starts and stops recording through MiddlePointService.
 * That switch is guarded by a minimum route status and a 15-second gap after the last start. After
 * construction, setItemStyle fills the views and binds the listeners. registerBus then subscribes
 * to RecordStatusEvent, whose status codes drive the switch, the status text and the toasts.
 * syncingSwitch stops the code's own switch updates from being taken as user actions.
 */
package cn.belvivo.rideshare.order.detail.center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.common.config.CommonUrls;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.utils.DebugUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.constant.H5Urls;
import cn.belvivo.rideshare.entity.event.RecordStatusEvent;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.safety.SafetyRecordManager;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointService;
import cn.belvivo.rideshare.utils.ActivityStack;
import cn.belvivo.rideshare.utils.CheckUtil;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.permission.PermissionDialogHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T is only used when it is an OrderTravelInfo; with any other data the order id is 0 and every
 * route-status check passes.
 */
public class CenterRecordItem<T> extends RelativeLayout implements View.OnClickListener, RecordItemView, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "CenterRecord";
    private T data;
    private ImageView icon;
    private TextView title;
    private ImageView titleIcon;
    private TextView action;
    private TextView content;
    //录音开关
    private SwitchCompat recordSwitch;
    private String itemId;
    private View rootView;
    private int userType;
    /**
     * Set only by the three-argument constructor; the other constructors leave context null and
     * userType 0.
     */
    private Context context;
    //录音开始时间，未开始时为0
    private long recordStartTime = 0;
    //同步开关状态时为true，此时忽略开关回调
    private boolean syncingSwitch = false;
    /**
     * 15 seconds, measured from the last start event, during which the switch cannot be turned on
     * again.
     */
    private static final long RECORD_WINDOW_MS = 15000;

    public CenterRecordItem(Context context, int userType, T data) {
        super(context);
        this.data = data;
        this.userType = userType;
        this.context = context;

        // Only inflates the views; no listeners exist until setItemStyle calls bindListeners.
        initViews();
    }


    public CenterRecordItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CenterRecordItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CenterRecordItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    @Override
    public View getView() {
        // inflate with a parent attaches the layout and returns that parent, so this is this view
        // itself.
        return rootView;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_center_action) {
            //点击观察情况
            if (userType == 2) {
                openRecordPage();
            }
        } else if (v.getId() == R.id.rs_center_title_icon_layout) {
            //点击icon
            if (data instanceof OrderTravelInfo) {
                SafetyRecordManager.getInstance().dismiss();
                String orderId = String.valueOf(((OrderTravelInfo) data).getOrderId());
                boolean isRecord = MiddlePointService.isRecording(CheckUtil.getUserId(), orderId, userType);
                // Route status above 41 sends "1", otherwise "0". The URL's arguments in order
                // are: that flag, order id, user type, current recording flag and a fixed "1".
                String isReturn = ((OrderTravelInfo) data).getRouteStatus() > 41 ? "1" : "0";
                String url = String.format(H5Urls.RECORD_AGREEMENT, isReturn, orderId, String.valueOf(userType), isRecord ? "1" : "0", "1");
                H5Launcher.open(CommonUrls.H5_HOST + url);
            }
        } else if (v.getId() == R.id.rs_center_root_view) {
            //点击根布局
            openRecordPage();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (syncingSwitch) {
            return;
        }
        //操作行程录制
        HashMap<String, String> map = new HashMap<>();
        // The click is tracked before any checks, so rejected toggles are counted as well.
        map.put("param1", String.valueOf(userType));
        StatTracker.onClickWithParams("S007003", "", map);
        // Below the required route status, the toggle is undone with a toast whichever way the
        // user switched.
        if (!canOperate()) {
            ToastUtil.showMessage(context.getString(R.string.rs_safety_record_not_start));
            recordSwitch.setChecked(false);
            return;
        }
        //选择了开启
        long orderId = getOrderId();
        if (isChecked) {
            // A start within RECORD_WINDOW_MS of the last start is refused and the switch is
            // turned back off.
            if (isRecordedTooRecently()) {
                //提示：太频繁
                ToastUtil.showMessage(context.getString(R.string.rs_safety_record_too_many));
                recordSwitch.setChecked(false);
            } else {
                //状态：录音中
                Activity activity = getTopActivity();
                // The stored status is set to recording before startRecord runs; with no top
                // activity, neither call is made.
                if (activity != null) {
                    MiddlePointService.updateRecordStatus(CheckUtil.getUserId(), userType, String.valueOf(orderId), true);
                    MiddlePointService.startRecord(orderId, userType, activity);
                }
            }
        } else {
            // Turning the switch off stops recording for this order and user type.
            MiddlePointService.stopRecord(orderId, userType);
        }

    }

    @Override
    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rs_item_center_base_text, this);
        icon = rootView.findViewById(R.id.rs_center_icon);
        title = rootView.findViewById(R.id.rs_center_title);
        titleIcon = rootView.findViewById(R.id.rs_center_title_icon);
        action = rootView.findViewById(R.id.rs_center_action);
        content = rootView.findViewById(R.id.rs_center_content);
        recordSwitch = rootView.findViewById(R.id.rs_center_action_check);
    }

    @Override
    public void unregisterBus() {
        // Should pair with registerBus, because EventBus keeps a reference to registered
        // subscribers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void registerBus() {
        EventBus.getDefault().register(this);
        // Clears the start time, which ends any 15-second lock, then syncs the views with the
        // service state.
        resetStartTime();
        refreshState();
    }

    // 运行在主线程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordStatusChange(RecordStatusEvent event) {
        if (DebugUtil.isDebug()) {
            Logger.debug(TAG, GsonUtils.toJson2(event));
        }
        if (event.getStatus() == 1) {
            // Status 1 restarts the lock window; the toast is shown only to userType 1 when the
            // event's extra contains this order id.
            markStartTime();
            refreshState();
            if (userType == 1 && event.getExtra().contains(String.valueOf(getOrderId()))) {
                ToastUtil.showMessage(context.getString(R.string.rs_safety_record_start));
            }
        } else if (event.getStatus() == 3) {
            if (userType == 1) {
                // This setChecked is not wrapped in syncingSwitch. If the switch was on,
                // onCheckedChanged runs with false and, after its checks, calls stopRecord.
                recordSwitch.setChecked(false);
            }
            refreshState();

            // This exact extra means recording failed for lack of the audio permission, and
            // showPermissionError handles it.
            if ("no_record_audio_permission".equals(event.getExtra())) {
                showPermissionError();
            }
        } else if (event.getStatus() == 2 && userType == 1 && event.getExtra().contains(String.valueOf(getOrderId()))) {
            //行程结束
            MiddlePointService.updateRecordStatus(CheckUtil.getUserId(), userType, String.valueOf(getOrderId()), false);
            ToastUtil.showMessage(context.getString(R.string.rs_safety_record_end));
        }
    }

    /**
     * The int arguments are resource ids, and an actionText of 0 hides the action view. For any
     * userType other than 2, the action is hidden anyway and the switch and info icon are shown
     * instead.
     */
    public void setItemStyle(int titleText, int contentText, int iconRes, int actionText, int titleIconRes) {
        icon.setImageResource(iconRes);
        title.setText(titleText);
        if (actionText != 0) {
            action.setText(actionText);
        } else {
            action.setVisibility(GONE);
        }
        content.setText(contentText);
        if (userType == 2) {
            titleIcon.setVisibility(GONE);
            recordSwitch.setVisibility(GONE);
        } else {
            action.setVisibility(GONE);
            titleIcon.setVisibility(VISIBLE);
            recordSwitch.setVisibility(VISIBLE);
            titleIcon.setImageResource(R.drawable.rs_icon_info);
            // The switch is set before bindListeners, so this first state does not reach
            // onCheckedChanged.
            recordSwitch.setChecked(isRecording());
        }
        bindListeners();
    }

    private void showPermissionError(){
        // Only users in switch mode see the dialog, and only when a top activity exists to show it
        // on.
        if(userType!=2){
            Activity activity = getTopActivity();
            if(activity != null){
                PermissionDialogHelper.create(activity).show();
            }
        }
    }

    private void openRecordPage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", String.valueOf(userType));
        StatTracker.onClickWithParams("S007003", "", map);
        SafetyRecordManager.getInstance().dismiss();
        // Appends "1" or "0" to the list URL, depending on whether this order is being recorded.
        String param = isRecording() ? "1" : "0";
        H5Launcher.open(CommonUrls.H5_HOST + H5Urls.RECORD_LIST + param);
    }

    private boolean isRecordedTooRecently() {
        // The lock never applies to userType 2, or before any start has been marked.
        if (userType == 2 || recordStartTime == 0) {
            return false;
        }
        long endRecordTime = System.currentTimeMillis();
        long indextime = endRecordTime - recordStartTime;
        if (DebugUtil.isDebug()) {
            Logger.debug("record", "currentTime:" + endRecordTime);
            Logger.debug("record", "startRecordTime:" + recordStartTime);
            Logger.debug("record", "index time:" + indextime);
        }
        // Anything up to and including 15000 ms counts as too recent. Example: a start at 100000
        // checked at 112000 gives 12000, which is locked; checked at 116000 gives 16000, which is
        // allowed.
        if (indextime > RECORD_WINDOW_MS) {
            return false;
        }
        return true;
    }

    private void resetStartTime() {
        recordStartTime = 0;
    }

    private void markStartTime() {
        recordStartTime = System.currentTimeMillis();
    }

    /**
     * Blocks switching while the route status is below 51; data that is not an OrderTravelInfo is
     * always allowed.
     */
    private boolean canOperate() {
        //行程状态不低于51时才可操作
        if (data instanceof OrderTravelInfo) {
            int routeStatus = ((OrderTravelInfo) data).getRouteStatus();
            if (routeStatus < 51) {
                return false;
            }
        }
        return true;
    }

    private void bindListeners() {
        // userType 2 gets tap targets on the action and the root; other users get the info icon
        // and the switch.
        if (userType == 2) {
            action.setOnClickListener(this);
            rootView.findViewById(R.id.rs_center_root_view).setOnClickListener(this);
        } else {
            //设置listener
            findViewById(R.id.rs_center_title_icon_layout).setOnClickListener(this);
            recordSwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Returns 0 when data is not an OrderTravelInfo, so status lookups and event matching then use
     * "0".
     */
    private long getOrderId() {
        long orderId = 0;
        if (data instanceof OrderTravelInfo) {
            orderId = ((OrderTravelInfo) data).getOrderId();
        }
        return orderId;
    }

    private boolean isRecording() {
        String orderId = String.valueOf(getOrderId());
        return MiddlePointService.isRecording(CheckUtil.getUserId(), orderId, userType);
    }

    private Activity getTopActivity() {
        return ActivityStack.getTopActivity();
    }

    /**
     * Takes a String, so it overloads View.setId(int) rather than replacing it; the value is what
     * getItemId returns.
     */
    public void setId(String id) {
        this.itemId = id;
    }

    public void refreshState() {
        if (data instanceof OrderTravelInfo) {
            // In userType 2 mode only the action text and its colour show the state, green while
            // recording and grey otherwise.
            if (userType == 2) {
                String orderId = String.valueOf(((OrderTravelInfo) data).getOrderId());
                // The literal 2 matches userType in this branch, so this equals isRecording().
                boolean isRecord = MiddlePointService.isRecording(CheckUtil.getUserId(), orderId, 2);
                if (isRecord) {
                    //录音中
                    action.setTextColor(Color.parseColor("#00BB2C"));
                    action.setText(R.string.rs_safety_record_in);
                } else {
                    action.setTextColor(Color.parseColor("#88888E"));
                    action.setText(R.string.rs_safety_record_watch);
                }
            } else {
                //是否正在录制状态
                boolean isRecord = isRecording();
                if (DebugUtil.isDebug()) {
                    Logger.debug("CenterRecord", "isRecording:" + isRecord);
                }
                // For userType 1 this check runs after the listener has been bound. The switch is
                // only synced here, so onCheckedChanged ignores this change.
                syncingSwitch = true;
                recordSwitch.setChecked(isRecord);
                syncingSwitch = false;
            }
        }
    }
}
