package cn.belvivo.customer.product.confirm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.belvivo.common.travel.module.root.MapOrderRootActivity;
import cn.belvivo.R;
import server.BackendStandIn;
import server.ServerState;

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
 * says that a car type must be picked, and calls nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmNoCarTypeTest {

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
    public void callingWithNoCarTypePickedAsksForOne() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MapOrderRootActivity root = openConfirmPage(openHomeController(), place("西湖文化广场", 30.2741, 120.1551, "330100"),
                place("杭州东站", 30.2906, 120.2127, "330100")).get();

        View button = root.findViewById(R.id.confirm_button_view);
        assertTrue("the estimate was not shown", waitUntil(() -> findText(button, "呼叫 1 种车型") != null));
        RecyclerView list = root.findViewById(R.id.recycle_view);
        assertTrue(waitUntil(() -> pickedRow(list) != null));
        tap(pickedRow(list).findViewById(R.id.ll_car_container));
        assertTrue("the car type stayed picked", waitUntil(() -> pickedRow(list) == null));

        View callButton = button.findViewById(R.id.call_button);
        tap(callButton.findViewById(R.id.v_click_view));
        idle(300);
        assertTrue("the page did not ask for a car type", toastShown("请至少选择一种车型"));
        assertTrue(BackendStandIn.received("demand/genericCallDemand/1.0").isEmpty());
    }

    /** The shown row whose car type is picked, or null. */
    private static View pickedRow(RecyclerView list) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View check = list.getChildAt(i).findViewById(R.id.iv_car_check);
            if (check != null && check.isShown() && check.isSelected()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
