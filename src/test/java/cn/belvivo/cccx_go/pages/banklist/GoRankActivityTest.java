/*
 * Seeds the food module with seven rankings and two premium merchants in BackendStandIn's state,
 * then opens the goRankingList route as a signed-in user. The page's outer list is expected to
 * hold three items, and its first item hosts a nested top list. That nested list is awaited on its
 * own, after the outer count, since it fills apart from the outer adapter. Tapping the first
 * item's "all" control must start AllRankActivity with the same moduleName the link gave.
 */
package cn.belvivo.cccx_go.pages.banklist;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.banklist.allrank.AllRankActivity;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rankings of a module (/go/merchant/goRankingList): a link opens today's rankings (the
 * module's first five) above its premium merchants, from the backend; "all" opens the module's full
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class GoRankActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void linkOpensTodaysRankingsAndThePremiumMerchants() {
        // Seven rankings are more than the five the top list is expected to show, so the cap is
        // checked and not merely the number sent.
        for (int i = 1; i <= 7; i++) {
            GoMoreHandlers.rankings(BackendStandIn.state(), "food").add(new GoMoreHandlers.Ranking("R" + i, "美食榜" + i, i, ""));
        }
        GoMoreHandlers.premiumMerchants(BackendStandIn.state(), "food").put("M1", "湖边的早餐店");
        GoMoreHandlers.premiumMerchants(BackendStandIn.state(), "food").put("M2", "老街的面馆");

        GoRankActivity page = openLink("13800000621", "token-621", "/go/merchant/goRankingList?moduleName=food",
                GoRankActivity.class).get();
        RecyclerView list = page.findViewById(R.id.bank_list_list);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3));
        assertTrue(waitUntil(() -> {
            RecyclerView top = layout(list).getChildAt(0).findViewById(R.id.bank_list_top_list);
            return top.getAdapter().getItemCount() == 5;
        }));
        assertEquals(Arrays.asList("湖边的早餐店", "老街的面馆"), texts(list, R.id.premium_merchant_name));
        RecyclerView top = list.getChildAt(0).findViewById(R.id.bank_list_top_list);
        // The first top entry is the first ranking added, so the top list keeps the backend's
        // order.
        assertEquals("美食榜1", texts(top, R.id.hot_rank_name).get(0));

        tap(list.getChildAt(0).findViewById(R.id.bank_list_top_all));
        Intent all = started(AllRankActivity.class);
        // The extra carries the link's moduleName query value on to the full list.
        assertEquals("food", all.getStringExtra("moduleName"));
    }
}
