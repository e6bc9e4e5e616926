/*
 * Builds clickable, colored link text for one UrlSupportDTO. Two leading spaces are covered by a
 * link icon. A click span forwards taps and the DTO to OnUrlClickListener. A color span also
 * carries the DTO, so callers can later find which URL a range belongs to. A missing context or
 * DTO yields an empty string.
 */
package cn.belvivo.cccx_go.urlsupport;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

public class UrlSupportSpannableFactory {

  public static SpannableString create(Context context, final UrlSupportDTO dto, final OnUrlClickListener listener) {
    SpannableString spannableString;
    if ((context != null) && (dto != null)) {

      // The text is two spaces for the icon, the title, and one trailing space. For example, title
      // "Go" gives "  Go " of length 5, and a null title becomes the text "null".
      spannableString = new SpannableString("  " + dto.getTitle() + " ");
      Drawable drawable =
          context.getResources().getDrawable(R.drawable.go_502_ic_link_blue);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      // The icon replaces exactly the two leading spaces (indices 0 and 1), aligned to the text
      // baseline.
      spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // The end index is length minus one, so for length 5 the span covers indices 0 to 3 and the
      // trailing space is not clickable.
      spannableString.setSpan(new ClickableSpan() {
        @Override public void onClick(@NonNull View widget) {
          if (listener != null) {
            listener.onUrlClick(dto, this);
            // EditText is a TextView subclass, so it is excluded explicitly and only plain
            // TextViews get a transparent highlight.
            if (!(widget instanceof EditText) && widget instanceof TextView) {
              // clear the click highlight background
              ((TextView) widget).setHighlightColor(context.getResources()
                  .getColor(android.R.color.transparent));
            }
          }
        }

        @Override public void updateDrawState(@NonNull TextPaint ds) {
          // Drops the default link underline; the color comes from the separate color span.
          ds.setUnderlineText(false);
        }
      }, 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // Unlike the click span, the color span runs to the full length, including the trailing
      // space.
      spannableString.setSpan(new UrlSupportColorSpan(dto, context.getResources()
          .getColor(R.color.go_color_456793)), 0, spannableString.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      spannableString = new SpannableString("");
    }
    return spannableString;
  }

  /**
   * Keeps the DTO next to the color, so getSpans on the text can recover the URL for a range.
   */
  public static class UrlSupportColorSpan extends ForegroundColorSpan {

    private UrlSupportDTO dto;

    public UrlSupportColorSpan(UrlSupportDTO dto, int color) {
      super(color);
      this.dto = dto;
    }

    public UrlSupportDTO getDto() {
      return dto;
    }
  }
}
