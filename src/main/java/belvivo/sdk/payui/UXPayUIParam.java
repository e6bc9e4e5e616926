/*
 * Carries every input the pay UI needs, including request settings, user and device data, order
 * numbers, bank return URLs and three balance flags. The balance flags decide in PayUiLauncher
 * whether the UI is shown at all. It is passed between components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same 28 fields in the same order, and booleans are packed
 * as single bytes. The no-arg constructor plus setters is the way callers fill it.
 */
package belvivo.sdk.payui;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class UXPayUIParam implements Parcelable {

  /**
   * Field order here does not matter to the Parcel format. Only the write and read sequences below
   * must agree.
   */
  private String baseUrl; //接口对应的baseUrl
  private String billNo;
  private int bizLine; //业务线
  private int terminalType;
  private int tradeType;
  /**
   * Still written to and read from the Parcel, so removing it would shift every later field.
   */
  @Deprecated
  private int prevPayType; //订单原支付类型

  private String appVersion; //app版本
  private String deviceId; //设备号
  private String subPayType;
  private String payToken;
  private String userType;//用户类型
  private String userNo;
  private String cityCode; //城市code

  /**
   * Like prevPayType, it stays in the Parcel layout even though it is deprecated.
   */
  @Deprecated
  private String currentLat;
  @Deprecated
  private String currentLon;
  private String rechargePhone; //充值手机号码
  private String orderNo;//订单号

  private String aliPayReturnUrl;//支付宝回跳地址
  private String zhaoShangReturnUrl;//招商支付回跳url
  private String jianSheReturnUrl;//建设银行支付回跳url
  private String walletAttachString;//创建钱包订单时带原样返回字段
  /**
   * Parcel.writeString accepts null and readString returns it, so a null value survives the round
   * trip.
   */
  @Nullable
  private String bizTradeNo;
  /**
   * PayUiLauncher pays directly with the balance only when this, balancePaySelected and
   * balanceEnough are all true.
   */
  private boolean balancePayInFront;//余额是否前置，true代表前置，false代表后置
  private boolean balancePaySelected;//余额点击是否选中
  private boolean balanceEnough;//余额是否足够
  private String priceTipUrl;//价格说明
  private String useBalance;//是否使用余额
  /**
   * toString labels this field payUseTradeType.
   */
  private boolean payUseTradeTypeAndTerminalType;

  /**
   * Callers build the object empty and fill it through setters. Unset ints stay 0, booleans false
   * and strings null.
   */
  public UXPayUIParam() {
  }

  public String getAliPayReturnUrl() {
    return aliPayReturnUrl;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public String getBillNo() {
    return billNo;
  }

  public int getBizLine() {
    return bizLine;
  }

  @Nullable
  public String getBizTradeNo() {
    return bizTradeNo;
  }

  public String getCityCode() {
    return cityCode;
  }

  public String getCurrentLat() {
    return currentLat;
  }

  public String getCurrentLon() {
    return currentLon;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getJianSheReturnUrl() {
    return jianSheReturnUrl;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public String getPayToken() {
    return payToken;
  }

  @Deprecated
  public int getPrevPayType() {
    return prevPayType;
  }

  public String getPriceTipUrl() {
    return priceTipUrl;
  }

  public String getRechargePhone() {
    return rechargePhone;
  }

  public String getSubPayType() {
    return subPayType;
  }

  public int getTerminalType() {
    return terminalType;
  }

  public int getTradeType() {
    return tradeType;
  }

  public String getUseBalance() {
    return useBalance;
  }

  public String getUserNo() {
    return userNo;
  }

  public String getUserType() {
    return userType;
  }

  public String getWalletAttachString() {
    return walletAttachString;
  }

  public String getZhaoShangReturnUrl() {
    return zhaoShangReturnUrl;
  }

  public boolean isBalanceEnough() {
    return balanceEnough;
  }

  public boolean isBalancePayInFront() {
    return balancePayInFront;
  }

  public boolean isBalancePaySelected() {
    return balancePaySelected;
  }

  public boolean isPayUseTradeTypeAndTerminalType() {
    return payUseTradeTypeAndTerminalType;
  }

  public void setAliPayReturnUrl(String aliPayReturnUrl) {
    this.aliPayReturnUrl = aliPayReturnUrl;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public void setBalanceEnough(boolean balanceEnough) {
    this.balanceEnough = balanceEnough;
  }

  public void setBalancePayInFront(boolean balancePayInFront) {
    this.balancePayInFront = balancePayInFront;
  }

  public void setBalancePaySelected(boolean balancePaySelected) {
    this.balancePaySelected = balancePaySelected;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public void setBillNo(String billNo) {
    this.billNo = billNo;
  }

  public void setBizLine(int bizLine) {
    this.bizLine = bizLine;
  }

  public void setBizTradeNo(@Nullable String bizTradeNo) {
    this.bizTradeNo = bizTradeNo;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public void setCurrentLat(String currentLat) {
    this.currentLat = currentLat;
  }

  public void setCurrentLon(String currentLon) {
    this.currentLon = currentLon;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setJianSheReturnUrl(String jianSheReturnUrl) {
    this.jianSheReturnUrl = jianSheReturnUrl;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public void setPayToken(String payToken) {
    this.payToken = payToken;
  }

  public void setPayUseTradeTypeAndTerminalType(boolean payUseTradeTypeAndTerminalType) {
    this.payUseTradeTypeAndTerminalType = payUseTradeTypeAndTerminalType;
  }

  @Deprecated
  public void setPrevPayType(int prevPayType) {
    this.prevPayType = prevPayType;
  }

  public void setPriceTipUrl(String priceTipUrl) {
    this.priceTipUrl = priceTipUrl;
  }

  public void setRechargePhone(String rechargePhone) {
    this.rechargePhone = rechargePhone;
  }

  public void setSubPayType(String subPayType) {
    this.subPayType = subPayType;
  }

  public void setTerminalType(int terminalType) {
    this.terminalType = terminalType;
  }

  public void setTradeType(int tradeType) {
    this.tradeType = tradeType;
  }

  public void setUseBalance(String useBalance) {
    this.useBalance = useBalance;
  }

  public void setUserNo(String userNo) {
    this.userNo = userNo;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public void setWalletAttachString(String walletAttachString) {
    this.walletAttachString = walletAttachString;
  }

  public void setZhaoShangReturnUrl(String zhaoShangReturnUrl) {
    this.zhaoShangReturnUrl = zhaoShangReturnUrl;
  }

  /**
   * Booleans are printed inside quotes like strings, e.g. balanceEnough='true'.
   */
  @Override
  public String toString() {
    return "UXPayUIParam{" +
        "baseUrl='" + baseUrl + '\'' +
        ", billNo='" + billNo + '\'' +
        ", bizLine=" + bizLine +
        ", terminalType=" + terminalType +
        ", tradeType=" + tradeType +
        ", prevPayType=" + prevPayType +
        ", appVersion='" + appVersion + '\'' +
        ", deviceId='" + deviceId + '\'' +
        ", subPayType='" + subPayType + '\'' +
        ", payToken='" + payToken + '\'' +
        ", userType='" + userType + '\'' +
        ", userNo='" + userNo + '\'' +
        ", cityCode='" + cityCode + '\'' +
        ", currentLat='" + currentLat + '\'' +
        ", currentLon='" + currentLon + '\'' +
        ", rechargePhone='" + rechargePhone + '\'' +
        ", orderNo='" + orderNo + '\'' +
        ", aliPayReturnUrl='" + aliPayReturnUrl + '\'' +
        ", zhaoShangReturnUrl='" + zhaoShangReturnUrl + '\'' +
        ", jianSheReturnUrl='" + jianSheReturnUrl + '\'' +
        ", walletAttachString='" + walletAttachString + '\'' +
        ", bizTradeNo='" + bizTradeNo + '\'' +
        ", balancePayInFront='" + balancePayInFront + '\'' +
        ", balancePaySelected='" + balancePaySelected + '\'' +
        ", balanceEnough='" + balanceEnough + '\'' +
        ", priceTipUrl='" + priceTipUrl + '\'' +
        ", useBalance='" + useBalance + '\'' +
        ", payUseTradeType='" + payUseTradeTypeAndTerminalType + '\'' +
        '}';
  }

  /**
   * Returning 0 declares that the Parcel holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Write order: 2 strings, 4 ints, 16 strings, 3 boolean bytes, 2 strings, 1 boolean byte. Any
   * field added, removed or moved here must change the constructor below in the same way, or every
   * later value is read into the wrong field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.baseUrl);
    dest.writeString(this.billNo);
    dest.writeInt(this.bizLine);
    dest.writeInt(this.terminalType);
    dest.writeInt(this.tradeType);
    dest.writeInt(this.prevPayType);
    dest.writeString(this.appVersion);
    dest.writeString(this.deviceId);
    dest.writeString(this.subPayType);
    dest.writeString(this.payToken);
    dest.writeString(this.userType);
    dest.writeString(this.userNo);
    dest.writeString(this.cityCode);
    dest.writeString(this.currentLat);
    dest.writeString(this.currentLon);
    dest.writeString(this.rechargePhone);
    dest.writeString(this.orderNo);
    dest.writeString(this.aliPayReturnUrl);
    dest.writeString(this.zhaoShangReturnUrl);
    dest.writeString(this.jianSheReturnUrl);
    dest.writeString(this.walletAttachString);
    dest.writeString(this.bizTradeNo);
    // Each boolean is written as a byte, 1 for true and 0 for false.
    dest.writeByte(this.balancePayInFront ? (byte) 1 : (byte) 0);
    dest.writeByte(this.balancePaySelected ? (byte) 1 : (byte) 0);
    dest.writeByte(this.balanceEnough ? (byte) 1 : (byte) 0);
    dest.writeString(this.priceTipUrl);
    dest.writeString(this.useBalance);
    dest.writeByte(this.payUseTradeTypeAndTerminalType ? (byte) 1 : (byte) 0);
  }

  /**
   * Mirrors writeToParcel step by step. A byte reads as true when it is non-zero, so a written 1
   * comes back true and 0 comes back false.
   */
  protected UXPayUIParam(Parcel in) {
    this.baseUrl = in.readString();
    this.billNo = in.readString();
    this.bizLine = in.readInt();
    this.terminalType = in.readInt();
    this.tradeType = in.readInt();
    this.prevPayType = in.readInt();
    this.appVersion = in.readString();
    this.deviceId = in.readString();
    this.subPayType = in.readString();
    this.payToken = in.readString();
    this.userType = in.readString();
    this.userNo = in.readString();
    this.cityCode = in.readString();
    this.currentLat = in.readString();
    this.currentLon = in.readString();
    this.rechargePhone = in.readString();
    this.orderNo = in.readString();
    this.aliPayReturnUrl = in.readString();
    this.zhaoShangReturnUrl = in.readString();
    this.jianSheReturnUrl = in.readString();
    this.walletAttachString = in.readString();
    this.bizTradeNo = in.readString();
    this.balancePayInFront = in.readByte() != 0;
    this.balancePaySelected = in.readByte() != 0;
    this.balanceEnough = in.readByte() != 0;
    this.priceTipUrl = in.readString();
    this.useBalance = in.readString();
    this.payUseTradeTypeAndTerminalType = in.readByte() != 0;
  }

  /**
   * Used by Android to rebuild the object on the receiving side, for example when UXPayUIActivity
   * reads it back from its Bundle.
   */
  public static final Creator<UXPayUIParam> CREATOR = new Creator<UXPayUIParam>() {
    // Reads from the Parcel's current position, so it relies on the writer having used the exact
    // sequence in writeToParcel.
    @Override
    public UXPayUIParam createFromParcel(Parcel source) {
      return new UXPayUIParam(source);
    }

    // Returns an array of nulls of the requested size, which the platform then fills.
    @Override
    public UXPayUIParam[] newArray(int size) {
      return new UXPayUIParam[size];
    }
  };
}
