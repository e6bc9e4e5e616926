package cn.belvivo.cccx_go.pages.main.recommendation;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoFeed;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The Go feed's first page. Its own host (the recommendation tab of the Go home,
 * /go/main) is not in the build, so a logged-in user's started app shows the page in a plain activity, as the
 * tab adds it: the entries and the contents come from GoHandlers, and a card opens the detail over the feed's list.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagerFragmentTest {

    private static final String PHONE = "13800000259";
    private static final String TOKEN = "T-GO-FEED";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theFirstPageShowsTheEntriesAndContentsAndACardOpensTheDetail() {
        FragmentActivity host = showGoFeed(PHONE, TOKEN, null);
        View root = host.getWindow().getDecorView();
        waitForText(root, "榜单");
        RecyclerView list = root.findViewById(R.id.go_recommendation_recyclerview);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.item_recommendation_image_tv_username).size() == 4));
        assertEquals("[小林, 阿远, 小林, 苏苏]", texts(list, R.id.item_recommendation_image_tv_username).toString());

        View card = findText(list, "阿远");
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        tap(card);
        assertTrue(waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(RecommendationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the second content of the feed's first page
        assertEquals(1, detail.getIntExtra("selectedIndex", -1));
        assertEquals(1, detail.getIntExtra("page", -1));
    }
}
