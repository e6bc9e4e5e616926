/*
 * Picks and hosts one evaluation panel for an order: a 0-to-N score view, a satisfied/unsatisfied
 * question view, or a dynamic bottom view. requestQuestion first tries the dynamic view; failing
 * that, for ui status 3 it fetches a question and, three seconds after the request finishes, calls
 * refreshQuestion to show the panel matching the push type and then runs the caller's callback.
 * The child views report answers and closes through listeners, and this class turns those into
 * submitAnswer requests, tracking events and the close listener. The evaluating flag records
 * whether a panel is up and is read via isEvaluating. orderNo, biz and questionInfo are set by
 * requestQuestion and read by every submission, so a question must have been fetched before
 * anything is submitted.
 */
package cn.belvivo.common.travel.widget.service.nps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.QuestionInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.widget.drag.DragAnimView;
import cn.belvivo.common.travel.widget.drag.DragScrollView;
import cn.belvivo.common.travel.widget.drag.ViewChangeAnimListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * NPS满意度组
 */
public class NPSGroup extends FrameLayout {
  private DynamicView dynamicView;
  private NPSView npsView;
  private QuestionView questionView;
  /**
   * True while a panel is shown or the dynamic view has rendered; cleared on close and on every
   * hide path of refreshQuestion.
   */
  private boolean evaluating;
  /**
   * Last question returned by the server; refreshQuestion and submitAnswer both read it.
   */
  private QuestionInfo questionInfo;
  private String orderNo;
  private int biz;
  private OnCloseListener closeListener;

  public NPSGroup(@NonNull Context context) {
    super(context);
    initView(context);
  }

  public NPSGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public NPSGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Inflated with attachToRoot true, so the child ids below are found on this group.
    LayoutInflater.from(context).inflate(R.layout.common_travel_nps_service_group, this, true);
    questionView = (QuestionView) findViewById(R.id.question_view);
    npsView = (NPSView) findViewById(R.id.nps_view);
    dynamicView = (DynamicView) findViewById(R.id.dynamic_bottom_view);

    npsView.setOnNpsListener(new NPSView.OnNpsListener() {
      @Override
      public void onDismiss(boolean rightSwipe) {
        evaluating = false;
        npsView.hide();
        if (closeListener != null) {
          closeListener.onClose();
        }
        // rightSwipe is true only from the close icon in NPSView; a false value comes from NPSView
        // after a successful submit, so nothing is sent again. A close records a give-up with
        // point 0, but submitAnswer leaves the point out because giveUp is set.
        if (rightSwipe) {
          submitPoint(0, true);
          HashMap<String, String> map = new HashMap<>();
          map.put("param1", orderNo);
          map.put("param2", "0");
          TrackUtil2.trackClick("F053202", null, map);
        }
      }

      @Override
      public void onConfirm(int point) {
        // point is the ruler's last reported value, or -1 if the ruler never reported one.
        submitPoint(point, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", orderNo);
        map.put("param2", "1");
        TrackUtil2.trackClick("F053202", null, map);
      }
    });

    questionView.setOnQuestionListener(new QuestionView.OnQuestionListener() {
      @Override
      public void onClosed(boolean rightSwipe) {
        questionView.hide();
        evaluating = false;
        if (closeListener != null) {
          closeListener.onClose();
        }
        // True only from the question view's close icon; onClosed(false) follows a completed
        // answer that was already submitted.
        if (rightSwipe) {
          submitSatisfaction(false, true);
          HashMap<String, String> map = new HashMap<>();
          map.put("param1", orderNo);
          map.put("param2", "0");
          TrackUtil2.trackClick("F053204", null, map);
        }
      }

      @Override
      public void onOptionSelected(boolean satisfied) {
        submitSatisfaction(satisfied, false);
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", orderNo);
        map.put("param2", "1");
        TrackUtil2.trackClick("F053204", null, map);
      }
    });
  }

  /**
   * Chooses the panel from the push type: 1 shows the question view, 2 shows the score view,
   * anything else hides both. evaluating takes the result of show(), which is false once that
   * panel has been answered or submitted.
   */
  private void refreshQuestion() {
    // No question, or one with an empty id, means nothing to evaluate.
    if (questionInfo == null || TextUtils.isEmpty(questionInfo.getId())) {
      npsView.hide();
      questionView.hide();
      evaluating = false;
      return;
    }

    if (questionInfo.getEvaluatePushType() == 1) {
      npsView.hide();
      evaluating = questionView.show();
      questionView.setTitle(questionInfo.getContent());
      questionView.setSatisfiedInfo(questionInfo.getPositive());
      questionView.setUnsatisfiedInfo(questionInfo.getPassive());

      setDragAnimViewListener(questionView);

      HashMap<String, String> map = new HashMap<>();
      map.put("param1", orderNo);
      TrackUtil2.trackShow("F053203", null, map);
    } else if (questionInfo.getEvaluatePushType() == 2) {
      evaluating = npsView.show();
      questionView.hide();
      npsView.setTitle(questionInfo.getTitle());
      npsView.setMinInfo(questionInfo.getMinPointDesc());
      npsView.setMaxInfo(questionInfo.getMaxPointDesc());
      // setMaxValue ignores values of zero or less, so the ruler keeps its previous maximum.
      npsView.setMaxValue(questionInfo.getAnswerPoint());

      setDragAnimViewListener(npsView);

      HashMap<String, String> map = new HashMap<>();
      map.put("param1", orderNo);
      TrackUtil2.trackShow("F053201", null, map);

      final DragAnimView dragAnimView = findDragAnimView(npsView);
      if (null != dragAnimView) {
        dragAnimView.setViewChangeAnimListener(new ViewChangeAnimListener() {
          @Override
          public void onAnimationStart() {
          }

          @Override
          public void onAnimationUpdate(int height) {
          }

          @Override
          public void onAnimationEnd() {
            DragScrollView scrollView = dragAnimView.getDragScrollView();
            if (null != scrollView && dragAnimView.isExtra()) {
              scrollView.checkExtraHeightTopCullNegative();
            }
          }
        });
      }
    } else {
      npsView.hide();
      questionView.hide();
      evaluating = false;
    }
  }

  /**
   * Returns true once a dynamic render is scheduled, which makes requestQuestion skip the question
   * fetch. Only ui statuses 1, 2 and 3 qualify.
   */
  private boolean showDynamicView(BaseOrderInfo orderInfo) {
    if (orderInfo == null) {
      return false;
    }

    if (orderInfo.getUiOrderStatus() != 1
            && orderInfo.getUiOrderStatus() != 2
            && orderInfo.getUiOrderStatus() != 3) {
      return false;
    }

    DynamicConditionUtils.ConditionResult result = DynamicConditionUtils.findOpenCondition(
            orderInfo.getDynamicProtocolDTO(), dynamicView.getContainerId());

    // Needs both a non-empty visitor payload and a matching open condition for this view's
    // container; otherwise the dynamic view is hidden.
    if (orderInfo.getMysteriousVisitor() == null
            || orderInfo.getMysteriousVisitor().isEmpty()
            || result == null) {
      dynamicView.setVisibility(View.GONE);
      return false;
    }

    final JSONObject visitorJson = JSON.parseObject(orderInfo.getMysteriousVisitor());
    // The payload is sent to the renderer with the real order status added under orderStatus.
    visitorJson.put("orderStatus", orderInfo.getRealOrderStatus());
    // 延迟展示动态化界面
    postDelayed(new Runnable() {
      @Override
      public void run() {
        // Runs three seconds later; the true return value is given before anything is visible.
        dynamicView.setVisibility(View.VISIBLE);
        dynamicView.render(getContext(), result.getConditionKey(), visitorJson);
        evaluating = true;
        setDragAnimViewListener(dynamicView);
      }
    }, 3000);
    return true;

  }

  /**
   * Hooks the nearest DragAnimView at or above showView so that, when its animation ends in the
   * extra state, the scroll view re-checks its extra height.
   */
  private void setDragAnimViewListener(final View showView) {
    if (null == showView) {
      return;
    }
    final DragAnimView dragAnimView = findDragAnimView(showView);
    if (null == dragAnimView) {
      return;
    }
    dragAnimView.setViewChangeAnimListener(new ViewChangeAnimListener() {
      @Override
      public void onAnimationStart() {
      }

      @Override
      public void onAnimationUpdate(int height) {
      }

      @Override
      public void onAnimationEnd() {
        DragScrollView scrollView = dragAnimView.getDragScrollView();
        if (null != scrollView && dragAnimView.isExtra()) {
          scrollView.checkExtraHeightTopCullNegative();
        }
      }
    });
  }

  public boolean isEvaluating() {
    return evaluating;
  }

  /**
   * 请求问题
   *
   * @param orderInfo 订单信息，主要用来判断状态以及是否有动态化配置
   * @param callback  刷新问题后执行
   */
  public void requestQuestion(BaseOrderInfo orderInfo, String orderNo, int biz, Runnable callback) {
    // A null order does nothing and the callback is not run.
    if (orderInfo == null) {
      return;
    }
    if (showDynamicView(orderInfo)) {
      return;
    }
    // Besides the dynamic path, only ui status 3 fetches a question; the callback runs only on
    // that fetch path.
    if (orderInfo.getUiOrderStatus() != 3) {
      return;
    }
    this.orderNo = orderNo;
    this.biz = biz;
    NPSRepository repository = new NPSRepository();
    HashMap<String, String> params = new HashMap<>();
    params.put("orderNo", orderNo);
    params.put("pushSourceType", "1");
    params.put("pushAppType", "1");
    params.put("biz", String.valueOf(biz));
    repository.queryQuestion(params)
            .subscribe(new BaseBizSubscriber<QuestionInfo>() {
              @Override
              protected void onCCSuccess(QuestionInfo questionInfo) {
                // Only a successful response replaces questionInfo; otherwise it keeps whatever an
                // earlier request left, possibly null.
                NPSGroup.this.questionInfo = questionInfo;
              }

              @Override
              protected void onFinish() {
                super.onFinish();
                // 延迟加载3秒评价应答
                postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    // refreshQuestion runs before the callback, so the callback sees the updated
                    // visibility and evaluating flag.
                    refreshQuestion();
                    callback.run();
                  }
                }, 3000);
              }
            });
  }

  /**
   * Climbs the parent chain until it reaches a DragAnimView, or stops with null at a parent that
   * is not a View, such as the view root or a null parent.
   */
  private DragAnimView findDragAnimView(View v) {
    if (v instanceof DragAnimView) {
      return (DragAnimView) v;
    }
    if (v == null) {
      return null;
    }
    if (v.getParent() instanceof View) {
      return findDragAnimView((View) v.getParent());
    } else {
      return null;
    }
  }

  /**
   * npsPoint selects the score form: answerPoint instead of answer, push type 2 instead of 1, and
   * the question title instead of its content. giveUp drops the answer key but still sends the
   * rest. Example: submitPoint(8, false) sends answerPoint "8", evaluatePushType "2" and title =
   * questionInfo.getTitle().
   */
  public void submitAnswer(String value, boolean npsPoint, boolean giveUp) {
    NPSRepository repository = new NPSRepository();
    HashMap<String, String> map = new HashMap<>();
    if (!giveUp) {
      if (npsPoint) {
        map.put("answerPoint", value);
      } else {
        map.put("answer", value);
      }
    }
    map.put("evaluatePushType", npsPoint ? "2" : "1");
    map.put("orderNo", orderNo);
    map.put("questionId", questionInfo.getId());
    map.put("biz", String.valueOf(biz));
    map.put("pushSourceType", "1");
    map.put("evaluatePushStatus", "2");
    if (npsPoint) {
      map.put("title", questionInfo.getTitle());
    } else {
      map.put("title", questionInfo.getContent());
    }
    map.put("pushAppType", "1");

    repository.submitEvaluation(map).subscribe(new BaseBizSubscriber<String>() {
      @Override
      protected void onCCSuccess(String s) {
        // Only the score view waits for the result; the question view has already shown its
        // completion state.
        if (npsPoint) {
          npsView.onSubmitResult(true);
        }
      }

      @Override
      protected void onFailed(int code, String errorMsg) {
        super.onFailed(code, errorMsg);
        if (npsPoint) {
          // Reported on failure so the confirm button stops loading and the score content stays
          // up.
          npsView.onSubmitResult(false);
        }
      }
    });
  }

  public void submitPoint(int point, boolean giveUp) {
    submitAnswer(String.valueOf(point), true, giveUp);
  }

  public void submitSatisfaction(boolean satisfied, boolean giveUp) {
    // The answer is the option text itself, positive or passive, not a flag.
    submitAnswer(satisfied ? questionInfo.getPositive() : questionInfo.getPassive(), false, giveUp);
  }

  public void setOnCloseListener(OnCloseListener closeListener) {
    this.closeListener = closeListener;
  }

  public interface OnCloseListener {
    public void onClose();
  }
}
