/*
 * Base for dialogs anchored to the bottom of the screen and centred horizontally, using either the
 * default dialog style or a theme the caller gives.
 */
package belvivo.sdk.webview.baseui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXBaseDialog;

public abstract class ToolBoxBaseDialog extends UXBaseDialog {

  public ToolBoxBaseDialog(@NonNull Context context) {
    super(context, R.style.cccx_ui_dialog, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  public ToolBoxBaseDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set after super.onCreate, so this bottom-dialog animation replaces any that the theme or
    // base class applied.
    getWindow().setWindowAnimations(belvivo.sdk.webview.R.style.animstyle_sdk_toolbox_bottom_dialog);
  }


}
