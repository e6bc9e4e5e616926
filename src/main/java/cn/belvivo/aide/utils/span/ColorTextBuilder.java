package cn.belvivo.aide.utils.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text of coloured pieces: append(..).color(..).end() adds one piece in its colour,
 * into(view) shows the whole on a text view. An empty piece adds nothing.
 */
public class ColorTextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence text;
    private Integer color;

    public ColorTextBuilder append(CharSequence text) {
        this.text = text;
        return this;
    }

    public ColorTextBuilder color(int color) {
        this.color = color;
        return this;
    }

    /** Adds the piece set since the last end, then starts a new one. */
    public ColorTextBuilder end() {
        if (!TextUtils.isEmpty(text)) {
            int start = builder.length();
            builder.append(text);
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text = null;
        color = null;
        return this;
    }

    public void into(TextView view) {
        if (view != null) {
            view.setText(builder);
        }
    }
}
