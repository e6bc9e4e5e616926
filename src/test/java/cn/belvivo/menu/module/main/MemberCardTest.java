package cn.belvivo.menu.module.main;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.belvivo.menu.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.assertNoneSwollen;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The drawer's member card: a user who holds a membership sees the card with the member bar the backend gives
 * (its new style: the benefits' and the inbox's sub-titles and the unread mails).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCardTest {

    private static final String PHONE = "13800000084";

    /** Whether the app has started in this run (the consent, once given, is not asked again; the first login is kept). */
    private static boolean started;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aMembersDrawerShowsTheMemberBar() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("T-MEMBER", PHONE);
            state.memberCards.put(PHONE, new ServerState.MemberCard(2, true, "本月已省12元", "3张券待领取", 2,
                    3, "黄金会员", 120, 500, Arrays.asList("专属客服", "免费取消")));
        }
        storeLogin(PHONE, "T-MEMBER");
        if (!started) {
            agreeAndPassSplash();
            started = true;
        }

        MenuFragment drawer = openDrawer();
        View card = drawer.getView().findViewById(R.id.menu_card_member);
        assertTrue(waitUntil(() -> card.getVisibility() == View.VISIBLE));
        // The member bar in its new style: the benefits and the inbox, each with its sub-title, and the unread mails.
        for (String words : new String[]{"会员权益", "本月已省12元", "收件箱", "3张券待领取", "2封未读", "120/500公里"}) {
            assertNotNull(words + " is not shown", waitForText(card, words));
        }
        assertEquals(View.GONE, card.findViewById(R.id.menu_vip_level_vip_layout).getVisibility());
        assertNoneSwollen(drawer.getView());
    }

    @Test
    public void aMemberCardWithoutEquitiesStillShowsTheMemberBar() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("T-MEMBER", PHONE);
            state.memberCards.put(PHONE, new ServerState.MemberCard(2, true, "本月已省8元", "1张券待领取", 0,
                    2, "白银会员", 30, 200, null));
        }
        storeLogin(PHONE, "T-MEMBER");
        if (!started) {
            agreeAndPassSplash();
            started = true;
        }

        View card = openDrawer().getView().findViewById(R.id.menu_card_member);
        // The level comes without an equity list: the card shows its bar, its mileage and the link to all benefits.
        for (String words : new String[]{"会员权益", "本月已省8元", "收件箱", "1张券待领取", "30/200公里", "查看全部权益"}) {
            assertNotNull(words + " is not shown", waitForText(card, words));
        }
    }
}
