/*
 * Pairs a log id with a list of time strings. The list is stored as passed, so it may be null, and
 * later edits to it show through getLogTime.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class NeedUploadLog {

  private String logId;
  private ArrayList<String> logTime;

  public String getLogId() {
    return logId;
  }

  public ArrayList<String> getLogTime() {
    return logTime;
  }

  public void setLogId(String logId) {
    this.logId = logId;
  }

  public void setLogTime(ArrayList<String> logTime) {
    this.logTime = logTime;
  }
}
