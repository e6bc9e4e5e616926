/*
 * Singleton that, once register() has added it to TcpEventDispatcher, turns biz-1 TCP pushes with
 * codes -1190, -3010, -3011 and -1505 into user-facing notices. Code -3010 shows a marketing-style
 * notification built from the payload's cancelInfo text, linking to the home route. The other
 * three codes read orderNo from the JSON payload, fetch cancel details through ServiceModel, and
 * open the cancel dialog route only when the reply has non-empty tips. Messages with empty content
 * or a missing field produce no notice.
 */
package cn.belvivo.vip.cancel;

import android.text.TextUtils;

import branonix.sdk.msgui.MarketingNotifier;
import branonix.sdk.msgui.bean.PrimitiveMarketingBean;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.customer.product.service.ServiceModel;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CancelOrderHandler {

  private static CancelOrderHandler instance;

  /**
   * Lazily creates the single instance; the second null check inside the lock keeps two threads
   * that both saw null from each constructing one.
   */
  public static CancelOrderHandler getInstance() {
    if (instance == null) {
      synchronized (CancelOrderHandler.class) {
        if (instance == null) {
          instance = new CancelOrderHandler();
        }
      }
    }
    return instance;
  }

  /**
   * No handler below receives messages until this has been called.
   */
  public void register() {
    TcpEventDispatcher.getInstance().register(this);
  }

  /**
   * Returns null when the content is empty or parses to null; a payload without a cancelInfo key
   * also gives null.
   */
  private String getCancelInfo(TcpMessage message) {
    if (!TextUtils.isEmpty(message.getContent())) {
      JSONObject object = JSON.parseObject(message.getContent());
      if (object != null) {
        return object.getString("cancelInfo");
      }
    }
    return null;
  }

  /** 司机取消订单 */
  @TcpSubscribe(biz = 1, value = -1190)
  public void tcpDriverCancel(TcpMessage message) {
    showCancelTips(message);
  }

  /** 重新指派订单 */
  @TcpSubscribe(biz = 1, value = -3010)
  public void tcpReassign(TcpMessage message) {
    String cancelInfo = getCancelInfo(message);
    // No notification is shown when the payload has no cancelInfo text.
    if (!TextUtils.isEmpty(cancelInfo)) {

      PrimitiveMarketingBean marketingBean = new PrimitiveMarketingBean();
      marketingBean.setTitle(CommonUtil.getContext().getString(R.string.customer_app_name));
      marketingBean.setContent(cancelInfo);
      marketingBean.setUrl("/customer/goHome");
      MarketingNotifier.showMarketing(
          CommonUtil.getContext(), marketingBean, false);
    }
  }

  /** 重新指派取消 */
  @TcpSubscribe(biz = 1, value = -3011)
  public void tcpReassignCancel(TcpMessage message) {
    showCancelTips(message);
  }

  @TcpSubscribe(biz = 1, value = -1505)
  public void tcpReassignTimeout(TcpMessage message) {
    showCancelTips(message);
  }

  private void showCancelTips(TcpMessage message) {
    // Starts empty so that empty content, or a payload without orderNo, returns early before any
    // request is made.
    String orderNo = "";
    if (!TextUtils.isEmpty(message.getContent())) {
      JSONObject object = JSON.parseObject(message.getContent());
      if (object != null) {
        orderNo = object.getString("orderNo");
      }
    }
    if (TextUtils.isEmpty(orderNo)) {
      return;
    }
    // The request completes asynchronously; only the success callback is overridden here, so a
    // failed request adds no notice of its own.
    new ServiceModel()
        .getCancelInfo(orderNo)
        .execute(
            new BaseBizSubscriber<CancelInfo>() {
              @Override
              protected void onCCSuccess(CancelInfo info) {
                // A null reply or blank tips means no dialog is opened.
                boolean isShow = info != null && !TextUtils.isEmpty(info.getTips());
                if (isShow) {
                  Router.build("/special/canceDialog")
                      .withString("content", info.getTips())
                      .navigation();
                }
              }
            });
  }
}
