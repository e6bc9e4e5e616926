package cn.belvivo.cccx_go.pages.search.result;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.recommendation.GoRecommendationActivity;
import cn.belvivo.cccx_go.pages.search.before.SearchBeforeActivity;
import cn.belvivo.cccx_go.pages.search.before.content.SearchContentFragment;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultFragment;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The search results (/go/searchresult): a keyword sent on the search page's contents tab opens them on
 * the contents tab, which lists the contents holding it (by title, text or publisher); a keyword that
 * nothing holds shows that nothing was found.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The search page's contents tab sends the keyword; the results it opens are created. */
    private static SearchResultActivity search(SearchBeforeActivity search, String keyword) {
        // Robolectric records startActivity calls instead of launching them, so after the editor
        // action this helper builds the results activity itself from the intent the search page
        // started; each call yields a fresh results activity for its keyword.
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(keyword);
        // Fires the keyboard's search action, which is what makes the search page start the
        // results.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Robolectric.buildActivity(SearchResultActivity.class, started(SearchResultActivity.class)).setup().get();
    }

    @Test
    public void aKeywordSentOnTheSearchPageListsTheContentsHoldingItOrNothingFound() {
        // Opens the tag content list as a logged-in user through a deep link; its search icon is
        // the way into the search page.
        GoRecommendationActivity tagList = openLink("13800000628", "token-628",
                "/go/tagContentList?tagCode=food&tagName=美食", GoRecommendationActivity.class).get();
        tap(tagList.findViewById(R.id.go_common_list_iv_search));
        // Built from the intent the tap above recorded, since Robolectric does not start it on its
        // own.
        SearchBeforeActivity search = Robolectric.buildActivity(SearchBeforeActivity.class,
                started(SearchBeforeActivity.class)).setup().get();
        SearchContentFragment contents = waitForFragment(search, SearchContentFragment.class);
        // waitUntil polls until the fragment's view exists, so the tab tap below runs against a
        // laid-out search page.
        assertTrue(waitUntil(() -> contents.getView() != null));
        // Selecting the contents tab by its label makes the keyword go out from that tab, which is
        // why the results are expected on their contents tab.
        tap(findText(search.findViewById(R.id.go_search_before_tabs), "内容"));

        SearchResultActivity results = search(search, "小林");
        assertEquals("小林", ((TextView) results.findViewById(R.id.go_search_result_keyword)).getText().toString());
        assertTrue(findText(results.findViewById(R.id.go_search_result_tabs), "内容") != null);
        ContentResultFragment page = waitForFragment(results, ContentResultFragment.class);
        assertTrue(waitUntil(() -> page.getView() != null));
        // The list is read through the fragment's own view, so waiting for that view above is what
        // makes this lookup non-null.
        RecyclerView list = page.getView().findViewById(R.id.go_search_result_list);
        // the contents 小林 published, newest first
        assertTrue(waitUntil(() -> texts(layout(list), R.id.go_search_content_title)
                .equals(Arrays.asList("湖边的早餐店", "夜里打车回家"))));
        // With rows listed, the empty view must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, page.getView().findViewById(R.id.go_search_result_empty).getVisibility());

        // back on the search page, a keyword nothing holds: nothing found
        tap(results.findViewById(R.id.go_search_result_back));
        // The same search page is reused; tapping back on the first results is what returns to it
        // before the second keyword.
        SearchResultActivity none = search(search, "火星");
        ContentResultFragment nonePage = waitForFragment(none, ContentResultFragment.class);
        assertTrue(waitUntil(() -> nonePage.getView() != null
                && nonePage.getView().findViewById(R.id.go_search_result_empty).getVisibility() == View.VISIBLE));
        // Zero adapter items confirms the note stands alone, with no rows listed under it.
        assertEquals(0, ((RecyclerView) nonePage.getView().findViewById(R.id.go_search_result_list)).getAdapter().getItemCount());
    }
}
