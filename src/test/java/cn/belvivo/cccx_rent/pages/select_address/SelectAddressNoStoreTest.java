/*
 * Checks the store picker's empty case. A car model code the seeded city does not offer (M09,
 * against the seeded M01) yields the no-store message in the content area and an empty adapter.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.belvivo.cccx_rent.R;
import server.BackendStandIn;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.waitForText;

/**
 * The store picker asked for a car model the city doesn't rent out finds no store, and says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class SelectAddressNoStoreTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void aCarModelTheCityDoesNotRentFindsNoStore() {
        // pick_or_return=2 asks for return stores; only the car model code differs from what the
        // city rents.
        SelectAddressActivity page = SelectAddressActivityTest.openStorePicker("13800000642", "chooseType=2&pick_or_return=2&carModelCode=M09");
        // The message is awaited inside the content view, where the empty state replaces the list;
        // the adapter must then hold no items at all.
        waitForText(page.findViewById(R.id.fl_content_view), "附近暂无门店");
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.select_list)).getAdapter().getItemCount());
    }
}
