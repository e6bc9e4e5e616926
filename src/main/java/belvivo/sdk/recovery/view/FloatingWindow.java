/*
 * A frame layout that shows one text notice in an inflated banner with close, expand and collapse
 * controls. showNotice sets the text and visibility, unless the notice id matches the id
 * RecoveryCache stored when the user last closed a notice. The close button stores the current
 * noticeId and hides the banner, so that id stays hidden later. After each text change a posted
 * check runs once layout has measured the text. If there are more than two lines, it trims to two
 * and shows expand; expand and collapse then switch between full and two-line text.
 */
package belvivo.sdk.recovery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.recovery.R;
import belvivo.sdk.recovery.notice.RecoveryCache;
import belvivo.sdk.recovery.log.RecoveryLog;

public class FloatingWindow extends FrameLayout {

    private TextView textView;
    private View expandButton;
    private View collapseButton;
    private long noticeId;
    private int globalNoticeViewHeight = 0;

    public FloatingWindow(@NonNull Context context) {
        super(context);
        setupViews();
    }

    public FloatingWindow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public FloatingWindow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        // Inflated without attaching so the banner gets layout params from this parent; it is
        // added explicitly with addView at the end.
        ViewGroup mBannerContainer = ((ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.recovery_float_alert, this, false));
        textView = (TextView) mBannerContainer.findViewById(R.id.tv_recovery_float_alert_text);
        // Giving the text a listener makes it clickable, so taps on it are consumed and do
        // nothing.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        expandButton = mBannerContainer.findViewById(R.id.global_notice_btn_expand);
        collapseButton = mBannerContainer.findViewById(R.id.global_notice_btn_retract);
        expandButton.setVisibility(View.GONE);
        collapseButton.setVisibility(View.GONE);

        // Posting defers the check until after layout, when getLineCount reports the wrapped line
        // count rather than zero.
        textView.post(new Runnable() {
            @Override
            public void run () {
                if (textView == null || expandButton == null) {
                    return;
                }
                if (textView.getLineCount() > 2) {
                    textView.setMaxLines(2);
                    expandButton.setVisibility(View.VISIBLE);
                }
            }
        });

        mBannerContainer.findViewById(R.id.global_notice_btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembering the closed id is what makes a later showNotice with the same id stay
                // hidden.
                RecoveryCache.setShowId(noticeId);
                setWindowVisible(false);
            }
        });

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1000 acts as an effectively unlimited line count, showing the full text.
                textView.setMaxLines(1000);
                expandButton.setVisibility(View.GONE);
                collapseButton.setVisibility(View.VISIBLE);
            }
        });

        collapseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.setMaxLines(2);
                expandButton.setVisibility(View.VISIBLE);
                collapseButton.setVisibility(View.GONE);
            }
        });
        addView(mBannerContainer);
    }

    public void showNotice(String content, long noticeId, boolean visible) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // A notice the user already closed is hidden rather than shown again.
        if (noticeId == Long.valueOf(RecoveryCache.getShowId())) {
            RecoveryLog.log("已经展示过这个公告并手动关闭:" + noticeId);
            setWindowVisible(false);
            return;
        }

        this.noticeId = noticeId;
        // The full line limit is restored and both buttons hidden before the new text is set. This
        // way the posted line count measures the whole new text, not a height left collapsed by
        // the previous notice.
        textView.setMaxLines(1000);
        expandButton.setVisibility(View.GONE);
        collapseButton.setVisibility(View.GONE);
        textView.setText(content);
        setWindowVisible(visible);
        textView.post(new Runnable() {
            @Override
            public void run () {
                if (textView.getLineCount() > 2) {
                    textView.setMaxLines(2);
                    expandButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * GONE, not INVISIBLE, so a hidden banner takes no layout space.
     */
    public void setWindowVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setGlobalNoticeViewHeight (int globalNoticeViewHeight) {
        this.globalNoticeViewHeight = globalNoticeViewHeight;
    }
}
