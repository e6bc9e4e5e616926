/*
 * Keeps the server-supplied ride configuration in memory and serves it through getters that fall
 * back to fixed defaults when no config is set or a value is out of range. It also keeps a few
 * small records in the "APPCONFIG_SP_v3" preferences through PrivacySpUtils. Callers take the
 * single instance and push a ConfigSchemeInfoDTO with setConfigScheme; until then isConfigEmpty is
 * true and each config getter returns its default. Order lists are stored as one JSON array string
 * per key and rebuilt into entity lists on each read.
 */
package cn.belvivo.rideshare.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

import cn.belvivo.rideshare.service.entity.ConfigSchemeInfoDTO;
import cn.belvivo.rideshare.service.entity.RsRemindPassengersToPayOrder;
import cn.belvivo.rideshare.utils.DateTimeUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

public class ShareConfigManager {
   /**
    * Created lazily on the first getInstance call; the private constructor leaves this as the only
    * way to obtain an instance.
    */
   static ShareConfigManager instance;
   ConfigSchemeInfoDTO configScheme;

   private ShareConfigManager() {
   }

   public static ShareConfigManager getInstance() {
      if (instance == null) {
         synchronized (ShareConfigManager.class) {
            instance = new ShareConfigManager();
         }
      }

      return instance;
   }

   public void addNoticeOrder(RsRemindPassengersToPayOrder order) {
      // Reads the stored list, appends the order, then rewrites the whole key, so the new order
      // passes through the same filter as the old ones.
      ArrayList<RsRemindPassengersToPayOrder> orders = this.getNoticeOrders();
      orders.add(order);
      JSONArray jsonArray = new JSONArray();

      for(int i = 0; i < orders.size(); ++i) {
         RsRemindPassengersToPayOrder temp = orders.get(i);
         // Keeps only orders starting less than seven days (604800000 ms) after the current server
         // time. For example, with now = T an order starting at T + 8 days is dropped, while one
         // that already started is kept.
         if (DateTimeUtils.getServerTime() + 604800000L > temp.getStartTime()) {
            jsonArray.add(temp);
         }
      }

      SharedPreferences sharedPreferences = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_v3", 0);
      PrivacySpUtils.putString(sharedPreferences, "sp_has_show_notice_order", jsonArray.toJSONString());
   }

   public int getAdPosition() {
      // A missing config and a position of 0 both give 20; any other value, negative ones
      // included, is passed through.
      return null == this.configScheme ? 20 : (0 == this.configScheme.getAdPosition() ? 20 : this.configScheme.getAdPosition());
   }

   public int getCrossCityRange() {
      // Values below 3 are raised to 3: a configured 2 gives 3, and a configured 5 gives 5.
      return null != this.configScheme && this.configScheme.getCrossCityRange() >= 3 ? this.configScheme.getCrossCityRange() : 3;
   }

   public ArrayList<RsRemindPassengersToPayOrder> getRemindPassengersToPayOrders() {
      ArrayList<RsRemindPassengersToPayOrder> list = new ArrayList();
      Context context = CommonUtil.getContext();
      SharedPreferences sharedPreferences = context.getSharedPreferences("APPCONFIG_SP_v3", 0);
      String remindOrderStr = PrivacySpUtils.getString(sharedPreferences, "sp_has_remind_passengers_to_pay_order", "");
      if (TextUtils.isEmpty(remindOrderStr)) {
         return list;
      } else {
         // Each element is turned back into a JSON string and parsed into the entity, keeping the
         // stored order.
         JSONArray jsonArray = JSON.parseArray(remindOrderStr);

         for(int i = 0; i < jsonArray.size(); ++i) {
            RsRemindPassengersToPayOrder order = JSON.parseObject(jsonArray.getString(i), RsRemindPassengersToPayOrder.class);
            list.add(order);
         }

         return list;
      }
   }

   public ArrayList<RsRemindPassengersToPayOrder> getNoticeOrders() {
      ArrayList<RsRemindPassengersToPayOrder> list = new ArrayList();
      Context context = CommonUtil.getContext();
      SharedPreferences sharedPreferences = context.getSharedPreferences("APPCONFIG_SP_v3", 0);
      String remindOrderStr = PrivacySpUtils.getString(sharedPreferences, "sp_has_show_notice_order", "");
      // An empty or missing value gives an empty list that callers such as addNoticeOrder can
      // still add to.
      if (TextUtils.isEmpty(remindOrderStr)) {
         return list;
      } else {
         JSONArray jsonArray = JSON.parseArray(remindOrderStr);

         for(int i = 0; i < jsonArray.size(); ++i) {
            RsRemindPassengersToPayOrder order = JSON.parseObject(jsonArray.getString(i), RsRemindPassengersToPayOrder.class);
            list.add(order);
         }

         return list;
      }
   }

   public int getInCityRange() {
      return null != this.configScheme && this.configScheme.getInCityRange() >= 3 ? this.configScheme.getInCityRange() : 3;
   }

   public String getInsuranceSchemeSequence0() {
      return null == this.configScheme ? "" : this.configScheme.getInsuranceSchemeSequence0();
   }

   public String getInsuranceSchemeSequence1() {
      return null == this.configScheme ? "" : this.configScheme.getInsuranceSchemeSequence1();
   }

   public long getMatchDelayTime() {
      // Zero or negative delays fall back to 1000 ms.
      return null != this.configScheme && this.configScheme.getMatchDelayTime() > 0L ? this.configScheme.getMatchDelayTime() : 1000L;
   }

   public int getMaxThanksFee() {
      // The default of 50 applies only when no config is set; a config holding 0 returns 0.
      return null == this.configScheme ? 50 : this.configScheme.getMaxThanksFee();
   }

   public boolean isAutoOrderTipsShown() {
      SharedPreferences sharedPreferences = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_v3", 0);
      // Stored as a string; anything other than "true" (in any case) parses as false, which is
      // also the default.
      return Boolean.parseBoolean(PrivacySpUtils.getString(sharedPreferences, "sp_has_show_auto_order_tips", "false"));
   }

   public boolean hasInsurance() {
      return null == this.configScheme ? false : this.configScheme.hasInsurance();
   }

   public boolean isConfigEmpty() {
      return null == this.configScheme;
   }

   public void setAutoOrderTipsShown(boolean shown) {
      SharedPreferences sharedPreferences = CommonUtil.getContext().getSharedPreferences("APPCONFIG_SP_v3", 0);
      // Concatenation writes "true" or "false", which matches the parse in isAutoOrderTipsShown.
      PrivacySpUtils.putString(sharedPreferences, "sp_has_show_auto_order_tips", shown + "");
   }

   public void setConfigScheme(ConfigSchemeInfoDTO configScheme) {
      // Passing null returns every config getter to its default and makes isConfigEmpty true
      // again.
      this.configScheme = configScheme;
   }
}
