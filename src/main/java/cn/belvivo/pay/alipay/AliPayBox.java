/*
 * Starts an Alipay payment and reports its outcome. Both pay overloads go to launch with the
 * unused callback style passed as null. launch runs PayTask.payV2 on an io thread, then on the
 * main thread logs and records the resultStatus. toStateFlag turns that status into a flag, and
 * CallBackUtil delivers the flag to whichever callback was given. One new instance is made per
 * payment through newInstance.
 */
package cn.belvivo.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import cn.belvivo.pay.PayBox;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayResultCallBack;
import cn.belvivo.pay.PayUtils;
import cn.belvivo.pay.utils.CallBackUtil;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付宝: runs the Alipay SDK's PayTask off the main thread and maps its resultStatus to the pay
 * callbacks: 9000 success, 6001 cancel, 8000 / 6004 unknown (the order has to be checked), anything
 * else failure.
 */
public class AliPayBox implements PayBox {

    private static final String TAG = "AliPayBox";

    private AliPayBox() {
    }

    public static AliPayBox newInstance() {
        return new AliPayBox();
    }

    @Override
    public void pay(Activity activity, String payInfo, PayResultCallBack payResultCallBack) {
        launch(activity, payInfo, payResultCallBack, null);
    }

    @Override
    public void pay(Activity activity, String payInfo, PayCallBack payCallBack) {
        launch(activity, payInfo, null, payCallBack);
    }

    private void launch(final Activity activity, final String payInfo,
                        final PayResultCallBack payResultCallBack, final PayCallBack payCallBack) {
        // payV2 blocks until the Alipay flow returns, so it runs on the io scheduler; only the
        // result handling comes back to the main thread.
        Observable.create(new Observable.OnSubscribe<Map<String, String>>() {
            @Override
            public void call(Subscriber<? super Map<String, String>> subscriber) {
                PayTask payTask = new PayTask(activity);
                subscriber.onNext(payTask.payV2(payInfo, true));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown by the SDK call ends up here. It is reported as a
                        // plain failure, never as an unknown result, so the caller is not asked to
                        // check the order.
                        LogUtils.e(TAG, "pay() -> " + e.getMessage());
                        EmbedmentUtil.click("F043025", "onError", String.valueOf(e.getMessage()));
                        CallBackUtil.dealCallBack(payResultCallBack, payCallBack, PayUtils.ALI_PAYWAY, CallBackUtil.sFAIL);
                    }

                    @Override
                    public void onNext(Map<String, String> result) {
                        // A missing result map gives a null status, which toStateFlag maps to
                        // failure.
                        String resultStatus = result == null ? null : result.get("resultStatus");
                        LogUtils.i(TAG, "pay() -> resultStatus=" + resultStatus);
                        EmbedmentUtil.click("F043025", "resultStatus=" + resultStatus);
                        CallBackUtil.dealCallBack(payResultCallBack, payCallBack, PayUtils.ALI_PAYWAY, toStateFlag(resultStatus));
                    }
                });
    }

    /**
     * For example, "6004" gives sUNKNOWN, so the caller must query the order's pay status. "4000",
     * an empty string or null all fall through to sFAIL.
     */
    private static int toStateFlag(String resultStatus) {
        if (TextUtils.equals(resultStatus, "9000")) {
            return CallBackUtil.sSUCC;
        } else if (TextUtils.equals(resultStatus, "6001")) {
            return CallBackUtil.sCANCEL;
        } else if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
            return CallBackUtil.sUNKNOWN;
        }
        return CallBackUtil.sFAIL;
    }
}
