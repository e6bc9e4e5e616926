package cn.belvivo.common.popup.redpacket;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.customer.product.service.CustomerServiceFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.Received;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The red packet of an order in service: a signed-in user with an order whose driver is on the way
 * starts the app; the home's unfinished-order check leads to the trip's service page, which asks
 * for the order's packet and pops it up; tapping it grants the award for that order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RedPacketHelperTest {

    private static final String PHONE = "13812345678";
    private static final String TOKEN = "token-packet";
    private static final String ORDER = "81420001";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void homeLeadsToTheServicePageWhosePacketGrantsTheAward() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
        }
        // A returning user with an order whose driver is on the way (raw status 9).
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        String city = AppSettings.getLocationCityCode();
        synchronized (state) {
            ServerState.Trip trip = new ServerState.Trip(ORDER, 1, "专车", "西湖文化广场", "杭州东站", state.now());
            trip.bizStatus = 9;
            trip.statusName = "司机正在赶来";
            trip.demandNo = "D" + ORDER;
            trip.cityCode = city;
            trip.startLat = 30.2741;
            trip.startLng = 120.1551;
            trip.endLat = 30.2906;
            trip.endLng = 120.2127;
            trip.driverName = "王师傅";
            trip.carNumber = "浙A12345";
            state.trips.put(PHONE, new ArrayList<>(Collections.singletonList(trip)));
            ServerState.RedPacket packet = new ServerState.RedPacket("ACT-7", 1, city, "西湖文化广场", "杭州东站");
            packet.materialUrl = BackendStandIn.baseUrl() + "packet.png";
            packet.actionCode = 4;
            packet.amount = "8元";
            state.redPackets.put(ORDER, packet);
        }

        // The home checks the user's unfinished orders and opens the service page of the one in service.
        HomeActivity home = openHome();
        CustomerServiceFragment servicePage = null;
        for (int i = 0; i < 150 && servicePage == null; i++) {
            idle(100);
            servicePage = find(home.getSupportFragmentManager(), CustomerServiceFragment.class);
        }
        waitUntil(() -> find(home.getSupportFragmentManager(), CustomerServiceFragment.class) != null);
        servicePage = find(home.getSupportFragmentManager(), CustomerServiceFragment.class);
        assertNotNull("the home did not open the service page", servicePage);
        assertEquals(ORDER, BackendStandIn.received("bps/queryOrderDetail/3.0").get(0).form.get("orderNo"));

        // The page asks for the order's packet, which pops up.
        Dialog dialog = null;
        for (int i = 0; i < 150 && !(dialog instanceof RedPacketDialog && dialog.isShowing()); i++) {
            idle(100);
            dialog = ShadowDialog.getLatestDialog();
        }
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog().isShowing());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedPacketDialog);
        assertTrue(dialog.isShowing());
        assertEquals(ORDER, BackendStandIn.received("bps/queryRedPacketCarInfo/1.0").get(0).form.get("orderNo"));
        assertEquals("ACT-7", BackendStandIn.received("advert-bss/getRedPacket/1.0.0").get(0).form.get("activityId"));

        // Tapping the packet grants the award for the order.
        tap(dialog.findViewById(R.id.iv_image));
        waitUntil(() -> !BackendStandIn.received("ump-activity/grant/1.0").isEmpty());
        List<Received> grants = BackendStandIn.received("ump-activity/grant/1.0");
        assertEquals(1, grants.size());
        assertEquals(ORDER, grants.get(0).form.get("orderNo"));
        assertEquals("西湖文化广场", grants.get(0).form.get("inputOnAddress"));
        assertEquals(0, grants.get(0).code);
        assertEquals(Collections.singletonList("8" + PHONE), state.redPacketGrants.get("ACT-7"));
    }

    /** The first fragment of the type anywhere under the manager, or null. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
