/*
 * Payment callback activity for this package; every behavior comes from BaseZhaoShangPayActivity.
 */
package cn.belvivo.user.zsapi;

import cn.belvivo.pay.zhaoshang.BaseZhaoShangPayActivity;

public class ZSCallBackActivity extends BaseZhaoShangPayActivity {
}
