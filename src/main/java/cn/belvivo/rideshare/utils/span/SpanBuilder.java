package cn.belvivo.rideshare.utils.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text of styled pieces: append(text) starts a piece, textSize (px) and textColor style
 * it, end() closes it; into(view) sets the whole text on the view.
 */
public class SpanBuilder {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public Piece append(CharSequence piece) {
        return new Piece(piece == null ? "" : piece);
    }

    public void into(TextView view) {
        view.setText(text);
    }

    public class Piece {
        private final int start;

        Piece(CharSequence piece) {
            start = text.length();
            text.append(piece);
        }

        public Piece textSize(int px) {
            text.setSpan(new AbsoluteSizeSpan(px), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Piece textColor(int color) {
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder end() {
            return SpanBuilder.this;
        }
    }
}
