package cn.belvivo.customer.product.confirm;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Map;

import cn.belvivo.R;
import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertNotNull;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openConfirmPage;
import static testsupport.AppSteps.openHomeController;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * When the estimate asks for the car cards (displayStyle 1), the 专车 confirm page shows the
 * special car's card beside the normal car's, each with its name and the price the stand-in
 * estimated.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmCarCardTest {

    private static final String PHONE = "13800000133";
    private static final String TOKEN = "T-CARCARD";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCarCardsShowTheSpecialAndTheNormalCarWithTheirPrices() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.estimateDisplayStyle = 1;
            state.specialCarTypes.add(2);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();
        View special = root.findViewById(R.id.fl_special_container);
        View normal = root.findViewById(R.id.fl_normal_container);
        waitUntil(() -> findText(special, "豪华型") != null && findText(normal, "舒适型") != null);
        assertNotNull("the special car's card was not shown", findText(special, "豪华型"));
        assertNotNull("the normal car's card was not shown", findText(normal, "舒适型"));

        // Each card shows the price the stand-in estimated for its car type.
        Map<Integer, Integer> prices = state.estimates.values().iterator().next();
        assertNotNull("the special car's price", findText(special, yuan(prices.get(2))));
        assertNotNull("the normal car's price", findText(normal, yuan(prices.get(1))));
    }

    /** Fen as the cards show yuan: one decimal at most, none when whole. */
    private static String yuan(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
