/*
 * Shows a centered dialog with a single image loaded from a URL. The image sits on a card whose
 * size follows the screen width. Touches outside do not close it; only a tap on the click view
 * does.
 */
package cn.belvivo.zy.product.service.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.zy.R;

public class FlashNoticeDialog extends UXMiddleDialog implements View.OnClickListener {

  private String imageUrl;

  public FlashNoticeDialog(@NonNull Context context, String imageUrl) {
    super(context);
    this.imageUrl = imageUrl;
    setCanceledOnTouchOutside(false);
  }

  /**
   * The width is 73% of the screen and the height is 1.177 times that width. For a 1080 px screen
   * this gives 788 × 927. Any exception is printed, and the card keeps its layout size.
   */
  private void resizeCard(View cardView) {
    try {
      int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.73f);
      if (width > 0) {
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 1.177f);
        cardView.setLayoutParams(layoutParams);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected View createContentView() {
    View rootView = View.inflate(getContext(), R.layout.zy_dialog_flash_notice, null);
    View cardView = rootView.findViewById(R.id.cv_bg);
    resizeCard(cardView);
    UXImageView imageView = rootView.findViewById(R.id.iv_img);
    // The image plays automatically and shows a placeholder drawable stretched with FIT_XY.
    ImageLoader.from(imageView)
        .autoPlay(true)
        .placeholder(R.drawable.common_img_adpic_null, ImageView.ScaleType.FIT_XY)
        .url(imageUrl)
        .show();
    View clickView = rootView.findViewById(R.id.v_click);
    clickView.setOnClickListener(this);
    return rootView;
  }

  @Override
  public void onClick(View v) {
    // Only the overlay view closes the dialog; no other view here has this listener.
    if (v.getId() == R.id.v_click) {
      dismiss();
    }
  }
}
