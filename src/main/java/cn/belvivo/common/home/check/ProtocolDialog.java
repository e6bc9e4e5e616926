/*
 * Builds a dialog that cannot be cancelled and shows a protocol title and text with review, reject
 * and confirm buttons. createContentView inflates the layout, shrinks the title font to fit a
 * fixed width, caps the scroll area once the text has been laid out, and wires up the buttons.
 * Confirm and reject both dismiss the dialog before telling the listener, and every click is
 * tracked under E052303 with param1 "0", "1" or "2".
 */
package cn.belvivo.common.home.check;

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
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;

import java.util.HashMap;

public class ProtocolDialog extends UXMiddleDialog {

    private String title;
    private String content;
    private ProtocolDialogListener listener;
    /**
     * Optional review target; when it is empty, the review button opens the default policy route
     * instead.
     */
    private String policyUrl;

    public ProtocolDialog(@NonNull Context context, String title, String content, ProtocolDialogListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
        // Back presses and outside taps cannot close the dialog, so it only closes through confirm
        // or reject.
        setCancelable(false);
    }

    private void trackClick(String param){
        HashMap<String, String> params = new HashMap<>();
        params.put("param1",param);
        TrackUtil2.n("E052303",null,params);
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_user_protocol,null);
        TextView titleView = (TextView) rootView.findViewById(R.id.platform_home_protocol_title);
        TextView contentView = (TextView) rootView.findViewById(R.id.platform_home_protocol_content);
        TextView reviewView = (TextView) rootView.findViewById(R.id.platform_home_protocol_review);
        TextView rejectView = (TextView) rootView.findViewById(R.id.platform_home_protocol_reject);
        TextView confirmView = (TextView) rootView.findViewById(R.id.platform_home_protocol_confirm);
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.platform_home_protocol_scrollview);
        Paint paint;
        // The default title is filled in first because the measuring loop below calls
        // title.length().
        if (TextUtils.isEmpty(title)) {
            title = "星途平台协议更新、政策展示";
        }
        paint = new Paint();
        int textsize = SizeUtil.dpToPx(17);
        Rect rect = new Rect();
        // shrink the title font until it fits the width, down to a minimum size
        for (; ; ) {
            // Example at a density of 3: the size starts at 51 px, the width limit is 657 px and
            // the floor is 39 px. A title measuring 700 px at 51 px loses one pixel per pass until
            // it is narrower than 657 px or reaches 39 px.
            paint.setTextSize(textsize);
            paint.getTextBounds(title, 0, title.length(), rect);
            if (rect.width() < SizeUtil.dpToPx(219)) {
                // The pixel size is converted back to dp before it is applied.
                titleView.setTextSize(SizeUtil.pxToDp(textsize));
                break;
            }

            // Once the floor is reached, the title keeps that size even if it is still wider than
            // the limit.
            if (textsize <= SizeUtil.dpToPx(13)) {
                titleView.setTextSize(SizeUtil.pxToDp(textsize));
                break;
            }

            textsize--;
        }
        titleView.setText(title);
        contentView.setText(content);
        // The height is read only after layout, when it is known; the listener removes itself so
        // the check runs once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        this);
                    int height = contentView.getHeight();
                    // Text taller than 200 dp gets a scroll area fixed at 224 dp; shorter text
                    // keeps the height the layout gives it.
                    if (SizeUtil.dpToPx(200) < height) {
                        ViewGroup.LayoutParams layoutParams = scrollView
                            .getLayoutParams();
                        layoutParams.height = SizeUtil.dpToPx(224);
                        scrollView.setLayoutParams(layoutParams);
                    }
                }
            });
        reviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("2");
                // A custom URL that fails to dispatch only prints the error, and the dialog stays
                // open.
                if (TextUtils.isEmpty(policyUrl)) {
                    Router.dispatch("passenger-main/policy/index?configType=1");
                } else {
                    try {
                        Router.dispatch(policyUrl);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("0");
                // The dialog is dismissed before the listener runs; with no listener, the button
                // only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("1");
                dismiss();
                if (listener != null) {
                    listener.onReject();
                }
            }
        });
        return rootView;
    }

    /**
     * Exactly one of these is called per button press, after the dialog has been dismissed.
     */
    public interface ProtocolDialogListener {

        void onConfirm();

        void onReject();
    }

}
