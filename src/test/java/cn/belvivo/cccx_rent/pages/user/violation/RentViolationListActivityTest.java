/*
 * Walks from the located home screen through the rental home's mine tab and the user center to the
 * violation list, with cities and violations seeded in BackendStandIn. Each page after a tap is
 * built by hand from the intent that tap started. The test then waits for two rows and checks the
 * page number asked for and each row's action, address and fee text.
 */
package cn.belvivo.cccx_rent.pages.user.violation;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.user.RentUserCenterActivity;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The user's traffic violations during rentals (/rent/violation/list), opened from the rental
 * home's 我的 (the user center, /rent/ucenter) by 违章记录: the first page of the user's violations,
 * each with what was done, where, the car, the fine and points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentViolationListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theUserCenterListsTheUsersViolations() {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            // The city's coordinates and code match those given to homeLocatedAt below, and the
            // same code keys the rental business offered there.
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
            List<JSONObject> violations = new ArrayList<>();
            violations.add(violation("V1", "闯红灯", "文三路与学院路口", 20000, 6));
            violations.add(violation("V2", "违章停车", "西湖大道", 15000, 0));
            state.rentViolations.put("13800000267", violations);
            // Another user's violation: only two rows are expected, so 超速 must not appear for the
            // signed-in number.
            state.rentViolations.put("13900000000", new ArrayList<>(Arrays.asList(violation("V9", "超速", "机场路", 20000, 3))));
        }
        HomeActivity home = homeLocatedAt("13800000267", "T-RENT-VIO", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);

        tap(rent.getView().findViewById(R.id.home_tab_menu_mine));
        // Robolectric does not launch the activity a tap starts; started() yields that intent and
        // the page is built from it.
        RentUserCenterActivity center = Robolectric.buildActivity(RentUserCenterActivity.class,
                started(RentUserCenterActivity.class)).setup().get();
        tap(center.findViewById(R.id.item_user_violation));
        RentViolationListActivity page = Robolectric.buildActivity(RentViolationListActivity.class,
                started(RentViolationListActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rent_common_list_view);
        // layout(list) lays the rows out first, so two rows means both seeded violations arrived.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.violation_item_action).size() == 2));

        // The list asks for the first page, sent as the form value 1.
        assertEquals("1", BackendStandIn.received("rent/getViolationList/1.0").get(0).form.get("pageNo"));
        assertEquals(Arrays.asList("闯红灯", "违章停车"), texts(list, R.id.violation_item_action));
        assertEquals(Arrays.asList("文三路与学院路口", "西湖大道"), texts(list, R.id.violation_item_address));
        // fee is shown in hundredths: 20000 gives 罚款200元 and 15000 gives 罚款150元; a score of 0
        // still shows as 扣0分.
        assertEquals(Arrays.asList("罚款200元 扣6分", "罚款150元 扣0分"), texts(list, R.id.violation_item_fee));
    }

    private static JSONObject violation(String code, String action, String address, long fee, int score) {
        // fastjson's ordered flag keeps the keys in insertion order.
        JSONObject violation = new JSONObject(true);
        violation.put("orderCode", "R-" + code);
        violation.put("violationDetailCode", code);
        violation.put("actionDesc", action);
        violation.put("address", address);
        // plateNo, time and processStatusDesc are the same for every row; the list's assertions
        // check only action, address and fee.
        violation.put("time", 1765000000000L);
        violation.put("fee", fee);
        violation.put("score", score);
        violation.put("plateNo", "浙A12345");
        violation.put("processStatusDesc", "待处理");
        return violation;
    }
}
