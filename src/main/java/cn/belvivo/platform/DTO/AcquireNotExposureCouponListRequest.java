/*
 * Mutable request holder with a city code, terminal, uid and an originalSystemName that starts as
 * a fixed string. It implements Serializable, and @Keep keeps its names through code shrinking.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AcquireNotExposureCouponListRequest implements Serializable {
  /**
   * Preset on every new instance, but setOriginalSystemName stores whatever it is given, including
   * null, since no setter here checks its input.
   */
  private String originalSystemName = "ump-activity";
  private String cityCode;
  private String terminal;
  private String uid;

  public String getCityCode() {
    return cityCode;
  }

  public String getOriginalSystemName() {
    return originalSystemName;
  }

  public String getTerminal() {
    return terminal;
  }

  public String getUid() {
    return uid;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public void setOriginalSystemName(String originalSystemName) {
    this.originalSystemName = originalSystemName;
  }

  public void setTerminal(String terminal) {
    this.terminal = terminal;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
