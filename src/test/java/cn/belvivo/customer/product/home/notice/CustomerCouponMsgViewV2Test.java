/*
 * Checks, with no backend, that the coupon bar's dialog shows the list brought by a retry after a
 * failed first load. An anonymous subclass answers getVipCouponList itself: the first answer is
 * code 500, and each later answer carries one coupon. Tapping the bar opens the dialog, and 重新加载
 * brings the list into it.
 */
package cn.belvivo.customer.product.home.notice;

import android.app.Activity;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.shownDialog;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitUntil;

/**
 * The coupon message bar opens its coupon list; when the first load fails, the list a retry
 * brings shows in the open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerCouponMsgViewV2Test {

    @Test
    public void aRetryThatSucceedsShowsTheCoupons() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The counter lives in an array so that the anonymous class can change it.
        int[] loads = {0};
        CustomerCouponMsgViewV2 bar = new CustomerCouponMsgViewV2(host) {
            @Override
            public ApiCall<BaseEntity<String>> getVipCouponList() {
                BaseEntity<String> answer = new BaseEntity<>();
                // Post-increment: the first call sees 0 and fails, and every later call succeeds.
                if (loads[0]++ == 0) {
                    answer.code = 500;
                    answer.message = "服务繁忙";
                } else {
                    answer.data = "{\"couponDTOS\":[{\"couponId\":1,\"title\":\"专车立减券\"}]}";
                }
                return ApiCall.from(Observable.just(answer));
            }
        };
        host.setContentView(bar);
        bar.setData("您有", "2", "张优惠券", "330100");
        // idle(100) lets pending main-thread work run before the bar is tapped.
        idle(100);

        tap(bar);
        tapInDialog("重新加载");

        assertTrue("the retried list is not shown", waitUntil(() -> shownDialog("专车立减券") != null));
    }
}
