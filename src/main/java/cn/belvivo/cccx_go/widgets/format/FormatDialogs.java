/*
 * Builds a bottom sheet dialog from a FormatPopupBuilder: the builder collects the activity, the
 * item's type and code, its creator, the flags and the listeners, and build() hands itself to the
 * private constructor, which wires each item's click. The two share items only tell the listener
 * and close the sheet. Report also opens a web page. Delete calls the backend and closes only once
 * that succeeds. display() shows the sheet unless the activity is finishing.
 */
package cn.belvivo.cccx_go.widgets.format;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.alibaba.fastjson.JSONObject;

/**
 * The "more" sheet of a content (or of what the type names): share to a friend, share to the
 * moments, report, and, for its own creator when deletable, delete. Each tap is told to the action
 * listener; a delete the backend takes is told to the dismiss listener (the page drops the item).
 */
public class FormatDialogs extends Dialog {

    /**
     * The builder is kept whole because the click handlers and the report and delete calls read
     * its code, type and listeners when they run, not when the sheet is built.
     */
    private final FormatPopupBuilder builder;

    private FormatDialogs(FormatPopupBuilder builder) {
        super(builder.activity, R.style.go_format_dialog);
        this.builder = builder;
        View view = LayoutInflater.from(builder.activity).inflate(R.layout.go_dialog_format, null);
        setContentView(view);
        TextView first = (TextView) view.findViewById(R.id.go_format_tv_first);
        TextView second = (TextView) view.findViewById(R.id.go_format_tv_second);
        TextView third = (TextView) view.findViewById(R.id.go_format_tv_third);
        TextView fourth = (TextView) view.findViewById(R.id.go_format_tv_fourth);
        View cancel = view.findViewById(R.id.go_format_tv_cancel);
        // This is decided once, at build time, so a user who logs in or out while the sheet is
        // open does not change whether delete shows.
        fourth.setVisibility(isOwnDeletable() ? View.VISIBLE : View.GONE);
        // A primary sheet (the H5 detail's own content) sets its first item in bold
        first.getPaint().setFakeBoldText(builder.primary);
        first.setOnClickListener(v -> {
            if (builder.actionListener != null) {
                builder.actionListener.onFirstItemClick();
            }
            dismiss();
        });
        second.setOnClickListener(v -> {
            if (builder.actionListener != null) {
                builder.actionListener.onSecondItemClick();
            }
            dismiss();
        });
        third.setOnClickListener(v -> {
            if (builder.actionListener != null) {
                builder.actionListener.onThirdItemClick();
            }
            openReportPage();
            dismiss();
        });
        // Unlike the other items, this one does not dismiss here; the sheet stays open until the
        // delete request succeeds.
        fourth.setOnClickListener(v -> {
            if (builder.actionListener != null) {
                builder.actionListener.onFourthItemClick();
            }
            delete();
        });
        cancel.setOnClickListener(v -> dismiss());
        // Pinning the dialog to the bottom of the screen at full width and content height is what
        // makes it a bottom sheet.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * All four must hold: the deletable flag, a logged-in user, a non-empty creator id, and that
     * id equal to the user's. For example, a creator id left null or empty hides delete even on
     * the creator's own content.
     */
    private boolean isOwnDeletable() {
        return builder.deletable && LoginManager.isLogin() && !TextUtils.isEmpty(builder.creatorId)
                && builder.creatorId.equals(LoginManager.getUser().getId());
    }

    /**
     * When the activity is finishing, the show is skipped and a sheet built late is never shown.
     */
    public void display() {
        if (!builder.activity.isFinishing()) {
            show();
        }
    }

    /** The report page of the content (its code, the sheet's type as the refer type), for a logged-in user. */
    private void openReportPage() {
        // A logged-out tap does nothing here, leaving only the listener call and the dismiss done
        // by the click handler.
        if (LoginManager.isLogin()) {
            H5UrlBuilder.openWebView(EnvHelper.getBaseH5() + "go-live/report?uid=" + LoginManager.getUser().getId()
                    + "&token=" + LoginManager.getUser().getToken() + "&referCode=" + builder.code + "&referType=" + builder.type);
        }
    }

    private void delete() {
        // Deletes by the builder's code. The result arrives later on the ApiCallback, so the user
        // may already have closed the sheet with cancel by then.
        ApiClient.GoApiService.deleteContent(builder.code).subscribe(new ApiCallback<JSONObject>() {
            @Override
            protected void onCCSuccess(JSONObject result) {
                dismiss();
                if (builder.dismissListener != null) {
                    builder.dismissListener.onDismiss();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // On failure the backend's message is shown as a toast and the sheet stays open,
                // so the user can try again or cancel.
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }
        });
    }

    public interface FormatActionListener {
        void onFirstItemClick();

        void onSecondItemClick();

        void onThirdItemClick();

        void onFourthItemClick();
    }

    /** The item the sheet was for is gone (deleted). */
    public interface FormatDismissListener {
        void onDismiss();
    }

    /**
     * Only the activity, type and code are required. Creator id and listeners default to null and
     * the flags to false, so with no setters called the sheet has no delete item and its first
     * item is not bold.
     */
    public static class FormatPopupBuilder {
        private final Activity activity;
        private final int type;
        private final String code;
        private String creatorId;
        private boolean deletable;
        private boolean primary;
        private FormatActionListener actionListener;
        private FormatDismissListener dismissListener;

        /** type: what the code is of (1 a content), the report page's refer type. */
        public FormatPopupBuilder(Activity activity, int type, String code) {
            this.activity = activity;
            this.type = type;
            this.code = code;
        }

        public FormatPopupBuilder setCreatorId(String creatorId) {
            this.creatorId = creatorId;
            return this;
        }

        public FormatPopupBuilder setDeletable(boolean deletable) {
            this.deletable = deletable;
            return this;
        }

        public FormatPopupBuilder setPrimary(boolean primary) {
            this.primary = primary;
            return this;
        }

        public FormatPopupBuilder setActionListener(FormatActionListener listener) {
            this.actionListener = listener;
            return this;
        }

        public FormatPopupBuilder setDismissListener(FormatDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public FormatDialogs build() {
            return new FormatDialogs(this);
        }
    }
}
