/*
 * Modal dialog that shows a protocol title and body with three actions: open the policy page,
 * agree, or reject. createContentView inflates the layout, shrinks the title font until it fits,
 * caps the scroll area's height once the body is laid out, and wires the buttons. Agree and reject
 * dismiss the dialog and then call the optional ProtocolActionListener.
 */
package cn.belvivo.rideshare.home.g;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.rideshare.R;

public class ProtocolDialog extends UXMiddleDialog {
    private String title;
    private String content;
    private ProtocolActionListener listener;

    public ProtocolDialog(@NonNull Context context, String title, String content, ProtocolActionListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
        // Not cancelable, so neither a back press nor an outside tap closes it; only agree or
        // reject dismiss it.
        setCancelable(false);
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_user_protocol, null);

        TextView tvTitle = view.findViewById(R.id.rs_home_protocol_title);
        TextView tvContent = view.findViewById(R.id.rs_home_protocol_content);
        TextView tvReview = view.findViewById(R.id.rs_home_protocol_review);
        TextView tvReject = view.findViewById(R.id.rs_home_protocol_reject);
        TextView tvConfirm = view.findViewById(R.id.rs_home_protocol_confirm);
        ScrollView scrollView = view.findViewById(R.id.rs_home_protocol_scrollview);

        // A null or empty title falls back to a default, which also keeps the measuring loop below
        // from running on null.
        if (TextUtils.isEmpty(title)) {
            title = "星途平台协议更新、政策展示";
        }
        // 根据宽度调整标题文字大小
        Paint mPaint = new Paint();
        int textSize = SizeUtil.dpToPx(17);
        Rect bounds = new Rect();
        // Shrinks the size one pixel at a time from 17dp until the title is narrower than 219dp or
        // the size reaches the 13dp floor. At density 2 that means a 34px start, a 438px limit and
        // a 26px floor. A title 500px wide at 34px keeps shrinking; if it is still too wide at
        // 26px, it stays at 26px.
        while (true) {
            mPaint.setTextSize(textSize);
            mPaint.getTextBounds(title, 0, title.length(), bounds);
            if (bounds.width() < SizeUtil.dpToPx(219)) {
                tvTitle.setTextSize(SizeUtil.pxToDp(textSize));
                break;
            } else if (textSize <= SizeUtil.dpToPx(13)) {
                tvTitle.setTextSize(SizeUtil.pxToDp(textSize));
                break;
            }
            textSize--;
        }
        tvTitle.setText(title);

        tvContent.setText(content);
        tvContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the height check runs only once, on the first layout
                // pass.
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int contentHeight = tvContent.getHeight();
                // A body taller than 200dp gets a fixed 224dp scroll area, so it scrolls inside
                // the dialog; a shorter body keeps the layout's own height.
                if (SizeUtil.dpToPx(200) < contentHeight) {
                    //重新设置高度 dp为单位
                    ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
                    layoutParams.height = SizeUtil.dpToPx(224);
                    scrollView.setLayoutParams(layoutParams);
                }
            }
        });

        tvReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the policy page through the router and leaves this dialog open.
                Router.dispatch("passenger-main/policy/contentById?clientFlag=2&contentId=12");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so any dialog the listener shows appears after
                // this one is gone.
                dismiss();
                if (null != listener) {
                    listener.onAgreed();
                }
            }
        });
        tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onRejected();
                }
            }
        });
        return view;
    }

    public interface ProtocolActionListener {
        /**
         * 同意协议
         */
        void onAgreed();

        /**
         * 拒绝协议
         */
        void onRejected();
    }
}
