package cn.belvivo.rideshare.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.belvivo.rideshare.R;
import server.BackendStandIn;
import server.RideshareVerifyHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The ride-share user pages. The signed-in user's own page (opened as the home's avatar opens
 * /frbusiness/mine_user_info) shows the user's name, trips and appraisals (hotwheel-agg/ownerHomePageInfo) and
 * credit score (userCreditScore); another user's page (/frbusiness/other_user_info, userId and role as a trip's
 * user card sends them) counts the trips in that role only and shows no credit score.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Builds the appraisal map for one finished trip: a single label mapped to true for a good
     * appraisal and false for a bad one, the form finishTrip takes.
     */
    private static Map<String, Boolean> rated(String label, boolean good) {
        Map<String, Boolean> labels = new LinkedHashMap<>();
        labels.put(label, good);
        return labels;
    }

    private static Map<String, String> lastForm(String path) {
        java.util.List<server.Received> received = BackendStandIn.received(path);
        return received.get(received.size() - 1).form;
    }

    @Test
    public void ownPageShowsNameTripsAppraisalsAndCreditScore() {
        AppSteps.closeCapSecret();
        // The page is expected to show this number's last four digits and to ask for uid
        // 813800138000, the key the record is stored under below.
        AppSteps.storeLogin("13800138000", "t-rs-user");
        RideshareVerifyHandlers.UserRecord record = new RideshareVerifyHandlers.UserRecord();
        // One trip in role 1 and two in role 2; the own page counts all three, giving 累计出行3次, with
        // two good appraisals under the same label and one bad.
        record.finishTrip(1, rated("准时守约", true));
        record.finishTrip(2, rated("准时守约", true));
        record.finishTrip(2, rated("迟到", false));
        RideshareVerifyHandlers.USERS.put("813800138000", record);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyUserPageActivity.class);
        intent.putExtra("type", 1);
        MyUserPageActivity page = Robolectric.buildActivity(MyUserPageActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();

        waitForText(root, "尾号8000");
        waitForText(root, "累计出行3次");
        RecyclerView appraisals = page.findViewById(R.id.rs_user_page_appraise_list);
        // The list fills asynchronously, so its count is awaited before the labels are read: two
        // rows, the repeated 准时守约 merged into one row with count 2.
        assertTrue(waitUntil(() -> appraisals.getAdapter().getItemCount() == 2));
        assertEquals("[准时守约 2, 迟到 1]", texts(layout(appraisals), R.id.tv_appraise).toString());
        // 600 + 3 trips x 5 + 2 good x 2 - 1 bad x 10
        TextView score = page.findViewById(R.id.rs_user_page_credit_state);
        // The formula above gives 600 + 15 + 4 - 10 = 609; the score arrives from its own request,
        // so the text is awaited.
        assertTrue(waitUntil(() -> "609".equals(score.getText().toString())));
        // Both loads are checked to ask for the seeded user's uid.
        assertEquals("813800138000", lastForm("hotwheel-agg/ownerHomePageInfo/1.0").get("uid"));
        assertEquals("813800138000", lastForm("hotwheel-agg/userCreditScore/1.0").get("uid"));
    }

    @Test
    public void otherUsersPageCountsTheRolesTripsWithoutCreditScore() {
        AppSteps.closeCapSecret();
        AppSteps.storeLogin("13800138000", "t-rs-user");
        RideshareVerifyHandlers.UserRecord driver = new RideshareVerifyHandlers.UserRecord();
        driver.finishTrip(2, rated("车内整洁", true));
        driver.finishTrip(1, rated("礼貌", true));
        RideshareVerifyHandlers.USERS.put("813900139000", driver);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserPageActivity.class);
        // These two extras select the user and the role; with role 2 only the record's role-2 trip
        // counts: of its two trips (roles 2 and 1) one matches, giving 累计出行1次.
        intent.putExtra("userId", "813900139000");
        intent.putExtra("role", 2);
        OtherUserPageActivity page = Robolectric.buildActivity(OtherUserPageActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();

        waitForText(root, "尾号9000");
        waitForText(root, "累计出行1次");
        assertEquals("2", lastForm("hotwheel-agg/otherHomePageInfo/1.0").get("role"));
        // The other user's page hides the whole credit block.
        assertEquals(View.GONE, page.findViewById(R.id.rs_user_page_credit_layout).getVisibility());
    }

    @Test
    public void aPageWithNoUserShowsItsEmptyView() {
        AppSteps.closeCapSecret();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserPageActivity.class);
        // No userId extra at all; the page is expected to end on its empty view, which is awaited
        // with waitUntil.
        OtherUserPageActivity page = Robolectric.buildActivity(OtherUserPageActivity.class, intent).setup().get();

        View empty = page.findViewById(R.id.rs_user_page_appraise_empty);
        assertTrue(waitUntil(() -> empty.getVisibility() == View.VISIBLE));
    }
}
