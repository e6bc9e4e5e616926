/*
 * Carries a use-car description: a list of content entries plus the external type id and name they
 * belong to. Accessors store and return values as given, so the contents list is shared by
 * reference with whoever passed it in, and it reads as null until setContents runs.
 */
package cn.belvivo.autodrive.module.order.entity;

import java.util.List;

public class AdUseCarInfo {

  private List<UseCarContent> contents;
  private long externalTypeId;
  private String externalTypeName;

  public List<UseCarContent> getContents() {
    return contents;
  }

  public long getExternalTypeId() {
    return externalTypeId;
  }

  public String getExternalTypeName() {
    return externalTypeName;
  }

  public void setContents(List<UseCarContent> contents) {
    this.contents = contents;
  }

  public void setExternalTypeId(long externalTypeId) {
    this.externalTypeId = externalTypeId;
  }

  public void setExternalTypeName(String externalTypeName) {
    this.externalTypeName = externalTypeName;
  }

  /**
   * Static nested, so an entry can be built without an AdUseCarInfo instance; its ids and
   * protocolType default to 0 and its strings to null until set.
   */
  public static class UseCarContent {

    private long contentId;
    private String contentTitle;
    private String contentUrl;
    private long protocolType;

    public long getContentId() {
      return contentId;
    }

    public String getContentTitle() {
      return contentTitle;
    }

    public String getContentUrl() {
      return contentUrl;
    }

    public long getProtocolType() {
      return protocolType;
    }

    public void setContentId(long contentId) {
      this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
      this.contentTitle = contentTitle;
    }

    public void setContentUrl(String contentUrl) {
      this.contentUrl = contentUrl;
    }

    public void setProtocolType(long protocolType) {
      this.protocolType = protocolType;
    }
  }
}
