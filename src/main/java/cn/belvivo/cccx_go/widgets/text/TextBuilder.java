/*
 * Keeps one SpannableStringBuilder and a single open piece with its pending styles. Each append
 * commits the previous piece; committing turns the pending styles into spans over that piece's
 * range and then resets them. Image pieces are only recorded as ranges and drawable ids, because
 * an ImageSpan needs a Context; into() adds them once a view supplies one, then sets the text.
 */
package cn.belvivo.cccx_go.widgets.text;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Styled text built piece by piece: append (or text) starts a piece, the setters style it (colour,
 * size in px, typeface style, an image drawn over it, a tap callback), commit (end, endSpan) adds
 * it; into shows the text in a view, adding the piece still open. A view with a tappable piece
 * gets link movement.
 */
public class TextBuilder {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Null while no piece is open, and commit returns early in that case. Styles set before the
     * first append are therefore kept and go to that first piece.
     */
    private CharSequence piece;
    private Integer color;
    private int textSize;
    /**
     * -1 means no style. Values from 0 up are typeface style values, so 0 still adds a normal
     * StyleSpan.
     */
    private int style = -1;
    private int imageRes;
    private ItemClickCallback callback;
    /**
     * Stays true once any piece gets a callback, so into() turns on link movement for the whole
     * view.
     */
    private boolean clickable;
    /** start, end and drawable of each image piece; drawn once a view gives the resources. */
    private final List<int[]> images = new ArrayList<>();

    public TextBuilder append(CharSequence text) {
        if (piece != null) {
            commit();
        }
        // Null text opens an empty piece. Commit appends it as nothing and gives it no spans,
        // though its pending styles are still cleared.
        piece = text == null ? "" : text;
        return this;
    }

    /** Ends the open piece (the form a piece begun with text() is closed by). */
    public TextBuilder append() {
        return commit();
    }

    public TextBuilder text(CharSequence text) {
        return append(text);
    }

    public TextBuilder textColor(int color) {
        this.color = color;
        return this;
    }

    public TextBuilder color(int color) {
        return textColor(color);
    }

    public TextBuilder setColor(int color) {
        return textColor(color);
    }

    public TextBuilder setForegroundColor(int color) {
        return textColor(color);
    }

    public TextBuilder textSize(int px) {
        this.textSize = px;
        return this;
    }

    public TextBuilder setTextSize(int px) {
        return textSize(px);
    }

    public TextBuilder textStyle(int style) {
        this.style = style;
        return this;
    }

    public TextBuilder setStyle(int style) {
        return textStyle(style);
    }

    public TextBuilder image(int drawableRes) {
        this.imageRes = drawableRes;
        return this;
    }

    public TextBuilder setImage(int drawableRes) {
        return image(drawableRes);
    }

    public TextBuilder clickListener(ItemClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public TextBuilder clickCallback(ItemClickCallback callback) {
        return clickListener(callback);
    }

    /** Adds the open piece with its styles; the next piece starts unstyled. */
    public TextBuilder commit() {
        if (piece == null) {
            return this;
        }
        int start = builder.length();
        builder.append(piece);
        int end = builder.length();
        if (end > start) {
            int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, flags);
            }
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, flags);
            }
            if (style >= 0) {
                builder.setSpan(new StyleSpan(style == 1 ? Typeface.BOLD : style), start, end, flags);
            }
            if (imageRes != 0) {
                // Recorded, not set. For example, a piece at 4..6 with an image becomes {4, 6,
                // res}, and into() later draws the image in place of those two characters.
                images.add(new int[]{start, end, imageRes});
            }
            if (callback != null) {
                // The callback, text and colour are copied here because the fields are reset just
                // below, long before any tap.
                final ItemClickCallback pieceCallback = callback;
                final String content = piece.toString();
                final Integer pieceColor = color;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        pieceCallback.onClick(content);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (pieceColor != null) {
                            ds.setColor(pieceColor);
                        }
                        ds.setUnderlineText(false);
                    }
                }, start, end, flags);
                clickable = true;
            }
        }
        piece = null;
        color = null;
        textSize = 0;
        style = -1;
        imageRes = 0;
        callback = null;
        return this;
    }

    public TextBuilder end() {
        return commit();
    }

    public TextBuilder endSpan() {
        return commit();
    }

    public void into(TextView view) {
        // Commits the open piece first, so it is shown even if the caller never ended it. With a
        // null view the text stays built but nothing is shown.
        commit();
        if (view == null) {
            return;
        }
        for (int[] image : images) {
            builder.setSpan(new ImageSpan(view.getContext(), image[2], DynamicDrawableSpan.ALIGN_BOTTOM),
                    image[0], image[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The recorded images are cleared once set, so a second into() does not add the same image
        // spans again; the spans already set stay in the builder.
        images.clear();
        if (clickable) {
            // LinkMovementMethod is what routes taps to the ClickableSpans, and a highlight colour
            // of 0 keeps the tapped piece from being tinted.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setHighlightColor(0);
        }
        view.setText(builder);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
