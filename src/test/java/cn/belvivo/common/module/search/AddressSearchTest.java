package cn.belvivo.common.module.search;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGeocodeSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.customerHome;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.locateDevice;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;

/**
 * Job 10: from the 专车 home's destination box the address search opens (/common/search); the
 * typed words are searched at the stand-in, and the place picked from the list goes back to the
 * home as the destination.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    private static final String PHONE = "13800000210";
    private static final String TOKEN = "T-SEARCH";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theTypedPlaceIsFoundAndPickedAsTheDestination() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.places.add(new ServerState.Spot("B0FFG1", "杭州东站", "0571", 30.2906, 120.2127));
            state.places.add(new ServerState.Spot("B0FFG2", "杭州东站西广场", "0571", 30.2901, 120.2109));
            state.places.add(new ServerState.Spot("B0FFG3", "西湖文化广场", "0571", 30.2741, 120.1551));
        }
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2717, 120.1633, "杭州市", "0571", "下城区", "330103"));
        storeLogin(PHONE, TOKEN);
        LocationInfo stored = new LocationInfo();
        stored.setLat(30.2717);
        stored.setLng(120.1633);
        stored.setCityCode("0571");
        AppSettings.saveLocationInfo(stored);
        locateDevice(30.2717, 120.1633);
        agreeAndPassSplash();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ActivityController<HomeActivity> home = openHomeController();
        idle(500);

        customerHome(home.get()).getView().findViewById(R.id.ll_customer_end_address).performClick();
        idle(100);
        ShadowActivity.IntentForResult opened = shadowOf(home.get()).getNextStartedActivityForResult();
        assertNotNull("the address search was not opened", opened);
        Activity search = Robolectric.buildActivity(SearchActivity.class, opened.intent).setup().get();
        AddressSearchFragment page = waitForFragment((androidx.fragment.app.FragmentActivity) search, AddressSearchFragment.class);

        List<EditText> boxes = new ArrayList<>();
        collectInputs(page.getView(), boxes);
        EditText endBox = boxes.get(0);
        endBox.requestFocus();
        endBox.setText("杭州东站");
        RecyclerView list = page.getView().findViewById(R.id.common_search_rv_content);
        waitForText(list, "杭州东站西广场");
        Received asked = BackendStandIn.received("bps/queryAddressKeywordsAndPromo/1.0").get(0);
        assertEquals("杭州东站", asked.form.get("keywords"));
        assertEquals("0571", asked.form.get("city"));

        View picked = findText(list, "杭州东站");
        while (!(picked.getParent() instanceof RecyclerView)) {
            picked = (View) picked.getParent();
        }
        picked.performClick();
        idle(500);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        @SuppressWarnings("unchecked")
        HashMap<AddressConfig.Type, AddressInfo> result = (HashMap<AddressConfig.Type, AddressInfo>)
                shadowOf(search).getResultIntent().getSerializableExtra("result_activity_address");
        AddressInfo end = result.get(AddressConfig.Type.END);
        assertEquals("杭州东站", end.getTitle());
        assertEquals(30.2906, end.getLat(), 1e-6);
        assertEquals(120.2127, end.getLng(), 1e-6);

        // back on the home, the destination box shows the place picked
        shadowOf(home.get()).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle(100);
        TextView homeEnd = customerHome(home.get()).getView().findViewById(R.id.tv_end_address);
        assertEquals("杭州东站", homeEnd.getText().toString());
    }

    /** The page's shown address inputs (the destination's alone, as the home asked for the destination). */
    private static void collectInputs(View view, List<EditText> found) {
        if (view instanceof EditText && view.getId() == R.id.common_search_item_dizhilan_et_key && view.isShown()) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
