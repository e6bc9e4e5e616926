/*
 * Exercises GoCommentAdapter on its own, in a bare Robolectric activity, through a RecyclerView
 * the test builds and sizes itself. A recording ItemClickListener turns each callback into a
 * string in calls, or keeps the PopupWindow in windows, so taps can be checked as an ordered log.
 * The first test stores a login so that the first comment counts as the user's own. The second
 * runs the app's start steps, then long-presses a comment to use the copy/report popup, first as a
 * guest and then after a login.
 */
package cn.belvivo.cccx_go.pages.comment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;

/**
 * The Go detail's comments: what a row shows and does for the user's own comment and
 * another's (with a quoted or a deleted reply), and the copy/report popup a long press opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GoCommentAdapterTest {

    /**
     * Listener calls as strings, in the order they fired; JUnit makes a new instance for each test
     * method, so every test starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every popup the adapter hands to onShowReportWindow; the test reads the popup's content view
     * from here, not from a window on screen.
     */
    private final List<PopupWindow> windows = new ArrayList<>();
    /**
     * Filled by onLogin only while this instance is registered on the default EventBus.
     */
    private final List<LoginEvent> loginEvents = new ArrayList<>();

    /**
     * Builds a comment with its basic, author and stats parts filled; a publishTime five minutes
     * back is what makes the time label read "5分钟前".
     */
    private static CommentDTO.CommentBean comment(String code, String authorId, String name, String detail, int likes) {
        CommentDTO.CommentBean bean = new CommentDTO.CommentBean();
        bean.basic = new CommentDTO.CommentBean.Basic();
        bean.basic.commentCode = code;
        bean.basic.detail = detail;
        bean.basic.publishTime = System.currentTimeMillis() - 5 * 60 * 1000L;
        bean.author = new CommentDTO.CommentBean.Author();
        bean.author.authorId = authorId;
        bean.author.name = name;
        bean.stats = new CommentDTO.CommentBean.Stats();
        bean.stats.likeCount = likes;
        return bean;
    }

    /**
     * Wraps the comments in a new adapter with the recording listener, then lays the list out at
     * 1080x1920 so each row is bound before findViewHolderForAdapterPosition is asked for it.
     */
    private RecyclerView list(Activity activity, ArrayList<CommentDTO.CommentBean> comments) {
        GoCommentAdapter adapter = new GoCommentAdapter(activity, comments);
        adapter.setItemClickListener(new GoCommentAdapter.ItemClickListener() {
            public void onCommentClick(View itemView, CommentDTO.CommentBean bean, int pos) { calls.add("click " + pos); }
            public void onDeleteComment(String commentCode, int position) { calls.add("delete " + commentCode + " " + position); }
            public void onReplyComment(String authName, String commentCode, int nPosition) { calls.add("reply " + authName + " " + commentCode + " " + nPosition); }
            public void onLikeComment(boolean isRefer, boolean isLike, String commentCode, int nPosition) { calls.add("like " + isLike + " " + commentCode); }
            public void onShowReportWindow(PopupWindow popupWindow) { windows.add(popupWindow); }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(1080, 1920));
        return AppSteps.layout(recyclerView);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
     * must lay the list out first or this throws a NullPointerException.
     */
    private static TextView text(RecyclerView list, int row, int id) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvents.add(event);
    }

    @Test
    public void theOwnCommentOffersDeleteAnotherReplyAndQuotedOrDeletedRepliesShowAboveIt() {
        AppSteps.storeLogin("13800000001", "tk");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the app's start does this (FrescoInitTask); the authors' pictures are drawee views
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
        ArrayList<CommentDTO.CommentBean> comments = new ArrayList<>();
        comments.add(comment("c1", "813800000001", "我", "第一条", 0));
        // The second comment quotes another author; the expected label "Tom: hi" joins the refer's
        // author name and detail with a colon and a space.
        CommentDTO.CommentBean other = comment("c2", "77", "小王", "说得对", 12);
        other.refer = new CommentDTO.CommentBean.Refer();
        other.refer.referAuthorName = "Tom";
        other.refer.referDetail = "hi";
        comments.add(other);
        CommentDTO.CommentBean gone = comment("c3", "78", "小李", "嗯", 1);
        gone.refer = new CommentDTO.CommentBean.Refer();
        // A refer marked deleted is expected to show the fixed deleted-comment text in the quote
        // line.
        gone.refer.delflag = true;
        comments.add(gone);
        RecyclerView list = list(activity, comments);

        assertEquals("删除", text(list, 0, R.id.tv_operate).getText().toString());
        assertEquals("赞", text(list, 0, R.id.tv_like).getText().toString());
        assertEquals("5分钟前", text(list, 0, R.id.tv_time).getText().toString());
        assertEquals(View.GONE, text(list, 0, R.id.tv_refer_content).getVisibility());
        assertEquals("回复", text(list, 1, R.id.tv_operate).getText().toString());
        assertEquals("12", text(list, 1, R.id.tv_like).getText().toString());
        assertEquals("Tom: hi", text(list, 1, R.id.tv_refer_content).getText().toString());
        assertEquals("该评论已删除", text(list, 2, R.id.tv_refer_content).getText().toString());

        // Each tap must reach the listener with its row: delete with code and position for the own
        // row 0, reply with author, code and position for row 1, then a like on row 1 with isLike
        // true.
        tap(text(list, 0, R.id.tv_operate));
        tap(text(list, 1, R.id.tv_operate));
        tap(text(list, 1, R.id.tv_like));
        assertEquals("[delete c1 0, reply 小王 c2 1, like true c2]", calls.toString());

        GoCommentAdapter adapter = (GoCommentAdapter) list.getAdapter();
        // deleteComment removes the row chosen by setDeletePosition, so the two calls must come in
        // this order.
        adapter.setDeletePosition(0);
        adapter.deleteComment();
        // A fresh layout rebinds the rows after the removal, so text() sees the former second
        // comment at position 0, showing reply.
        AppSteps.layout(list);
        assertEquals(2, adapter.getItemCount());
        assertEquals("回复", text(list, 0, R.id.tv_operate).getText().toString());
    }

    @Test
    public void aLongPressOffersCopyAndReportWhichAGuestMustLogInForAndTheOwnCommentOnlyCopy() {
        // the app's start readies the toasts and the router the report page opens through
        AppSteps.closeCapSecret();
        AppSteps.agreeAndPassSplash();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CommentDTO.CommentBean> comments = new ArrayList<>();
        comments.add(comment("c2", "77", "小王", "说得对", 3));
        RecyclerView list = list(activity, comments);
        // Registered only around the guest steps and unregistered in finally, so a failing assert
        // cannot leave this instance on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            // The long press on the content text opens the popup through onShowReportWindow, which
            // lands it in windows.
            text(list, 0, R.id.tv_cotent).performLongClick();
            assertEquals(1, windows.size());
            View popup = windows.get(0).getContentView();
            assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_report).getVisibility());
            // No login is stored in this test yet, so report is expected to post one LoginEvent
            // that carries this activity rather than open a page.
            tap(popup.findViewById(R.id.btn_report));
            assertEquals(1, loginEvents.size());
            assertTrue(loginEvents.get(0).getActivity() == activity);

            // the report tap closed the menu: a second long press opens it again for the copy
            text(list, 0, R.id.tv_cotent).performLongClick();
            assertEquals(2, windows.size());
            // Copy must put the comment's detail text on the system clipboard and show the copied
            // toast.
            tap(windows.get(1).getContentView().findViewById(R.id.btn_copy));
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("说得对", clipboard.getText().toString());
            assertTrue(AppSteps.waitUntil(() -> AppSteps.toastShown("已复制")));
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // With a login stored, report is expected to open the report page directly instead of
        // posting a LoginEvent.
        AppSteps.storeLogin("13800000002", "tk2");
        text(list, 0, R.id.tv_cotent).performLongClick();
        tap(windows.get(windows.size() - 1).getContentView().findViewById(R.id.btn_report));
        Intent page = AppSteps.nextStarted();
        // Decoding the intent's URI turns escaped characters back, so the query can be matched as
        // written: the uid, the token, the comment code as referCode and referType 2.
        String url = android.net.Uri.decode(page.toUri(0));
        assertTrue(url, url.contains("go-live/report?uid=813800000002&token=tk2&referCode=c2&referType=2"));

        // A report view built straight from the signed-in user's own comment must hide report and
        // keep copy, covering the own-comment case without a long press.
        GoCommentReportView report = new GoCommentReportView(activity);
        report.setCommentBean(comment("c4", "813800000002", "我", "自己的", 0), false);
        assertEquals(View.GONE, report.findViewById(R.id.btn_report).getVisibility());
        assertNotNull(report.findViewById(R.id.btn_copy));
    }
}
