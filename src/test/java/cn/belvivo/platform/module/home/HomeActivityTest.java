/*
 * Gives a logged-in phone one message, passes the splash and opens HomeActivity, then waits until
 * the message button is selected. It walks the fragments from HomeFragment2 to the one tagged
 * VipFragment. It checks that this is a MainFragment placed in fl_moduleView with a
 * CustomerHomeFragment inside, and reads the tab titles in order. It ends by checking that the
 * backend received the unread-count request and that the button is still selected.
 */
package cn.belvivo.platform.module.home;

import com.google.android.material.tabs.TabLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.fragment.app.Fragment;
import cn.belvivo.R;
import cn.belvivo.customer.home.CustomerHomeFragment;
import cn.belvivo.customer.mian.MainFragment;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * The home after the start: HomeActivity's home fragment hosts the module view that /vip/main
 * gives (the 专车 home with its order-type tabs) and the platform header, whose message button
 * lights up when the backend counts unread messages for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String PHONE = "13800000011";
    private static final String TOKEN = "T-HOME";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void homeHostsTheVipModuleViewAndShowsUnreadMessages() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            // The message goes into an ArrayList so the stored list can be changed; the one
            // message is stamped with state.now().
            state.messages.put(PHONE, new ArrayList<>(Arrays.asList(
                    new ServerState.UserMessage("M1", 0, "优惠券到账", "您有一张新的优惠券", "", state.now()))));
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        HomeActivity home = openHome();
        // This wait is not asserted; the button's selected state is asserted at the end, after the
        // fragment checks.
        waitUntil(() -> home.findViewById(R.id.platform_home_message).isSelected());

        // The module fragment is found by its tag in HomeFragment2's child manager, and its
        // container id is checked next.
        Fragment vip = home.findFragment(HomeFragment2.class).getChildFragmentManager().findFragmentByTag("VipFragment");
        assertTrue(vip instanceof MainFragment);
        assertEquals(R.id.fl_moduleView, vip.getId());
        Fragment customerHome = vip.getChildFragmentManager().findFragmentById(R.id.customer_fl_content_view);
        assertTrue(customerHome instanceof CustomerHomeFragment);
        TabLayout tabs = customerHome.getView().findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Titles are read in index order, so the expected list fixes both the titles and their
        // order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("现在", "预约", "接机", "送机", "包天", "包时"), titles);

        assertFalse(BackendStandIn.received("bps/countUnReadMsg/1.0").isEmpty());
        assertTrue(home.findViewById(R.id.platform_home_message).isSelected());
    }
}
