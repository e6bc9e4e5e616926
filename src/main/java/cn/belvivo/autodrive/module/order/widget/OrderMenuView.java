/*
 * Bottom order menu with four fixed MenuTextView slots. refreshMenu chooses each slot's label,
 * visibility and action id from the order status, and stores the id as the slot's view tag.
 * onClick reads that tag back and passes it to the listener. showUnReadMessagePoint uses the same
 * tags to put the red dot on whichever slot currently holds the message action.
 */
package cn.belvivo.autodrive.module.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.util.OrderDetailUtil;

public class OrderMenuView extends LinearLayout implements View.OnClickListener {

  /**
   * Action ids stored as view tags on the slots and delivered to OnMenuItemClickListener.
   */
  public interface Menu {
    /**
     * 客服热线
     */
    int MENU_SERVICE = 1;
    /**
     * 呼叫司机
     */
    int MENU_PHONE = 2;
    /**
     * 发消息给司机
     */
    int MENU_IM = 3;
    /**
     * 取消订单
     */
    int MENU_CANCEL = 4;
    /**
     * 分享
     */
    int MENU_SHARE = 5;
  }

  private MenuTextView mTvMenu1;
  private MenuTextView mTvMenu2;
  private MenuTextView mTvMenu3;
  private MenuTextView mTvMenu4;

  private OnMenuItemClickListener mOnMenuItemClickListener;

  public OrderMenuView(Context context) {
    super(context);
    init();
  }

  public OrderMenuView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public OrderMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    setOrientation(LinearLayout.VERTICAL);
    LayoutInflater.from(getContext()).inflate(R.layout.ad_layout_order_menu_view, this);
    mTvMenu1 = findViewById(R.id.tv_menu1);
    mTvMenu2 = findViewById(R.id.tv_menu2);
    mTvMenu3 = findViewById(R.id.tv_menu3);
    mTvMenu4 = findViewById(R.id.tv_menu4);

    mTvMenu1.setOnClickListener(this);
    mTvMenu2.setOnClickListener(this);
    mTvMenu3.setOnClickListener(this);
    mTvMenu4.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // A slot without an Integer tag, such as before the first refreshMenu, is ignored on click.
    if (v.getTag() instanceof Integer) {
      if (mOnMenuItemClickListener != null) {
        mOnMenuItemClickListener.onMenuItemClick((Integer) v.getTag());
      }
    }
  }

  /**
   * 刷新菜单
   *
   * @param autoOrder 订单
   */
  public void refreshMenu(AutoOrder autoOrder) {
    // Branches are checked in order and the first match wins; a status that matches none leaves
    // the menu as it was.
    int orderStatus = autoOrder.getOrderStatus();
    if (OrderDetailUtil.isBeforeOnCar(orderStatus) || OrderDetailUtil.isDriverArrived(orderStatus)) {
      setVisibility(VISIBLE);

      mTvMenu1.setText(R.string.ad_call_phone);
      mTvMenu1.setTag(Menu.MENU_PHONE);
      mTvMenu2.setText(R.string.ad_send_msg);
      mTvMenu2.setTag(Menu.MENU_IM);
      mTvMenu3.setText(R.string.ad_cancel_order);
      mTvMenu3.setTag(Menu.MENU_CANCEL);
      // Entry 4 is hidden here and made visible again only in the comment branch.
      mTvMenu4.setVisibility(GONE);

    } else if (OrderDetailUtil.isOnCar(orderStatus)) {
      setVisibility(VISIBLE);
      mTvMenu1.setText(R.string.ad_call_phone);
      mTvMenu1.setTag(Menu.MENU_PHONE);

      mTvMenu2.setText(R.string.ad_send_msg);
      mTvMenu2.setTag(Menu.MENU_IM);

      // While riding, only call and message remain visible.
      mTvMenu3.setVisibility(GONE);
      mTvMenu4.setVisibility(GONE);

    } else if (OrderDetailUtil.isToComment(orderStatus) || OrderDetailUtil.isOrderComplete(orderStatus)) {
      setVisibility(VISIBLE);
      // Comment or completed orders show four slots: service, call, message, share.
      mTvMenu1.setText(R.string.ad_service);
      mTvMenu1.setTag(Menu.MENU_SERVICE);

      mTvMenu2.setText(R.string.ad_call_phone);
      mTvMenu2.setTag(Menu.MENU_PHONE);

      mTvMenu3.setText(R.string.ad_send_msg);
      mTvMenu3.setTag(Menu.MENU_IM);
      mTvMenu3.setVisibility(VISIBLE);

      mTvMenu4.setVisibility(VISIBLE);
      mTvMenu4.setText(R.string.ad_share_order);
      mTvMenu4.setTag(Menu.MENU_SHARE);

    } else if (OrderDetailUtil.isOrderCancel(orderStatus)) {
      setVisibility(VISIBLE);
      // Cancelled orders show service, call and message, with slot 4 hidden.
      mTvMenu1.setText(R.string.ad_service);
      mTvMenu1.setTag(Menu.MENU_SERVICE);

      mTvMenu2.setText(R.string.ad_call_phone);
      mTvMenu2.setTag(Menu.MENU_PHONE);

      mTvMenu3.setText(R.string.ad_send_msg);
      mTvMenu3.setTag(Menu.MENU_IM);
      mTvMenu3.setVisibility(VISIBLE);

      mTvMenu4.setVisibility(GONE);
    }
  }

  /**
   * 设置菜单点击回调
   */
  public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
    // Replaces any previous listener; null silences clicks.
    mOnMenuItemClickListener = onMenuItemClickListener;
  }

  /**
   * 显示未读消息红点
   */
  public void showUnReadMessagePoint(boolean isShow) {
    // Every child of mTvMenu1's parent is cast to MenuTextView, so that parent must hold only
    // MenuTextView children.
    int childCount = ((ViewGroup) mTvMenu1.getParent()).getChildCount();
    for (int i = 0; i < childCount; i++) {
      MenuTextView child = (MenuTextView) ((ViewGroup) mTvMenu1.getParent()).getChildAt(i);
      // Example: while riding, slot 2 is tagged MENU_IM and gets the dot, and all other slots are
      // cleared.
      if (child.getTag() instanceof Integer && (Integer) child.getTag() == Menu.MENU_IM) {
        child.showReadPoint(isShow);
      } else {
        child.showReadPoint(false);
      }
    }
  }

  /**
   * Receives one of the Menu ids read from the clicked slot's tag.
   */
  public interface OnMenuItemClickListener {
    void onMenuItemClick(int menuId);
  }
}
