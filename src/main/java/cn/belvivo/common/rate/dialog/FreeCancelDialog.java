/*
 * Shows a centered dialog with a title and a message. The message's {freeCancelTime} and
 * {deductCancelFee} placeholders are filled in, and the filled values are drawn bold in one
 * highlight color. The constructor only stores the strings. They are used when createContentView
 * builds the view, and the confirm button closes the dialog.
 */
package cn.belvivo.common.rate.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.R;

public class FreeCancelDialog extends UXMiddleDialog implements View.OnClickListener {

  private String title;
  private String content;
  private String freeCancelTime;
  private String deductCancelFee;

  public FreeCancelDialog(@NonNull Context context, String title, String content,String freeCancelTime,String deductCancelFee) {
    super(context);
    this.title = title;
    this.content = content;
    this.freeCancelTime = freeCancelTime;
    this.deductCancelFee = deductCancelFee;
  }


  @Override
  protected View createContentView() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.common_travel_dialog_free_cancel, null);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvContent = view.findViewById(R.id.tv_content);
    view.findViewById(R.id.tv_confirm).setOnClickListener(this);

    //设置文案
    tvTitle.setText(title);
    // This overwrites the stored content, so the placeholders are gone after the first build. Both
    // replacement values must be non-null, or replace throws.
    content = content.replace("{freeCancelTime}", freeCancelTime);
    content = content.replace("{deductCancelFee}", deductCancelFee);

    // Each value's first occurrence in the filled text is searched for, and -1 skips that
    // highlight. For example, "Free until 18:00" with freeCancelTime "18:00" gives startIndex 11
    // and a span over 11..16.
    int startIndex = content.indexOf(freeCancelTime);
    int endIndex = content.indexOf(deductCancelFee);
    int textColor = Color.parseColor("#22C655");

    SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
    if(startIndex!=-1) {
      // Exclusive-inclusive spans grow when text is inserted at their end but not at their start.
      // Color and bold cover the same range.
      spannableString.setSpan(new ForegroundColorSpan(textColor), startIndex, startIndex + freeCancelTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, startIndex + freeCancelTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    if(endIndex!=-1) {
      spannableString.setSpan(new ForegroundColorSpan(textColor), endIndex, endIndex + deductCancelFee.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableString.setSpan(new StyleSpan(Typeface.BOLD), endIndex, endIndex + deductCancelFee.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    tvContent.setText(spannableString);
    return view;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Only the confirm button has this listener set, so any other id does nothing.
    if (id == R.id.tv_confirm) {
      dismiss();
    }
  }


}
