/*
 * Logs a user in with two preset avatars on the backend, then opens the personal info page from
 * the drawer head through PersonalManagerActivity. It edits the nickname twice, then the gender
 * and the avatar. After each save it checks both what the page or UserPrefs shows and the form the
 * backend last received on bps/userInfoEdit/1.0. openPersonalInfo runs twice on the same drawer,
 * the second time after the manager is finished, so the last checks read values the page loaded
 * afresh. The backend profile is read under the state's lock to confirm the saved name and gender.
 */
package cn.belvivo.personal;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.module.main.MenuFragment;
import cn.belvivo.personal.manager.PersonalManagerActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * 个人信息 (drawer head → 个人信息管理 → 个人信息): an empty 昵称 is refused by the page, a new one is
 * saved and shown again when the page is opened anew; 性别 and a preset avatar are saved likewise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PersonInfoEditTest {

    private static final String PHONE = "13800004433";
    private static final String TOKEN = "token-person-edit";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The personal page, opened from the drawer's head. */
    private static Activity openPersonalInfo(MenuFragment drawer) {
        // The drawer's person container starts PersonalManagerActivity, which is built from that
        // intent; after 300 ms the info row is tapped, and the info views are later found in this
        // same activity.
        tap(drawer.getView().findViewById(cn.belvivo.menu.R.id.menu_main_person_container));
        Activity manager = Robolectric.buildActivity(PersonalManagerActivity.class,
                started(PersonalManagerActivity.class)).setup().get();
        idle(300);
        tap(manager.findViewById(cn.belvivo.R.id.personal_manager_rl_info));
        idle(500);
        return manager;
    }

    @Test
    public void nameGenderAndAvatarSaved() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // Each avatar maps a code to an image URL under the backend's base; the test later
            // expects AV-DOG to be the one saved.
            state.avatars.put("AV-CAT", BackendStandIn.baseUrl() + "h5/photo/avatar-cat.png");
            state.avatars.put("AV-DOG", BackendStandIn.baseUrl() + "h5/photo/avatar-dog.png");
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MenuFragment drawer = openDrawer();
        Activity manager = openPersonalInfo(drawer);

        // 昵称: empty, refused by the page itself; then a name
        tap(manager.findViewById(cn.belvivo.R.id.menu_person_ll_name_container));
        idle(500);
        // The field sits inside an AnimationEditText, so the cast reaches its inner EditText to
        // set the text.
        EditText name = ((cn.belvivo.common.views.AnimationEditText) manager.findViewById(cn.belvivo.R.id.menu_person_modify_aet)).getEditText();
        name.setText("");
        tap(manager.findViewById(cn.belvivo.R.id.menu_person_modify_save));
        // The empty name is refused on the page: the toast must appear, and bps/userInfoEdit/1.0
        // must have received nothing.
        assertTrue(waitUntil(() -> toastShown("请输入昵称")));
        assertTrue(BackendStandIn.received("bps/userInfoEdit/1.0").isEmpty());
        name.setText("小周");
        tap(manager.findViewById(cn.belvivo.R.id.menu_person_modify_save));
        TextView shownName = manager.findViewById(cn.belvivo.R.id.menu_person_tv_name);
        // The wait holds until the name view shows 小周 and is on screen; only then is the last form
        // read, so it is the one this save sent.
        assertTrue(waitUntil(() -> "小周".contentEquals(shownName.getText()) && shownName.isShown()));
        assertEquals("小周", lastForm("bps/userInfoEdit/1.0").get("name"));

        // 性别: 女
        tap(manager.findViewById(cn.belvivo.R.id.menu_person_ll_gender_container));
        tapInDialog("女");
        TextView gender = manager.findViewById(cn.belvivo.R.id.menu_person_tv_gender);
        assertTrue(waitUntil(() -> "女".contentEquals(gender.getText())));
        // Gender is sent as a code: choosing 女 must send sex=2.
        assertEquals("2", lastForm("bps/userInfoEdit/1.0").get("sex"));

        // the avatar: the second preset
        tap(manager.findViewById(cn.belvivo.R.id.menu_person_riv_photo));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cn.belvivo.R.id.photo_recycle_view) != null));
        Dialog photos = ShadowDialog.getLatestDialog();
        RecyclerView grid = photos.findViewById(cn.belvivo.R.id.photo_recycle_view);
        // layout makes the grid lay out its rows so the presets become child views; the wait needs
        // exactly two cells, one per avatar seeded above.
        assertTrue(waitUntil(() -> layout(grid).getChildCount() == 2));
        // Child index 1 is the second cell; its icon is tapped, then the dialog's loading_button
        // saves the choice, which must send AV-DOG.
        tap(grid.getChildAt(1).findViewById(cn.belvivo.R.id.iv_icon));
        tap(photos.findViewById(cn.belvivo.R.id.loading_button));
        // The save is judged by the stored user's photo becoming the dog image URL; the photo code
        // sent is checked after that.
        assertTrue(waitUntil(() -> BackendStandIn.baseUrl().concat("h5/photo/avatar-dog.png").equals(UserPrefs.getUser().getPhoto())));
        assertEquals("AV-DOG", lastForm("bps/userInfoEdit/1.0").get("photoCode"));
        // Read under the lock, the profile must still hold the name and gender saved before the
        // avatar change.
        synchronized (state) {
            assertEquals("小周", state.profiles.get(PHONE).get("name"));
            assertEquals("2", state.profiles.get(PHONE).get("sex"));
        }

        // the page opened anew shows what was saved
        manager.finish();
        Activity again = openPersonalInfo(drawer);
        TextView nameAgain = again.findViewById(cn.belvivo.R.id.menu_person_tv_name);
        TextView genderAgain = again.findViewById(cn.belvivo.R.id.menu_person_tv_gender);
        assertTrue(waitUntil(() -> nameAgain.isShown() && "小周".contentEquals(nameAgain.getText())));
        // Gender is read without a wait of its own, once the wait on the name has passed.
        assertEquals("女", genderAgain.getText().toString());
    }
}
