package cn.belvivo.valet.helper.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a styled text piece by piece: text(..).color(..).size(..).append() adds one piece with its
 * colour and size (px), into(view) shows the whole on a text view. Empty pieces add nothing.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private Integer color;
    private int size;

    public SpanBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    public SpanBuilder color(int color) {
        this.color = color;
        return this;
    }

    public SpanBuilder size(int sizePx) {
        this.size = sizePx;
        return this;
    }

    /** Adds the piece set since the last append, then starts a new one. */
    public SpanBuilder append() {
        if (!TextUtils.isEmpty(text)) {
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size > 0) {
                builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text = null;
        color = null;
        size = 0;
        return this;
    }

    public void into(TextView view) {
        if (view != null) {
            view.setText(builder);
        }
    }
}
