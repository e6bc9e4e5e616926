/*
 * Drives TaxiHomePresenterImpl directly, with no page, against BackendStandIn. The presenter is
 * handed a dynamic-proxy view that records each callback's name and arguments, and the test waits
 * for a named callback after each request. A car is called in city 0571, then the order's detail
 * is queried again after each server-side change. The checks cover status 1 leading to
 * restoreOrderState, 9 to openTravelPage, 5 to openPayPage, 7 to openEvaluationPage and 4 to
 * onOrderClosed.
 */
package cn.belvivo.taxi.module.home;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import cn.belvivo.taxi.DTO.TaxiOrder;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.waitUntil;

/**
 * The rule the taxi home rests on (its presenter through the backend stand-in): the page an
 * order the home enters opens by its status.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiOrderRulesTest {

    /**
     * Static so the splash and login steps run once per JVM, although JUnit makes a new instance
     * for each test method.
     */
    private static boolean started;
    /**
     * calls and args run in parallel: args at index i holds the arguments of the callback named at
     * index i, and both are written only by the proxy handler.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<Object[]> args = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private TaxiHomePresenterImpl startLoggedIn() {
        ServerState state = BackendStandIn.state();
        // The token and the city's single service (1 → 普通出租) are written on every call, outside
        // the once-only block.
        state.tokens.put("tk-taxi", "13800001111");
        LinkedHashMap<Integer, String> services = new LinkedHashMap<>();
        services.put(1, "普通出租");
        state.taxiCities.put("0571", services);
        if (!started) {
            // The app starts once per test JVM (its start-up state is static).
            closeCapSecret();
            storeLogin("13800001111", "tk-taxi");
            agreeAndPassSplash();
            started = true;
        }
        // The presenter's view is a recorder for EstimatePresenter.ComplainView, so every method
        // it calls is logged and answered with null.
        return new TaxiHomePresenterImpl(recorder(EstimatePresenter.ComplainView.class));
    }

    /** A page that records what its presenter tells it. */
    private <T> T recorder(Class<T> page) {
        return page.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{page}, (proxy, method, a) -> {
            calls.add(method.getName());
            // The args array is null for a method with no parameters, as Proxy passes it.
            args.add(a);
            return null;
        }));
    }

    private Object[] awaitCall(String name) {
        // Only callbacks after this point count: with calls at [onCallCarSuccess], from is 1, so a
        // later wait for onCallCarSuccess would not match the old entry.
        int from = calls.size();
        assertTrue("no " + name + " in " + calls, waitUntil(() -> calls.subList(from, calls.size()).contains(name)));
        // The arguments come from the last call of that name, the newest one the wait saw.
        return args.get(calls.lastIndexOf(name));
    }

    private static HashMap<String, String> call(String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("startLt", "30.2741");
        params.put("startLg", "120.1551");
        params.put("startLoc", "武林广场");
        params.put("startCityCode", cityCode);
        return params;
    }

    @Test
    public void anEnteredOrderOpensThePageOfItsStatus() {
        TaxiHomePresenterImpl presenter = startLoggedIn();
        presenter.callCar(call("0571"));
        String orderNo = String.valueOf(awaitCall("onCallCarSuccess")[0]);

        // No taxi near the start yet: the home waits for a driver.
        presenter.queryOrderDetail(orderNo, 5);
        assertEquals(1, ((TaxiOrder) awaitCall("restoreOrderState")[0]).getOrderStatus());

        // A free taxi 1 km away takes it: the trip page (the driver coming).
        BackendStandIn.state().taxiCars.put("D7", new double[]{30.2831, 120.1551});
        presenter.queryOrderDetail(orderNo, 3);
        TaxiOrder taken = (TaxiOrder) awaitCall("openTravelPage")[0];
        assertEquals(9, taken.getOrderStatus());
        assertEquals("D7", taken.getDriverNo());

        ServerState.TaxiOrder order = BackendStandIn.state().taxiOrders.get(orderNo);
        // The server's order is changed in place, and each query's expected callback must be a new
        // one, since awaitCall ignores earlier entries.
        order.status = 5;
        presenter.queryOrderDetail(orderNo, 3);
        awaitCall("openPayPage");
        order.status = 7;
        presenter.queryOrderDetail(orderNo, 3);
        awaitCall("openEvaluationPage");
        order.status = 4;
        presenter.queryOrderDetail(orderNo, 3);
        awaitCall("onOrderClosed");
    }
}
