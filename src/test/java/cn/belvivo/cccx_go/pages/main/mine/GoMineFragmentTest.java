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

/**
 * The Go mine page (job 59), hosted as the Go home hosts its tab: it shows the user's profile and counts from
 * the backend, and the user's name opens their page (/go/personal, job 63), where the nickname is changed.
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

    private static GoPersonalHandlers.Profile profile() {
        return GoPersonalHandlers.profile(BackendStandIn.state(), "8" + PHONE);
    }

    /** Whether the program has started in this run (the consent, once given, is not asked again). */
    private static boolean started;

    /** The mine page shown for the user (the program started first, once a run), once it shows their nickname. */
    private static FragmentActivity showMine(String nickName) {
        profile().nickName = nickName;
        FragmentActivity host;
        if (!started) {
            started = true;
            host = showGoPage(PHONE, TOKEN, new GoMineFragment());
        } else {
            closeCapSecret();
            ServerState state = BackendStandIn.state();
            synchronized (state) {
                state.tokens.put(TOKEN, PHONE);
            }
            storeLogin(PHONE, TOKEN);
            host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoMineFragment()).commitNow();
        }
        waitForText(host.getWindow().getDecorView(), nickName);
        return host;
    }

    /** The user's page opened by a tap on the name on the mine page. */
    private static ActivityController<PersonalDetailActivity> openPersonalPage(FragmentActivity mine) {
        mine.findViewById(R.id.go_fragment_mine_tv_name).performClick();
        return Robolectric.buildActivity(PersonalDetailActivity.class, started(PersonalDetailActivity.class)).setup();
    }

    @Test
    public void theMinePageShowsTheUserAndTheirNameOpensTheirPage() {
        Set<String> follows = GoPersonalHandlers.follows(BackendStandIn.state(), PHONE);
        follows.clear();
        follows.addAll(Arrays.asList("u-101", "u-102"));
        FragmentActivity mine = showMine("走走看看");
        TextView followCount = mine.findViewById(R.id.go_fragment_mine_tv_follow_num);
        assertTrue(waitUntil(() -> "2".equals(followCount.getText().toString())));

        PersonalDetailActivity page = openPersonalPage(mine).get();
        waitForText(page.getWindow().getDecorView(), "走走看看");
        // no signature yet: the page says so
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.no_motto_tip));
    }

    @Test
    public void aNewNicknameReachesTheBackendAndTheUsersPageShowsIt() {
        ActivityController<PersonalDetailActivity> controller = openPersonalPage(showMine("旧名字"));
        PersonalDetailActivity page = controller.get();
        waitForText(page.getWindow().getDecorView(), "旧名字");
        page.findViewById(R.id.rl_nickname).performClick();
        Intent edit = started(ModifyNicknameOrSignActivity.class);
        ModifyNicknameOrSignActivity modify = Robolectric.buildActivity(ModifyNicknameOrSignActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.et_nickname)).setText("新名字");
        modify.findViewById(R.id.btn_save).performClick();

        assertTrue(waitUntil(modify::isFinishing));
        assertEquals("新名字", profile().nickName);
        controller.pause().resume();
        waitForText(page.getWindow().getDecorView(), "新名字");
    }

    @Test
    public void aNicknameTheBackendRefusesKeepsTheEditOpenAndAnEmptyOneCannotBeSaved() {
        ActivityController<PersonalDetailActivity> controller = openPersonalPage(showMine("原来的"));
        PersonalDetailActivity page = controller.get();
        waitForText(page.getWindow().getDecorView(), "原来的");
        page.findViewById(R.id.rl_nickname).performClick();
        ModifyNicknameOrSignActivity modify = Robolectric.buildActivity(ModifyNicknameOrSignActivity.class,
                started(ModifyNicknameOrSignActivity.class)).setup().get();
        EditText input = modify.findViewById(R.id.et_nickname);
        View save = modify.findViewById(R.id.btn_save);

        input.setText("");
        assertFalse(save.isEnabled());

        input.setText("一二三四五六七八九十一二三四五六七八九十一");
        save.performClick();
        assertTrue(waitUntil(() -> toastShown("昵称需为1到20个字")));
        assertFalse(modify.isFinishing());
        assertEquals("原来的", profile().nickName);
    }
}
