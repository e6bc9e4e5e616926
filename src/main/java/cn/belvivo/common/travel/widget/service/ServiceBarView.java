/*
 * Stacks the in-trip service cards (user rights, new user, VIP journey, VIP merge, marketing task,
 * dynamic card, safe-special waiting bar) above a red-packet ad strip, and forwards each setter's
 * data to its child card. The ad strip is shown only when none of those cards is visible. That
 * check reads the cards' current visibility, so the card setters must run before showRedPacket for
 * the check to reflect them. showRedPacket stores the red packet, ad, order and biz id, and
 * getRedPackMap later reads them for both the show and click tracking events. When a marketing
 * task's countdown ends or its reward is claimed, the registered refresh listener is called.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.ServiceCommonNoticeInfo;
import cn.belvivo.common.travel.model.ServiceNewUserInfo;
import cn.belvivo.common.travel.model.ServiceVipLvMergeNoticeInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.widget.common.UserMarketingTaskView;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.AdTopView;
import cn.belvivo.common.travel.widget.safeSpecial.SafeSpecialWaitingMsgBarView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 行程中服务条：红包广告、权益、新人、营销任务、动态化等
 */

public class ServiceBarView extends BaseCustomView implements View.OnClickListener {
  private AdTopView adTopView;
  private UserRightsBarView userRightsBarView;
  private ServiceNewUserView serviceNewUserView;
  private LevelVipJourneyView levelVipJourneyView;
  private ServiceMarketingTaskView serviceMarketingTaskView;
  private LevelVipMergeView levelVipMergeView;
  private DynamicView serviceDynamicView;
  /**
   * Only setServiceDynamic sets this, and it is true only for the key "null_nightSafe". clearData
   * resets it to false, and isNightSafe reports it.
   */
  private boolean nightSafe = false;
  /** 安全特惠与等待计时 */
  private SafeSpecialWaitingMsgBarView safeSpecialWaitingMsgBarView;

  public ServiceBarView(@NonNull Context context) {
    super(context);
  }

  public ServiceBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ServiceBarView(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.common_travel_view_bar_redpacket;
  }

  @Override
  protected void initViews() {
    userRightsBarView = findViewById(R.id.userRightsBarView);
    adTopView = findViewById(R.id.adTopView);
    // showRedPacket later sets or removes this listener according to the red packet's action code.
    // Before any red packet arrives, a click does nothing because onClick requires adInfo.
    adTopView.setOnClickListener(this);
    serviceNewUserView = findViewById(R.id.serviceNewUserView);
    levelVipJourneyView = findViewById(R.id.levelVipJourneyView);
    serviceMarketingTaskView = findViewById(R.id.serviceMarketingTaskView);
    levelVipMergeView = findViewById(R.id.levelVipMergeView);
    serviceDynamicView = findViewById(R.id.serviceDynamicView);
    safeSpecialWaitingMsgBarView = findViewById(R.id.safeSpecialWaitingMsgBar);
  }

  @Override
  public void onClick(View v) {
    // A click only acts after showRedPacket has stored adInfo together with orderInfo and
    // redPackage, which getRedPackMap also dereferences.
    if (v.getId() == R.id.adTopView) {
      // 广告条
      if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
        Router.dispatch(adInfo.getLinkUrl());

        TrackUtil2.click("F051602", null, getRedPackMap());
      }
    }
  }

  // 广告条信息
  private AdInfo adInfo;
  private RedPackage redPackage;
  private BaseOrderInfo orderInfo;
  /** 业务行 */
  private int bizId;

  /**
   * Builds the tracking parameters from the state stored by showRedPacket, so all four values must
   * already be set. Numeric ids are turned into strings with String.valueOf or by concatenating
   * with an empty string.
   */
  private HashMap<String, String> getRedPackMap() {
    HashMap<String, String> map = new HashMap<>();
    map.put("order", orderInfo.getOrderNo());
    map.put("order_type", String.valueOf(orderInfo.getOrderType()));
    map.put("BizId", String.valueOf(bizId));
    map.put("advertisement", "" + adInfo.getPositionId());
    map.put("city", adInfo.getCityCode());
    map.put("positionCode", adInfo.getPosition());
    map.put("campaignsId", "" + adInfo.getCampaignsId());
    map.put("activityid", redPackage.getActivityId());
    return map;
  }

  public void setLevelVipJourneyView(
      ServiceCommonNoticeInfo commonNoticeInfo, BaseOrderInfo orderInfo) {
    levelVipJourneyView.setData(commonNoticeInfo, orderInfo);
  }

  public void setLevelVipMergeView(
      ServiceVipLvMergeNoticeInfo serviceVipLvMergeNoticeInfo, BaseOrderInfo orderInfo) {
    levelVipMergeView.setData(serviceVipLvMergeNoticeInfo, orderInfo);
  }

  public void setMarketingTaskInfo(UserMarketingTaskInfo marketingTaskInfo, BaseOrderInfo orderInfo) {
    serviceMarketingTaskView.setData(marketingTaskInfo, orderInfo);

    // Both triggers read refreshListener when they fire, not when they are registered, so a
    // listener set later through setOnRefreshServiceBarListener is still used.
    serviceMarketingTaskView.setTaskCountDownTimerListener(new UserMarketingTaskView.TaskCountDownTimerListener() {
      @Override
      public void onCountDownFinish() {
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
    });

    serviceMarketingTaskView.setTaskGetSuccessListener(new UserMarketingTaskView.TaskGetSuccessListener() {
      @Override
      public void onGetSuccess() {
        if (refreshListener != null) {
          refreshListener.onRefresh();
        }
      }
    });
  }

  public void setNewUserInfo(ServiceNewUserInfo newUserInfo, BaseOrderInfo orderInfo) {
    serviceNewUserView.setData(newUserInfo, orderInfo);
  }

  public void setSafeSpecialWaitingMsgBarViewData(String orderNo, long shareOrderEndTime) {
    safeSpecialWaitingMsgBarView.setData(orderNo, shareOrderEndTime);
  }

  public void setServiceDynamic(String dynamicKey, JSONObject dynamicData, JSONObject dynamicExtendData) {
    // The three "null_" keys draw no card background, and every other key gets the upward shadow
    // card. For example, "null_safeAbnormal" gives nightSafe false and no background, while any
    // other key such as "abc" gives the shadow background.
    if (TextUtils.equals(dynamicKey, "null_nightSafe")) {
      nightSafe = true;
      serviceDynamicView.setBackground(null);
    } else if (TextUtils.equals(dynamicKey, "null_safeNormal") || TextUtils.equals(dynamicKey, "null_safeAbnormal")) {
      nightSafe = false;
      serviceDynamicView.setBackground(null);
    } else {
      nightSafe = false;
      serviceDynamicView.setBackgroundResource(R.drawable.common_travel_shadow_card_up);
    }

    // The container id and the extend data are set before load so that the load uses them.
    serviceDynamicView.setContainerId("service_msg_bar_container");
    serviceDynamicView.setExtendData(dynamicExtendData);
    // The view's visibility follows the load: INVISIBLE keeps its layout space while loading,
    // VISIBLE on success and GONE on failure. showRedPacket uses this same visibility to decide
    // whether the ad strip may show.
    serviceDynamicView.load(CommonUtil.getContext(), dynamicKey, dynamicData,
      new DynamicView.LoadListener() {
        @Override
        public void onLoadStart() {
          // 加载动态化时先隐藏
          serviceDynamicView.setVisibility(INVISIBLE);
        }

        @Override
        public void onLoadSuccess() {
          // 动态化加载成功
          serviceDynamicView.setVisibility(VISIBLE);
        }

        @Override
        public void onLoadFailed() {
          // 动态化加载失败
          serviceDynamicView.setVisibility(GONE);
        }
      });
  }

  public void setUserRights(UserRightsInfo userRights, BaseOrderInfo orderInfo) {
    userRightsBarView.setData(userRights, orderInfo);
  }

  /**
   * 消除数据
   */
  public void clearData() {
    // Each card is cleared by passing null data along with the order last stored by showRedPacket,
    // which is still null if no red packet was ever shown. The dynamic card is only hidden, not
    // reloaded, and the ad strip is left as it is.
    userRightsBarView.setData(null, orderInfo);
    serviceNewUserView.setData(null, orderInfo);
    levelVipJourneyView.setData(null, orderInfo);
    levelVipMergeView.setData(null, orderInfo);
    serviceMarketingTaskView.setData(null, orderInfo);
    serviceDynamicView.setVisibility(GONE);
    safeSpecialWaitingMsgBarView.setData(null, 0L);
    nightSafe = false;
  }

  /**
   * 隐藏广告信息
   */
  public void hideAdTop() {
    adTopView.setVisibility(View.GONE);
    dispatchHide();
  }

  /**
   * 当前是否为夜间安心模式
   *
   */
  public boolean isNightSafe() {
    return nightSafe;
  }

  /**
   * 展示红包等营销活动
   *
   * @param redPackage  营销信息
   * @param orderInfo   订单信息
   * @param bizId       业务行
   */
  public void showRedPacket(RedPackage redPackage, AdInfo adInfo, BaseOrderInfo orderInfo, int bizId) {
    // 当前已经有显示的卡片信息
    if (userRightsBarView.getVisibility() == View.VISIBLE || serviceNewUserView.getVisibility() == View.VISIBLE
        || levelVipJourneyView.getVisibility() == View.VISIBLE || levelVipMergeView.getVisibility() == View.VISIBLE
        || serviceMarketingTaskView.getVisibility() == View.VISIBLE || serviceDynamicView.getVisibility() == View.VISIBLE
        || safeSpecialWaitingMsgBarView.getVisibility() == View.VISIBLE) {
      // If any card is showing, the ad strip is hidden and the previously stored red-packet fields
      // are kept unchanged.
      hideAdTop();
      return;
    }

    // These are stored first so that getRedPackMap and onClick work on the same red packet and ad.
    this.redPackage = redPackage;
    this.adInfo = adInfo;
    this.orderInfo = orderInfo;
    this.bizId = bizId;
    adTopView.setVisibility(View.VISIBLE);
    adTopView.hideAdFlag();
    adTopView.setContent(redPackage.getToastContent());
    adTopView.setContentTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_red_five));
    // Action code 2 marks a red packet that can be opened: it shows an arrow and the click
    // listener is attached. Any other code hides the arrow and removes the listener, so onClick
    // never runs for that strip.
    if (redPackage.getActionCode() == 2) {
      // 有跳转链接
      adTopView.showArrow();
      adTopView.setOnClickListener(this);
    } else {
      // 不可以跳转
      adTopView.hideArrow();
      adTopView.setOnClickListener(null);
    }
    // A non-empty material URL is loaded with the local tip icon as its fallback; otherwise the
    // local tip icon is shown directly.
    if (!TextUtils.isEmpty(adInfo.getMaterialUrl())) {
      adTopView.setIcon(adInfo.getMaterialUrl(), R.drawable.common_travel_notic_icon_tishi);
    } else {
      adTopView.setIcon(R.drawable.common_travel_notic_icon_tishi);
    }

    dispatchStateChange(true);

    TrackUtil2.show("F051601", null, getRedPackMap());

  }

  private RefreshListener refreshListener;

  public void setOnRefreshServiceBarListener(RefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public interface RefreshListener {
    void onRefresh();
  }
}
