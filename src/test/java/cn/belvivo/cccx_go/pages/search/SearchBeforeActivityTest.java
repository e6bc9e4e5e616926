/*
 * Opens a tag's content list by link, taps its search icon and builds the search page from the
 * started intent. It checks the three tab titles, sends four keywords from the contents' tab and
 * expects two kept words, most recent first. On the users' tab it then picks a word, which fills
 * the box and moves to the front, and clears the list.
 */
package cn.belvivo.cccx_go.pages.search;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.main.recommendation.GoRecommendationActivity;
import cn.belvivo.cccx_go.pages.search.before.SearchBeforeActivity;
import cn.belvivo.cccx_go.pages.search.before.content.SearchContentFragment;
import server.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The search page (/go/search), opened from a tag's content list: its tabs (places, contents, users);
 * a keyword sent from the box joins the words searched before, which every tab shows, most recent
 * first, until they are cleared; a word picked goes back into the box.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBeforeActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /**
     * Reads the children's texts in layout order, so the list matches what the tab shows from
     * first to last; the fragment's view must already exist, or getView returns null.
     */
    private static List<String> words(Fragment tab) {
        LinearLayout layout = tab.getView().findViewById(R.id.go_search_words);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            words.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void keywordsSentOnTheSearchPageAreKeptForEveryTabAndCleared() {
        GoRecommendationActivity tagList = openLink("13800000627", "token-627",
                "/go/tagContentList?tagCode=food&tagName=美食", GoRecommendationActivity.class).get();
        tap(tagList.findViewById(R.id.go_common_list_iv_search));
        SearchBeforeActivity search = Robolectric.buildActivity(SearchBeforeActivity.class,
                started(SearchBeforeActivity.class)).setup().get();
        View tabs = search.findViewById(R.id.go_search_before_tabs);
        // A title counts as present when findText finds it; the title is the failure message.
        for (String title : new String[]{"地点", "内容", "用户"}) {
            assertTrue(title, findText(tabs, title) != null);
        }

        // the contents' tab: two keywords sent, the first again
        SearchContentFragment contents = waitForFragment(search, SearchContentFragment.class);
        // Waits for the contents fragment's view, since words reads from it.
        assertTrue(waitUntil(() -> contents.getView() != null));
        tap(findText(tabs, "内容"));
        ViewPager pager = search.findViewById(R.id.go_search_before_pager);
        // The 内容 tab is the pager's second page, index 1.
        assertEquals(1, pager.getCurrentItem());
        EditText box = search.findViewById(R.id.edit_search);
        // Sends 西湖, 龙井, then 西湖 padded with spaces and a lone space; the expected result has two
        // words with 西湖 first, so the padded one is taken as 西湖 again and moved to the front, and
        // the blank one adds nothing.
        for (String keyword : new String[]{"西湖", "龙井", " 西湖 ", " "}) {
            box.setText(keyword);
            // The search action is fired on the box directly, as the keyboard's search key would.
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertTrue(waitUntil(() -> words(contents).equals(Arrays.asList("西湖", "龙井"))));
        assertEquals(View.VISIBLE, contents.getView().findViewById(R.id.ll_history).getVisibility());

        // the users' tab shows them when first seen; a word picked goes into the box
        tap(findText(tabs, "用户"));
        // The users' fragment is waited for, then its words are checked by count only once it has
        // loaded them.
        Fragment users = waitForFragment(search, cn.belvivo.cccx_go.pages.search.before.user.SearchUserFragment.class);
        assertTrue(waitUntil(() -> words(users).size() == 2));
        // Child 1 is 龙井, the second word; picking it puts it in the box and, as the next check
        // shows, moves it to the front.
        tap(((LinearLayout) users.getView().findViewById(R.id.go_search_words)).getChildAt(1));
        assertEquals("龙井", box.getText().toString());
        assertTrue(waitUntil(() -> words(users).equals(Arrays.asList("龙井", "西湖"))));

        // Clearing hides the history block and empties the words with no wait.
        tap(users.getView().findViewById(R.id.tv_clear));
        assertEquals(View.GONE, users.getView().findViewById(R.id.ll_history).getVisibility());
        assertTrue(words(users).isEmpty());
    }
}
