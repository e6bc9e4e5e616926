package com.belvivo.im.imui.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.imServiceBinds;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ImHandlers;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import static testsupport.AppSteps.tap;

/**
 * Chat with the driver: on the trip page the driver card's "发消息" opens the chat with the
 * trip's driver over the IM socket; the message the user sends reaches the driver and shows in the
 * chat, and the driver's answer shows too: the user's two messages and the answer are all on the screen, one
 * under the other; the back button leaves the chat.
 * The cases run in name order: the app keeps the consent, the login and the router of the first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ConversationActivityTest {

    private static final String PHONE = "13812340083";
    private static final String ORDER = "81430083";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void messageToTheDriverIsSentAndShown() throws InterruptedException {
        imServiceBinds();
        HomeActivity home = openHomeWithTrip(PHONE, "token-im-83", trip(ORDER, 9));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        View menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        tap(((View) waitForText(menu, "发消息").getParent()));

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivityV2.class,
                started(ConversationActivityV2.class)).setup().get();
        String user = "8" + PHONE;
        String driver = ImHandlers.driverNoOf(ORDER);
        ServerState state = BackendStandIn.state();
        assertTrue("the chat went online", waitUntil(() -> state.imOnline.contains(user)));
        // the list shows once the chat has its session and the session's history came back
        assertTrue("the chat has its session", waitUntil(() -> chat.findViewById(R.id.im_talk_rv).getVisibility() == View.VISIBLE));

        // a blank message is refused with a word, not sent
        ((EditText) chat.findViewById(R.id.im_et)).setText("  ");
        tap(chat.findViewById(R.id.tv_send));
        assertTrue(waitUntil(() -> toastShown(chat.getString(R.string.sdk_im_input_content_can_not_empty))));

        ((EditText) chat.findViewById(R.id.im_et)).setText("我在东门等您");
        tap(chat.findViewById(R.id.tv_send));
        // memory is collected while the answer is on its way, as it may be at any time
        System.gc();
        assertTrue("the message reached the stand-in", answered(() -> !state.imMessages.isEmpty()));
        ServerState.ImMessage sent = state.imMessages.get(0);
        assertEquals(user, sent.from);
        assertEquals(driver, sent.to);
        assertEquals("我在东门等您", sent.text);

        // a second message follows once the first shows as sent
        assertTrue("the first message shows as sent", answered(() -> chat.messages.get(0).sendtype != -1));
        // the chat takes the next message 400 ms of real time after the last: the time a person takes to type it
        Thread.sleep(450);
        ((EditText) chat.findViewById(R.id.im_et)).setText("我穿红色外套");
        tap(chat.findViewById(R.id.tv_send));
        // one tapped at once after it is refused with a word and stays in the field
        ((EditText) chat.findViewById(R.id.im_et)).setText("马上到");
        tap(chat.findViewById(R.id.tv_send));
        assertTrue(waitUntil(() -> toastShown(chat.getString(R.string.im_time_low))));
        assertEquals("马上到", ((EditText) chat.findViewById(R.id.im_et)).getText().toString());
        assertTrue("the second message reached the stand-in", answered(() -> state.imMessages.size() >= 2));
        assertEquals("我穿红色外套", state.imMessages.get(1).text);

        // the sent messages stand on the right of the chat, the driver's answer on the left
        ImHandlers.driverSays(ORDER, user, "好的，马上到");
        RecyclerView list = chat.findViewById(R.id.im_talk_rv);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.smart_item_content_tv).contains("好的，马上到")));
        assertEquals(3, chat.messages.size());
        assertEquals("我在东门等您", chat.messages.get(0).content);
        assertFalse(chat.messages.get(0).isLeft);
        assertEquals("我穿红色外套", chat.messages.get(1).content);
        assertFalse(chat.messages.get(1).isLeft);
        assertEquals("好的，马上到", chat.messages.get(2).content);
        assertTrue(chat.messages.get(2).isLeft);

        // all three are on the screen at once, one under the other, without scrolling
        layout(list);
        assertEquals(Arrays.asList("我在东门等您", "我穿红色外套", "好的，马上到"), texts(list, R.id.smart_item_content_tv));
        int above = -1;
        for (int c = 0; c < list.getChildCount(); c++) {
            TextView text = list.getChildAt(c).findViewById(R.id.smart_item_content_tv);
            Rect place = new Rect(0, 0, text.getWidth(), text.getHeight());
            list.offsetDescendantRectToMyCoords(text, place);
            String said = text.getText().toString();
            assertTrue(said + " is on the screen: " + place, place.top >= 0 && place.bottom <= list.getHeight());
            assertTrue(said + " stands under the message before it: " + place, place.top >= above);
            above = place.bottom;
        }

        // the back button leaves the chat
        tap(chat.findViewById(R.id.bt_back));
        assertTrue("the chat closed", chat.isFinishing());
    }

    @Test
    public void theDriversVoiceMessageWithoutItsLengthShows() {
        String order = "81430093";
        imServiceBinds();
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put("token-im-83", PHONE);
            state.trips.computeIfAbsent(PHONE, p -> new ArrayList<>()).add(trip(order, 9));
        }
        storeLogin(PHONE, "token-im-83");
        // the consent, once given in this run, is not asked again
        if (!AppSettings.isProtocolLoaded()) {
            agreeAndPassSplash();
        }
        // the chat as the trip page's "发消息" opens it (opened here: the app's router keeps the application of the
        // first case run)
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), ConversationActivityV2.class)
                .putExtra("oppositeUid", ImHandlers.driverNoOf(order)).putExtra("oppositeType", 2).putExtra("bizNo", 1)
                .putExtra("orderNo", order).putExtra("orderStatus", 9).putExtra("userSubtype", 0).putExtra("source", 1);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivityV2.class, opened).setup().get();
        String user = "8" + PHONE;
        assertTrue("the chat went online", waitUntil(() -> state.imOnline.contains(user)));
        assertTrue("the chat has its session", waitUntil(() -> chat.findViewById(R.id.im_talk_rv).getVisibility() == View.VISIBLE));

        // the driver's app sends a voice message without an extra, so without its length: it shows on the left, of 0"
        ImHandlers.driverSays(order, user, "http://127.0.0.1/im/voice/" + order + "-1.amr", 2);
        RecyclerView list = chat.findViewById(R.id.im_talk_rv);
        assertTrue("the voice message shows", waitUntil(() -> texts(layout(list), R.id.smart_item_content_tv).contains("0\"")));
        assertEquals(1, chat.messages.size());
        assertEquals("2", chat.messages.get(0).messageType);
        assertTrue(chat.messages.get(0).isLeft);
    }

    /**
     * Waits up to 20 s of real time for the socket's answer, which comes on its own thread, with the clock held,
     * so none of the app's timers (its socket's reconnects among them) runs between a message and its answer.
     */
    private static boolean answered(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
