/*
 * Builds a fixed-layout dialog through a Builder that collects texts, listeners, an icon and
 * cancel flags. create then inflates one layout and shows or hides each part depending on what was
 * set. Any part left null, or an icon id that is not positive, is hidden with GONE instead of
 * drawn empty. The window width is fixed at 300 dp, converted with the system display density.
 */
package cn.belvivo.cccx_go.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

public class CustomDialog extends Dialog {

  public CustomDialog(Context context) {
    super(context);
  }

  public CustomDialog(Context context, int theme) {
    super(context, theme);
  }

  /**
   * Every setter returns the Builder for chaining; nothing is built until create is called.
   */
  public static class Builder {
    private String message;
    private String title;
    private String positiveText;
    private String negativeText;
    private View customView;
    private Context context;
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    /**
     * 0 means no icon; both cancel flags default to true.
     */
    private int iconRes = 0;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelable = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
      this.cancelableOnTouchOutside = cancelableOnTouchOutside;
      return this;
    }

    public Builder setIconRes(int iconRes) {
      // Zero or negative ids are ignored and leave the previous value, so the icon stays hidden
      // unless a positive resource id is given.
      if (iconRes > 0) this.iconRes = iconRes;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setMessage(String message) {
      this.message = message;
      return this;
    }

    public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
      this.positiveText = text;
      this.positiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
      this.negativeText = text;
      this.negativeListener = listener;
      return this;
    }

    public CustomDialog create() {
      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // instantiate the dialog with the custom Theme
      final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
      // Inflated without a parent, so the root's XML layout params are not applied; the
      // wrap-content params passed below are used instead.
      View layout = inflater.inflate(R.layout.common_custom_dialog, null);
      dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      // Only the width is overridden. The window must exist at this point, which holds for a
      // Dialog after construction.
      WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
      attributes.width = dpToPx(300);
      dialog.getWindow().setAttributes(attributes);

      // set the confirm button
      if (positiveText != null) {
        ((TextView) layout.findViewById(R.id.dialog_btn_right)).setText(positiveText);
        // Without a listener the button still shows its text, but a click does nothing. With one,
        // the dialog is not dismissed automatically, so the listener must dismiss it.
        if (positiveListener != null) {
          ((TextView) layout.findViewById(R.id.dialog_btn_right)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              // -1 is the value of DialogInterface.BUTTON_POSITIVE, so shared listeners can tell
              // the buttons apart.
              positiveListener.onClick(dialog, -1);
            }
          });
        }
      } else {
        // if no confirm button just set the visibility to GONE
        layout.findViewById(R.id.dialog_btn_right).setVisibility(View.GONE);
      }

      if (iconRes > 0) {
        ((ImageView) layout.findViewById(R.id.dialog_img)).setImageResource(iconRes);
      } else {
        layout.findViewById(R.id.dialog_img).setVisibility(View.GONE);
      }

      // set the cancel button
      if (negativeText != null) {
        ((TextView) layout.findViewById(R.id.dialog_btn_left)).setText(negativeText);
        if (negativeListener != null) {
          ((TextView) layout.findViewById(R.id.dialog_btn_left)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
              // -2 is the value of DialogInterface.BUTTON_NEGATIVE.
              negativeListener.onClick(dialog, -2);
            }
          });
        }
      } else {
        // if no cancel button just set the visibility to GONE
        layout.findViewById(R.id.dialog_btn_left).setVisibility(View.GONE);
      }

      // set the dialog title
      if (title != null) {
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
      } else {
        // A null title hides the title view rather than leaving an empty row.
        layout.findViewById(R.id.dialog_title).setVisibility(View.GONE);
      }
      // A message takes precedence over customView. If both are null, the content area keeps
      // whatever the layout defines.
      if (message != null) {
        ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
      } else if (customView != null) {
        ((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
        ((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }
      dialog.setContentView(layout);

      // Applied last, after the content is set, so the Builder's flags are what the shown dialog
      // uses.
      dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
      dialog.setCancelable(cancelable);
      return dialog;
    }
  }

  /**
   * Rounds to the nearest pixel. For example, 300 dp at density 2.625 gives 787.5 + 0.5 = 788. It
   * uses the system display metrics, not the context's resources.
   */
  private static int dpToPx(float dp) {
    float densityDpi = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dp * densityDpi + 0.5f);
  }
}
