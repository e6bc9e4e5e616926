package cn.belvivo.cccx_go.pages.myplace;

import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.cccx_go.R;
import server.BackendStandIn;
import server.GoMoreHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitUntil;

/**
 * The footprints page (/go/mine/footMark): a link opens it, and it shows the user's numbers of places
 * from the backend: a hint while there is none; a user who has only been to places sees the "have
 * been" tab first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlaceActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void linkOpensTheUsersFootprintsWithTheirNumbers() {
        MyPlaceActivity page = openLink("13800000062", "token-62", "/go/mine/footMark", MyPlaceActivity.class).get();
        // no place yet: the hint, on the "want to go" tab
        assertTrue(waitUntil(() -> page.findViewById(R.id.my_place_empty).getVisibility() == View.VISIBLE));
        assertEquals("去过 0", ((TextView) page.findViewById(R.id.my_place_have_been_tab)).getText().toString());
        assertTrue(page.findViewById(R.id.my_place_want_to_go_tab).isSelected());

        // the user has been to two places and opens the page again
        GoMoreHandlers.GoUser user = GoMoreHandlers.user(BackendStandIn.state(), "13800000062");
        user.gone.add("湖边的早餐店");
        user.gone.add("老街的面馆");
        MyPlaceActivity again = Robolectric.buildActivity(MyPlaceActivity.class, page.getIntent()).setup().get();
        TextView haveBeen = again.findViewById(R.id.my_place_have_been_tab);
        TextView wantToGo = again.findViewById(R.id.my_place_want_to_go_tab);
        assertTrue(waitUntil(() -> "去过 2".contentEquals(haveBeen.getText())));
        assertEquals("想去 0", wantToGo.getText().toString());
        assertTrue(haveBeen.isSelected());
        assertFalse(wantToGo.isSelected());
        assertEquals(View.GONE, again.findViewById(R.id.my_place_empty).getVisibility());
    }
}
