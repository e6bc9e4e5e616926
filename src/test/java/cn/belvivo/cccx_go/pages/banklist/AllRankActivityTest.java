package cn.belvivo.cccx_go.pages.banklist;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.banklist.allrank.AllRankActivity;
import cn.belvivo.cccx_go.pages.myplace.MyPlaceActivity;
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
 * All the rankings of a module (/go/merchant/allRankingList): a link opens them, page by page from
 * the backend, and a ranking's row opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class AllRankActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void linkOpensTheModulesRankingsPageByPage() {
        List<GoMoreHandlers.Ranking> food = GoMoreHandlers.rankings(BackendStandIn.state(), "food");
        for (int i = 1; i <= 12; i++) {
            food.add(new GoMoreHandlers.Ranking("R" + i, "美食榜" + i, i * 3, "/go/mine/footMark"));
        }
        GoMoreHandlers.rankings(BackendStandIn.state(), "hotel").add(new GoMoreHandlers.Ranking("H1", "酒店榜", 5, ""));

        AllRankActivity page = openLink("13800000620", "token-620", "/go/merchant/allRankingList?moduleName=food",
                AllRankActivity.class).get();
        RecyclerView list = page.findViewById(R.id.all_rank_list);
        // the first page: ten of the module's rankings, each with its number of merchants
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10));
        layout(list);
        assertEquals("美食榜1", texts(list, R.id.hot_rank_name).get(0));
        assertEquals("3家商户", texts(list, R.id.hot_rank_merchant_num).get(0));

        // at the list's end the next page follows, then the "no more" footer
        list.scrollToPosition(9);
        layout(list);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 13));
        list.scrollToPosition(12);
        layout(list);
        assertEquals("美食榜12", texts(list, R.id.hot_rank_name).get(texts(list, R.id.hot_rank_name).size() - 1));

        // a ranking's row opens its link
        tap(list.getChildAt(0));
        started(MyPlaceActivity.class);
    }
}
