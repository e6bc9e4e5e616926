package cn.belvivo.pay;

import android.app.Activity;

/**
 * One third-party pay channel: hands the server's pay info to the channel's SDK and reports the
 * outcome through either callback style.
 */
public interface PayBox {

    void pay(Activity activity, String payInfo, PayResultCallBack payResultCallBack);

    void pay(Activity activity, String payInfo, PayCallBack payCallBack);
}
