/*
 * The test instance subscribes to the default EventBus and collects each RideShareIdentityEvent in
 * a list. It calls the service directly after init, then reads the ride_share preferences to see
 * what was kept. Registration is undone in finally, so a failed assertion leaves no subscriber on
 * the shared bus.
 */
package cn.belvivo.rideshare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.sdk.router.ux.service.UXServiceResult;
import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.rideshare.service.MainFragRouteService;
import cn.belvivo.rideshare.service.entity.RideShareIdentityEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The /frbusiness/home service: the identity a caller asks the rideshare home to open on ("1" is
 * one side, any other text the other), posted to the home and kept for its next start; bad input
 * answers -2.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragRouteServiceTest {
    /**
     * Events are kept in posting order: index 0 comes from the first request and index 1 from the
     * second.
     */
    private final List<RideShareIdentityEvent> events = new ArrayList<>();

    /**
     * EventBus finds this method through the annotation. The parameter type decides which posts
     * reach it.
     */
    @Subscribe
    public void onIdentity(RideShareIdentityEvent event) {
        events.add(event);
    }

    @Test
    public void userTypeSwitchesAndKeepsTheIdentity() {
        MainFragRouteService service = new MainFragRouteService();
        service.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("userType", "1");
            // Success is compared with a fresh UXServiceResult's code rather than a literal
            // number.
            assertEquals(new UXServiceResult().getCode(), service.request(data).getCode());
            assertTrue(events.get(0).isPassenger());
            // The default of false makes this check fail unless true was actually stored.
            assertTrue(SpUtils.getInstance("ride_share").getBoolean("rs_identity", false));

            data.put("userType", "2");
            service.request(data);
            assertFalse(events.get(1).isPassenger());
            // The default here is true, for the same reason in reverse.
            assertFalse(SpUtils.getInstance("ride_share").getBoolean("rs_identity", true));

            // No userType: nothing is posted or stored.
            service.request(new HashMap<String, Object>());
            // The count staying at two shows that the empty map posted nothing.
            assertEquals(2, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void badInputAnswersDataError() {
        MainFragRouteService service = new MainFragRouteService();
        service.init(RuntimeEnvironment.getApplication());
        // A null map is rejected, and so is a userType given as an Integer instead of a String;
        // both answer -2.
        assertEquals(-2, service.request(null).getCode());
        Map<String, Object> data = new HashMap<>();
        data.put("userType", 1);
        assertEquals(-2, service.request(data).getCode());
    }
}
