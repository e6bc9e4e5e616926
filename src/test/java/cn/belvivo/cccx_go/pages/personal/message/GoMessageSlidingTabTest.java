/*
 * Checks the Go messages page against the local backend: a user is signed in, a follow of that
 * user is made while the backend reads the token as a second user, and the page's tab strip must
 * show three titles with a dot only on the follow tab. A tap on that tab must then move the pager
 * to the follow page. The backend finds users by token through its shared state, so the token's
 * owner is swapped around the follow call and the state is locked for each change.
 */
package cn.belvivo.cccx_go.pages.personal.message;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.pages.personal.message_new.GoMessageActivity;
import server.BackendStandIn;
import server.GoMoreHandlers;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The Go messages' tabs: a tab a page, a dot on the tab whose messages have news (a new follower here,
 * from the backend), and a tab tapped shows its page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoMessageSlidingTabTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BeforeClass runs this before the test, so the app's requests go to the local backend on
        // the port start returned.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aNewFollowerDotsTheFollowTabWhichOpensTheFollowPage() {
        String phone = "13800000631";
        String token = "token-631";
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // The token map is shared with the running backend, so each change to it is made holding
        // the state's lock.
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        android.app.Activity home = openHome();
        // Starts this user with no messages, so the follow below is the only news the tabs can
        // see.
        GoMoreHandlers.messages(state, phone).clear();
        // another user follows this one
        synchronized (state) {
            // For the follow call the same token maps to 13800000632, so the backend takes the
            // request as that user following this one; the next block maps it back before the
            // message page loads.
            state.tokens.put(token, "13800000632");
        }
        // Blocks on the first answer so the backend holds the follow before the message page asks
        // for news.
        ApiClient.GoApiService.follow(phone, 1).asObservable().toBlocking().first();
        synchronized (state) {
            state.tokens.put(token, phone);
        }

        GoMessageActivity.start(home);
        GoMessageActivity page = Robolectric.buildActivity(GoMessageActivity.class, started(GoMessageActivity.class)).setup().get();
        GoMessageSlidingTab tab = page.findViewById(R.id.go_message_tab);
        ViewGroup tabs = (ViewGroup) tab.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("评论", "关注", "赞和收藏"), titles);
        // Index 1 is the follow tab; its dot is set only after the page's request answers, hence
        // the wait, and Boolean.TRUE.equals also copes with a missing entry while waiting.
        assertTrue(waitUntil(() -> Boolean.TRUE.equals(tab.pointVisibility.get(1))));
        assertFalse(tab.pointVisibility.get(0));
        assertFalse(tab.pointVisibility.get(2));

        // Tapping the second title must move the pager to item 1, whose empty follow list shows
        // the no-attention text.
        tap(tabs.getChildAt(1));
        ViewPager pager = page.findViewById(R.id.go_message_vp);
        assertEquals(1, pager.getCurrentItem());
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.message_no_attention));
    }
}
