package cn.belvivo.cccx_go.pages.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Arrays;
import java.util.Set;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.personal.ModifyNicknameOrSignActivity;
import cn.belvivo.cccx_go.pages.personal.PersonalDetailActivity;
import server.BackendStandIn;
import server.GoPersonalHandlers;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.showGoPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The Go mine page, hosted as the Go home hosts its tab: it shows the user's profile and counts from
 * the backend, and the user's name opens their page (/go/personal).
 */
@RunWith(RobolectricTestRunner.class)
public class GoMineFragmentTest {

    private static final String PHONE = "13800000059";
    private static final String TOKEN = "token-59";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The mine page shown for the user as the Go home shows its tab, once it shows their nickname. */
    public static FragmentActivity showMine(String phone, String token, String nickName) {
        GoPersonalHandlers.profile(BackendStandIn.state(), "8" + phone).nickName = nickName;
        FragmentActivity host = showGoPage(phone, token, new GoMineFragment());
        waitForText(host.getWindow().getDecorView(), nickName);
        return host;
    }

    /** The user's page opened by a tap on the name on the mine page. */
    public static ActivityController<PersonalDetailActivity> openPersonalPage(FragmentActivity mine) {
        tap(mine.findViewById(R.id.go_fragment_mine_tv_name));
        return Robolectric.buildActivity(PersonalDetailActivity.class, started(PersonalDetailActivity.class)).setup();
    }

    @Test
    public void theMinePageShowsTheUserAndTheirNameOpensTheirPage() {
        Set<String> follows = GoPersonalHandlers.follows(BackendStandIn.state(), PHONE);
        follows.clear();
        follows.addAll(Arrays.asList("u-101", "u-102"));
        FragmentActivity mine = showMine(PHONE, TOKEN, "走走看看");
        TextView followCount = mine.findViewById(R.id.go_fragment_mine_tv_follow_num);
        assertTrue(waitUntil(() -> "2".equals(followCount.getText().toString())));

        PersonalDetailActivity page = openPersonalPage(mine).get();
        waitForText(page.getWindow().getDecorView(), "走走看看");
        // no signature yet: the page says so
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.no_motto_tip));
    }
}
