/*
 * Checks the confirm page's guard against calling with no car type picked, using a car-type list
 * set in BackendStandIn: 经济型 (code 2), 舒适型 (1) and 商务型 (3). One type starts picked, as the call
 * button's 呼叫 1 种车型 shows. The test unpicks it through pickedRow, taps the call area, and expects
 * the toast 请至少选择一种车型 and no genericCallDemand request. It then scrolls the list, finds the row
 * holding 商务型, picks it and calls. The one type sent must be code 3, at the price the backend
 * stored for that estimate.
 */
package cn.belvivo.customer.product.confirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.R;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * On the confirm page the user unpicks the one car type picked, and taps the call button: the page
 * says that a car type must be picked, and calls nothing; the car types stay listed, and the user
 * picks another and calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmNoCarTypeTest {

    /**
     * PHONE is what the token below maps to in the backend state.
     */
    private static final String PHONE = "13800000113";
    private static final String TOKEN = "T-CONFIRM-NO-TYPE";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void callingWithNoCarTypePickedAsksForOneThenAnotherTypeIsCalled() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The default car types are cleared so the list holds exactly these three, in this
            // order.
            state.carTypes.clear();
            // Each code differs from its place in the list, so the code 3 checked at the end can
            // only come from the 商务型 row.
            state.carTypes.addAll(Arrays.asList(new ServerState.CarType(2, "经济型", 1000, 200, 40),
                    new ServerState.CarType(1, "舒适型", 1500, 300, 60), new ServerState.CarType(3, "商务型", 2500, 480, 100)));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("城站广场", 30.2447, 120.1822, "330100"),
                place("西溪湿地", 30.2732, 120.0637, "330100")).get();

        View button = root.findViewById(R.id.confirm_button_view);
        // 呼叫 1 种车型 showing means the estimate has arrived with one type already picked.
        assertTrue("the estimate was not shown", waitUntil(() -> findText(button, "呼叫 1 种车型") != null));
        RecyclerView list = root.findViewById(R.id.recycle_view);
        assertTrue(waitUntil(() -> pickedRow(list) != null));
        // Tapping the picked row's car container unpicks it; the wait then requires that no shown
        // row has its check selected.
        tap(pickedRow(list).findViewById(R.id.ll_car_container));
        assertTrue("the car type stayed picked", waitUntil(() -> pickedRow(list) == null));

        View callButton = button.findViewById(R.id.call_button);
        // This first tap goes to v_click_view inside call_button, while the later call taps
        // call_button itself.
        tap(callButton.findViewById(R.id.v_click_view));
        idle(300);
        assertTrue("the page did not ask for a car type", toastShown("请至少选择一种车型"));
        // Nothing may reach the backend's call endpoint while no type is picked.
        assertTrue(BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty());

        // The car types are still there to pick: the user drags the list up to 商务型, picks it and calls it.
        assertNotNull("经济型 is not shown", findText(list, "经济型"));
        // Both types seen at the start stay listed after the failed call.
        assertNotNull("舒适型 is not shown", findText(list, "舒适型"));
        // Scrolling by the list's own height brings the third row, 商务型, among the shown children.
        list.scrollBy(0, list.getHeight());
        View business = findText(list, "商务型");
        assertNotNull("商务型 is not shown", business);
        // findText returns the text view; climbing its parents until one is a direct child of the
        // list yields the whole row, whose car container is then tapped.
        while (list.indexOfChild(business) < 0) {
            business = (View) business.getParent();
        }
        tap(business.findViewById(R.id.ll_car_container));
        assertTrue("the call button did not offer the picked type", waitUntil(() -> findText(button, "呼叫 1 种车型") != null));
        tap(callButton);
        assertTrue("nothing was called", waitUntil(() -> !BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty()));
        JSONArray channels = JSON.parseArray(BackendStandIn.received("demand/genericCallDemand/1.0").get(0).form.get("callServiceTypesJson"));
        JSONArray types = channels.getJSONObject(0).getJSONArray("callServiceTypes");
        assertEquals(1, types.size());
        JSONObject called = types.getJSONObject(0);
        assertEquals(3, called.getIntValue("serviceType"));
        String estimateId = channels.getJSONObject(0).getString("estimateId");
        // The estimateId sent carries a suffix after its last '-', and cutting there gives the key
        // under which the backend stored the prices. Trace: an id of "E1-3" would look up "E1".
        Map<Integer, Integer> prices = state.estimates.get(estimateId.substring(0, estimateId.lastIndexOf('-')));
        assertEquals(prices.get(3).intValue(), called.getIntValue("estimatePrice"));
    }

    /** The shown row whose car type is picked, or null. */
    private static View pickedRow(RecyclerView list) {
        // The list is laid out on every call so its children reflect the latest pick before they
        // are read.
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View check = list.getChildAt(i).findViewById(R.id.iv_car_check);
            // A row counts as picked only when its check view exists, is shown and is selected;
            // the first such row is returned.
            if (check != null && check.isShown() && check.isSelected()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
