/*
 * Configures the in-app message UI and attaches two listeners. Messages of type "1" are treated as
 * IM and every other type as marketing. The dismiss listener acts as the click handler: it records
 * a click event and, for marketing messages, routes to the message's URL or falls back to the
 * message page. The show listener records a show event and extra scene events taken from the
 * marketing params.
 */
package cn.belvivo.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.MsgUiManager;
import branonix.sdk.msgui.bean.MsgData;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * @desc: 消息中心初始化
 *
 */
public class MessageCenterInitializer {

  /**
   * 消息展示和消息点击埋点
   */
  public static void initMessageCenter(Context context) {
    MsgUiManager.getInstance(context).setPreAddStatus(true);
    MsgUiManager.getInstance(context).setImUiActive(true);

    // 消息点击
    MsgUiManager.getInstance(context).addDismissListener(new MsgUiManager.DismissListener() {
      @Override
      public void onDismiss(MsgData data) {
        if (null == data) {
          return;
        }

        // A message missing the bean for its type returns before tracking, so it never navigates
        // either.
        if ("1".equals(data.getType())) {
          // IM消息点击埋点
          MsgData.ImBean imBean = data.getIm();
          if (imBean == null) {
            return;
          }
          Map<String, String> map = new HashMap<>();
          map.put("Msgtype", data.getType());
          map.put("message", imBean.getMsgId());

          TrackUtil2.clickWithParams("E042302", null, map);
        } else {
          // 营销消息点击埋点
          MsgData.MarketingBean marketing = data.getMarketing();
          if (marketing == null) {
            return;
          }

          Map<String, String> map = new HashMap<>();
          map.put("Msgtype", data.getType());
          // Activity and taskid both carry the task id.
          map.put("Activity", marketing.getTaskId());
          map.put("message", marketing.getMsgTextId());
          map.put("taskid", marketing.getTaskId());
          TrackUtil2.clickWithParams("E042302", null, map);
        }

        String url = null;
        // IM clicks end here after tracking; marketing clicks go to a non-empty URL through
        // Router, and otherwise to the message page with isShowNotice set.
        if ("1".equals(data.getType())) {
          // IM消息不跳转
          return;
        } else {
          // 营销消息

          if (data.getMarketing() == null) {
            return;
          }
          url = data.getMarketing().getUrl();
          if (!TextUtils.isEmpty(url)) {
            Router.dispatch(url);
          } else {
            Router.buildPostcard("/message/message")
                .withBoolean("isShowNotice", true)
                .navigation();
          }
        }
      }
    });

    // 消息展示
    MsgUiManager.getInstance(context).addMsgUiListener(new MsgUiManager.MsgUiListener() {
      @Override
      public void onMsgShow(MsgData data) {
        if (null == data) {
          return;
        }

        if ("1".equals(data.getType())) {
          // IM消息展示埋点
          MsgData.ImBean imBean = data.getIm();
          if (imBean == null) {
            return;
          }
          Map<String, String> map = new HashMap<>();
          map.put("Msgtype", data.getType());
          map.put("message", imBean.getMsgId());

          TrackUtil2.showWithParams("E042301", null, map);
        } else {
          // 营销消息展示埋点
          MsgData.MarketingBean marketing = data.getMarketing();
          // Unlike the click path, a missing marketing bean skips only this event, and the params
          // check below still runs.
          if (marketing != null) {
            Map<String, String> map = new HashMap<>();
            map.put("Msgtype", data.getType());
            map.put("Activity", marketing.getTaskId());
            map.put("message", marketing.getMsgTextId());
            map.put("taskid", marketing.getTaskId());
            map.put("sceneId", marketing.getScene());
            TrackUtil2.showWithParams("E042301", null, map);
          }
          int sceneType = 0;
          // sceneType stays 0 if the params can't be read for any reason, because every exception
          // here is caught, and then no scene event fires.
          try {
            JSONObject param = JSON.parseObject(marketing.getParams());
            sceneType = param.getIntValue("sceneType");
          } catch (Exception e) {
            e.printStackTrace();
          }
          // Only the two listed sceneType values fire an extra event, each with its own event id.
          if (sceneType == 612){
            TrackUtil2.show("F054103", null);
          } else if (sceneType == 613){
            TrackUtil2.show("F054104", null);
          }
        }
      }

      @Override
      public void onMsgDismissed(@Nullable MsgData data, String msg) {
          //关闭可以不做任何事情
      }
    });
  }
}
