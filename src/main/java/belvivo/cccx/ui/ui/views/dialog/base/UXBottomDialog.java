/*
 * A full-width dialog pinned to the bottom of the screen. Its content is hidden after creation and
 * then animated in by a spring animation each time the dialog starts.
 */
package belvivo.cccx.ui.ui.views.dialog.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.views.UXSpringAnimationUtils;

public abstract class UXBottomDialog extends UXBaseDialog {

    public UXBottomDialog(@NonNull Context context) {
        super(context, R.style.cccx_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public UXBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is hidden before the first frame, so it is not drawn before startBottomAnim
        // runs in onStart.
        mContentView.setVisibility(View.INVISIBLE);
        Window window = getWindow();
        window.setWindowAnimations(R.style.animstyle_cccx_ui_bottom_dialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so the spring animation plays each time the dialog appears.
        UXSpringAnimationUtils.startBottomAnim(mContentView);
    }
}
