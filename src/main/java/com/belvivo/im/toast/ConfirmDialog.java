/*
 * Builds a confirmation dialog from a title and up to two text buttons. Builder2 collects them
 * through chained setters and applies them only when create() runs. create() inflates one layout,
 * fills the title, shows or hides each button depending on whether its text is null, and wires
 * each supplied listener to receive the dialog and a standard Android button code.
 */
package com.belvivo.im.toast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;

/**
 * Adds nothing to Dialog beyond taking a theme; Builder2.create() sets up all the content.
 */
public class ConfirmDialog extends Dialog {
  public ConfirmDialog(Context context, int theme) {
    super(context, theme);
  }

  public static class Builder2 {
    private Context context;

    private String title;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public Builder2(Context context) {
      this.context = context;
    }

    /**
     * Each call inflates a fresh layout and returns a new dialog, so one builder can produce
     * several dialogs with the same settings. Setters called afterwards do not change dialogs
     * already built.
     */
    public ConfirmDialog create() {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // instantiate the dialog with the custom Theme
      final ConfirmDialog dialog = new ConfirmDialog(context, R.style.IMConfirmDialog);
      final View layout = inflater.inflate(R.layout.im_dialog_template, null);
      // Content width is fixed at 270 dp converted to pixels by SizeUtil.dpToPx, and the height
      // wraps the content.
      dialog.addContentView(layout, new LinearLayout.LayoutParams(SizeUtil.dpToPx(270.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
      // set the dialog title
      ((TextView) layout.findViewById(R.id.title)).setText(title);

      // set the confirm button
      if (positiveText != null) {
        ((TextView) layout.findViewById(R.id.positiveTextView)).setText(positiveText);
        // Text without a listener still shows the button, but tapping it does nothing here.
        // Nothing in this code dismisses the dialog on a tap unless the listener does.
        if (positiveListener != null) {
          ((TextView) layout.findViewById(R.id.positiveTextView))
              .setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  // -1 equals DialogInterface.BUTTON_POSITIVE, so a listener shared by both
                  // buttons can tell which one fired.
                  positiveListener.onClick(dialog, -1);
                }
              });
        }
      } else {
        // if no confirm button just set the visibility to GONE
        layout.findViewById(R.id.positiveTextView).setVisibility(View.GONE);
      }

      // set the cancel button
      if (negativeText != null) {
        ((TextView) layout.findViewById(R.id.negativeTextView)).setText(negativeText);
        if (negativeListener != null) {
          ((TextView) layout.findViewById(R.id.negativeTextView))
              .setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                  // -2 equals DialogInterface.BUTTON_NEGATIVE.
                  negativeListener.onClick(dialog, -2);
                }
              });
        }
      } else {
        // if no cancel button just set the visibility to GONE
        layout.findViewById(R.id.negativeTextView).setVisibility(View.GONE);
      }

      // Sets the same layout again as content, passing the same 270 dp params as addContentView
      // above.
      dialog.setContentView(layout, new LinearLayout.LayoutParams(SizeUtil.dpToPx(270.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

      return dialog;
    }

    /**
     * Null text hides the cancel button in create(), and the listener is then never attached.
     */
    public Builder2 setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
      this.negativeText = negativeText;
      this.negativeListener = listener;
      return this;
    }

    public Builder2 setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
      this.positiveText = positiveText;
      this.positiveListener = listener;
      return this;
    }

    public Builder2 setTitle(String title) {
      this.title = title;
      return this;
    }
  }
}
