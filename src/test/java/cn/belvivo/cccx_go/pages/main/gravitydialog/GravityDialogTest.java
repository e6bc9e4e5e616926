package cn.belvivo.cccx_go.pages.main.gravitydialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GravityDialogDTO;
import cn.belvivo.cccx_go.dto.ReceivePrizeListDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.main.gravitydialog.contract.GravityDialogView;
import cn.belvivo.cccx_go.pages.main.gravitydialog.image.ImageGravityDialog;
import cn.belvivo.cccx_go.pages.main.gravitydialog.recyclerview.RecyclerViewGravityDialog;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.showGoPage;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The home's gravity dialogs, in a plain host: the presenter asks the backend (GoHandlers) which dialog to show, as the home does; the picture dialog's tap
 * takes the activity's prizes and hands them to its click listener, and the list dialog shows them; a second tap is
 * refused by the backend and the picture dialog says it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityDialogTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The dialog the presenter gave the home, as the home's view receives it. */
    static final class Home implements GravityDialogView {
        GravityDialogDTO shown;
        String failure;

        @Override
        public void showGravityDialog(GravityDialogDTO data) {
            shown = data;
        }

        @Override
        public void reloadGravityDialog() {
        }

        @Override
        public void onGravityDialogClosed(String activityCode) {
        }

        @Override
        public void onFailure(String msg) {
            failure = msg;
        }
    }

    @Test
    public void thePictureDialogTakesTheActivitysPrizesOnceAndTheListShowsThem() {
        FragmentActivity host = showGoPage("13800000593", "T-GO-GRAVITY", new Fragment());
        ViewGroup content = host.findViewById(android.R.id.content);
        Home home = new Home();
        ImageDialogPresenter presenter = new ImageDialogPresenter();
        presenter.attachView(home);
        presenter.queryGravityDialog(UserSession.getUserId(), "310100");
        assertTrue(waitUntil(() -> home.shown != null));
        assertEquals(3, home.shown.getBase().getType());

        List<List<ReceivePrizeListDTO.PrizesBean>> taken = new ArrayList<>();
        ImageGravityDialog picture = new ImageGravityDialog(host);
        picture.setOnGravityDialogClickListener((dialog, activityCode, prizes) -> taken.add(prizes));
        picture.setDialogData(home.shown);
        picture.attachTo(content);
        tap(picture.findViewById(R.id.gravity_dialog_image));
        assertTrue(waitUntil(() -> taken.size() == 1));

        GravityDialogDTO list = new GravityDialogDTO();
        list.setBase(new GravityDialogDTO.BaseBean());
        list.getBase().setType(100);
        list.setActivity(new GravityDialogDTO.ActivityBean());
        list.getActivity().setPrizes(taken.get(0));
        RecyclerViewGravityDialog prizes = new RecyclerViewGravityDialog(host);
        prizes.setDialogData(list);
        prizes.attachTo(content);
        RecyclerView rows = prizes.findViewById(R.id.gravity_dialog_list);
        assertTrue(waitUntil(() -> texts(layout(rows), R.id.gravity_item_content).size() == 2));
        assertEquals("[5元打车红包, 8折券]", texts(rows, R.id.gravity_item_content).toString());

        // the prizes are taken: a second tap is refused, and the dialog says it failed
        tap(picture.findViewById(R.id.gravity_dialog_image));
        TextView message = picture.findViewById(R.id.gravity_dialog_message);
        assertTrue(waitUntil(() -> message.getVisibility() == View.VISIBLE
                && "领取失败，请稍后再试".equals(message.getText().toString())));
        assertEquals(1, taken.size());

        // closing the picture dialog removes it from the host
        tap(picture.findViewById(R.id.gravity_dialog_close));
        assertTrue(waitUntil(() -> picture.getParent() == null));
        assertTrue(content.indexOfChild(prizes) >= 0);
    }
}
