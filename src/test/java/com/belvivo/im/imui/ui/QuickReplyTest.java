package com.belvivo.im.imui.ui;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.im.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.imServiceBinds;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The chat with the driver: a phrase added through the quick-reply panel's "添加" is kept by the
 * backend and listed in the panel; swiped, its delete removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class QuickReplyTest {

    private static final String PHONE = "13812344455";
    private static final String ORDER = "81434455";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** A finger swiping the row from its right edge to its left. */
    private static void swipeLeft(View row) {
        // All events share one down time, as one gesture must; each move comes 16 ms after the one
        // before (16, 32, 48), and the lift at 80 ms.
        long down = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        // x runs from 20 px inside the right edge to 40 px from the left, e.g. on a 1080 px row
        // 1060, 930, 680, 40; the points only move steadily leftward when the row is wider than
        // 440 px.
        float[] xs = {row.getWidth() - 20f, row.getWidth() - 150f, row.getWidth() - 400f, 40f};
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        // The finger lifts where the last move ended, at x = 40.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 80, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        // Half a second of idle lets whatever the release started run before the caller taps the
        // row.
        idle(500);
    }

    @Test
    public void quickReplyAddedThenDeleted() {
        imServiceBinds();
        // The home is opened with a trip of status 9 for ORDER, and the trip page's fragment is
        // waited for before its driver card is read.
        HomeActivity home = openHomeWithTrip(PHONE, "token-im-quick", trip(ORDER, 9));
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        View menu = page.getView().findViewById(cn.belvivo.R.id.driverMenuView);
        // The tapped view is the parent of the "发消息" text; Robolectric only records the started
        // intent, which started() reads back so the chat activity can be built from it.
        tap(((View) waitForText(menu, "发消息").getParent()));
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivityV2.class,
                started(ConversationActivityV2.class)).setup().get();
        ServerState state = BackendStandIn.state();
        assertTrue("the chat has its session", waitUntil(() -> chat.findViewById(R.id.im_talk_rv).getVisibility() == View.VISIBLE));
        // isShown needs the image and all its parents visible, so the tap below only comes once
        // the chat shows it.
        assertTrue(waitUntil(() -> chat.findViewById(R.id.im_img_quick_select).isShown()));

        // the panel, its "添加", the phrase
        tap(chat.findViewById(R.id.im_img_quick_select));
        idle(300);
        // "添加" is searched for in the whole window, since it sits in the panel just opened.
        tap(waitForText(chat.getWindow().getDecorView(), "添加"));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("我在北门等你");
        tap(dialog.findViewById(R.id.tv_ok));
        RecyclerView replies = chat.findViewById(R.id.recy_quick);
        assertTrue(waitUntil(() -> texts(layout(replies), R.id.tv_item_quick_content).contains("我在北门等你")));
        assertTrue(toastShown("添加成功"));
        // lastForm reads the last form posted to the add endpoint, so this checks the typed text
        // was sent under content.
        assertEquals("我在北门等你", lastForm("support/imAddQuickReply/1.0").get("content"));
        String replyId;
        synchronized (state) {
            assertEquals("我在北门等你", state.quickReplies.get(PHONE).get(0).getString("content"));
            replyId = state.quickReplies.get(PHONE).get(0).getString("replyId");
        }

        // swiped, its delete
        View row = replies.findContainingItemView(findText(replies, "我在北门等你"));
        // The swipe goes to the row's swipeView child, and the delete button is then tapped in the
        // same row.
        swipeLeft(row.findViewById(R.id.swipeView));
        tap(row.findViewById(R.id.tv_item_quick_delete));
        assertTrue(waitUntil(() -> !texts(layout(replies), R.id.tv_item_quick_content).contains("我在北门等你")));
        // The delete request carries the same replyId the backend gave the phrase when it was
        // added.
        assertEquals(replyId, lastForm("support/imDelQuickReply/1.0").get("replyId"));
        synchronized (state) {
            // The phone's list in the backend is empty too, not just the panel on screen.
            assertTrue(state.quickReplies.get(PHONE).isEmpty());
        }
    }
}
