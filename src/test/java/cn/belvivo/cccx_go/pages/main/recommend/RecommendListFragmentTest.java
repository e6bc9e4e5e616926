/*
 * Shows the recommended list fragment in a host and adds a like through the API client before the
 * tab becomes visible. The test then calls setUserVisibleHint as a pager would. Once the four rows
 * and the guide dialog appear, it clears the dialog record and sets the hint again, checking that
 * no new dialog appears and the item count is unchanged.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.pages.main.recommend.guide.RecommendGuideHelper;
import cn.belvivo.cccx_go.pages.main.recommend.guide.RecommendListGuideDialog;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoPage;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The Go home's recommended list tab, in a plain host. Shown as the home's pager shows a tab, it loads the recommended contents from GoHandlers (the most
 * liked first) and shows its guide once; shown again it neither reloads nor shows the guide again.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendListFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTabListsTheMostLikedFirstAndShowsItsGuideOnce() {
        RecommendListFragment tab = new RecommendListFragment();
        showGoPage("13800000594", "T-GO-RECOMMEND", tab);
        // Waits for the like to be answered before the tab becomes visible, so the list loaded
        // below already counts it.
        ApiClient.GoApiService.like(1, "C1004", 1).asObservable().toBlocking().first();
        // The guide flag starts false, so the dialog seen later comes from the visible hint below.
        assertFalse(RecommendGuideHelper.isShown());

        // The list is only checked after this call, the one a pager makes when the tab comes into
        // view.
        tab.setUserVisibleHint(true);
        RecyclerView list = tab.getView().findViewById(R.id.recommend_list_rv);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.item_good_rec_description).size() == 4));
        assertEquals("[老街的面馆, 湖边的早餐店, 周末去山里, 夜里打车回家]", texts(list, R.id.item_good_rec_description).toString());
        assertEquals("[苏苏, 小林, 阿远, 小林]", texts(list, R.id.recommend_user_name).toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendListGuideDialog);
        assertTrue(RecommendGuideHelper.isShown());

        // Clears Robolectric's record of the latest dialog, so null afterwards means the second
        // hint showed none.
        ShadowDialog.reset();
        tab.setUserVisibleHint(true);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The adapter still holds four items after the second hint.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
