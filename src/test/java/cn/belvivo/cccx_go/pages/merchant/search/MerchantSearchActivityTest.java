/*
 * Drives the merchant search page end to end against a local backend. A seeded city's merchants
 * are reached from the merchant list's search button, and a sent keyword starts the result page.
 * The result page then opens the search page for a new keyword and reloads its list. A fresh
 * search page's history row is checked for order, duplicates, blank input and clearing. The
 * history outlives each activity instance, so this single test depends on the order of its steps.
 */
package cn.belvivo.cccx_go.pages.merchant.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.merchant.MerchantListActivity;
import cn.belvivo.cccx_go.pages.merchant.search.result.MerchantSearchResultActivity;
import cn.belvivo.common.config2.AppSettings;
import server.BackendStandIn;
import server.GoSearchHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The merchant search (/go/search/merchantSearch), opened from the merchant list's search box: a
 * keyword typed and sent lists the city's merchants whose name holds it (/go/merchant/merchantSearchList);
 * the words searched before are kept, most recent first and each once, a word picked is searched again,
 * and they can be cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantSearchActivityTest {

    /**
     * The host property must point at the local port before any page is built, so the app's
     * requests reach the backend started here.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after every test in the class has run.
        BackendStandIn.stop();
    }

    /**
     * Clears the tags, so no categories are seeded. Three merchants are placed in the user's city
     * and one outside it whose name also holds the keyword, so the results prove the city filter
     * as well as the name match.
     */
    private static void merchantsOfTheCity() {
        GoSearchHandlers.tags(BackendStandIn.state()).clear();
        List<GoSearchHandlers.Merchant> merchants = GoSearchHandlers.merchants(BackendStandIn.state());
        merchants.clear();
        merchants.add(new GoSearchHandlers.Merchant("M1", "湖边小馆", "330100", 30.251, 120.15, 4.5f, "88"));
        merchants.add(new GoSearchHandlers.Merchant("M2", "山外山火锅", "330100", 30.252, 120.15, 4.2f, "120"));
        merchants.add(new GoSearchHandlers.Merchant("M3", "湖边茶室", "330100", 30.253, 120.15, 4.8f, "60"));
        merchants.add(new GoSearchHandlers.Merchant("X1", "湖边外地店", "310100", 30.25, 120.15, 4f, "50"));
        CaocaoAddressInfo here = new CaocaoAddressInfo();
        here.setLat(30.25);
        here.setLng(120.15);
        here.setCityCode("330100");
        AppSettings.updateLocation(here);
    }

    /**
     * Sets the text and fires the keyboard's search action, the same path a user pressing search
     * takes.
     */
    private static void send(Activity search, String keyword) {
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Returns the history words in display order. It assumes every child of the words row is a
     * TextView.
     */
    private static List<String> words(Activity search) {
        LinearLayout layout = search.findViewById(R.id.go_merchant_search_words);
        String[] words = new String[layout.getChildCount()];
        for (int i = 0; i < words.length; i++) {
            words[i] = ((TextView) layout.getChildAt(i)).getText().toString();
        }
        return Arrays.asList(words);
    }

    @Test
    public void keywordTypedOnTheMerchantListsSearchListsTheMerchantsFound() {
        merchantsOfTheCity();
        // Opens the merchant list as the logged-in user with this phone and token. Its search
        // button starts the search page, and that intent is rebuilt below with started().
        MerchantListActivity list = openLink("13800000625", "token-625", "/go/merchant/merchantList",
                MerchantListActivity.class).get();
        tap(list.findViewById(R.id.btn_search));
        MerchantSearchActivity search = Robolectric.buildActivity(MerchantSearchActivity.class,
                started(MerchantSearchActivity.class)).setup().get();

        send(search, "湖边");
        // The result page gets the keyword through the "searchKey" extra and shows it in its own
        // search box.
        Intent found = started(MerchantSearchResultActivity.class);
        assertEquals("湖边", found.getStringExtra("searchKey"));
        MerchantSearchResultActivity result = Robolectric.buildActivity(MerchantSearchResultActivity.class, found)
                .setup().get();
        assertEquals("湖边", ((TextView) result.findViewById(R.id.edit_search)).getText().toString());
        RecyclerView merchants = result.findViewById(R.id.go_common_list_recyclerview);
        // Two results are expected. The out-of-city merchant is dropped by city code, and the
        // hotpot merchant's name does not hold the keyword.
        assertTrue(waitUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getItemCount() == 2));
        layout(merchants);
        assertEquals(Arrays.asList("湖边小馆", "湖边茶室"), texts(merchants, R.id.merchant_title));

        // the result's search box asks the search page for another keyword, picked from the words searched before
        tap(result.findViewById(R.id.edit_search));
        // The result page starts the search page for a result, marked with result_for_merchant.
        Intent again = shadowOf(result).getNextStartedActivityForResult().intent;
        assertTrue(again.getBooleanExtra("result_for_merchant", false));
        MerchantSearchActivity picker = Robolectric.buildActivity(MerchantSearchActivity.class, again).setup().get();
        send(picker, "火锅");
        // In this mode sending a keyword finishes the picker and returns the keyword instead of
        // opening another result page.
        assertTrue(picker.isFinishing());
        // Hands the picker's result back to the result page, which then searches for the new
        // keyword and shows one merchant.
        shadowOf(result).receiveResult(again, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("火锅", ((TextView) result.findViewById(R.id.edit_search)).getText().toString());
        assertTrue(waitUntil(() -> merchants.getAdapter().getItemCount() == 1
                && "山外山火锅".equals(texts(layout(merchants), R.id.merchant_title).get(0))));

        // the words searched before: a blank keyword is not kept, the most recent first, each once
        MerchantSearchActivity next = Robolectric.buildActivity(MerchantSearchActivity.class).setup().get();
        // A keyword of only spaces is not kept. The next send is kept and goes to the front, ahead
        // of the word the picker searched earlier.
        send(next, "  ");
        send(next, "湖边");
        assertEquals("湖边", started(MerchantSearchResultActivity.class).getStringExtra("searchKey"));
        assertEquals(Arrays.asList("湖边", "火锅"), words(next));
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_history).getVisibility());

        // a word picked is searched again
        tap(((LinearLayout) next.findViewById(R.id.go_merchant_search_words)).getChildAt(1));
        assertEquals("火锅", started(MerchantSearchResultActivity.class).getStringExtra("searchKey"));
        // Picking the second word searches it again and moves it to the front without adding a
        // second copy.
        assertEquals(Arrays.asList("火锅", "湖边"), words(next));

        // Clearing hides the history row. A newly built search page shows no words, so the clear
        // is stored and not only shown.
        tap(next.findViewById(R.id.tv_clear));
        assertEquals(View.GONE, next.findViewById(R.id.ll_history).getVisibility());
        assertTrue(words(Robolectric.buildActivity(MerchantSearchActivity.class).setup().get()).isEmpty());
    }
}
