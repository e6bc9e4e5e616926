/*
 * Describes one highlighted span: a start index, an end index and a color string, stored as given
 * with no check that start is at most end.
 */
package cn.belvivo.autodrive.module.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The androidx Keep annotation stops code shrinking from removing this class.
 */
@Keep
public class Highlight implements Serializable {

  private int endIndex;
  private String highlightColor;
  private int startIndex;

  public int getEndIndex() {
    return endIndex;
  }

  public String getHighlightColor() {
    return highlightColor;
  }

  public int getStartIndex() {
    return startIndex;
  }

  public void setEndIndex(int endIndex) {
    this.endIndex = endIndex;
  }

  public void setHighlightColor(String highlightColor) {
    this.highlightColor = highlightColor;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }
}
