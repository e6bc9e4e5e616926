/*
 * Shows a centered dialog asking whether to replace the driver, with close, cancel-order and
 * re-call actions. Its texts come from tipsJson, and each one falls back to a built-in default.
 * Both the cancel-order and re-call actions first send the same signed revokeOrder request with
 * the order, driver and optional location, showing a loading indicator. The re-call path then
 * cancels the demand and reports onRecallSuccess or onRecallFailed. The cancel path opens either
 * the pay screen or the cancel-reason screen, then reports onCancelHandled. The Callback also
 * decides through canCancel whether the cancel-order button may proceed at all.
 */
package cn.belvivo.zy.product.service.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zy.R;
import cn.belvivo.zy.cancel.CancelModel;
import cn.belvivo.zy.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zy.product.pay.ZyPayActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.Map;

public class RelayTipsDialog extends UXMiddleDialog implements View.OnClickListener {

  /**
   * A JSON object whose title, content, leftButton and rightButton keys supply the four texts.
   */
  private String tipsJson;
  private String orderNo;
  private Activity activity;
  private Callback listener;
  private String driverNo;
  private CancelModel relayService;
  /**
   * Passed unchanged to ZyPayActivity or ReasonCancelActivity.
   */
  private int pageType;

  public RelayTipsDialog(@NonNull Activity context, String tipsJson, String orderNo,
      String driverNo, int pageType) {
    super(context);
    this.activity = context;
    this.tipsJson = tipsJson;
    this.orderNo = orderNo;
    this.driverNo = driverNo;
    relayService = new CancelModel();
    this.pageType = pageType;
    setCanceledOnTouchOutside(false);
  }

  /**
   * Shows no loading of its own; requestCancel shows it, and onFinish here hides it after this
   * second request ends.
   */
  private void cancelDemand(String demandNo) {
    HashMap<String, String> map = new HashMap<>();
    map.put("demandNo", demandNo);
    map.put("terminalType", "special");
    map.put("mpBrand", MobileInfoUtils.getMobileBrand());
    map.put("mpModal", MobileInfoUtils.getMobileModel());
    map.put("mpType", "1");
    map.put("origin", "1");
    map.put("osVersion", MobileInfoUtils.getOSVersion());

    TrackUtil2.onEvent("F5722219", null);
    relayService.cancelDemand(map)
        .subscribe(new BaseBizSubscriber<String>() {

          // The dialog closes and onRecallFailed is reported; the click is tracked with param1 4.
          @Override
          protected void onFailed(int errCode, String msg) {
            super.onFailed(errCode, msg);
            RelayTipsDialog.this.dismiss();
            if (listener != null) {
              listener.onRecallFailed();
            }
            Map<String, String> extra = new HashMap<>();
            extra.put("param1", "4");
            extra.put("param2", "2");
            TrackUtil2.onClick("F054911", null, extra);
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            LoadingUtil.dismissLoading();
          }

          // The raw response string is passed to onRecallSuccess as it came back, and the click is
          // tracked with param1 3.
          @Override
          protected void onCCSuccess(String s) {
            TrackUtil2.onEvent("F5722220", null);
            RelayTipsDialog.this.dismiss();
            if (listener != null) {
              listener.onRecallSuccess(s);
            }
            Map<String, String> extra = new HashMap<>();
            extra.put("param1", "3");
            extra.put("param2", "2");
            TrackUtil2.onClick("F054911", null, extra);
          }
        });
  }

  /**
   * The re-call path: revoke the order with the driver, then cancel the demand returned in the
   * response.
   */
  private void requestCancel() {
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("orderNo", orderNo);
    hashMap.put("driverNo", driverNo);
    hashMap.put("revokeType", "1");
    // lg and lt are added only when a current location exists; otherwise the request goes out
    // without them.
    if (LocationHelper.getCurrentLocation() != null) {
      hashMap.put("lg", "" + LocationHelper.getCurrentLocation().getLng());
      hashMap.put("lt", "" + LocationHelper.getCurrentLocation().getLat());
    }
    RequestSigner.sign(hashMap);
    LoadingUtil.showLoading(activity);
    relayService.revokeOrder(hashMap)
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected boolean onBizError(BaseEntity baseEntity) {
            // When CancelModel handles the business error itself, the dialog closes and true stops
            // further handling; otherwise false lets the default path run.
            if (relayService.handleBizError(baseEntity)) {
              RelayTipsDialog.this.dismiss();
              return true;
            }
            return false;
          }

          @Override
          protected void onFailed(int errCode, String msg) {
            // This subscriber has no onFinish override, so loading is hidden here. On success it
            // stays up through cancelDemand.
            ToastUtil.showMessage(msg);
            LoadingUtil.dismissLoading();
            // Only code 50010 also reports onRecallFailed. For other codes the dialog stays open
            // after the toast.
            if ("50010".equals(errCode + "")) {
              if (listener != null) {
                listener.onRecallFailed();
              }
            }
          }

          @Override
          protected void onCCSuccess(String s) {
            // An empty body gives a null demandNo; loading stays up until cancelDemand finishes.
            JSONObject object = JSON.parseObject(s);
            String demandNo = object != null ? object.getString("demandNo") : null;
            cancelDemand(demandNo);
          }
        });
  }

  /**
   * Sends the same revoke request as requestCancel, but on success it opens the next screen
   * instead of cancelling the demand.
   */
  private void proceedToCancelFlow() {
    HashMap<String, String> hashMap = new HashMap<>();
    hashMap.put("orderNo", orderNo);
    hashMap.put("driverNo", driverNo);
    hashMap.put("revokeType", "1");
    if (LocationHelper.getCurrentLocation() != null) {
      hashMap.put("lg", "" + LocationHelper.getCurrentLocation().getLng());
      hashMap.put("lt", "" + LocationHelper.getCurrentLocation().getLat());
    }
    RequestSigner.sign(hashMap);
    LoadingUtil.showLoading(activity);
    relayService.revokeOrder(hashMap)
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected boolean onBizError(BaseEntity baseEntity) {
            if (relayService.handleBizError(baseEntity)) {
              RelayTipsDialog.this.dismiss();
              return true;
            }
            return false;
          }

          @Override
          protected void onFailed(int errCode, String msg) {
            // Code 50010 reports onCancelHandled. The message is shown for every failure, and
            // loading is hidden in onFinish.
            if ("50010".equals(errCode + "")) {
              if (listener != null) {
                listener.onCancelHandled();
              }
            }
            ToastUtil.showMessage(msg);
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            LoadingUtil.dismissLoading();
          }

          @Override
          protected void onCCSuccess(String s) {
            // An empty response ends here without opening a screen or notifying the listener.
            if (TextUtils.isEmpty(s)) {
              return;
            }
            JSONObject jsonObject = JSON.parseObject(s);
            // getIntValue gives 0 when the key is missing. So {"isFreeRevoke":1} opens
            // ZyPayActivity, while {"isFreeRevoke":0} or no key opens ReasonCancelActivity.
            int isFreeRevoke = jsonObject.getIntValue("isFreeRevoke");
            if (1 == isFreeRevoke) {
              RelayTipsDialog.this.getContext().startActivity(ZyPayActivity.createIntent(activity, orderNo, pageType));
            } else {
              RelayTipsDialog.this.getContext().startActivity(ReasonCancelActivity.createStartIntent(activity, orderNo,
                  pageType, driverNo));
            }

            // The listener is told after the next screen starts; this path never dismisses the
            // dialog itself.
            if (listener != null) {
              listener.onCancelHandled();
            }
          }
        });
  }

  public void setListener(Callback listener) {
    this.listener = listener;
  }

  @Override
  protected View createContentView() {
    return View.inflate(getContext(), R.layout.zy_dialog_relay_tips, null);
  }

  @Override
  public void onClick(View v) {
    // With no listener set, the cancel-order tap only sends the tracking event. When canCancel is
    // false, a toast is shown and the dialog closes without a request.
    if (v.getId() == R.id.tv_wait) {
      if (listener != null) {
        if (listener.canCancel()) {
          proceedToCancelFlow();
        } else {
          ToastUtil.showMessage("您的订单已开始服务");
          RelayTipsDialog.this.dismiss();
        }
      }

      Map<String, String> extra = new HashMap<>();
      extra.put("param1", "2");
      extra.put("param2", "2");
      TrackUtil2.onClick("F054911", null, extra);
    } else if (v.getId() == R.id.iv_close) {
      RelayTipsDialog.this.dismiss();

      Map<String, String> extra = new HashMap<>();
      extra.put("param1", "1");
      extra.put("param2", "2");
      TrackUtil2.onClick("F054911", null, extra);
    } else if (v.getId() == R.id.tv_call) {
      // Re-call is tracked only when the demand cancel succeeds or fails, not on the tap.
      requestCancel();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView tv_title = this.findViewById(R.id.tv_title);
    TextView tv_content_info = this.findViewById(R.id.tv_content_info);
    TextView tv_wait = this.findViewById(R.id.tv_wait);
    TextView tv_call = this.findViewById(R.id.tv_call);

    String title = "";
    String content = "";
    String cancle = "";
    String reCall = "";

    if (!TextUtils.isEmpty(tipsJson)) {
      JSONObject jsonObject = null;
      // Bad JSON is printed and leaves all four texts empty, so the defaults below are used.
      try {
        jsonObject = JSON.parseObject(tipsJson);
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (jsonObject != null) {
        title = jsonObject.getString("title");
        content = jsonObject.getString("content");
        cancle = jsonObject.getString("leftButton");
        reCall = jsonObject.getString("rightButton");
      }
    }
    // Each text falls back on its own, so a JSON with only a title still gets the default content
    // and button labels.
    tv_title.setText(TextUtils.isEmpty(title) ? "是否更换司机？" : title);
    tv_content_info.setText(
        TextUtils.isEmpty(content) ? "司机即将完成上一单，是否需要帮您更换司机？" : content);
    tv_wait.setText(TextUtils.isEmpty(cancle) ? "取消订单" : cancle);
    tv_call.setText(TextUtils.isEmpty(reCall) ? "重新呼叫" : reCall);

    tv_wait.setOnClickListener(this);
    tv_call.setOnClickListener(this);
    findViewById(R.id.iv_close).setOnClickListener(this);
  }

  /**
   * canCancel gates the cancel-order button. onRecallSuccess receives the raw response from the
   * demand cancel.
   */
  public interface Callback {

    void onRecallFailed();

    void onRecallSuccess(String demandNo);

    boolean canCancel();

    void onCancelHandled();
  }
}
