/*
 * Tests the follow list against a local backend. Follows are made through the app's API client
 * after a first page has opened, and a fresh activity built from the same intent then loads them.
 * A tap on the first row's button unfollows. A service built from RetrofitClient asks the backend
 * directly when the unfollow has landed, and a third instance is built to check the list.
 */
package cn.belvivo.cccx_go.pages.main.folllow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The follow page /go/follow, opened by a link as the mine page's "关注" does. It lists
 * the publishers the user follows (GoHandlers), and a row's button stops following that publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set once per class, before any page opens, so every request from the pages below goes to
        // the port that start returned.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theFollowListShowsTheFollowedPublishersAndItsButtonStopsFollowing() {
        FollowActivity page = openLink("13800000592", "T-GO-FOLLOW", "/go/follow", FollowActivity.class).get();
        // the list was empty when the page opened; the user follows two publishers, and the page opened again lists them
        ApiClient.GoApiService.follow("u-101", 1).asObservable().toBlocking().first();
        // toBlocking().first() waits for each follow call to answer, so both follows exist on the
        // backend before the page below is built.
        ApiClient.GoApiService.follow("u-103", 1).asObservable().toBlocking().first();
        // A new activity built from the same intent loads the list again; the first instance
        // loaded it while it was empty.
        page = Robolectric.buildActivity(FollowActivity.class, page.getIntent()).setup().get();
        assertEquals("关注", ((android.widget.TextView) page.findViewById(R.id.centerMessage)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_follow);
        // Rows bind asynchronously, so this polls until two nickname rows can be read from the
        // list.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.tv_user_nickname).size() == 2));
        assertEquals("[小林, 苏苏]", texts(list, R.id.tv_user_nickname).toString());
        assertEquals("[已关注, 已关注]", texts(list, R.id.tv_user_follow).toString());
        assertEquals("[粉丝 1, 粉丝 1]", texts(list, R.id.tv_user_fans).toString());

        // Taps the button of position 0; findViewByPosition would return null for a row not laid
        // out, which the wait above rules out.
        tap(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_user_follow));
        FollowModel.FollowApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FollowModel.FollowApi.class);
        // Polls the backend itself, not the page, until one follow remains, so the unfollow has
        // completed before the page is built again.
        assertTrue(waitUntil(() -> api.getFollowList(null, null, 1).toBlocking().first().data.getList().size() == 1));
        FollowActivity again = Robolectric.buildActivity(FollowActivity.class, page.getIntent()).setup().get();
        RecyclerView listAgain = again.findViewById(R.id.rv_follow);
        // Only the second publisher remains, so the tapped first row's publisher was the one
        // removed.
        assertTrue(waitUntil(() -> texts(layout(listAgain), R.id.tv_user_nickname).toString().equals("[苏苏]")));
    }
}
