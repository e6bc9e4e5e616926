/*
 * Gives each non-main process its own WebView data directory by suffixing it with the process
 * name; the work is done at most once per process.
 */
package cn.belvivo.common.utils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;

import cn.belvivo.common.config2.AppSettings;

/**
 * @Title: WebViewDataDirHelper
 * @Description: WebView 数据目录分隔帮助类
 */
public class WebViewDataDirHelper {

  private static boolean dataDirSet;

  /**
   * 设置WebView数据目录，避免多进程模式异常
   */
  public static void setupWebViewDataDirectory() {
    // 只适用于 P api
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      return;
    }
    if (dataDirSet) {
      return;
    }
    // 同意了隐私协议才进行设置
    if (!AppSettings.isProtocolLoaded()) {
      return;
    }
    String processName = ProcessUtil.getCurrentProcessName(CommonUtil.getContext());
    if (!TextUtils.isEmpty(processName)
        && !processName.equals(CommonUtil.getContext().getPackageName())) {
      WebView.setDataDirectorySuffix(processName);
    }
    // Set even when no suffix was applied, so later calls return early; a call made before the
    // protocol is accepted returns above this line, so a later call can still retry.
    dataDirSet = true;
  }
}
