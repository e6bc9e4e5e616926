/*
 * Checks the address picker in chooseType 1. Reverse geocoding at the map's centre is given one
 * known place, and the store-picker setup supplies the city and its store. The list must show the
 * geocoded place first and then one nearby place. Tapping the nearby place returns it as an
 * AddressInfo.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.sqlDTO.AddressInfo;
import server.BackendStandIn;
import shadows.ShadowGeocodeSearch;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The address picker (chooseType 1) lists the address at the map's centre (reverse geocoding) and
 * the city's places near it (rent/queryNearbyAddress); the place tapped goes back under
 * key_address_search_result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class AddressSelectFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theCentresAddressAndThePlacesNearItAndTheOneTappedGoesBack() {
        // The geocoder shadow answers from PLACES; this one place sits exactly at the city centre
        // the home is located at, so it becomes the first row.
        ShadowGeocodeSearch.PLACES.add(new ShadowGeocodeSearch.Place("B001", "武林广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        // Reuses the store picker's seeding and route link, changing only chooseType to 1.
        SelectAddressActivity page = SelectAddressActivityTest.openStorePicker("13800000643", "chooseType=1&pick_or_return=1");
        waitForText(page.findViewById(R.id.title_view), "选择取车地址");
        RecyclerView list = page.findViewById(R.id.select_list);
        // Exactly two rows: the centre's address, then one nearby place; the airport store the
        // setup also seeds is not among them.
        assertTrue(waitUntil(() -> layout(list).getChildCount() == 2));
        assertEquals("武林广场", ((TextView) list.getChildAt(0).findViewById(R.id.select_item_name)).getText().toString());
        assertEquals("西湖店", ((TextView) list.getChildAt(1).findViewById(R.id.select_item_name)).getText().toString());

        // The returned address is that of the seeded store 西湖店, which shows where the nearby
        // place's data comes from.
        tap(list.getChildAt(1));
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AddressInfo picked = (AddressInfo) shadow.getResultIntent().getSerializableExtra("key_address_search_result");
        assertEquals("西湖区文三路", picked.getAddress());
    }
}
