package cn.belvivo.cccx_go.pages.search.result.page.article;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.recommendation.GoRecommendationActivity;
import cn.belvivo.cccx_go.pages.search.before.SearchBeforeActivity;
import cn.belvivo.cccx_go.pages.search.before.content.SearchContentFragment;
import cn.belvivo.cccx_go.pages.search.result.SearchResultActivity;
import server.BackendStandIn;
import server.GoSearchHandlers;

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
 * The search results' articles tab (/go/searchresult, 文章): it lists the articles (rich-text posts) holding the
 * keyword, not the other contents; a keyword only other contents hold finds no article.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleResultFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** The search page sends the keyword; the results it opens show their articles tab. */
    private static ArticleResultFragment articles(SearchBeforeActivity search, String keyword) {
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(keyword);
        // The search action makes the search page start the results; Robolectric only records that
        // start, hence the explicit build below.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                started(SearchResultActivity.class)).setup().get();
        // The results open on another tab, so the articles tab is picked by its label.
        tap(findText(results.findViewById(R.id.go_search_result_tabs), "文章"));
        ArticleResultFragment page = waitForFragment(results, ArticleResultFragment.class);
        // getUserVisibleHint turns true once this fragment is the tab being shown; waiting for it
        // as well as for the view keeps callers from reading the list before then.
        assertTrue(waitUntil(() -> page.getView() != null && page.getUserVisibleHint()));
        return page;
    }

    @Test
    public void theArticlesTabListsTheArticlesHoldingTheKeywordOrNone() {
        // The article goes straight into the backend's state before the search. It has the same
        // author as existing contents, which is what lets the first search tell the articles tab
        // from the others.
        GoSearchHandlers.addArticle(BackendStandIn.state(), "A2001", "早餐店的一天", "从清晨开始", "u-101", "小林");
        GoRecommendationActivity tagList = openLink("13800000629", "token-629",
                "/go/tagContentList?tagCode=food&tagName=美食", GoRecommendationActivity.class).get();
        tap(tagList.findViewById(R.id.go_common_list_iv_search));
        SearchBeforeActivity search = Robolectric.buildActivity(SearchBeforeActivity.class,
                started(SearchBeforeActivity.class)).setup().get();
        SearchContentFragment contents = waitForFragment(search, SearchContentFragment.class);
        // The keyword box lives on the search page, so its contents fragment must have a view
        // before the helper types into it.
        assertTrue(waitUntil(() -> contents.getView() != null));

        // 小林 published two contents and one article: the tab lists the article alone
        ArticleResultFragment page = articles(search, "小林");
        // The list is looked up inside the fragment's view, which the helper has already waited
        // for.
        RecyclerView list = page.getView().findViewById(R.id.go_search_result_list);
        assertTrue(waitUntil(() -> texts(layout(list), R.id.go_search_content_title)
                .equals(Collections.singletonList("早餐店的一天"))));
        // A non-empty article list must leave the empty view GONE.
        assertEquals(View.GONE, page.getView().findViewById(R.id.go_search_result_empty).getVisibility());

        // 苏苏 published a content but no article
        ArticleResultFragment none = articles(search, "苏苏");
        assertTrue(waitUntil(() -> none.getView().findViewById(R.id.go_search_result_empty).getVisibility() == View.VISIBLE));
        // Zero items confirms that the empty note has no rows listed under it.
        assertEquals(0, ((RecyclerView) none.getView().findViewById(R.id.go_search_result_list)).getAdapter().getItemCount());
    }
}
