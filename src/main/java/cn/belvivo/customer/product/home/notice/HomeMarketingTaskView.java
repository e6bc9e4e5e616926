/*
 * Wraps a UserMarketingTaskView from the inflated layout and reports its events to tracking. Each
 * constructor inflates getLayoutId into this frame and then calls initTaskView. initTaskView looks
 * up the task view and attaches a callback that sends a show event when data is set and click
 * events on jump and on receive. setData and the two listener setters forward to that task view.
 */
package cn.belvivo.customer.product.home.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.widget.common.UserMarketingTaskView;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.Map;

public class HomeMarketingTaskView extends FrameLayout {
    private UserMarketingTaskView taskView;

    public HomeMarketingTaskView(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public HomeMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HomeMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initTaskView();
    }

    /**
     * Runs from the constructor, so a subclass override executes before the subclass's own fields
     * are initialised. The layout must contain R.id.userMarketingTaskView, or the cast view is
     * null.
     */
    protected void initTaskView() {
        taskView = (UserMarketingTaskView) findViewById(R.id.userMarketingTaskView);
        taskView.setTaskCallBackListener(new UserMarketingTaskView.TaskCallBack() {
            @Override
            public void onJump(UserMarketingTaskInfo taskInfo) {
                // The jump and show events send the task status as param1 and the task id as
                // param2; the receive event sends only the id.
                Map<String, String> params = new HashMap<>();
                params.put("param1", taskInfo.getTaskStatus() + "");
                params.put("param2", taskInfo.getTaskId());
                TrackUtil2.trackClick("F5581470", null, params);
            }

            @Override
            public void onReceive(UserMarketingTaskInfo taskInfo) {
                Map<String, String> params = new HashMap<>();
                params.put("param2", taskInfo.getTaskId());
                TrackUtil2.trackClick("F5581469", null, params);
            }

            @Override
            public void onDataSet(UserMarketingTaskInfo taskInfo) {
                Map<String, String> params = new HashMap<>();
                params.put("param1", taskInfo.getTaskStatus() + "");
                params.put("param2", taskInfo.getTaskId());
                TrackUtil2.trackShow("F5581468", null, params);
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.customer_view_user_marketing_task_home;
    }

    public void setData(UserMarketingTaskInfo taskInfo) {
        taskView.setData(taskInfo);
    }

    public void setTaskCountDownTimerListener(UserMarketingTaskView.TaskCountDownTimerListener listener) {
        taskView.setTaskCountDownTimerListener(listener);
    }

    public void setTaskGetSuccessListener(UserMarketingTaskView.TaskGetSuccessListener listener) {
        taskView.setTaskGetSuccessListener(listener);
    }
}
