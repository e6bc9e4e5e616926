/*
 * Drives the city picker against a local backend whose port is published through a system property
 * before any page is built. The test opens the page by link and waits for the city list to arrive.
 * It reads both grids row by row through rows and names, then taps one hot city and checks the
 * result the activity hands back before it finishes.
 */
package cn.belvivo.cccx_go.pages.main.city;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.HotCityDTO;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The Go city page /go/selectcity, reached by a link, shows the hot cities the stand-in
 * serves (go/getCityList), three to a row, then the others; the city tapped goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // BackendStandIn.start returns the port it bound, and the host property is set here,
        // before any page is built, so requests made by the pages below reach that port.
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after every test in the class, so the one server serves all of them.
        BackendStandIn.stop();
    }

    @Test
    public void thePickedCityGoesBackToTheCaller() {
        SelectCityActivity page = openLink("13800000625", "T-GO-CITY", "/go/selectcity", SelectCityActivity.class).get();
        CityContainerLayout<?> hot = page.findViewById(R.id.select_city_hot);
        CityContainerLayout<?> more = page.findViewById(R.id.select_city_more);
        // Polls until the other grid holds two names, which marks the city list as shown; the hot
        // grid is checked only after this wait.
        assertTrue(waitUntil(() -> names(more).size() == 2));
        // rows yields one inner list per child of the grid, so the three hot names here form a
        // single row.
        assertEquals("[[杭州, 金华, 上海]]", rows(hot).toString());
        assertEquals("[[宁波, 温州]]", rows(more).toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.select_city_more_title).getVisibility());

        tap(findText(hot, "金华"));
        idle(100);
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picked city comes back as a Serializable extra under city_data, and the cast throws
        // if the extra holds any other type.
        HotCityDTO.City picked = (HotCityDTO.City) shadow.getResultIntent().getSerializableExtra("city_data");
        assertEquals("金华", picked.getCityName());
        assertEquals("0579", picked.getCityCode());
        assertTrue(page.isFinishing());
    }

    /**
     * Reads each child of the grid as a row ViewGroup and each row child as a TextView, so any
     * other kind of child makes a cast throw; an empty grid gives an empty list.
     */
    private static List<List<String>> rows(ViewGroup grid) {
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(i);
            List<String> names = new ArrayList<>();
            for (int j = 0; j < row.getChildCount(); j++) {
                names.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(names);
        }
        return rows;
    }

    /**
     * Flattens the rows in grid order, so two rows of two names give four; the wait above uses its
     * size.
     */
    private static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        for (List<String> row : rows(grid)) {
            names.addAll(row);
        }
        return names;
    }
}
