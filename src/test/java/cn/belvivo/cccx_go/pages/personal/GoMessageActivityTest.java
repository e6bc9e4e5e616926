package cn.belvivo.cccx_go.pages.personal;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import static org.junit.Assert.assertFalse;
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
import static testsupport.AppSteps.tap;

/**
 * The Go messages, opened as the mine tab opens them: the comments page lists the user's comments from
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

    /** The user of every test here (the app keeps the first login of a run); each test gives its own messages. */
    private static final String PHONE = "13800000063";
    private static final String TOKEN = "token-63";

    /** Whether the program has started in this test run (the consent, once given, is not asked again). */
    private static boolean started;

    /** A returning user starts the app (once a run) and opens the messages, as the mine tab does, from the home. */
    private static GoMessageActivity openMessages(String phone, String token) {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(token, phone);
        }
        storeLogin(phone, token);
        if (!started) {
            agreeAndPassSplash();
            started = true;
            GoMessageActivity.start(openHome());
        } else {
            // the app has started in this run: a page of it opens the messages
            GoMessageActivity.start(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        }
        return Robolectric.buildActivity(GoMessageActivity.class, started(GoMessageActivity.class)).setup().get();
    }

    @Test
    public void theCommentsShowTenAPageAndPullingUpBringsTheRest() {
        List<GoMoreHandlers.Message> messages = GoMoreHandlers.messages(BackendStandIn.state(), PHONE);
        messages.clear();
        for (int i = 0; i < 12; i++) {
            GoMoreHandlers.Message comment = new GoMoreHandlers.Message(1_700_000_000_000L - i * 60_000L, 2, "", "评论" + i);
            comment.nickName = "用户" + i;
            comment.userId = 100 + i;
            messages.add(comment);
        }
        GoMoreHandlers.Message like = new GoMoreHandlers.Message(1_700_000_000_000L, 4, "", "");
        like.nickName = "点赞的人";
        messages.add(like);

        GoMessageActivity page = openMessages(PHONE, TOKEN);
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
        GoMoreHandlers.messages(BackendStandIn.state(), PHONE).clear();
        GoMessageActivity page = openMessages(PHONE, TOKEN);
        waitForText(page.getWindow().getDecorView(), page.getString(R.string.message_no_comment));
        ViewPager pager = page.findViewById(R.id.go_message_vp);
        pager.setCurrentItem(1);
        TextView note = (TextView) waitForText(page.getWindow().getDecorView(), page.getString(R.string.message_no_attention));
        assertEquals(R.id.tv_no_data_tip, note.getId());
    }

    @Test
    public void aFailedPublishNoticeOpensItsLinkAndIsReadOnlyThen() {
        List<GoMoreHandlers.Message> messages = GoMoreHandlers.messages(BackendStandIn.state(), PHONE);
        messages.clear();
        GoMoreHandlers.Message failed = new GoMoreHandlers.Message(1_700_000_000_000L, 6, "发布失败", "你的内容未能发布");
        failed.forwardURL = "https://go.example.invalid/draft/1";
        failed.referCode = "draft-1";
        messages.add(failed);
        GoMoreHandlers.Message notice = new GoMoreHandlers.Message(1_699_999_000_000L, 6, "活动提醒", "本周活动已结束");
        notice.referCode = "notice-1";
        messages.add(notice);

        GoMessageActivity page = openMessages(PHONE, TOKEN);
        ViewPager pager = page.findViewById(R.id.go_message_vp);
        pager.setCurrentItem(2);
        waitForText(page.getWindow().getDecorView(), "本周活动已结束");
        RecyclerView likes = layout(page.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv));
        // only the notice with a link it can open offers to act on it
        assertEquals(java.util.Arrays.asList("重新编辑"), texts(likes, R.id.item_system_tv_reedit));
        tap(likes.getChildAt(1));
        assertFalse(notice.read);
        tap(likes.getChildAt(0));
        assertTrue(waitUntil(() -> failed.read));
        assertFalse(notice.read);
    }

    @Test
    public void aCollectionWithoutItsUserOffersNoPictureToOpen() {
        // a collection whose user is unknown shows when it was made, but no picture that would open it
        List<GoMoreHandlers.Message> messages = GoMoreHandlers.messages(BackendStandIn.state(), PHONE);
        messages.clear();
        GoMoreHandlers.Message collected = new GoMoreHandlers.Message(1_700_000_000_000L, 10, "收藏了你的内容", "");
        collected.thumbnail = "https://go.example.invalid/pic/1.jpg";
        collected.forwardURL = "https://go.example.invalid/content/1";
        collected.referCode = "content-1";
        messages.add(collected);

        GoMessageActivity page = openMessages(PHONE, TOKEN);
        ViewPager pager = page.findViewById(R.id.go_message_vp);
        pager.setCurrentItem(2);
        RecyclerView likes = page.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv);
        assertTrue(waitUntil(() -> likes.getAdapter() != null && likes.getAdapter().getItemCount() > 0));
        View row = layout(likes).getChildAt(0);
        assertFalse(texts(likes, R.id.tv_user_action_time).get(0).isEmpty());
        assertFalse(row.findViewById(R.id.iv_content_collection).isShown());
        tap(row);
        assertFalse(collected.read);
    }
}
