/*
 * Shows the feed page with a bundle holding a tag code under mTagCode. The test waits for two
 * rows, checks their order, then asserts that the entry text is nowhere on screen and the search
 * bar is gone.
 */
package cn.belvivo.cccx_go.pages.main.recommendation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoFeed;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * A tag's page of the Go feed (the page given a tag code) lists only that tag's contents
 * of GoHandlers, without the banner, the entries and the search bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagerFragmentTagTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aTagsPageShowsOnlyItsContentsWithoutTheHeader() {
        Bundle arguments = new Bundle();
        // The key must match the one the page reads; other tests pass a null bundle for the
        // untagged first page.
        arguments.putString("mTagCode", "food");
        FragmentActivity host = showGoFeed("13800000260", "T-GO-TAG", arguments);
        RecyclerView list = host.findViewById(R.id.go_recommendation_recyclerview);
        // Rows bind asynchronously; the wait ends at two username rows.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.item_recommendation_image_tv_username).size() == 2));
        assertEquals("[小林, 苏苏]", texts(list, R.id.item_recommendation_image_tv_username).toString());
        // findText searches the whole decor view, so null means the entry text is shown nowhere,
        // not only outside the list.
        assertNull(findText(host.getWindow().getDecorView(), "榜单"));
        // GONE, so the bar takes no space, not just INVISIBLE.
        assertEquals(View.GONE, host.findViewById(R.id.go_recommendation_rl_search).getVisibility());
    }
}
