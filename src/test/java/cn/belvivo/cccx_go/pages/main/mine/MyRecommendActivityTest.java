/*
 * Seeds collections for two phones on the backend, opens the mine page for one of them, taps its
 * collection row and builds the collection activity from the captured intent. The checks show the
 * list is filtered by user: both seeded contents appear and the other phone's does not.
 */
package cn.belvivo.cccx_go.pages.main.mine;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.myrecommend.MyRecommendActivity;
import server.BackendStandIn;
import server.GoPersonalHandlers;

import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.tap;

/**
 * The collection page (/go/my_recommend): the mine page's collection row opens it, and it lists the contents
 * the user collected (not those only others collected), as the backend keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecommendActivityTest {

    /**
     * The mine page and the collect calls both use this phone, so they refer to the same backend
     * user.
     */
    private static final String PHONE = "13800000159";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCollectionRowOpensTheContentsTheUserCollected() {
        GoPersonalHandlers.collect(BackendStandIn.state(), PHONE, "C1002");
        GoPersonalHandlers.collect(BackendStandIn.state(), PHONE, "C1004");
        // A collection by another phone, seeded so the absence check below has something the page
        // must leave out.
        GoPersonalHandlers.collect(BackendStandIn.state(), "13800000001", "C1001");
        // showMine returns only once the nickname is on screen, so the page has loaded before the
        // tap.
        FragmentActivity mine = GoMineFragmentTest.showMine(PHONE, "token-159", "收藏的人");

        tap(mine.findViewById(R.id.go_fragment_mine_mic_collect));
        // The tap only records a start request; the activity is built and set up from that intent
        // so its own loading runs.
        MyRecommendActivity page = Robolectric.buildActivity(MyRecommendActivity.class,
                started(MyRecommendActivity.class)).setup().get();
        View window = page.getWindow().getDecorView();
        waitForText(window, "周末去山里");
        waitForText(window, "老街的面馆");
        // findText returns null when no view shows the text, and it is checked after both waits so
        // the list has loaded.
        assertNull(findText(window, "湖边的早餐店"));
    }
}
