package cn.belvivo.cccx_go.pages.go_circle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoPage;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * The Go home's circle tab, in a plain host. Its list is the contents of the publishers
 * the user follows, newest first; a short one is topped up with the contents nearby after a title row, and with
 * nobody followed the list is the nearby contents alone.
 */
@RunWith(RobolectricTestRunner.class)
public class GoCircleFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theFollowedPublishersComeFirstThenTheContentsNearby() {
        GoCircleFragment circle = new GoCircleFragment();
        showGoPage("13800000591", "T-GO-CIRCLE", circle);
        RecyclerView list = circle.getView().findViewById(R.id.go_common_list_recyclerview);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.go_item_go_circle_tv_name).size() == 4));
        assertEquals("[小林, 阿远, 小林, 苏苏]", texts(list, R.id.go_item_go_circle_tv_name).toString());
        // the nearby title row comes first, without the gap it has after the circle's own contents
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.go_item_go_circle_decoration_space).getVisibility());

        ApiClient.GoApiService.follow("u-101", 1).asObservable().toBlocking().first();
        circle.scrollToTop();
        assertTrue(waitUntil(() -> "[小林, 小林, 阿远, 苏苏]".equals(texts(layout(list), R.id.go_item_go_circle_tv_name).toString())));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("[湖边的早餐店, 夜里打车回家, 周末去山里, 老街的面馆]", texts(list, R.id.go_item_go_circle_tv_title).toString());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.go_item_go_circle_decoration_space).getVisibility());
    }
}
