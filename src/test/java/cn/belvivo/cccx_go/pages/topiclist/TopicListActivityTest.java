package cn.belvivo.cccx_go.pages.topiclist;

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

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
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
 * The topic list (/go/topic/topicList): with no topic a link opens the empty note; else the first
 * page of the topics from the backend under the module's name, pulling up loads the next and then the
 * "no more" footer, a topic opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void linkOpensTheTopicsPageByPageOrTheEmptyNote() {
        // The list returned is the backend's live state, so clearing it here and adding to it
        // below changes what later requests get.
        List<GoSearchHandlers.Topic> topics = GoSearchHandlers.topics(BackendStandIn.state());
        topics.clear();

        // no topic: the empty note under the default title
        TopicListActivity empty = openLink("13800000622", "token-622", "/go/topic/topicList", TopicListActivity.class).get();
        View note = empty.findViewById(R.id.topiclist_cbg);
        // The note only turns visible after the empty response arrives, hence the wait.
        assertTrue(waitUntil(() -> note.getVisibility() == View.VISIBLE));
        // With no topics, the refresh layout holding the list is hidden entirely.
        assertEquals(View.GONE, empty.findViewById(R.id.topiclist_srl).getVisibility());
        // With no moduleName in the link, the title falls back to the default string.
        assertEquals(empty.getString(R.string.go_title_topiclist), ((TextView) empty.findViewById(R.id.centerMessage)).getText().toString());

        for (int i = 1; i <= 12; i++) {
            // Topic i gets code "T"+i, a numbered title and a count of i*10, so topic 1 shows
            // "10条内容" below.
            topics.add(new GoSearchHandlers.Topic("T" + i, "周末去哪儿" + i, "", i * 10));
        }
        // The link goes through the H5 page's native bridge with moduleName set; that name becomes
        // the title asserted below.
        callApp(openPage("h5/bridge.html"), "nativeOpenURL", "{\"url\":\"/go/topic/topicList?moduleName=旅行话题\"}");
        TopicListActivity page = Robolectric.buildActivity(TopicListActivity.class, started(TopicListActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.topiclist_rv);
        // Ten of the twelve topics make up the first page.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 10));
        assertEquals("旅行话题", ((TextView) page.findViewById(R.id.centerMessage)).getText().toString());
        // A layout pass binds the visible rows, which texts reads from the list's children.
        layout(list);
        assertEquals("周末去哪儿1", texts(list, R.id.item_topiclist_tv_title).get(0));
        assertEquals("10条内容", texts(list, R.id.item_topiclist_tv_count).get(0));

        // pulling up loads the last two, then the footer says there is no more
        UXSmartRefreshLayout refresh = page.findViewById(R.id.topiclist_srl);
        // autoLoadMore triggers the same load as pulling up at the bottom.
        refresh.autoLoadMore();
        // 13 = the 12 topics plus one footer row.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 13));
        // Scrolling to the last position brings topic 12 and the footer into the laid-out
        // children, where texts can find them.
        list.scrollToPosition(12);
        layout(list);
        assertTrue(texts(list, R.id.item_topiclist_tv_title).contains("周末去哪儿12"));
        assertTrue(texts(list, R.id.go_normal_footer_tv_tip).contains(page.getString(R.string.go_topic_no_more_date)));

        // a topic opens its detail
        list.scrollToPosition(0);
        layout(list);
        // The first child is topic T1 after scrolling back to the top.
        tap(list.getChildAt(0));
        Intent detail = started(TopicDetailActivity.class);
        // The detail receives the topic's code as the "topicCode" extra.
        assertEquals("T1", detail.getStringExtra("topicCode"));
    }
}
