/*
 * Holds one demand's state and the parameters it was placed with, as plain fields filled and read
 * through setters and getters. The outer class keeps state codes, display texts, flags for the
 * Zhongyue and scheduled-driver options, and a list of DemandOrder entries. The call parameters
 * stay as raw JSON text in callParam and become a CallParam object only when getCallParam runs, so
 * each call parses again and returns a fresh object. CallParam derives its estimate values,
 * encrypt code, company number, company-pay flag and thanks fee from nested JSON text and its
 * ExtInfoMap, falling back to 0 or an empty string when a level is missing. MidWay is a separate
 * holder with its own location fields.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Primitive fields that are never set keep Java defaults: a state reads as 0, a flag as false and
 * a driver number as 0. Callers cannot tell these from values explicitly set to zero or false.
 */
public class DemandDetail {
  /** 0未初始化，1待流水，2待指派，3已指派，4推送完毕，5流水终止（取消流水、用户取消） */
  public static final int DEMAND_CAN_CAL_MORE = 1;
  /**
   * The values 3, 4 and 5 match DemandState's DEMAND_DISPATCH, DEMAND_CONFIRM_ORDER and
   * DEMAND_CANCEL, so a state code read from either class compares the same against either set of
   * constants.
   */
  public static final int DEMAND_DISPATCH = 3;
  public static final int DEMAND_CONFIRM_ORDER = 4;
  public static final int DEMAND_CANCEL = 5;

  /**
   * Holds one of the state codes listed above the constants. Nothing here checks the range, so any
   * int passed to setDemandState is kept as given.
   */
  private int demandState;

  /**
   * CallParam has its own demandNo field, and nothing in this class keeps the two values in step.
   */
  private String demandNo;

  private int refundDelayTime;
  private int canCallMoreServiceType;
  private String canCallMoreText;
  private String hadCallMoreText;
  /** 0未配置，1配置，2, 隐藏 */
  private int hadShowPriorityCall;

  /**
   * getDemandOrders returns this list itself, not a copy, so changes a caller makes to it show up
   * here. The field stays null when it was never set.
   */
  private List<DemandOrder> demandOrders;

  private int canCallZhongyue;

  private int selectedZhongyue;

  private boolean prePayDemand;

  /**
   * Raw JSON text of a CallParam. setCallParam stores it without checking, and getCallParam parses
   * it only when asked.
   */
  private String callParam;

  private String hadAutoCallZhongYueText;
  // 中约是否被选中
  private boolean canAutoCallZhongyue;
  // 选中的是否是关闭自动呼中约
  // 1或null表示打开中约，0表示关闭自动呼中约
  private int isFromAutoCallZhongyue;
  // 被选中的车型
  private String selectedCarType;
  // 导航接送机提醒Tips
  private LeadGuideCallTips leadGuideCallTips;
  // 里程会员免费调度展示
  private boolean mileVipFreeScheduleDisplay;
  // moveBuyDialog配置显示中约 0:不配置 1:配置
  private boolean configShowZy;
  // 领航时，优惠券提示
  private boolean guideCallEcoCar;
  // 领航时，导航来电秒数。
  private int guideCallEcoCarSecs;
  /*  预约司机是否可用，只有true时，才展示非空预约单司机信息，
  false时，则按照后台文案展示司机不可用 预约单专用*/
  private boolean scheduleDriverAvailable;
  /*  是否展示预约单调度异常 预约单专用*/
  private boolean scheduleDriverFailed;
  /*  预约单获取司机失败文案 预约单专用*/
  private String scheduleFailedMsg;
  /**
   * Stored as a long, while DemandOrder.driverNo and CallParam.selectedDriverNo are strings, so
   * comparing them needs a conversion on one side.
   */
  private long scheduleDriverNo;

  /**
   * Parses callParam with fastjson on every call and returns a new CallParam each time, so edits
   * to the returned object are not written back into callParam. Returns null when callParam is
   * null or empty. Text that is not valid JSON makes fastjson throw rather than return null.
   */
  public CallParam getCallParam() {
    if (!TextUtils.isEmpty(callParam)) {
      return JSON.parseObject(callParam, CallParam.class);
    }
    return null;
  }

  public int getCanCallMoreServiceType() {
    return canCallMoreServiceType;
  }

  public String getCanCallMoreText() {
    return canCallMoreText;
  }

  public int getCanCallZhongyue() {
    return canCallZhongyue;
  }

  public String getDemandNo() {
    return demandNo;
  }

  public List<DemandOrder> getDemandOrders() {
    return demandOrders;
  }

  public int getDemandState() {
    return demandState;
  }

  public int getGuideCallEcoCarSecs() {
    return guideCallEcoCarSecs;
  }

  public String getHadAutoCallZhongYueText() {
    return hadAutoCallZhongYueText;
  }

  public String getHadCallMoreText() {
    return hadCallMoreText;
  }

  public int getHadShowPriorityCall() {
    return hadShowPriorityCall;
  }

  public int getIsFromAutoCallZhongyue() {
    return isFromAutoCallZhongyue;
  }

  public LeadGuideCallTips getLeadGuideCallTips() {
    return leadGuideCallTips;
  }

  public int getRefundDelayTime() {
    return refundDelayTime;
  }

  public long getScheduleDriverNo() {
    return scheduleDriverNo;
  }

  public String getScheduleFailedMsg() {
    return scheduleFailedMsg;
  }

  public String getSelectedCarType() {
    return selectedCarType;
  }

  public int getSelectedZhongyue() {
    return selectedZhongyue;
  }

  public boolean isCanAutoCallZhongyue() {
    return canAutoCallZhongyue;
  }

  public boolean isConfigShowZy() {
    return configShowZy;
  }

  public boolean isGuideCallEcoCar() {
    return guideCallEcoCar;
  }

  public boolean isMileVipFreeScheduleDisplay() {
    return mileVipFreeScheduleDisplay;
  }

  public boolean isPrePayDemand() {
    return prePayDemand;
  }

  public boolean isScheduleDriverAvailable() {
    return scheduleDriverAvailable;
  }

  public boolean isScheduleDriverFailed() {
    return scheduleDriverFailed;
  }

  public void setCallParam(String callParam) {
    this.callParam = callParam;
  }

  public void setCanAutoCallZhongyue(boolean canAutoCallZhongyue) {
    this.canAutoCallZhongyue = canAutoCallZhongyue;
  }

  public void setCanCallMoreServiceType(int canCallMoreServiceType) {
    this.canCallMoreServiceType = canCallMoreServiceType;
  }

  public void setCanCallMoreText(String canCallMoreText) {
    this.canCallMoreText = canCallMoreText;
  }

  public void setCanCallZhongyue(int canCallZhongyue) {
    this.canCallZhongyue = canCallZhongyue;
  }

  public void setConfigShowZy(boolean configShowZy) {
    this.configShowZy = configShowZy;
  }

  public void setDemandNo(String demandNo) {
    this.demandNo = demandNo;
  }

  /**
   * Keeps the caller's list reference as is, so later changes the caller makes to that list are
   * visible through getDemandOrders.
   */
  public void setDemandOrders(List<DemandOrder> demandOrders) {
    this.demandOrders = demandOrders;
  }

  public void setDemandState(int demandState) {
    this.demandState = demandState;
  }

  public void setGuideCallEcoCar(boolean guideCallEcoCar) {
    this.guideCallEcoCar = guideCallEcoCar;
  }

  public void setGuideCallEcoCarSecs(int guideCallEcoCarSecs) {
    this.guideCallEcoCarSecs = guideCallEcoCarSecs;
  }

  public void setHadAutoCallZhongYueText(String hadAutoCallZhongYueText) {
    this.hadAutoCallZhongYueText = hadAutoCallZhongYueText;
  }

  public void setHadCallMoreText(String hadCallMoreText) {
    this.hadCallMoreText = hadCallMoreText;
  }

  public void setHadShowPriorityCall(int hadShowPriorityCall) {
    this.hadShowPriorityCall = hadShowPriorityCall;
  }

  public void setIsFromAutoCallZhongyue(int isFromAutoCallZhongyue) {
    this.isFromAutoCallZhongyue = isFromAutoCallZhongyue;
  }

  public void setLeadGuideCallTips(LeadGuideCallTips leadGuideCallTips) {
    this.leadGuideCallTips = leadGuideCallTips;
  }

  public void setMileVipFreeScheduleDisplay(boolean mileVipFreeScheduleDisplay) {
    this.mileVipFreeScheduleDisplay = mileVipFreeScheduleDisplay;
  }

  public void setPrePayDemand(boolean prePayDemand) {
    this.prePayDemand = prePayDemand;
  }

  public void setRefundDelayTime(int refundDelayTime) {
    this.refundDelayTime = refundDelayTime;
  }

  public void setScheduleDriverAvailable(boolean scheduleDriverAvailable) {
    this.scheduleDriverAvailable = scheduleDriverAvailable;
  }

  public void setScheduleDriverFailed(boolean scheduleDriverFailed) {
    this.scheduleDriverFailed = scheduleDriverFailed;
  }

  public void setScheduleDriverNo(long scheduleDriverNo) {
    this.scheduleDriverNo = scheduleDriverNo;
  }

  public void setScheduleFailedMsg(String scheduleFailedMsg) {
    this.scheduleFailedMsg = scheduleFailedMsg;
  }

  public void setSelectedCarType(String selectedCarType) {
    this.selectedCarType = selectedCarType;
  }

  public void setSelectedZhongyue(int selectedZhongyue) {
    this.selectedZhongyue = selectedZhongyue;
  }

  /**
   * Declared without static, so each DemandOrder instance belongs to an enclosing DemandDetail
   * instance and needs one to be created, unlike CallParam and MidWay.
   */
  public class DemandOrder {
    private long orderNo;

    /**
     * State code of this single order, separate from the demand-level demandState. No constants
     * are defined for it here.
     */
    private int state;

    private int orderType;

    private String orderChannel;

    private String callType;

    private String costCity;

    private int version;

    private long createTime;

    private long updateTime;

    private int bizType;

    private long callTime;

    /**
     * cancelTime and confirmTime are strings, while createTime, updateTime and callTime are longs.
     * Comparing or ordering the two kinds needs a parse step first.
     */
    private String cancelTime;

    private String confirmTime;

    private String driverNo;

    public int getBizType() {
      return bizType;
    }

    public long getCallTime() {
      return callTime;
    }

    public String getCallType() {
      return callType;
    }

    public String getCancelTime() {
      return cancelTime;
    }

    public String getConfirmTime() {
      return confirmTime;
    }

    public String getCostCity() {
      return costCity;
    }

    public long getCreateTime() {
      return createTime;
    }

    public String getDriverNo() {
      return driverNo;
    }

    public String getOrderChannel() {
      return orderChannel;
    }

    public long getOrderNo() {
      return orderNo;
    }

    public int getOrderType() {
      return orderType;
    }

    public int getState() {
      return state;
    }

    public long getUpdateTime() {
      return updateTime;
    }

    public int getVersion() {
      return version;
    }

    public void setBizType(int bizType) {
      this.bizType = bizType;
    }

    public void setCallTime(long callTime) {
      this.callTime = callTime;
    }

    public void setCallType(String callType) {
      this.callType = callType;
    }

    public void setCancelTime(String cancelTime) {
      this.cancelTime = cancelTime;
    }

    public void setConfirmTime(String confirmTime) {
      this.confirmTime = confirmTime;
    }

    public void setCostCity(String costCity) {
      this.costCity = costCity;
    }

    public void setCreateTime(long createTime) {
      this.createTime = createTime;
    }

    public void setDriverNo(String driverNo) {
      this.driverNo = driverNo;
    }

    public void setOrderChannel(String orderChannel) {
      this.orderChannel = orderChannel;
    }

    public void setOrderNo(long orderNo) {
      this.orderNo = orderNo;
    }

    public void setOrderType(int orderType) {
      this.orderType = orderType;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setUpdateTime(long updateTime) {
      this.updateTime = updateTime;
    }

    public void setVersion(int version) {
      this.version = version;
    }
  }

  /**
   * Static, so it can be built on its own; getCallParam relies on this when fastjson maps the
   * callParam text onto it.
   */
  public static class CallParam {

    private String demandNo;

    private String orderStartPoiId;

    private String orderEndPoiId;

    private String startLoc;

    private String endLoc;

    /**
     * The start and end coordinates are doubles that read 0.0 when never set, which cannot be told
     * apart from a real 0.0.
     */
    private double orderStartLg;

    private double orderStartLt;

    private double orderEndLg;

    private double orderEndLt;

    private int countPerson;

    private long useTime;

    private String whoName;

    private String whoTel;

    private String costCity;

    private int origin;

    private String bizExtInfo;

    private String startCityCode;

    private String startDistrictCode;

    private String endCityCode;

    private String endDistrictCode;

    private String startDistrict;

    private String endDistrict;
    private String callScenes;

    /**
     * A JSON array of strings whose first element is itself JSON text holding a features array.
     * getEstimateKm and getEstimateTime read only that first element and only its first feature.
     */
    private String orderChannelFeatures;

    /**
     * Source of the company number, company-pay flag, thanks fee and encrypt code. Each of those
     * getters falls back to a default when this field is null.
     */
    private ExtInfoMap extInfoMap;

    private String selectedDriverNo;

    public String getBizExtInfo() {
      return bizExtInfo;
    }

    public String getCallScenes() {
      return callScenes;
    }

    /**
     * Returns an empty string only when extInfoMap is null. If extInfoMap is present but its
     * companyNo was never set, the result is null instead.
     */
    public String getCompanyNo() {
      if (extInfoMap != null) {
        return extInfoMap.getCompanyNo();
      }
      return "";
    }

    /*不要同城标签*/
    private String demandLabels;

    public String getCostCity() {
      return costCity;
    }

    public int getCountPerson() {
      return countPerson;
    }

    public String getDemandLabels() {
      return demandLabels;
    }

    public String getDemandNo() {
      return demandNo;
    }

    /**
     * Parses customize_ext as a JSON object and reads its encryptCode key. Returns an empty string
     * when extInfoMap is null or customize_ext is empty, but null when the parsed object has no
     * encryptCode key, so callers can get either. customize_ext text that does not parse as a JSON
     * object makes fastjson throw.
     */
    public String getEncryptCode() {
      if (extInfoMap != null) {
        String customize_ext = extInfoMap.getCustomize_ext();
        if (!TextUtils.isEmpty(customize_ext)) {
          return JSON.parseObject(customize_ext).getString("encryptCode");
        }
      }
      return "";
    }

    public String getEndCityCode() {
      return endCityCode;
    }

    public String getEndDistrict() {
      return endDistrict;
    }

    public String getEndDistrictCode() {
      return endDistrictCode;
    }

    public String getEndLoc() {
      return endLoc;
    }

    /**
     * Walks four levels and returns 0 as soon as any of them is missing or empty:
     * orderChannelFeatures as a JSON array of strings, its first string as a JSON object, that
     * object's features field as a list of Features, then the first Features entry. Example: a
     * first string of {"features":[{"estimateKm":12.5,"estimateTime":30}]} gives 12.5, while an
     * empty features list gives 0, the same as a real zero distance.
     */
    public double getEstimateKm() {
      if (!TextUtils.isEmpty(orderChannelFeatures)) {
        List<String> jsonList = JSON.parseArray(orderChannelFeatures, String.class);
        if (!CollectionUtils.isEmpty(jsonList)) {
          String s = jsonList.get(0);
          if (!TextUtils.isEmpty(s)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
            String features = jsonObject.getString("features");
            if (!TextUtils.isEmpty(features)) {
              List<Features> featuresList = JSON.parseArray(features, Features.class);
              if (!CollectionUtils.isEmpty(featuresList)) {
                return featuresList.get(0).getEstimateKm();
              }
            }
          }
        }
      }
      return 0;
    }

    /**
     * Follows the same four parsing steps as getEstimateKm but returns the first entry's
     * estimateTime, or 0 when any step finds nothing; the example there gives 30. It repeats the
     * whole parse, so calling both getters parses the text twice.
     */
    public int getEstimateTime() {
      if (!TextUtils.isEmpty(orderChannelFeatures)) {
        List<String> jsonList = JSON.parseArray(orderChannelFeatures, String.class);
        if (!CollectionUtils.isEmpty(jsonList)) {
          String s = jsonList.get(0);
          if (!TextUtils.isEmpty(s)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
            String features = jsonObject.getString("features");
            if (!TextUtils.isEmpty(features)) {
              List<Features> featuresList = JSON.parseArray(features, Features.class);
              if (!CollectionUtils.isEmpty(featuresList)) {
                return featuresList.get(0).getEstimateTime();
              }
            }
          }
        }
      }
      return 0;
    }

    public ExtInfoMap getExtInfoMap() {
      return extInfoMap;
    }

    /**
     * Returns 0 when extInfoMap is null, so a missing map reads the same as an explicit 0 flag.
     */
    public int getIsCompanyPay() {
      if (extInfoMap != null) {
        return extInfoMap.getIsCompanyPay();
      }
      return 0;
    }

    /**
     * Returns midWay as stored text, with no parsing.
     */
    public String getMidWay() {
      return midWay;
    }

    public String getOrderChannelFeatures() {
      return orderChannelFeatures;
    }

    public double getOrderEndLg() {
      return orderEndLg;
    }

    public double getOrderEndLt() {
      return orderEndLt;
    }

    public String getOrderEndPoiId() {
      return orderEndPoiId;
    }

    public double getOrderStartLg() {
      return orderStartLg;
    }

    public double getOrderStartLt() {
      return orderStartLt;
    }

    public String getOrderStartPoiId() {
      return orderStartPoiId;
    }

    public int getOrigin() {
      return origin;
    }

    public String getRecommendAboardAreaIndex() {
      return recommendAboardAreaIndex;
    }

    public String getRecommendAboardName() {
      return recommendAboardName;
    }

    public String getRecommendAboardRuleId() {
      return recommendAboardRuleId;
    }

    public String getSelectedDriverNo() {
      return selectedDriverNo;
    }

    public String getStartCityCode() {
      return startCityCode;
    }

    public String getStartDistrict() {
      return startDistrict;
    }

    public String getStartDistrictCode() {
      return startDistrictCode;
    }

    public String getStartLoc() {
      return startLoc;
    }

    /**
     * Returns 0 when extInfoMap is null; otherwise returns the map's thanksFee, which also reads 0
     * when never set.
     */
    public int getThanksFee() {
      if (extInfoMap != null) {
        return extInfoMap.getThanksFee();
      }
      return 0;
    }

    public long getUseTime() {
      return useTime;
    }

    public String getWhoName() {
      return whoName;
    }

    public String getWhoTel() {
      return whoTel;
    }

    public void setBizExtInfo(String bizExtInfo) {
      this.bizExtInfo = bizExtInfo;
    }

    public void setCallScenes(String callScenes) {
      this.callScenes = callScenes;
    }

    public void setCostCity(String costCity) {
      this.costCity = costCity;
    }

    public void setCountPerson(int countPerson) {
      this.countPerson = countPerson;
    }

    public void setDemandLabels(String demandLabels) {
      this.demandLabels = demandLabels;
    }

    public void setDemandNo(String demandNo) {
      this.demandNo = demandNo;
    }

    public void setEndCityCode(String endCityCode) {
      this.endCityCode = endCityCode;
    }

    public void setEndDistrict(String endDistrict) {
      this.endDistrict = endDistrict;
    }

    public void setEndDistrictCode(String endDistrictCode) {
      this.endDistrictCode = endDistrictCode;
    }

    public void setEndLoc(String endLoc) {
      this.endLoc = endLoc;
    }

    public void setExtInfoMap(ExtInfoMap extInfoMap) {
      this.extInfoMap = extInfoMap;
    }

    public void setMidWay(String midWay) {
      this.midWay = midWay;
    }

    public void setOrderChannelFeatures(String orderChannelFeatures) {
      this.orderChannelFeatures = orderChannelFeatures;
    }

    public void setOrderEndLg(double orderEndLg) {
      this.orderEndLg = orderEndLg;
    }

    public void setOrderEndLt(double orderEndLt) {
      this.orderEndLt = orderEndLt;
    }

    public void setOrderEndPoiId(String orderEndPoiId) {
      this.orderEndPoiId = orderEndPoiId;
    }

    public void setOrderStartLg(double orderStartLg) {
      this.orderStartLg = orderStartLg;
    }

    public void setOrderStartLt(double orderStartLt) {
      this.orderStartLt = orderStartLt;
    }

    public void setOrderStartPoiId(String orderStartPoiId) {
      this.orderStartPoiId = orderStartPoiId;
    }

    public void setOrigin(int origin) {
      this.origin = origin;
    }

    public void setRecommendAboardAreaIndex(String recommendAboardAreaIndex) {
      this.recommendAboardAreaIndex = recommendAboardAreaIndex;
    }

    public void setRecommendAboardName(String recommendAboardName) {
      this.recommendAboardName = recommendAboardName;
    }

    public void setRecommendAboardRuleId(String recommendAboardRuleId) {
      this.recommendAboardRuleId = recommendAboardRuleId;
    }

    public void setSelectedDriverNo(String selectedDriverNo) {
      this.selectedDriverNo = selectedDriverNo;
    }

    public void setStartCityCode(String startCityCode) {
      this.startCityCode = startCityCode;
    }

    public void setStartDistrict(String startDistrict) {
      this.startDistrict = startDistrict;
    }

    public void setStartDistrictCode(String startDistrictCode) {
      this.startDistrictCode = startDistrictCode;
    }

    public void setStartLoc(String startLoc) {
      this.startLoc = startLoc;
    }

    public void setUseTime(long useTime) {
      this.useTime = useTime;
    }

    public void setWhoName(String whoName) {
      this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
      this.whoTel = whoTel;
    }

    /**
     * The recommendAboard fields and midWay are plain text with no parsing in this class. Their
     * getters and setters above pass the values through unchanged.
     */
    private String recommendAboardAreaIndex;
    private String recommendAboardName;
    private String recommendAboardRuleId;
    private String midWay;

    /**
     * Target type for the features array read by getEstimateKm and getEstimateTime.
     */
    public static class Features {
      private String estimateId;
      private double estimateKm;
      private int estimateTime;

      public String getEstimateId() {
        return estimateId;
      }

      public double getEstimateKm() {
        return estimateKm;
      }

      public int getEstimateTime() {
        return estimateTime;
      }

      public void setEstimateId(String estimateId) {
        this.estimateId = estimateId;
      }

      public void setEstimateKm(double estimateKm) {
        this.estimateKm = estimateKm;
      }

      public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
      }
    }

    /**
     * Nested under CallParam and read through its wrapper getters, which supply 0 or an empty
     * string when the map itself is null.
     */
    public static class ExtInfoMap {

      private String skinName;

      private long companyPayRuleId;

      /**
       * JSON text; CallParam.getEncryptCode parses it as an object and reads its encryptCode key.
       */
      private String customize_ext;

      private String clientDefinedParams;

      /**
       * Int flag returned by CallParam.getIsCompanyPay. No constants define its values here.
       */
      private int isCompanyPay;

      // 代替后付标签
      private int isAgreePersonPay;

      private int thanksFee;

      private String companyNo;

      public String getClientDefinedParams() {
        return clientDefinedParams;
      }

      public String getCompanyNo() {
        return companyNo;
      }

      public long getCompanyPayRuleId() {
        return companyPayRuleId;
      }

      public String getCustomize_ext() {
        return customize_ext;
      }

      public int getIsAgreePersonPay() {
        return isAgreePersonPay;
      }

      public int getIsCompanyPay() {
        return isCompanyPay;
      }

      public String getSkinName() {
        return skinName;
      }

      public int getThanksFee() {
        return thanksFee;
      }

      public void setClientDefinedParams(String clientDefinedParams) {
        this.clientDefinedParams = clientDefinedParams;
      }

      public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
      }

      public void setCompanyPayRuleId(long companyPayRuleId) {
        this.companyPayRuleId = companyPayRuleId;
      }

      public void setCustomize_ext(String customize_ext) {
        this.customize_ext = customize_ext;
      }

      public void setIsAgreePersonPay(int isAgreePersonPay) {
        this.isAgreePersonPay = isAgreePersonPay;
      }

      public void setIsCompanyPay(int isCompanyPay) {
        this.isCompanyPay = isCompanyPay;
      }

      public void setSkinName(String skinName) {
        this.skinName = skinName;
      }

      public void setThanksFee(int thanksFee) {
        this.thanksFee = thanksFee;
      }
    }
  }

  /**
   * Static holder with its own coordinates, city and district codes, sequence and status. status
   * and sequence are plain ints with no constants or range checks here.
   */
  public static class MidWay {

    private int status;

    private int sequence;

    /**
     * lg and lt are doubles that read 0.0 when never set.
     */
    private double lg;

    private double lt;

    private String cityCode;

    private String addr;

    private String orderPoiId;

    private String districtCode;

    private String district;

    public String getAddr() {
      return addr;
    }

    public void setAddr(String addr) {
      this.addr = addr;
    }

    public String getCityCode() {
      return cityCode;
    }

    public void setCityCode(String cityCode) {
      this.cityCode = cityCode;
    }

    public String getDistrict() {
      return district;
    }

    public void setDistrict(String district) {
      this.district = district;
    }

    public String getDistrictCode() {
      return districtCode;
    }

    public void setDistrictCode(String districtCode) {
      this.districtCode = districtCode;
    }

    public double getLg() {
      return lg;
    }

    public void setLg(double lg) {
      this.lg = lg;
    }

    public double getLt() {
      return lt;
    }

    public void setLt(double lt) {
      this.lt = lt;
    }

    public String getOrderPoiId() {
      return orderPoiId;
    }

    public void setOrderPoiId(String orderPoiId) {
      this.orderPoiId = orderPoiId;
    }

    public int getSequence() {
      return sequence;
    }

    public void setSequence(int sequence) {
      this.sequence = sequence;
    }

    public int getStatus() {
      return status;
    }

    public void setStatus(int status) {
      this.status = status;
    }
  }
}
