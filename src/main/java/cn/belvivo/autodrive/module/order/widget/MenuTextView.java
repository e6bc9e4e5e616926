/*
 * Compound menu entry that inflates its layout into itself: a title text plus a red-dot view for
 * unread messages. Every constructor runs init, so both child references are set before any setter
 * is called.
 */
package cn.belvivo.autodrive.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.autodrive.R;

public class MenuTextView extends RelativeLayout {

  private TextView mMenuText;
  private View mRedPoint;

  public MenuTextView(Context context) {
    super(context);
    init();
  }

  public MenuTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.ad_layout_menu_view, this);
    mMenuText = findViewById(R.id.tv_menu_title);
    mRedPoint = findViewById(R.id.view_menu_red_point);
  }

  public void setText(int resId) {
    // Takes a string resource id, not literal text.
    mMenuText.setText(resId);
  }

  public void showReadPoint(boolean isShow) {
    // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
    mRedPoint.setVisibility(isShow ? VISIBLE : GONE);
  }
}
