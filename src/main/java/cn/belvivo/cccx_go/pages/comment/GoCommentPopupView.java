/*
 * Shows a bottom sheet listing one content item's comments, loaded page by page, with an input box
 * and emoji keyboard for writing. bindData stores the item and schedules loadFirstPage 200 ms
 * later. requestComments fetches a page, onCommentsLoaded merges it into the shared comments list
 * and sets pageIndex and noMoreData, and updateRefreshState syncs the refresh footer and the
 * auto-loading list with them. Sending, deleting and liking go through CommentPresenter, which
 * reports back through the CommentView callbacks. showState swaps the loading, empty, error and
 * list panels, and dispatchTouchEvent closes the sheet on a long enough downward drag.
 */
package cn.belvivo.cccx_go.pages.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.AutoLoadMoreRecyclerView;
import cn.belvivo.cccx_go.config.ConfigSettings;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.emoji.plugin.EmojiKeyboardView;
import cn.belvivo.cccx_go.emoji.view.AtEditText;
import cn.belvivo.cccx_go.pages.comment.contract.CommentView;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.view.BasePopupView;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.util.AppLog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

/**
 * Comment sheet that pages through a content item's comments, ten per request, and hosts the input
 * box for posting, replying, deleting and liking. Activity, bindData and getActivity each cast the
 * host, so it must be a RecommendationDetailActivity that also implements LifeCycleProvider.
 */
public class GoCommentPopupView<T> extends BasePopupView implements GoCommentAdapter.ItemClickListener, CommentView {

    public static final int popupViewId = R.id.popup_comment_view_id;
    /**
     * The LengthFilter set in the constructor enforces this, so typed or pasted text beyond 200
     * characters is cut off.
     */
    private final int commentMaxLength = 200;
    UXSmartRefreshLayout refreshLayout;
    AutoLoadMoreRecyclerView commentList;
    LinearLayout loadingTip;
    LinearLayout noDataView;
    LinearLayout errorView;
    EmojiKeyboardView emojiKeyboard;
    ImageView cancelButton;
    AtEditText inputEdit;
    private Activity activity;
    private CommentPresenter presenter;
    private GoCommentAdapter adapter;
    private ArrayList<CommentDTO.CommentBean> comments;
    private RecommendationDetailDTO detail;
    /**
     * 1-based page sent with the next request; reset to 1 for first-page loads and advanced only
     * after a full page of 10 arrives.
     */
    private int pageIndex = 1;
    /**
     * Set in requestComments and cleared in onFinish, so footer and list load-more triggers cannot
     * start a second request while one is pending.
     */
    private boolean loading;

    /**
     * Stays 0 only until the first request; nothing resets it afterwards, so every later page and
     * reload of this view sends the same timestamp.
     */
    private long requestTime = 0;
    /**
     * Empty means a new top-level comment; otherwise it holds the code of the comment being
     * replied to and is passed to sendComment.
     */
    private String replyCode = "";
    /**
     * True once a page returns fewer than 10 items or nothing; it blocks loadNextPage but not
     * loadFirstPage.
     */
    private boolean noMoreData = false;
    private View editParent;
    private TextView titleView;
    private PopupWindow popupWindow;
    private Handler handler = new Handler();
    /**
     * Updated by the scroll listener and read in dispatchTouchEvent to decide whether a downward
     * drag may close the sheet.
     */
    private boolean listAtTop = true;
    /**
     * Comment to scroll to after the next successful load; it is cleared after one search, whether
     * or not a match was found.
     */
    private String forwardCode;
    /**
     * Posted from bindData and removed in onDetached, so a detached sheet does not start its first
     * load.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadFirstPage();
        }
    };
    private OnClickListener maskClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            close();
        }
    };
    private OnClickListener hideKeyboardClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
        }
    };
    /**
     * Bound to the error panel: it switches to the loading panel first, then reloads from page 1.
     */
    private OnClickListener emptyRetryClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideKeyboard();
            showState(0);
            loadFirstPage();
        }
    };

    private final EmojiKeyboardView.KeyboardListener keyboardListener = new EmojiKeyboardView.KeyboardListener() {
        @Override
        public void onSend(String content) {
            // Relies on bindData having set detail; the current replyCode decides whether the text
            // is sent as a reply.
            presenter.sendComment(activity, replyCode, detail.getContentCode(), content);
        }

        @Override
        public void onKeyboardShowing2(boolean b) {

        }
    };


    public GoCommentPopupView(Context context) {
        this(context, null);
    }

    public GoCommentPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is cast to Activity, so this view only works inside an activity.
     */
    public GoCommentPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        this.presenter = new CommentPresenter(this);
        LayoutInflater.from(activity).inflate(R.layout.view_popup_comment, this, true);
        editParent = findViewById(R.id.view_edit_parent);
        cancelButton = (ImageView) findViewById(R.id.iv_comment_cancel);
        titleView = (TextView) findViewById(R.id.tv_comment_title);
        inputEdit = (AtEditText) findViewById(R.id.edit_input);
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(commentMaxLength)});
        refreshLayout = (UXSmartRefreshLayout) findViewById(R.id.srl_comment);
        commentList = (AutoLoadMoreRecyclerView) findViewById(R.id.rv_comment);
        loadingTip = (LinearLayout) findViewById(R.id.ll_loading_tip);
        noDataView = (LinearLayout) findViewById(R.id.ll_no_data);
        errorView = (LinearLayout) findViewById(R.id.ll_load_data_error);
        emojiKeyboard = (EmojiKeyboardView) findViewById(R.id.emoji_keyboard_view);
        emojiKeyboard.setKeyboardListener(keyboardListener);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getMaskView().getLayoutParams();
        // The mask takes a quarter of the screen height, e.g. 500 px on a 2000 px tall display,
        // and the comment panel fills the space below it.
        layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.25f);
        getMaskView().setLayoutParams(layoutParams);
        errorView.setOnClickListener(emptyRetryClickListener);
        cancelButton.setOnClickListener(maskClickListener);
        getMaskView().setOnClickListener(maskClickListener);
        loadingTip.setOnClickListener(hideKeyboardClickListener);
        noDataView.setOnClickListener(hideKeyboardClickListener);
        commentList.setOnClickListener(hideKeyboardClickListener);
        initRefresh();
        initAdapter();
        commentList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false when nothing is left above the first row, which
                // is what counts as the top.
                if (recyclerView.canScrollVertically(-1))
                    listAtTop = false;
                else
                    listAtTop = true;

            }
        });
    }

    @Override
    protected void bindData(Object v) {
        // The cast means bindData must receive a RecommendationDetailDTO; the first load waits 200
        // ms via the handler.
        detail = (RecommendationDetailDTO) v;
        handler.postDelayed(reloadRunnable, 200);
        // The keyboard opens only when the comment total exactly equals the configured count, not
        // when it is merely below it.
        if (detail.getCommentTotal() == ConfigSettings.instance.autoShowKeyboardCount()) {
            emojiKeyboard.showKeyboard();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean b;
        // A back key release while the panel is open only closes the panel and is consumed, so the
        // sheet itself stays open.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && emojiKeyboard.isPanelShowing()) {
            hideKeyboard();
            b = true;
        } else {
            b = super.dispatchKeyEvent(event);
        }
        return b;
    }

    /** Whether the emoji panel or the keyboard is open. */
    public boolean isEmojiKeyboardShowing() {
        return emojiKeyboard.isPanelShowing();
    }

    /**
     * Only delegates to recordKeyboardStatus; unlike hideKeyboard it leaves replyCode and the hint
     * untouched.
     */
    public void hideEmojiKeyboard() {
        emojiKeyboard.recordKeyboardStatus();
    }


    @Override
    protected View getMaskView() {
        return findViewById(R.id.view_mask);
    }

    @Override
    protected View getMainView() {
        return findViewById(R.id.ll_comment);
    }

    @Override
    protected int getPopViewId() {
        return popupViewId;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        commentList.setLayoutManager(layoutManager);
        comments = new ArrayList<>();
        // The adapter is given this same list instance, so comments must be changed in place and
        // never reassigned, followed by a notify call.
        adapter = new GoCommentAdapter(activity, comments);
        adapter.setItemClickListener(this);
        commentList.setAdapter(adapter);
    }

    private void initRefresh() {
        // Pull-to-refresh is off; the footer and the list's own load-more listener both lead to
        // loadNextPage, and the loading flag stops them from overlapping.
        refreshLayout.setEnableRefresh(false);
        GoSimpleFooter footer = new GoSimpleFooter(activity);
        footer.setNoMoreDataResId(R.string.go_simple_comment_footer_nothing);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout layout) {
                loadFirstPage();
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout layout) {
                loadNextPage();
            }

        });
        commentList.setOnLoadMoreListener(new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
    }

    public void loadFirstPage() {
        requestComments(true);
    }

    public void setForwardCode(String forwardCode) {
        this.forwardCode = forwardCode;
    }

    public void loadNextPage() {
        requestComments(false);
    }

    private void requestComments(final boolean isFirst) {
        // Example: after a short page sets noMoreData, a scroll to the bottom returns here with no
        // request.
        if (!isFirst && noMoreData) {
            return;
        }
        if (isFirst) {
            // The list's load state is reset even if a request is already running; in that case
            // the reload itself is dropped by the loading check.
            commentList.resetLoadState();
        }
        if (!loading) {
            loading = true;
            if (isFirst) {
                pageIndex = 1;
            }
            ApiCallback<CommentDTO> apiCallback = new ApiCallback<CommentDTO>() {
                @Override
                protected void onCCSuccess(CommentDTO data) {
                    AppLog.d("Test", "onCCSuccess called ,data = " + data);
                    onCommentsLoaded(isFirst, data);
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    AppLog.d("Test", "onFailed called ,code = " + code + " ,message=" + message);
                    // Clearing noMoreData lets the footer offer loading again, and since pageIndex
                    // was not advanced a retry asks for the same page.
                    noMoreData = false;
                    ToastUtil.showMessage(message);
                    // Only a failed first page shows the error panel; a failed later page keeps
                    // the loaded list and just shows the toast.
                    if (isFirst) {
                        showState(2);
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Clears the flag before syncing the footer, so a load-more fired by that sync
                    // can start a new request.
                    loading = false;
                    updateRefreshState(isFirst, noMoreData);
                }
            };
            //首次请求时固定时间戳，按服务器时间偏移校正
            if (requestTime == 0) {
                requestTime = RetrofitClient.currentServerTime();
            }
            // The page size of 10 must match the check in onCommentsLoaded that treats a shorter
            // page as the last one.
            ApiClient.GoApiService
                    .getCommentList(detail.getContentCode(), pageIndex, 10, requestTime)
                    .bindLifecycle((RecommendationDetailActivity) activity)
                    .subscribe(apiCallback);
        }
    }

    /**
     * The noMoreData parameter shadows the field; requestComments passes the field's value as set
     * by onCommentsLoaded or onFailed.
     */
    private void updateRefreshState(boolean isFirst, boolean noMoreData) {
        if (isFirst) {
            refreshLayout.finishRefresh();
        }
        if (noMoreData) {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
            commentList.loadFinish();
        } else {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
            commentList.loadComplete();
        }
    }


    /**
     * Example: page 1 with 10 items shows the list and moves pageIndex to 2; a later page with 7
     * items appends them, sets noMoreData and keeps pageIndex.
     */
    private void onCommentsLoaded(boolean isFirst, CommentDTO data) {
        // An empty page 1 shows the empty panel, which also zeroes the total; an empty later page
        // only stops further loading and leaves the list as it is.
        if (data == null || CollectionUtils.isEmpty(data.list)) {
            noMoreData = true;
            if (pageIndex == 1) {
                showState(1);
                noMoreData = true;
            }
        } else {
            // The title uses the raw total here, while the send and delete paths format it with
            // CountFormatter.
            titleView.setText("评论" + " (" + data.total + ")");
            detail.setCommentTotal(data.total);
            showState(3);
            if (CollectionUtils.getSize(data.list) < 10) {
                noMoreData = true;
            } else {
                noMoreData = false;
                pageIndex++;
            }
            if (isFirst) {
                // Clearing only on first-page loads, after the response arrives, keeps the old
                // rows visible until the new ones replace them.
                comments.clear();
            }
            comments.addAll(data.list);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(forwardCode)) {
                int position = findForwardPosition(comments);
                // Position 0 is already at the top, and -1 means not found, so only matches
                // further down cause a scroll.
                if (position > 0) commentList.scrollToPosition(position);
                forwardCode = null;
            }
        }
    }

    /**
     * Linear scan that returns the first index whose basic.commentCode equals forwardCode,
     * skipping null items and null basic parts; -1 if none matches.
     */
    private int findForwardPosition(ArrayList<CommentDTO.CommentBean> comments) {
        int position = -1;
        if (CollectionUtils.isEmpty(comments)) return position;
        if (!TextUtils.isEmpty(forwardCode)) {
            for (int i = 0; i < comments.size(); i++) {
                CommentDTO.CommentBean commentBean = comments.get(i);
                if (commentBean != null && commentBean.basic != null) {
                    String commentCode = commentBean.basic.commentCode;
                    if (forwardCode.equals(commentCode)) {
                        return i;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void onCommentClick(View v, CommentDTO.CommentBean commentBean, int position) {
        if (emojiKeyboard.isPanelShowing())
            hideKeyboard();
    }

    @Override
    public void onReplyComment(String targetName, String replyCode, int position) {
        inputEdit.setHint("@" + targetName);
        this.replyCode = replyCode;
        emojiKeyboard.showKeyboard();
    }

    @Override
    public void onDeleteComment(final String commentCode, final int position) {
        // The confirm dialog appears only after the login check passes. The adapter stores the row
        // position before the request, so onDeleteSuccess knows which row to remove.
        if (presenter.checkLogin(activity)) {
            DialogUtil.show(activity, getResources().getString(R.string.go_comment_delete_dialog_content), getResources().getString(R.string.go_comment_delete_dialog_commit), new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    adapter.setDeletePosition(position);
                    presenter.deleteComment(commentCode);
                }
            });
        }
    }

    @Override
    public void onLikeComment(boolean isLike, boolean isReply, final String code, final int position) {
        presenter.likeComment(activity, code, isLike, isReply, position);
    }

    @Override
    public void onShowReportWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Back presses close the report popup first, then the sheet; false means neither was open and
     * the caller should handle the key.
     */
    public boolean onBackPressed() {
        boolean b;
        if (dismissPopup()) {
            b = true;
        } else if (isOpen()) {
            close();
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void onDeleteSuccess(JSONObject d) {
        // Example: with a total of 5 the count becomes 4 and the title is redrawn; if that removed
        // the last row, showState(1) resets the title and the total to 0.
        adapter.deleteComment();
        detail.setCommentTotal(detail.getCommentTotal() - 1);
        titleView.setText("评论" + " (" + CountFormatter.formatCount(detail.getCommentTotal()) + ")");
        showToast(R.string.go_commnent_delete_succ);
        if (adapter.getItemCount() == 0) {
            showState(1);
        }
    }

    @Override
    public void onItemStatusChanged(boolean isLike, boolean isReply, int position, int totalLike) {
        adapter.updateLikeState(isLike, isReply, position, totalLike);
    }

    @Override
    public void showToast(@StringRes int msg) {
        ToastUtil.showMessage(activity.getResources().getString(msg));
    }

    @Override
    public void onSendSuccess(CommentDTO.CommentBean data) {
        // The toast wording depends on whether replyCode is still set when this runs.
        ToastUtil.showMessage(TextUtils.isEmpty(replyCode) ? getResources().getString(R.string.go_comment_send_success) : getResources().getString(R.string.go_comment_send_reply_success));
        // With comment audit enabled only the toast is shown; the list and count are left as they
        // are.
        if(!ConfigSettings.instance.isCommentAuditEnabled()){
            showState(3);
            // A new comment goes in at index 0, so it appears first however the rest of the list
            // was paged.
            comments.add(0, data);
            adapter.notifyDataSetChanged();
            //发出新评论时，初始滑动到列表顶部
            commentList.scrollToPosition(0);
            detail.setCommentTotal(detail.getCommentTotal() + 1);
            titleView.setText("评论" + " (" + CountFormatter.formatCount(detail.getCommentTotal()) + ")");
        }
    }

    @Override
    public void onSendFailed(int code, String message) {
        // Error code 3129 opens the forbidden-comment tip dialog; every other code shows the
        // server message as a toast.
        if (code == 3129) {
            CountFormatter.showTipDialog(activity, activity.getString(R.string.go_forbidden_comment_title),
                    activity.getString(R.string.go_forbidden_comment_tip));
        } else {
            ToastUtil.showMessage(message);
        }
    }

    @Override
    public void resetInput() {
        // Returns the input to top-level comment mode with an empty field and the default hint,
        // then closes the keyboard.
        replyCode = "";
        inputEdit.setText("");
        inputEdit.setHint(R.string.publish_content);
        hideKeyboard();
    }

    @Override
    public LifeCycleProvider getActivity() {
        return (LifeCycleProvider) activity;
    }

    @Override
    protected void onDetached() {
        // Cancels a pending first load and closes any open report popup.
        super.onDetached();
        handler.removeCallbacks(reloadRunnable);
        dismissPopup();
    }

    private boolean dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 0 is loading, 1 is empty, 2 is error and 3 is the list. Case 2 leaves the list's visibility
     * as it was, and case 1 also resets the title and sets the stored total to 0.
     */
    private void showState(int index) {
        switch (index) {
            case 0:
                loadingTip.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                break;
            case 1:
                errorView.setVisibility(View.GONE);
                loadingTip.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                titleView.setText("评论");
                detail.setCommentTotal(0);
                break;
            case 2:
                errorView.setVisibility(View.VISIBLE);
                loadingTip.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
            case 3:
                refreshLayout.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadingTip.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set on ACTION_DOWN when a drag may close the sheet and read on ACTION_UP; touchStartY holds
     * that down position.
     */
    private boolean swipeArmed;
    private float touchStartY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                int[] location = new int[2];
                editParent.getLocationInWindow(location);
                // Example: with the edit area at window y 1800 and 120 px tall, a down at y 1680
                // or lower is taken as typing and never arms the swipe.
                if (touchStartY >= location[1] - editParent.getMeasuredHeight()) {
                    //在输入框上面点击，当做是文本输入
                    break;
                }
                // A hidden list counts as at the top, so the empty, loading and error panels can
                // also be swiped closed.
                if (listAtTop || View.GONE == refreshLayout.getVisibility()) {
                    //列表在顶部，可以关闭弹窗，放行事件后续执行
                    swipeArmed = true;
                } else
                    swipeArmed = false;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeArmed) {
                    float deltaY = ev.getY() - touchStartY;
                    // Only a drag of more than 100 px downward closes the sheet; an upward or
                    // shorter drag does nothing.
                    if (deltaY > 100) {
                        close();
                        if (emojiKeyboard.isPanelShowing()) {
                            hideKeyboard();
                        }
                    }
                }
                swipeArmed = false;
                touchStartY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showEmojiKeyboard() {
        emojiKeyboard.detachKeyboard();
    }

    public void hideKeyboard() {
        // Reply mode is cleared only when the field is empty, so a half-written reply keeps its
        // target and hint.
        if (TextUtils.isEmpty(inputEdit.getText())) {
            replyCode = "";
            inputEdit.setHint(getResources().getString(R.string.go_comment_send_edit_hint));
        }
        emojiKeyboard.hidePanelAndKeyboard();
    }

}
