/*
 * Wraps a user marketing task view, inflating its layout in every constructor and registering
 * tracking callbacks. Jump, receive and data-set events are each sent under an event code chosen
 * by the order's UI status. setData hides the wrapper when there is no task or it has no reward
 * ranges; otherwise it records the status and forwards the task. Countdown and claim listeners are
 * passed straight to the inner view.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.widget.common.UserMarketingTaskView;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceMarketingTaskView extends FrameLayout {
  private UserMarketingTaskView userMarketingTaskView;
  /**
   * Updated by setData only when the task is shown. Until then it is 0, so the callbacks use their
   * last-branch event codes.
   */
  private int uiOrderStatus;

  public ServiceMarketingTaskView(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public ServiceMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ServiceMarketingTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Inflating with attachToRoot set to true puts the children under this view, which lets
    // initTaskListener find the inner view. getLayoutId is overridable and is called from the
    // constructor.
    LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    initTaskListener();
  }

  protected void initTaskListener() {
    userMarketingTaskView = findViewById(R.id.userMarketingTaskView);

    userMarketingTaskView.setTaskCallBackListener(new UserMarketingTaskView.TaskCallBack() {
      @Override
      public void onJump(UserMarketingTaskInfo taskInfo) {
        Map<String, String> costMap = new HashMap<>();
        // param1 carries the task status and param2 the task id. Status 1, status 2 and any other
        // status each map to their own event code.
        costMap.put("param1", taskInfo.getTaskStatus() + "");
        costMap.put("param2", taskInfo.getTaskId());
        if (uiOrderStatus == 1) {
          TrackUtil2.show("F5581473", null, costMap);
        } else if (uiOrderStatus == 2) {
          TrackUtil2.show("F5581480", null, costMap);
        } else {
          TrackUtil2.show("F5581483", null, costMap);
        }
      }

      @Override
      public void onReceive(UserMarketingTaskInfo taskInfo) {
        Map<String, String> costMap = new HashMap<>();
        // Unlike the other callbacks, the receive event adds the task status as param1 only when
        // the UI status is 2.
        costMap.put("param2", taskInfo.getTaskId());
        if (uiOrderStatus == 1) {
          TrackUtil2.click("F5581474", null, costMap);
        } else if (uiOrderStatus == 2) {
          costMap.put("param1", taskInfo.getTaskStatus() + "");
          TrackUtil2.click("F5581481", null, costMap);
        } else {
          TrackUtil2.click("F5581484", null, costMap);
        }
      }

      @Override
      public void onDataSet(UserMarketingTaskInfo taskInfo) {
        Map<String, String> costMap = new HashMap<>();
        costMap.put("param1", taskInfo.getTaskStatus() + "");
        costMap.put("param2", taskInfo.getTaskId());
        if (uiOrderStatus == 1) {
          TrackUtil2.show("F5581472", null, costMap);
        } else if (uiOrderStatus == 2) {
          TrackUtil2.show("F5581479", null, costMap);
        } else {
          TrackUtil2.show("F5581482", null, costMap);
        }
      }
    });
  }

  protected int getLayoutId() {
    return R.layout.common_travel_view_user_marketing_task_service;
  }

  public void setData(UserMarketingTaskInfo marketingTaskInfo, BaseOrderInfo orderInfo) {
    // A null task or empty reward ranges hides the view. orderInfo is read only on the visible
    // path, so it must be non-null there.
    if (marketingTaskInfo == null || CollectionUtils.isEmpty(marketingTaskInfo.getRewardRanges())) {
      setVisibility(GONE);
    } else {
      this.uiOrderStatus = orderInfo.getUiOrderStatus();
      userMarketingTaskView.setData(marketingTaskInfo);
      setVisibility(VISIBLE);
    }
  }


  public void setTaskCountDownTimerListener(UserMarketingTaskView.TaskCountDownTimerListener taskCountDownTimerListener) {
    userMarketingTaskView.setTaskCountDownTimerListener(taskCountDownTimerListener);
  }

  public void setTaskGetSuccessListener(UserMarketingTaskView.TaskGetSuccessListener taskGetSuccessListener) {
    userMarketingTaskView.setTaskGetSuccessListener(taskGetSuccessListener);
  }
}
