/*
 * WeChat pay entry point for this package; every behavior comes from BaseWXPayEntry.
 */
package cn.belvivo.user.wxapi;

import cn.belvivo.pay.BaseWXPayEntry;

public class WXPayEntryActivity extends BaseWXPayEntry {
}
