/*
 * Bottom dialog that lists carpool service orders and switches between three states: a loading
 * animation, a tappable error text and the order list. show() enters the loading state, and the
 * caller then supplies showOrders or showError; tapping the error text calls the listener's
 * onRetry and returns to loading. Each row's layout is chosen by its order's showStatus, rows with
 * status 1 play a looping GIF, and DividerDecoration draws a line under every row except the last.
 * The state methods use the views that createContentView looks up, so they must not run before it.
 */
package cn.belvivo.vip.carpool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.vip.R;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CarpoolOrderDialog extends UXTempBottomDialog implements View.OnClickListener {

  private PointsLoadingView loadingView;
  private TextView errorText;
  private RecyclerView orderList;
  /**
   * Read directly by OrderAdapter; showOrders replaces it together with a new adapter.
   */
  private List<CarpoolServiceOrder> orders;
  private OrderActionListener listener;

  public CarpoolOrderDialog(@NonNull Context context) {
    super(context);
  }

  private void showLoading() {
    loadingView.startAnimation();
    loadingView.setVisibility(View.VISIBLE);
    errorText.setVisibility(View.GONE);
    orderList.setVisibility(View.GONE);
  }

  public void showError() {
    loadingView.showErrorState();
    loadingView.setVisibility(View.GONE);
    errorText.setVisibility(View.VISIBLE);
    orderList.setVisibility(View.GONE);
  }

  public void showOrders(List<CarpoolServiceOrder> orders) {
    this.orders = orders;
    orderList.setAdapter(new OrderAdapter());
    // The switch to the list happens 300 ms later, so a showLoading or showError called within
    // that window is overridden once this runs.
    orderList.postDelayed(
        new Runnable() {
          @Override
          public void run() {
            // Resets the loader so a later showLoading starts from its normal state rather than
            // the error state.
            loadingView.showLoadingState();
            loadingView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            orderList.setVisibility(View.VISIBLE);
          }
        },
        300);
  }

  public void setListener(OrderActionListener listener) {
    this.listener = listener;
  }

  @Override
  protected View createContentView() {
    View layout =
        LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_carpool_order, null);
    loadingView = layout.findViewById(R.id.loading_view);
    errorText = layout.findViewById(R.id.tv_load_error);
    orderList = layout.findViewById(R.id.rv_carpool_order);
    orderList.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    orderList.setLayoutManager(manager);
    orderList.addItemDecoration(new DividerDecoration());
    layout.findViewById(R.id.iv_close).setOnClickListener(this);
    layout.findViewById(R.id.tv_load_error).setOnClickListener(this);
    return layout;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Resetting the loader here means the next show() begins in the plain loading state even if
    // the dialog was closed after an error.
    loadingView.showLoadingState();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_close) {
      dismiss();
    } else if (v.getId() == R.id.tv_load_error) {
      // Without a listener the error text does nothing and the dialog stays in the error state.
      if (listener != null) {
        listener.onRetry();
        showLoading();
      }
    }
  }

  @Override
  public void show() {
    super.show();
    showLoading();
  }

  private class OrderAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
      return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
      // The view type is the order's showStatus, so onCreateViewHolder can choose the row layout
      // from it.
      return orders.get(position).getShowStatus();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      CarpoolServiceOrder order = orders.get(position);
      OrderViewHolder viewHolder = (OrderViewHolder) holder;
      viewHolder.target.setText(order.getTitle());
      viewHolder.locale.setText(order.getShowTips());
      // Only status-1 rows have an icon view; for other statuses the holder's icon field is null.
      if (order.getShowStatus() == 1) {
        try {
          GifDrawable gifDrawable =
              new GifDrawable(
                  getContext().getResources(), R.drawable.common_travel_ic_carpool_progress);
          // The animation stops after 200 loops rather than running indefinitely.
          gifDrawable.setLoopCount(200);
          viewHolder.icon.setImageDrawable(gifDrawable);
          gifDrawable.start();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view;
      // Status 2 and status 1 each get their own layout; every other value, including 0 or unknown
      // codes, falls back to the third layout.
      if (viewType == 2) {
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_item_carpool_order_finished, parent, false);
      } else if (viewType == 1) {
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_item_carpool_order_ing, parent, false);
      } else {
        view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_item_carpool_order_unfinished, parent, false);
      }
      // The view type is passed on so the holder knows whether to look up the GIF icon.
      return new OrderViewHolder(view, viewType);
    }
  }

  public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration() {
      divider =
          ContextCompat.getDrawable(
              getContext(), R.drawable.common_travel_shape_carpool_line);
    }

    @Override
    public void getItemOffsets(
        Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      // Only rows before the last get bottom space; with 3 items, positions 0 and 1 get the
      // divider height and position 2 gets none.
      if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
        outRect.bottom = divider.getIntrinsicHeight();
      }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      // Every attached child gets a line except the last adapter item, matching the missing
      // offset on the last item.
      for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
        View childAt = parent.getChildAt(i);
        if (parent.getChildAdapterPosition(childAt) < parent.getAdapter().getItemCount() - 1) {
          drawDivider(c, childAt);
        }
      }
    }

    private void drawDivider(Canvas c, View view) {
      Rect rect = new Rect(0, 0, 0, 0);
      // The line sits directly below the child, starts 20 dp from the left edge and uses the
      // drawable's own width and height instead of the child's width.
      rect.top = view.getBottom();
      rect.bottom = rect.top + divider.getIntrinsicHeight();
      rect.left = DensityUtil.dpToPx(20.0F);
      rect.right = rect.left + divider.getIntrinsicWidth();
      divider.setBounds(rect);
      divider.draw(c);
    }
  }

  public class OrderViewHolder extends RecyclerView.ViewHolder {

    private GifImageView icon;
    private TextView target;
    private TextView locale;

    /**
     * The icon is looked up only for status 1, matching the only layout whose rows bind a GIF.
     */
    public OrderViewHolder(View view, int orderStatus) {
      super(view);
      if (orderStatus == 1) {
        icon = view.findViewById(R.id.iv_icon);
      }
      target = view.findViewById(R.id.tv_target);
      locale = view.findViewById(R.id.tv_locale);
    }
  }

  public interface OrderActionListener {
    void onRetry();
  }
}
