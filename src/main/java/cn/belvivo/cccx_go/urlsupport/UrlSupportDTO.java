/*
 * Holds the title and link of one URL, with setters that return the object so calls can be
 * chained. toString prints both fields for logging.
 */
package cn.belvivo.cccx_go.urlsupport;

import androidx.annotation.Keep;

@Keep public class UrlSupportDTO {

  private String title;
  private String link;

  @Override public String toString() {
    return "{" +
        "title='" + title + '\'' +
        ",link='" + link + '\'' +
        '}';
  }

  public String getTitle() {
    return title;
  }

  public UrlSupportDTO setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getLink() {
    return link;
  }

  public UrlSupportDTO setLink(String link) {
    this.link = link;
    return this;
  }
}
