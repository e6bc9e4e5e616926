package cn.belvivo.customer.product.confirm;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.callCar;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Carpool on the confirm page: the estimate's carpool entry (serviceMode 2) is shown on the row of
 * its car type with its pooled price; the user picks carpool instead of the car alone and calls,
 * and the call carries the carpool channel at the carpool price.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmCarpoolTest {

    private static final String PHONE = "13800000124";
    private static final String TOKEN = "T-CARPOOL";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void carpoolPickedOnTheCarRowIsCalledAsCarpool() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();

        RecyclerView list = root.findViewById(R.id.recycle_view);
        assertTrue("the estimate was not shown", waitUntil(() -> carRow(list) != null));
        View row = carRow(list);
        // 舒适型 (the cheapest) offers carpool at 70% of its price once pooled.
        int price = state.estimates.values().iterator().next().get(1);
        TextView pooled = row.findViewById(R.id.tv_carpool_price);
        assertEquals(MoneyFormatUtils.formatYuanOneDecimalRounded((int) Math.round(price * 0.7)), pooled.getText().toString());

        // The user picks carpool and unpicks the car alone, then calls.
        tap(row.findViewById(R.id.ll_carpool_container));
        assertTrue(waitUntil(() -> carRow(list) != null));
        tap(carRow(list).findViewById(R.id.ll_car_container));
        callCar(root);

        ServerState.Demand demand = state.demands.values().iterator().next();
        JSONArray channels = JSON.parseArray(demand.call.get("callServiceTypesJson"));
        assertEquals(1, channels.size());
        JSONObject called = channels.getJSONObject(0);
        assertEquals("zhuancheCarpoolV1", called.getString("orderChannel"));
        JSONObject type = called.getJSONArray("callServiceTypes").getJSONObject(0);
        assertEquals(1, type.getIntValue("serviceType"));
        assertEquals((int) Math.round(price * 0.9), type.getIntValue("estimatePrice"));
    }

    /** The shown row whose carpool choice is visible, or null. */
    private static View carRow(RecyclerView list) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View carpool = list.getChildAt(i).findViewById(R.id.ll_carpool_container);
            if (carpool != null && carpool.getVisibility() == View.VISIBLE) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
