package cn.belvivo.complaint.complaint;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import belvivo.sdk.track.TrackActivity;
import cn.belvivo.common.complaint.ComplaintNavigator;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.storeLogin;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * A complaint about a finished trip, from its order page (the host): the page asks the
 * /Common/ComplaintStatus provider whether the order can be complained about, then opens the
 * complaint page; the user picks a reason, adds a few words and submits.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    private static final String PHONE = "13812345678";
    private static final String TOKEN = "token-complaint";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void pickedReasonAndWordsReachTheBackend() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            ServerState.Trip done = new ServerState.Trip("T0999", 1, "专车", "武林广场", "萧山机场", state.now() - 3_600_000L);
            done.finished = true;
            state.trips.put(PHONE, new ArrayList<>(Arrays.asList(done)));
            state.complaintReasons.put("R1", "司机绕路");
            state.complaintReasons.put("R2", "车内有异味");
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The finished order's page asks whether it can be complained about ("2": yes).
        TrackActivity orderPage = Robolectric.buildActivity(TrackActivity.class).setup().get();
        AtomicReference<String> status = new AtomicReference<>();
        ComplaintNavigator.requestComplaintStatus(1, "T0999", 1, status::set);
        waitUntil(() -> status.get() != null);
        assertEquals("2", status.get());

        // The user taps "投诉"; the page opens the complaint screen.
        ComplaintNavigator.startComplaint(orderPage, true, "T0999", 1, "萧山机场", 9, 1);
        Intent intent = shadowOf(orderPage).getNextStartedActivityForResult().intent;
        assertEquals(ComplaintActivity.class.getName(), intent.getComponent().getClassName());
        Activity complaint = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        RecyclerView reasons = complaint.findViewById(R.id.complaint_rv_reasons);
        waitUntil(() -> layout(reasons).getChildCount() >= 2);
        assertEquals("车内有异味", ((TextView) reasons.getChildAt(1).findViewById(R.id.tv_reason_name)).getText().toString());

        tap(reasons.getChildAt(1));
        ((EditText) complaint.findViewById(R.id.complaint_et_content)).setText("空调没开");
        tap(complaint.findViewById(R.id.complaint_btn_submit));
        waitUntil(() -> complaint.isFinishing());

        assertTrue(complaint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
        synchronized (state) {
            assertEquals(1, state.complaints.size());
            ServerState.Complaint sent = state.complaints.get(0);
            assertEquals(PHONE, sent.phone);
            assertEquals("T0999", sent.orderNo);
            assertEquals("R2", sent.reasonId);
            assertEquals("空调没开", sent.content);
        }
        // Once complained about, the order offers no more reasons.
        AtomicReference<String> again = new AtomicReference<>();
        ComplaintNavigator.requestComplaintStatus(1, "T0999", 1, again::set);
        waitUntil(() -> again.get() != null);
        assertEquals("1", again.get());
        assertNotNull(BackendStandIn.received("csc-cs/customerComplaintV2/1.0").get(0));
    }
}
