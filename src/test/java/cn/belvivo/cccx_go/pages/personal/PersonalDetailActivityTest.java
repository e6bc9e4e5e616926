package cn.belvivo.cccx_go.pages.personal;

import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoPersonalHandlers;

import static cn.belvivo.cccx_go.pages.main.mine.GoMineFragmentTest.openPersonalPage;
import static cn.belvivo.cccx_go.pages.main.mine.GoMineFragmentTest.showMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The user's page (/go/personal) opened from the Go mine page: the nickname is changed on its own page; an
 * empty one cannot be saved, one the backend refuses keeps the page open with the reason, and one it takes shows on
 * the user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    private static final String PHONE = "13800000063";
    private static final String TOKEN = "token-63-personal";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aNicknameIsChangedOnlyAsTheBackendTakesItAndTheUsersPageShowsIt() {
        ActivityController<PersonalDetailActivity> controller = openPersonalPage(showMine(PHONE, TOKEN, "原来的"));
        PersonalDetailActivity page = controller.get();
        waitForText(page.getWindow().getDecorView(), "原来的");
        tap(page.findViewById(R.id.rl_nickname));
        android.content.Intent edit = started(ModifyNicknameOrSignActivity.class);
        // the page sets its button's margin on every layout pass, which asks for the next: frames come as the test idles
        ShadowChoreographer.setPaused(true);
        ModifyNicknameOrSignActivity modify = Robolectric.buildActivity(ModifyNicknameOrSignActivity.class, edit).setup().get();
        EditText input = modify.findViewById(R.id.et_nickname);
        View save = modify.findViewById(R.id.btn_save);
        GoPersonalHandlers.Profile profile = GoPersonalHandlers.profile(BackendStandIn.state(), "8" + PHONE);

        input.setText("");
        assertFalse(save.isEnabled());

        input.setText("一二三四五六七八九十一二三四五六七八九十一");
        tap(save);
        assertTrue(waitUntil(() -> toastShown("昵称需为1到20个字")));
        assertFalse(modify.isFinishing());
        assertEquals("原来的", profile.nickName);

        input.setText("新名字");
        tap(save);
        assertTrue(waitUntil(modify::isFinishing));
        assertEquals("新名字", profile.nickName);
        controller.pause().resume();
        waitForText(page.getWindow().getDecorView(), "新名字");
    }
}
