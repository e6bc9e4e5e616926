/*
 * Runnable that ends the app's own process when run; ProtocolClickListener posts it after a
 * one-second delay.
 */
package cn.belvivo.common.home.check;

import belvivo.sdk.basis.tool.utils.ProcessUtil;

class ProcessKiller implements Runnable {

  final ProtocolClickListener listener;

  ProcessKiller(ProtocolClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    ProcessUtil.killSelf();
  }
}
