/*
 * Checks that the drawer's 消息中心 opens the message page and that its notices tab lists the user's
 * notices. The test seeds two type-0 notices, M2 stamped now and M1 one minute earlier. It logs
 * in, taps the drawer entry, checks that the fired intent targets MessageActivity and builds that
 * page from it, then switches to the notices tab. visibleNoticeList finds the notice RecyclerView
 * of the page currently shown. The test waits for two rows, then checks the contents and the
 * paging fields of the last bps/queryUserMessage request.
 */
package cn.belvivo.message;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.message.module.mesage.MessageActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Message centre: a logged-in user opens "消息中心" from the drawer, switches to the notices tab,
 * and the list shows the notices the backend holds for that user, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MessageActivityTest {

    private static final String PHONE = "13812345679";
    private static final String TOKEN = "token-message";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void drawerEntryOpensNoticesOfTheUser() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // M2 is stamped state.now() and M1 60_000 ms earlier, so M2 is the newer notice and is
            // expected first.
            state.messages.put(PHONE, new ArrayList<>(Arrays.asList(
                    new ServerState.UserMessage("M2", 0, "优惠券到账", "您有一张新的优惠券", "", state.now()),
                    new ServerState.UserMessage("M1", 0, "行程结束", "您的行程已结束", "", state.now() - 60_000L))));
            state.sidebarEntries.add(new ServerState.SidebarEntry("消息中心", Router.scheme + "://message/message", ""));
        }
        storeLogin(PHONE, TOKEN);

        agreeAndPassSplash();

        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "消息中心");
        // The drawer tap's intent is taken as fired; Robolectric does not start the activity
        // itself.
        Intent intent = nextStarted();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());

        Activity messages = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // Lets the page's first load settle before the notices tab is tapped.
        idle(200);
        tap(messages.findViewById(R.id.platform_message_tab_notice));

        // visibleNoticeList is asked again on each poll, because it returns null until the notices
        // page is attached and shown.
        waitUntil(() -> visibleNoticeList(messages) != null
                && texts(layout(visibleNoticeList(messages)), R.id.platform_message_content).size() >= 2);
        RecyclerView list = visibleNoticeList(messages);
        // A list still missing after the wait gives an empty list, so the assertion fails on
        // contents instead of a null pointer.
        List<String> contents = list == null ? new ArrayList<>() : texts(list, R.id.platform_message_content);
        assertEquals(Arrays.asList("您有一张新的优惠券", "您的行程已结束"), contents);
        List<Received> asked = BackendStandIn.received("bps/queryUserMessage/1.0");
        // The last request is the one sent after switching to the notices tab.
        Received last = asked.get(asked.size() - 1);
        // The first page of notices: type 0 from position 0.
        com.alibaba.fastjson.JSONObject line = com.alibaba.fastjson.JSON.parseArray(last.form.get("messageLine")).getJSONObject(0);
        assertEquals(0, line.getIntValue("messageType"));
        assertEquals(0, line.getIntValue("messageLine"));
        // The page size is sent as the string "20".
        assertEquals("20", last.form.get("pageSize"));
    }

    /** The notice list of the shown page (the chat list page uses the same layout, hidden). */
    private static RecyclerView visibleNoticeList(Activity activity) {
        // Pages sit in the child fragment managers of the activity's fragments, so both levels are
        // walked.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                // Hidden pages are skipped, and so are pages without a view yet; only the shown
                // page's list counts.
                if (!page.isHidden() && page.getView() != null) {
                    RecyclerView rv = page.getView().findViewById(R.id.platform_message_notice_rv_content);
                    if (rv != null) {
                        return rv;
                    }
                }
            }
        }
        // Null when no shown page has the notice list yet; callers poll or guard against it.
        return null;
    }
}
