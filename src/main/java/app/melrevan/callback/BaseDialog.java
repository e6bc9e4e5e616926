/*
 * Dialog whose content view is sized from the screen width by a builder. ScaledDialogBuilder
 * creates the dialog at once, takes the view through withContentView, and on build installs that
 * view, a back-key listener, a scaled width with wrap-content height, and non-cancelable mode.
 * withContentView must run before build, because build hands contentView to setContentView and
 * then sets its layout params.
 */
package app.melrevan.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

public class BaseDialog extends Dialog {
    /**
     * Set by ScaledDialogBuilder.withContentView and read in build for both setContentView and the
     * scaled layout params.
     */
    public View contentView;

    public static class ScaledDialogBuilder extends DialogBuilder {
        public final Context context;
        public final BaseDialog dialog;

        public ScaledDialogBuilder(Context context, int i) {
            this.context = context;
            this.dialog = new BaseDialog(context, i);
        }

        public DialogBuilder withContentView(View view) {
            this.dialog.contentView = view;
            return this;
        }

        @Override // app.melrevan.callback.BaseDialog.DialogBuilder
        public BaseDialog build() {
            BaseDialog baseDialog = this.dialog;
            Context context = this.context;
            baseDialog.setContentView(baseDialog.contentView);
            baseDialog.setOnKeyListener(new DialogKeyListener(baseDialog));
            View view = baseDialog.contentView;
            int screenWidth;
            if (context == null) {
                screenWidth = 0;
            } else {
                Point point;
                if (context.getResources() == null) {
                    point = new Point(0, 0);
                } else {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    point = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                screenWidth = point.x;
            }
            float f = screenWidth;
            // Dialog width scales the 270dp design width against a 375dp reference screen
            int width = (int) ((float) (context == null ? 0
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270.0f, context.getResources().getDisplayMetrics())) / (context == null ? 0
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 375.0f, context.getResources().getDisplayMetrics())) * f);
            // With a null context the ratio is 0/0, which is NaN and casts to 0, so the view keeps
            // its own layout params.
            if (width > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.width = width;
                // -2 is WRAP_CONTENT, so the height follows the content while the width is fixed.
                layoutParams.height = -2;
                view.setLayoutParams(layoutParams);
            }
            // The default back and outside-touch dismissals are off, so the dialog has to be
            // closed by code.
            baseDialog.setCancelable(false);
            return baseDialog;
        }
    }

    public static abstract class DialogBuilder {
        public abstract BaseDialog build();
    }

    public BaseDialog(Context context, int i) {
        super(context, i);
    }
}
