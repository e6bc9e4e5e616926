package cn.belvivo.feedback.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import belvivo.sdk.router.Router;
import cn.belvivo.feedback.R;
import cn.belvivo.menu.module.feedback.FeedbackActivity;
import cn.belvivo.menu.module.main.MenuFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Feedback: a logged-in user opens "意见反馈" from the drawer, picks a question type from the list
 * the backend offers, describes the problem, adds a picture from the gallery and submits: the
 * picture is uploaded (multipart, with the user's token), and the backend keeps the feedback with
 * the picture's url; the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FeedbackFragmentTest {

    private static final String PHONE = "13812345678";
    /**
     * TOKEN is mapped to PHONE in the server state and also stored as the app's login, so the
     * feedback is expected under PHONE only because the token the app sends resolves to it.
     */
    private static final String TOKEN = "token-feedback";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void chosenTypeAndTextReachTheBackend() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // Seeding takes the state's lock, the same lock the final checks take, so code locking the
        // same object never sees the lists half filled.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // Two types with distinct codes; the test picks the second by its label, so the later
            // check on Q_APP shows the page sends the chosen type's code, not its text or
            // position.
            state.feedbackQuestions.add(new ServerState.FeedbackQuestion("计费问题", "Q_FEE"));
            state.feedbackQuestions.add(new ServerState.FeedbackQuestion("App 使用问题", "Q_APP"));
            // This entry gives the drawer its 意见反馈 row, with the menu/feedback route under the
            // router's scheme as its target.
            state.sidebarEntries.add(new ServerState.SidebarEntry("意见反馈", Router.scheme + "://menu/feedback", ""));
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "意见反馈".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "意见反馈");
        // The started activity's intent is only recorded, so the test checks it names
        // FeedbackActivity and builds that activity from it itself.
        Intent intent = nextStarted();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        idle(300);

        // Question type: the list the backend offers; the user picks "App 使用问题".
        tap(page.findViewById(R.id.menu_feedback_tv_question_tyle_container));
        // The list appears after the tap and fills from the backend, so the wait asks for the view
        // and for at least the two seeded rows; layout(...) comes first because a RecyclerView has
        // no child rows until it is laid out.
        waitUntil(() -> page.findViewById(R.id.menu_feedback_question_content_container) != null
                && layout((RecyclerView) page.findViewById(R.id.menu_feedback_question_content_container)).getChildCount() >= 2);
        RecyclerView types = page.findViewById(R.id.menu_feedback_question_content_container);
        assertNotNull(types);
        // rowWithText gives null if no laid-out row shows this label.
        tap(rowWithText(types, "App 使用问题"));
        TextView chosen = page.findViewById(R.id.menu_feedback_tv_question_title);
        // The title is filled after the pick, so the wait ends once it has any text, and that text
        // must then be exactly the picked label.
        waitUntil(() -> chosen.getText().length() != 0);
        assertEquals("App 使用问题", chosen.getText().toString());

        ((EditText) page.findViewById(R.id.menu_feedback_et_content)).setText("  司机绕路了，费用比预估高  ");

        // One picture from the gallery: the slot opens the choice, "从相册选择" the gallery, which
        // hands back the picture the user picks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewGroup slots = page.findViewById(R.id.feedback_pic_container);
        tap(slots.getChildAt(0).findViewById(R.id.feedback_pic_picker));
        idle(400);
        // The choice dialog is taken as the latest dialog shown, so no other dialog may open
        // between the tap and this line.
        Dialog choice = ShadowDialog.getLatestDialog();
        assertNotNull(choice);
        tap(findText(choice.getWindow().getDecorView(), "从相册选择"));
        idle(100);
        // The gallery is started for a result; Robolectric keeps that request, so the test can
        // check it is a pick action and answer it.
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 40 by 30 JPEG is written into the app's cache so the upload has bytes to send;
        // the check that the stored upload is longer than zero bytes depends on it.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // Hands the page RESULT_OK with the file's uri, as the gallery would, against the same
        // intent the page started.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle(100);
        // The slot container began with the picker at index 0 and holds two children once the one
        // picture is in.
        assertEquals(2, slots.getChildCount());
        tap(page.findViewById(R.id.menu_feedback_btn_confirm));
        // The answer of waitUntil is not used here; the next line asserts the finish itself.
        waitUntil(() -> page.isFinishing());

        assertTrue(page.isFinishing());
        synchronized (state) {
            // Exactly one feedback and one upload are expected, so the first entry of each
            // collection is the only one.
            assertEquals(1, state.feedbacks.size());
            ServerState.Feedback sent = state.feedbacks.get(0);
            assertEquals(PHONE, sent.phone);
            assertEquals("Q_APP", sent.question);
            // The text was typed with two spaces on each side and arrives without them, so it is
            // trimmed before the backend stores it.
            assertEquals("司机绕路了，费用比预估高", sent.content);
            assertEquals(1, state.uploads.size());
            // The feedback's imgs equals the key under which the one upload is kept, which ties
            // the stored picture url to the uploaded bytes.
            assertEquals(state.uploads.keySet().iterator().next(), sent.imgs);
            assertTrue(state.uploads.values().iterator().next().length > 0);
            assertTrue(sent.appInfo.contains("android"));
        }
    }

    /**
     * Scans only the rows the list has laid out, looks in each for a view with the text, and
     * returns the first match or null.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int c = 0; c < list.getChildCount(); c++) {
            if (findText(list.getChildAt(c), text) != null) {
                return list.getChildAt(c);
            }
        }
        return null;
    }
}
