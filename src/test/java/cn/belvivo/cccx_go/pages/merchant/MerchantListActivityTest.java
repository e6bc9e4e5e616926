package cn.belvivo.cccx_go.pages.merchant;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.common.config2.AppSettings;
import server.BackendStandIn;
import server.GoSearchHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.callApp;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.openPage;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The merchant list (/go/merchant/merchantList): a link with a category shows it on the menu bar
 * and lists only the city's merchants under it; a link without opens the merchants of the user's
 * city from the backend, nearest first, ten a page, each with how far it is and its business district,
 * and a merchant opens its place; a city without categories opens an empty category menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static void merchantsOfTheCity() {
        List<GoSearchHandlers.Tag> tags = GoSearchHandlers.tags(BackendStandIn.state());
        tags.clear();
        tags.add(new GoSearchHandlers.Tag("categoryTags", "food", "美食", null));
        tags.add(new GoSearchHandlers.Tag("categoryTags", "hotpot", "火锅", "food"));
        tags.add(new GoSearchHandlers.Tag("businessDistricts", "hubin", "湖滨", null));
        tags.add(new GoSearchHandlers.Tag("sortTags", "nearest", "离我最近", null));
        List<GoSearchHandlers.Merchant> merchants = GoSearchHandlers.merchants(BackendStandIn.state());
        merchants.clear();
        for (int i = 1; i <= 12; i++) {
            merchants.add(new GoSearchHandlers.Merchant("M" + i, "湖边小馆" + i, "330100", 30.25 + i * 0.001, 120.15,
                    4.5f, "88", i % 3 == 0 ? "food" : "hotel", "hubin"));
        }
        merchants.add(new GoSearchHandlers.Merchant("X1", "外地的店", "310100", 30.25, 120.15, 4f, "50", "food"));
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.25);
        here.setLng(120.15);
        here.setCityCode("330100");
        AppSettings.updateLocation(here);
    }

    @Test
    public void linkOpensTheCitysMerchantsOfTheCategoryNearestFirst() {
        merchantsOfTheCity();
        // a link with a category: its merchants of the city, the category on the menu bar
        MerchantListActivity food = openLink("13800000624", "token-624",
                "/go/merchant/merchantList?fistTagCode=food&fistTagName=美食", MerchantListActivity.class).get();
        RecyclerView foodList = food.findViewById(R.id.go_common_list_recyclerview);
        assertTrue(waitUntil(() -> foodList.getAdapter() != null && foodList.getAdapter().getItemCount() == 4));
        layout(foodList);
        assertEquals("湖边小馆3", texts(foodList, R.id.merchant_title).get(0));
        assertEquals("美食", ((TextView) food.findViewById(R.id.tv_category_total)).getText().toString());

        // a link without: the city's merchants nearest first, ten a page
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/go/merchant/merchantList\"}");
        MerchantListActivity page = Robolectric.buildActivity(MerchantListActivity.class,
                started(MerchantListActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.go_common_list_recyclerview);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10));
        layout(list);
        assertEquals("湖边小馆1", texts(list, R.id.merchant_title).get(0));
        assertEquals("人均¥88", texts(list, R.id.merchant_per_cost).get(0));
        // each row: how far the merchant is, then its business district
        String where = texts(list, R.id.merchant_location).get(0);
        assertTrue(where, where.matches("\\d+m\\|湖滨"));

        // a merchant opens its place
        tap(list.getChildAt(0).findViewById(R.id.layout_merchant_info));
        Intent place = started(AddressDetailActivity.class);
        assertEquals("M1", place.getStringExtra("merchantCode"));

        // a city with no categories: the category menu opens on two empty lists
        GoSearchHandlers.tags(BackendStandIn.state()).removeIf(tag -> tag.menu.equals("categoryTags"));
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/go/merchant/merchantList\"}");
        MerchantListActivity bare = Robolectric.buildActivity(MerchantListActivity.class,
                started(MerchantListActivity.class)).setup().get();
        RecyclerView bareList = bare.findViewById(R.id.go_common_list_recyclerview);
        assertTrue(waitUntil(() -> bareList.getAdapter() != null && bareList.getAdapter().getItemCount() == 10));
        tap(bare.findViewById(R.id.btn_category_total));
        View menu = bare.findViewById(R.id.menu_merchant_category_total);
        RecyclerView categories = menu.findViewById(R.id.left_list);
        assertTrue(waitUntil(() -> menu.getVisibility() == View.VISIBLE && categories.getVisibility() == View.VISIBLE));
        assertEquals(0, categories.getAdapter().getItemCount());
    }
}
