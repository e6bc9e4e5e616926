/*
 * Holds a switch, title, days and description, all as strings with no parsing. A caller that needs
 * a number or flag from openSwitch or days must convert it and handle null itself.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

@Keep
public class NotifyConfigDto {

  private String openSwitch;
  private String title;
  private String days;
  private String desc;

  public String getDays() {
    return days;
  }

  public String getDesc() {
    return desc;
  }

  public String getOpenSwitch() {
    return openSwitch;
  }

  public String getTitle() {
    return title;
  }

  public void setDays(String days) {
    this.days = days;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public void setOpenSwitch(String openSwitch) {
    this.openSwitch = openSwitch;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
