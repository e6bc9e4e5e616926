/*
 * Seeds two third-party accounts for a logged-in phone, passes the splash and opens the drawer. It
 * then follows each started intent to PersonalManagerActivity and on to AccountBindActivity,
 * building each activity from its intent. The binding list must show both channel names in the
 * order they were seeded. The first row is then unbound through its confirm dialog. The test
 * checks the request sent, the backend's remaining accounts and the list left on screen.
 */
package cn.belvivo.personal.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.personal.R;
import cn.belvivo.personal.manager.PersonalManagerActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Personal info, account binding: a logged-in user taps the drawer's head, opens "账号绑定" in the
 * personal info manager, sees the third-party accounts the backend holds and unbinds one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AccountBindActivityTest {

    private static final String PHONE = "13800001111";
    private static final String TOKEN = "token-personal";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void drawerHeadOpensBindingsAndUnbindsOne() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The first account's first value, wx-42, is what the unbind request must later send
            // as uid.
            List<ServerState.ThirdAccount> accounts = new ArrayList<>();
            accounts.add(new ServerState.ThirdAccount("wx-42", "2", "微信"));
            accounts.add(new ServerState.ThirdAccount("ali-7", "1", "支付宝"));
            state.thirdAccounts.put(PHONE, accounts);
        }
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer's head (avatar and name) opens the personal info manager.
        MenuFragment drawer = openDrawer();
        // The 500 ms idle lets the drawer settle before its head is tapped.
        idle(500);
        tap(drawer.getView().findViewById(cn.belvivo.menu.R.id.menu_main_person_container));
        // nextStarted takes the next intent the app started; checking its component makes the test
        // fail plainly if another page opened.
        Intent intent = nextStarted();
        assertEquals(PersonalManagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(PersonalManagerActivity.class, intent).setup().get();

        tap(manager.findViewById(R.id.personal_manager_rl_account_bind));
        intent = nextStarted();
        assertEquals(AccountBindActivity.class.getName(), intent.getComponent().getClassName());
        Activity bind = Robolectric.buildActivity(AccountBindActivity.class, intent).setup().get();
        RecyclerView list = bind.findViewById(R.id.personal_account_bind_list);
        // The list may be empty until the backend answers, so the wait lays the list out again
        // until two names appear; its result is not asserted, and the exact list is checked next.
        waitUntil(() -> texts(layout(list), R.id.personal_account_bind_channel_name).size() >= 2);
        List<String> shown = texts(list, R.id.personal_account_bind_channel_name);
        assertEquals(Arrays.asList("微信", "支付宝"), shown);

        // "解除绑定" on WeChat, confirmed in the dialog.
        tap(list.getChildAt(0).findViewById(R.id.personal_account_unbind_tv));
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's own 解除绑定 button confirms the unbind.
        tap(findText(dialog.getWindow().getDecorView(), "解除绑定"));
        waitUntil(() -> texts(layout(list), R.id.personal_account_bind_channel_name).equals(Arrays.asList("支付宝")));
        // The first unbind request received must carry wx-42 in its uid form field.
        assertEquals("wx-42", BackendStandIn.received("uic/unbindThirdAccount/1.0").get(0).form.get("uid"));
        synchronized (state) {
            // After the unbind the backend must hold exactly one account for the phone.
            assertEquals(1, state.thirdAccounts.get(PHONE).size());
        }
        // The final check lays the list out again, so it reads the rows as they are after the
        // unbind.
        assertEquals(Arrays.asList("支付宝"), texts(layout(list), R.id.personal_account_bind_channel_name));
    }
}
