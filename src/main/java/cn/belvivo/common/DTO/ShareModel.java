/*
 * Share payload that the constructor or setters fill with channel, source, title, image, content,
 * url, description and mini program fields. The three to*Body methods turn that state into an SDK
 * body for a given FlavourName and file. Each method falls back to title + content + url for the
 * summary when desc is empty. Of the int constants, only the mini program type codes are read
 * here, by toWXMiniBody.
 */
package cn.belvivo.common.DTO;

import android.text.TextUtils;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.sharedbody.ImageBody;
import com.belvivo.cccx_sharesdk.sharedbody.MiniProgramBody;
import com.belvivo.cccx_sharesdk.sharedbody.WebPageBody;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享数据
 */
public class ShareModel {

  /**
   * 分享的渠道
   */
  public static final int CHANNEL_SHARE_WEIBO = 1;
  public static final int CHANNEL_SHARE_WX_FRIENDS = 2;
  public static final int CHANNEL_SHARE_WX_MOMENTS = 3;
  /**
   * shareChannel is stored as given and is never checked against these codes here.
   */
  public static final int CHANNEL_SHARE_MORE = 5;

  /**
   * Mini program type codes: toWXMiniBody maps 1 to preview and 2 to test, and treats every other
   * value, 3 included, as release.
   */
  public static final int MINI_TYPE_PREVIEW = 1;
  public static final int MINI_TYPE_TEST = 2;
  public static final int MINI_TYPE_REALSE = 3;

  private int shareChannel;

  private int source;//来源方

  private String shareTitle;
  private String shareImg;
  private String shareContent;
  private String shareUrl;
  private String desc;
  private String miniProgramId;//小程序ID或原始ID
  private String miniProgramPath;//小程序页面路径
  private int miniProgramType;//小程序类型（1.预览版  2.测试版  3.正式版）

  public ShareModel(int shareChannel, String shareTitle, String shareImg,
      String shareContent, String shareUrl, String desc, String miniProgramId,
      String miniProgramPath, int miniProgramType, int source) {
    this.shareChannel = shareChannel;
    this.source = source;
    this.shareTitle = shareTitle;
    this.shareImg = shareImg;
    this.shareContent = shareContent;
    this.shareUrl = shareUrl;
    this.desc = desc;
    this.miniProgramId = miniProgramId;
    this.miniProgramPath = miniProgramPath;
    this.miniProgramType = miniProgramType;
  }

  public String getDesc() {
    return desc;
  }

  /**
   * Alias of getDesc; both read the same field.
   */
  public String getDescription() {
    return desc;
  }

  public String getMiniProgramId() {
    return miniProgramId;
  }

  public String getMiniProgramPath() {
    return miniProgramPath;
  }

  public int getMiniProgramType() {
    return miniProgramType;
  }

  public int getShareChannel() {
    return shareChannel;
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

  public int getSource() {
    return source;
  }

  /**
   * Unlike setDescription, which writes the same field, this returns this for chaining, as do the
   * mini program setters and setSource.
   */
  public ShareModel setDesc(String desc) {
    this.desc = desc;
    return this;
  }

  public void setDescription(String desc) {
    this.desc = desc;
  }

  public ShareModel setMiniProgramId(String miniProgramId) {
    this.miniProgramId = miniProgramId;
    return this;
  }

  public ShareModel setMiniProgramPath(String miniProgramPath) {
    this.miniProgramPath = miniProgramPath;
    return this;
  }

  public ShareModel setMiniProgramType(int miniProgramType) {
    this.miniProgramType = miniProgramType;
    return this;
  }

  public void setShareChannel(int shareChannel) {
    this.shareChannel = shareChannel;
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

  public ShareModel setSource(int source) {
    this.source = source;
    return this;
  }

  public ImageBody toImageBody(FlavourName type, File imageFile) {
    // The local desc shadows the field, so the fallback never changes the stored value.
    String desc = this.desc;
    if (TextUtils.isEmpty(desc)) {
      // Plain string concatenation, so a null part becomes the text "null": title "Go", content
      // null and url "x" give "Gonullx".
      desc = shareTitle + shareContent + shareUrl;
    }
    ImageBody shareBody = new ImageBody(type, desc, imageFile);
    shareBody.setSummary(desc);
    return shareBody;
  }

  public MiniProgramBody toWXMiniBody(FlavourName type, File bitmapFile) {
    String desc = this.desc;
    if (TextUtils.isEmpty(desc)) {
      desc = shareTitle + shareContent + shareUrl;
    }
    // Release is the default, so a miniProgramType of 0, 3 or any unknown code ends up as
    // WX_RELEASE.
    MiniProgramBody.Type miniType = MiniProgramBody.Type.WX_RELEASE;
    if (miniProgramType == MINI_TYPE_PREVIEW) {
      miniType = MiniProgramBody.Type.WX_PREVIEW;
    } else if (miniProgramType == MINI_TYPE_TEST) {
      miniType = MiniProgramBody.Type.WX_TEST;
    }

    // The body receives the raw this.desc, which may be empty, while the fallback text goes only
    // to setSummary.
    MiniProgramBody shareBody = new MiniProgramBody(type, miniProgramId, miniProgramPath, miniType,
        shareContent, shareUrl, shareTitle, this.desc, bitmapFile);
    shareBody.setSummary(desc);
    return shareBody;
  }

  public WebPageBody toWebPageBody(FlavourName flavourName, File imageFile) {
    String desc = this.desc;
    if (TextUtils.isEmpty(desc)) {
      desc = shareTitle + shareContent + shareUrl;
    }
    // shareContent fills two constructor slots and no description is passed, so desc reaches this
    // body only through the summary.
    WebPageBody shareBody = new WebPageBody(flavourName, shareContent, shareUrl, shareTitle,
        shareContent, imageFile);
    shareBody.setSummary(desc);
    return shareBody;
  }

  /**
   * Source-retention marker with no members; the compiler discards it, and nothing in this class
   * applies it.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ShareChannel {

  }
}
