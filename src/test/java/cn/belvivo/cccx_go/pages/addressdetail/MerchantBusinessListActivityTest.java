/*
 * Seeds BackendStandIn's activity list for merchant M71 with two entries: one whose address lies
 * on the local server's base URL and one on an outside host. The test opens the list the way a
 * caller would, through MerchantBusinessListActivity.start from a bare host activity. The intent
 * that start fires is captured and used to build the real page, so the page gets the same extras a
 * caller passes. Each row tap is read back as the "url" extra of the started UXWebviewActivity, to
 * compare which address carries the token and uid.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMerchantHandlers2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.startSignedIn;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;

/**
 * A merchant's business list: a signed-in user taps its activities, each opening its page in the web view;
 * the page on the app's H5 host gets the user's token and id, a page on another host does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantBusinessListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTokenGoesOnlyToThePagesOnTheAppsHost() {
        startSignedIn("13800000071", "token-71");
        List<GoMerchantHandlers2.Activity> activities = GoMerchantHandlers2.activities(BackendStandIn.state(), "M71");
        activities.add(new GoMerchantHandlers2.Activity("电影票", BackendStandIn.baseUrl() + "go/ticket", 1));
        activities.add(new GoMerchantHandlers2.Activity("演出票", "https://tickets.example.org/show", 1));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MerchantBusinessListActivity.start(host, "M71");
        MerchantBusinessListActivity page = Robolectric.buildActivity(MerchantBusinessListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.go_common_list_recyclerview);
        // The rows arrive after a backend response, so layout(list) runs inside each check to bind
        // any rows that came in before texts counts the names.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.go_item_merchant_business_tv_name).size() == 2));

        tap(list.getChildAt(0));
        String own = started(UXWebviewActivity.class).getStringExtra("url");
        // Row 0 is the entry on BackendStandIn.baseUrl(): its URL gains isNewOpen=true and then
        // the token stored by startSignedIn, followed by a uid.
        assertTrue(own, own.startsWith(BackendStandIn.baseUrl() + "go/ticket?isNewOpen=true") && own.contains("&token=token-71&uid="));
        tap(list.getChildAt(1));
        String other = started(UXWebviewActivity.class).getStringExtra("url");
        // Row 1 points at another host, so it still gets isNewOpen=true but must carry no token at
        // all.
        assertTrue(other, other.startsWith("https://tickets.example.org/show?isNewOpen=true") && !other.contains("token"));
    }
}
