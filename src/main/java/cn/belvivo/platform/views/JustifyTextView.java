/*
 * Draws its text line by line using the framework's line breaks. Each line except the last gets
 * its leftover width spread evenly between characters, so both edges line up, and the last line is
 * centered. setText keeps the text as given and hands the superclass a plain spannable copy for
 * layout.
 */
package cn.belvivo.platform.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 两端对齐的文本
 */

public class JustifyTextView extends AppCompatTextView {

    /**
     * Y position of the current line's baseline; it starts at the text size and grows by one line
     * height per line.
     */
    private int lineBaseline;

    /**
     * The text as passed to setText; getText returns this, not the copy held by the superclass.
     */
    private CharSequence text;
    private int viewWidth;
    /**
     * Width of the most recent line that is not the last one, in multi-line text; zero means no
     * such line has been seen yet.
     */
    private float lastJustifiedWidth = 0;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Copies the characters into a plain String, which drops any spans, and gives the superclass a
     * SpannableString to lay out.
     */
    private void rebuildText() {
        if (text == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            stringBuilder.append(text.charAt(i));
        }
        super.setText(new SpannableString(stringBuilder.toString()), BufferType.SPANNABLE);
    }

    /**
     * Example: a view 300 px wide, a line measuring 270 px and 11 characters gives 10 gaps of 3 px
     * each, so the last character ends at the right edge.
     */
    private void drawJustifiedLine(Canvas canvas, int lineStart, String lineText, float lineWidth) {
        float drawStart = 0;

        if (startsWithIndent(lineStart, lineText)) {
            String indentStr = "  ";
            canvas.drawText(indentStr, drawStart, lineBaseline, getPaint());
            drawStart += StaticLayout.getDesiredWidth(indentStr, getPaint());
            // Drops the two leading spaces, which were drawn above as the indent.
            lineText = lineText.substring(2);
        }
        // This is the gap count: one less than the number of characters left after removing the
        // indent.
        int length = lineText.length() - 1;

        int i = 0;
        // Two leading full-width spaces are drawn as one block before the characters are spaced
        // out one by one.
        if (lineText.length() > 2 && lineText.charAt(0) == '　' && lineText.charAt(1) == '　') {
            String start = lineText.substring(0, 2);
            float startWidth = StaticLayout.getDesiredWidth(start, getPaint());
            canvas.drawText(start, drawStart, lineBaseline, getPaint());
            drawStart += startWidth;
            i = 2;
        }
        float space = (viewWidth - lineWidth) / length;
        for (; i < lineText.length(); i++) {
            String c = String.valueOf(lineText.charAt(i));
            float width = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, drawStart, lineBaseline, getPaint());
            drawStart += (width + space);
        }
    }

    private boolean startsWithIndent(int lineStart, String lineText) {
        return lineText.length() > 3 && lineText.charAt(0) == ' ' && lineText.charAt(1) == ' ';
    }

    /**
     * A line ending in a newline closes a paragraph and is drawn unstretched.
     */
    private boolean needsJustify(String lineText) {
        return lineText != null && lineText.length() != 0 && lineText.charAt(lineText.length() - 1) != '\n';
    }

    @Override
    public CharSequence getText() {
        return (text == null) ? "" : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        lineBaseline = 0;
        lineBaseline += getTextSize();

        Layout layout = getLayout();

        // Before the superclass has laid out the text, nothing is drawn.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String lineText = text.substring(lineStart, lineEnd);

            //非最后一行
            if (i < layout.getLineCount() - 1) {
                if (layout.getLineCount() != 1) {
                    lastJustifiedWidth = lineWidth;
                }
                //两端对齐进行排序
                if (needsJustify(lineText)) {
                    drawJustifiedLine(canvas, lineStart, lineText, lineWidth);
                } else {
                    canvas.drawText(lineText, 0, lineBaseline, paint);
                }
            } else {
                if (lastJustifiedWidth == 0) { // page has only one line
                    // Example: with a width of 300 and a line of 120, the line starts at x = 90.
                    float left = (viewWidth - lineWidth) / 2.0f;
                    canvas.drawText(lineText, left, lineBaseline, paint);
                } else {
                    float left = (viewWidth - lineWidth) / 2.0f;
                    canvas.drawText(lineText, left, lineBaseline, paint);
                }
            }
            lineBaseline += textHeight;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        rebuildText();
    }
}
