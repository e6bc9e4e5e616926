/*
 * Needs no backend. After consent and splash, the router resolves the page registered for business
 * 80 to a UXService. The test calls it twice with the same map. Without orderEndLt the answer is
 * code 10001 with no data. Once that field is added, the code is 0 and the data's KEY_PAGE entry
 * is a PolyConfirmFragment.
 */
package cn.belvivo.poly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import cn.belvivo.common.travel.component.h5call.H5CallHelper;
import cn.belvivo.common.travel.component.h5call.H5CallPageManager;
import cn.belvivo.poly.product.confirm.PolyConfirmFragment;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;

/**
 * An H5 call for a partner order (business 80): the service the external module registers hands the
 * link's fields to /poly/h5CallPage, which answers the poly confirm page for the two ends, or 10001
 * when an end's coordinates are missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PolyH5CallPageTest {

    @Test
    public void theLinksEndsOpenThePolyConfirm() {
        // The program's start comes first because the router lookup on the next line relies on it.
        agreeAndPassSplash();
        // getPage(80) gives the route registered for business 80. navigation() on its postcard
        // returns the service object rather than opening a screen.
        UXService service = (UXService) Router.buildPostcard(H5CallPageManager.getInstance().getPage(80)).navigation();
        Map<String, Object> link = new HashMap<>();
        link.put("startLoc", "万达广场");
        link.put("startCityCode", "0579");
        link.put("orderStartLt", "29.0790");
        link.put("orderStartLg", "119.6474");
        link.put("endLoc", "金华站");
        link.put("endCityCode", "0579");
        // orderEndLt is left out, so the end has a longitude but no latitude, and the first
        // request must be refused.
        link.put("orderEndLg", "119.6341");

        ServiceResult refused = service.request(link);
        assertEquals(10001, refused.getCode());
        assertNull(refused.getData());

        // The same map is reused. Adding the latitude completes both ends, and the request now
        // succeeds.
        link.put("orderEndLt", "29.1112");
        ServiceResult answer = service.request(link);
        assertEquals(0, answer.getCode());
        assertTrue(answer.getData().get(H5CallHelper.KEY_PAGE) instanceof PolyConfirmFragment);
    }
}
