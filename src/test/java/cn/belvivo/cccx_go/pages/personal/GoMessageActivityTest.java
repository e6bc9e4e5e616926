package cn.belvivo.cccx_go.pages.personal;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.personal.message_new.GoMessageActivity;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import server.BackendStandIn;
import server.GoMoreHandlers;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The Go messages (job 63), opened as the mine tab opens them: the comments page lists the user's comments from
 * the backend ten at a time, pulling up brings the rest; a page with none shows its own note.
 */
@RunWith(RobolectricTestRunner.class)
public class GoMessageActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    private static GoMessageActivity openMessages(String phone, String token) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        agreeAndPassSplash();
        GoMessageActivity.start(openHome());
        return Robolectric.buildActivity(GoMessageActivity.class, started(GoMessageActivity.class)).setup().get();
    }

    @Test
    public void theCommentsPageThroughAndPullingUpBringsTheRest() {
        List<GoMoreHandlers.Message> messages = GoMoreHandlers.messages(BackendStandIn.state(), "13800000063");
        for (int i = 0; i < 12; i++) {
            GoMoreHandlers.Message comment = new GoMoreHandlers.Message(1_700_000_000_000L - i * 60_000L, 2, "", "评论" + i);
            comment.nickName = "用户" + i;
            comment.userId = 100 + i;
            messages.add(comment);
        }
        GoMoreHandlers.Message like = new GoMoreHandlers.Message(1_700_000_000_000L, 4, "", "");
        like.nickName = "点赞的人";
        messages.add(like);

        GoMessageActivity page = openMessages("13800000063", "token-63");
        RecyclerView list = page.findViewById(R.id.rv);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10));
        layout(list);
        assertEquals("评论0", texts(list, R.id.tv_msg_detail).get(0));
        assertEquals("用户0", texts(list, R.id.tv_nickname).get(0));

        UXSmartRefreshLayout refresh = page.findViewById(R.id.srl);
        refresh.autoLoadMore();
        // the ten of the first page, the last two and the no-more footer
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 13));
        list.scrollToPosition(11);
        layout(list);
        assertTrue(texts(list, R.id.tv_msg_detail).contains("评论11"));
    }

    @Test
    public void aPageWithoutMessagesShowsItsNote() {
        GoMessageActivity page = openMessages("13800000064", "token-64");
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.message_no_comment));
        ViewPager pager = page.findViewById(R.id.go_message_vp);
        pager.setCurrentItem(1);
        TextView note = (TextView) waitForText(page.getWindow().getDecorView(), page.getString(R.string.message_no_attention));
        assertEquals(R.id.tv_no_data_tip, note.getId());
    }
}
