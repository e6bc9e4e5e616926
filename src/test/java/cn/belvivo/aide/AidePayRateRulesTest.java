package cn.belvivo.aide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.belvivo.aide.pages.evaluate.AideEvaluateFragment;
import cn.belvivo.aide.pages.pay.PayFragmentAide2;
import cn.belvivo.menu.module.orderDetail.OrderDetailActivity;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openFromTripList;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The pay and rating rules of the delivered errands: a bill the balance does not cover is not
 * preset to the balance (the page asks for a way and pays nothing); a low rating (不满意, three
 * stars) shows the bad tags and the blacklist choice, and goes out only with a tag or words.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AidePayRateRulesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aShortBalanceIsNotPresetAndALowRatingNeedsATagOrWords() {
        JSONObject paid = AideServiceFlowTest.errand("13800000743", "5900203", 7);
        paid.put("driverNo", 900);
        // A long errand: 120 yuan, more than the user's 100.
        JSONObject delivered = AideServiceFlowTest.errand("13800000743", "5900204", 6);
        delivered.put("driverNo", 900);
        delivered.put("senderAddress", "金华市人民医院");
        delivered.put("realAmount", 12000);
        AideErrandRulesTest.startWithErrands("13800000743", paid, delivered);

        ActivityController<OrderDetailActivity> bill = openFromTripList("金华市人民医院", OrderDetailActivity.class);
        PayFragmentAide2 pay = waitForFragment(bill.get(), PayFragmentAide2.class);
        TextView price = pay.getView().findViewById(R.id.aide_pay_tv_price);
        TextView way = pay.getView().findViewById(R.id.aide_pay_tv_pay_channels_value_main);
        assertTrue(waitUntil(() -> "120".contentEquals(price.getText()) && "请选择支付方式".contentEquals(way.getText())));
        View submit = pay.getView().findViewById(R.id.aide_pay_btn_submit);
        assertFalse(submit.isEnabled());
        bill.pause().stop().destroy();

        ActivityController<OrderDetailActivity> detail = openFromTripList("金华市政府", OrderDetailActivity.class);
        AideEvaluateFragment rate = waitForFragment(detail.get(), AideEvaluateFragment.class);
        View commit = rate.getView().findViewById(R.id.aide_eva_bt);
        RecyclerView tags = rate.getView().findViewById(R.id.evaluate_rv);
        // The tags come with the page; 不满意 rates three stars and shows the bad tags.
        assertTrue(waitUntil(() -> tags.getAdapter() != null && tags.getAdapter().getItemCount() > 0));
        tap(rate.getView().findViewById(R.id.aide_evaluate_tv_unsatisfied));
        View badTag = waitForText(tags, "物品损坏");
        assertFalse(commit.isEnabled());
        assertEquals(View.VISIBLE, rate.getView().findViewById(R.id.aide_evaluate_ll_blacklist).getVisibility());

        tap(badTag);
        assertTrue(waitUntil(commit::isEnabled));
        tap(commit);
        assertTrue("not rated", waitUntil(() -> paid.getIntValue("status") == 12));
        assertEquals(3, paid.getIntValue("grade"));
        assertEquals("22", paid.getString("gradeItem"));
    }
}
