/*
 * Drives a survey push end to end under Robolectric. A local backend is started once for the
 * class, and its address is put into the belvivo.env.host property. The test then seeds a token,
 * stores the login, passes consent and splash, and opens home before broadcasting a
 * notification-click intent. Robolectric only records activity starts, so the recorded intents are
 * built one after another: the launcher's, then the home's, then the survey's. After an answer is
 * tapped, the test polls the shared ServerState until the answer arrives, locking on the state for
 * every read and write.
 */
package cn.belvivo.platform.module.research;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import belvivo.sdk.router.Router;
import com.alibaba.fastjson.JSONObject;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.compat.load.LoadActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The survey after a trip: a logged-in user with the home shown taps a push whose URL carries the
 * route /plat4/research and the question; the app opens the survey through its launcher, home and
 * router, shows the question, and the tapped answer reaches the backend with the question and order.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchActivityTest {

    /**
     * PHONE and TOKEN are written both into the backend's token map and into the stored login, so
     * the phone in the final answer is the one this token resolves to.
     */
    private static final String PHONE = "13800000044";
    private static final String TOKEN = "T-RESEARCH";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pushedSurveySendsTheTappedAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The backend maps this token to the phone. storeLogin below writes the same pair on
            // the app side.
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        openHome();
        idle(500);
        // Drops the activity starts queued during login and home, so the starts read below come
        // from the push.
        shadowOf(app).clearNextStartedActivities();

        // The query carries what the survey shows and sends back: key_content is the question
        // looked for on screen, key_rightItem is the answer tapped, and key_questionId, key_biz
        // and key_orderId come back in the backend's record. Uri.encode keeps the Chinese text and
        // the question mark intact inside the query.
        String survey = Router.scheme + "://plat4/research?key_title=" + Uri.encode("行程回访")
                + "&key_content=" + Uri.encode("司机是否按导航路线行驶？")
                + "&key_leftItem=" + Uri.encode("否") + "&key_rightItem=" + Uri.encode("是")
                + "&key_questionId=Q7&key_biz=1&key_orderId=O2026121401&key_driverId=D5";
        JSONObject payload = new JSONObject();
        payload.put("url", survey);
        Intent push = new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION_CLICKED).setPackage(app.getPackageName());
        push.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "行程回访");
        push.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "请评价本次行程");
        // The activity extra is the custom scheme followed by the JSON that holds the survey URL
        // under "url".
        push.putExtra(XGPushBaseReceiver.EXTRA_ACTIVITY, "caocaopushapp://" + payload.toJSONString());
        app.sendBroadcast(push);

        // Each hop only records the next start, so the launcher's intent is run first, then the
        // home's, and only after that is the survey's intent recorded.
        Robolectric.buildActivity(LoadActivity.class, started(LoadActivity.class)).setup();
        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        Intent opened = started(ResearchActivity.class);
        assertEquals("Q7", opened.getStringExtra(ResearchActivity.keyQuestionId));

        ResearchActivity screen = Robolectric.buildActivity(ResearchActivity.class, opened).setup().get();
        idle(100);
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "司机是否按导航路线行驶？"));
        tap(findText(root, "是"));
        // Tapping an answer finishes the screen at once. The upload arrives later, so it is polled
        // for below.
        assertTrue(screen.isFinishing());

        // answers(state) is used inside the lambda so that each poll takes the state's lock.
        waitUntil(() -> answers(state) != 0);
        synchronized (state) {
            // Exactly one record is expected: a repeated send would make the size 2.
            assertEquals(1, state.researchAnswers.size());
            ServerState.ResearchAnswer answer = state.researchAnswers.get(0);
            assertEquals(PHONE, answer.phone);
            assertEquals("Q7", answer.questionId);
            assertEquals("O2026121401", answer.orderNo);
            assertEquals("1", answer.biz);
            assertEquals("是", answer.answer);
        }
    }

    private static int answers(ServerState state) {
        synchronized (state) {
            return state.researchAnswers.size();
        }
    }
}
