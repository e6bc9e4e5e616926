/*
 * Shows a small floating menu over one comment, offering copy and, for other users' comments,
 * report. setCommentBean selects either the quoted reply or the comment itself, hides the report
 * button and centre arrow for the signed-in user's own text, and calls adjustArrowPosition, which
 * shifts the bubble once layout is known. Both buttons call OnReportActionListener.onActionClick
 * after acting. Reporting needs a login; without one a LoginEvent is posted on the EventBus.
 */
package cn.belvivo.cccx_go.pages.comment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.CommentDTO;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginEvent;
import cn.belvivo.common.webview.H5UrlBuilder;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;

public class GoCommentReportView extends RelativeLayout {

    private TextView copyButton;
    private TextView reportButton;
    private ImageView bottomArrow;
    private View centerArrow;
    private View mainView;
    private CommentDTO.CommentBean commentBean;
    private OnReportActionListener listener;
    private String commentCode;
    private boolean isReply;
    private final OnClickListener copyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the selected part is null nothing is copied, yet the listener is still called and
            // the copied toast still shows.
            if (isReply && commentBean.refer != null) {
                copyToClipboard(commentBean.refer.referDetail);
            } else if (commentBean.basic != null) {
                copyToClipboard(commentBean.basic.detail);
            }
            if (listener != null) {
                listener.onActionClick();
            }
            ToastUtil.showMessage(mainView.getResources().getString(R.string.go_comment_totast_copy));
        }
    };
    private final OnClickListener reportClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is notified even when the user is not logged in and only the login
            // event was posted.
            if (checkLogin()) {
                openReportPage();
            }
            if (listener != null) {
                listener.onActionClick();
            }
        }
    };

    public GoCommentReportView(Context context) {
        this(context, null);
    }

    public GoCommentReportView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoCommentReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.popup_comment_report, this, true);
        mainView = findViewById(R.id.main_view);
        copyButton = (TextView) findViewById(R.id.btn_copy);
        reportButton = (TextView) findViewById(R.id.btn_report);
        bottomArrow = (ImageView) findViewById(R.id.iv_bottom_arrow);
        centerArrow = findViewById(R.id.iv_center_arrow);
        copyButton.setOnClickListener(copyClickListener);
        reportButton.setOnClickListener(reportClickListener);
    }

    /**
     * Must be called before either button is tapped, since both click listeners read commentBean.
     * isSelf stays false when the needed author part is missing, so the report button shows.
     */
    public void setCommentBean(CommentDTO.CommentBean bean, boolean isReply) {
        this.commentBean = bean;
        this.isReply = isReply;
        boolean isSelf = false;
        if (this.isReply && commentBean.refer != null) {
            isSelf = isSelf(commentBean.refer.referAuthorId);
            commentCode = commentBean.refer.commentCode;
        } else if (!this.isReply && commentBean.author != null) {
            isSelf = isSelf(commentBean.author.authorId);
            if (commentBean.basic != null) {
                commentCode = commentBean.basic.commentCode;
            }
        }
        if (isSelf) {
            reportButton.setVisibility(GONE);
            centerArrow.setVisibility(GONE);
        } else {
            reportButton.setVisibility(VISIBLE);
            centerArrow.setVisibility(VISIBLE);
        }
        adjustArrowPosition();
    }

    public boolean isSelf(String authorId) {
        // False when nobody is logged in, when the user id is empty, or when authorId is null.
        return LoginManager.isLogin() && !TextUtils.isEmpty(LoginManager.getUser().getId()) && LoginManager.getUser().getId().equals(authorId);
    }

    public void copyToClipboard(String commentText) {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(commentText);
    }

    private boolean checkLogin() {
        boolean b;
        if (LoginManager.isLogin()) {
            b = true;
        } else {
            EventBus.getDefault().post(new LoginEvent((Activity) mainView.getContext()));
            b = false;
        }
        return b;
    }

    public void openReportPage() {
        if (LoginManager.isLogin()) {
            User user = LoginManager.getUser();
            StringBuffer sb = new StringBuffer(EnvHelper.getBaseH5()
                    + "go-live/report?");
            // The report page receives the user id, token and comment code as query parameters,
            // with referType fixed at 2.
            sb.append("uid=" + user.getId()).append("&token=" + user.getToken()).append("&referCode=" + commentCode).append("&referType=2");
            H5UrlBuilder.openWebView(sb.toString());
        }
    }

    public void setOnItemClicked(OnReportActionListener listener) {
        this.listener = listener;
    }

    public void adjustArrowPosition() {
        // The listener removes itself after its first run, so the offset is computed once per
        // setCommentBean call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mainView.getLayoutParams();
                // Example: with 16 dp at 48 px and this view starting at screen x 10, the margin
                // is 38; the same value pads the arrow's right side. From x 48 onward the margin
                // is 0.
                int leftMargin = ViewUtil.dpToPx(16.0F) - loc[0];
                if (leftMargin < 0) {
                    leftMargin = 0;
                }
                layoutParams.leftMargin = leftMargin;
                mainView.setLayoutParams(layoutParams);
                bottomArrow.setPadding(0, 0, leftMargin, 0);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public interface OnReportActionListener {
        void onActionClick();
    }
}
