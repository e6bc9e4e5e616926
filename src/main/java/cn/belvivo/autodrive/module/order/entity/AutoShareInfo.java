/*
 * Groups share-related strings: title, content, image, link, source, activity id, and mini-program
 * id, path and type. Accessors store and return values unchanged, every field starts null, and an
 * instance reaches an order through AutoOrder.setShareInfoDto.
 */
package cn.belvivo.autodrive.module.order.entity;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing its fields changes the derived id;
 * it is also written whenever an AutoOrder holding it is serialized.
 */
public class AutoShareInfo implements Serializable {

  /**
   * A String here, while AutoOrder.activityId is a long, so moving a value between them needs
   * conversion; for example, the text 42 must be parsed to 42L.
   */
  private String activityId;
  private String miniProgramId;
  private String miniProgramPath;
  private String miniProgramType;
  private String shareContent;
  private String shareImg;
  private String shareTitle;
  private String shareUrl;
  private String source;

  public String getActivityId() {
    return activityId;
  }

  public String getMiniProgramId() {
    return miniProgramId;
  }

  public String getMiniProgramPath() {
    return miniProgramPath;
  }

  public String getMiniProgramType() {
    return miniProgramType;
  }

  public String getShareContent() {
    return shareContent;
  }

  public String getShareImg() {
    return shareImg;
  }

  public String getShareTitle() {
    return shareTitle;
  }

  public String getShareUrl() {
    return shareUrl;
  }

  public String getSource() {
    return source;
  }

  public void setActivityId(String activityId) {
    this.activityId = activityId;
  }

  public void setMiniProgramId(String miniProgramId) {
    this.miniProgramId = miniProgramId;
  }

  public void setMiniProgramPath(String miniProgramPath) {
    this.miniProgramPath = miniProgramPath;
  }

  public void setMiniProgramType(String miniProgramType) {
    this.miniProgramType = miniProgramType;
  }

  public void setShareContent(String shareContent) {
    this.shareContent = shareContent;
  }

  public void setShareImg(String shareImg) {
    this.shareImg = shareImg;
  }

  public void setShareTitle(String shareTitle) {
    this.shareTitle = shareTitle;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  public void setSource(String source) {
    this.source = source;
  }
}
