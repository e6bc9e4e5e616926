/*
 * Mutable pair of strings, a tips title and a tips link, with plain accessors and no validation.
 */
package cn.belvivo.common.DTO;

public class MessageBarDTO {

  private String tipsTitle;

  private String tipsLink;

  public String getTipsLink() {
    return tipsLink;
  }

  public String getTipsTitle() {
    return tipsTitle;
  }

  public void setTipsLink(String tipsLink) {
    this.tipsLink = tipsLink;
  }

  public void setTipsTitle(String tipsTitle) {
    this.tipsTitle = tipsTitle;
  }
}
