/*
 * Shows carpool service orders in a bottom dialog that switches between three mutually exclusive
 * states: a loading spinner, a tappable error text and the order list. show() always starts in the
 * loading state; the caller then supplies data through showOrders or reports failure through
 * showError, and tapping the error text calls the retry listener and returns to loading. The
 * adapter uses each order's show status to choose the row layout and animates an icon only for
 * status 1. A decoration reserves and draws a divider below every row except the last. The views
 * are looked up in createContentView, so the state methods rely on it having run first.
 */
package cn.belvivo.customer.service.vip;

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

import cn.belvivo.common.utils.SizeUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.vip.VipDrawableRes;
import cn.belvivo.vip.VipIdRes;
import cn.belvivo.vip.VipLayoutRes;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CarpoolOrderDialog extends UXTempBottomDialog implements View.OnClickListener {

    private RecyclerView recyclerView; //展示拼车单列表
    private TextView errorView; // 加载异常View
    private PointsLoadingView loadingView;//加载Loading
    /**
     * Read live by OrderAdapter on every call, so it must be non-null once an adapter is attached;
     * replacing it goes through showOrders, which also attaches a new adapter.
     */
    private List<CarpoolServiceOrder> orders;
    /**
     * When null, tapping the error text does nothing and the error state stays visible.
     */
    private OnRetryListener retryListener;

    public CarpoolOrderDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Used on show and after a retry; hides both the error text and the list so only the spinner
     * is visible.
     */
    private void showLoading() {
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(mContext).inflate(VipLayoutRes.customer_dialog_carpool_order, null);
        loadingView = contentView.findViewById(VipIdRes.loading_view);
        errorView = contentView.findViewById(VipIdRes.tv_load_error);
        recyclerView = contentView.findViewById(VipIdRes.rv_carpool_order);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new CarpoolLineDecoration());

        contentView.findViewById(VipIdRes.iv_close).setOnClickListener(this);
        contentView.findViewById(VipIdRes.tv_load_error).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void dismiss() {
        // Stops the spinner after the base dismiss, which requires loadingView to have been found
        // in createContentView.
        super.dismiss();
        loadingView.stopLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == VipIdRes.iv_close) {
            dismiss();
        } else if (v.getId() == VipIdRes.tv_load_error) {
            // The loading state is applied after onRetry returns, so it replaces any state the
            // listener sets synchronously.
            if (retryListener != null) {
                retryListener.onRetry();
                showLoading();
            }
        }
    }

    /**
     * Cancels rather than stops the spinner, then shows only the error text, which is also the
     * retry tap target.
     */
    public void showError() {
        loadingView.cancelLoading();
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // Every show resets to loading, even if orders were displayed before, so callers must
        // supply data again with showOrders or showError.
        super.show();
        showLoading();
    }

    /**
     * The adapter is attached at once, but the list only becomes visible 300 ms later; until then
     * the spinner stays on screen. An empty list gives an empty visible list.
     */
    public void showOrders(List<CarpoolServiceOrder> orders) {
        this.orders = orders;
        recyclerView.setAdapter(new OrderAdapter());
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.stopLoading();
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }, 300);

    }

    /**
     * Called when the error text is tapped while the error state is shown.
     */
    public interface OnRetryListener {
        void onRetry();
    }


    /**
     * Keeps no copy of the data; it reads the dialog's orders field each time.
     */
    private class OrderAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return orders.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the show status itself, so onCreateViewHolder can choose the
            // layout; for example, status 1 selects the in-progress layout, which is the only one
            // whose icon is looked up.
            return orders.get(position).getShowStatus();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CarpoolServiceOrder order = orders.get(position);
            OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            orderViewHolder.target.setText(order.getTitle());
            orderViewHolder.locale.setText(order.getShowTips());
            // Only status 1 rows get a new GifDrawable on each bind; OrderViewHolder finds the
            // icon only for view type 1, so these two checks must stay in step. On IOException the
            // row keeps the icon from its layout.
            if (order.getShowStatus() == 1) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(getContext().getResources(), VipDrawableRes.common_travel_ic_carpool_progress);
                    gifDrawable.h(200);
                    orderViewHolder.icon.setImageDrawable(gifDrawable);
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
            // Any value other than 1 or 2, including 0 or a negative value, falls through to the
            // last layout.
            if (viewType == 2) {//完结
                view = LayoutInflater.from(parent.getContext()).inflate(VipLayoutRes.customer_item_carpool_order_finished, parent, false);
            } else if (viewType == 1) {//进行中
                view = LayoutInflater.from(parent.getContext()).inflate(VipLayoutRes.customer_item_carpool_order_ing, parent, false);
            } else {//未结束
                view = LayoutInflater.from(parent.getContext()).inflate(VipLayoutRes.customer_item_carpool_order_unfinished, parent, false);
            }
            return new OrderViewHolder(view, viewType);
        }
    }

    /**
     * icon stays null for every view type other than 1.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private GifImageView icon;
        private TextView target;
        private TextView locale;

        public OrderViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                icon = itemView.findViewById(VipIdRes.iv_icon);
            }
            target = itemView.findViewById(VipIdRes.tv_target);
            locale = itemView.findViewById(VipIdRes.tv_locale);
        }
    }


    public class CarpoolLineDecoration extends RecyclerView.ItemDecoration {
        /**
         * Loaded once when the decoration is created; its intrinsic size sets both the reserved
         * gap and the drawn bounds.
         */
        private Drawable divider = ContextCompat.getDrawable(getContext(), VipDrawableRes.common_travel_shape_carpool_line);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            // Only the last adapter position is skipped; with 5 items, positions 0 to 3 each get a
            // gap. NO_POSITION (-1) is also below the limit, so such a child still gets the gap.
            if (childAdapterPosition < parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = divider.getIntrinsicHeight();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int count = parent.getChildCount();
            // Draws under every visible child except the final adapter item, matching the offsets
            // reserved in getItemOffsets.
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildAdapterPosition(child) < parent.getAdapter().getItemCount() - 1) {
                    drawDivider(c, child);
                }
            }
        }

        /**
         * Places the divider just below the child, inset 20dp from the left and sized to its
         * intrinsic width and height; for example, a child bottom of 120px and a 2px divider give
         * top 120 and bottom 122.
         */
        private void drawDivider(Canvas c, View view) {
            Rect rect = new Rect(0, 0, 0, 0);
            rect.top = view.getBottom();
            rect.bottom = rect.top + divider.getIntrinsicHeight();
            rect.left = SizeUtil.dpToPx(20.0f);
            rect.right = rect.left + divider.getIntrinsicWidth();
            divider.setBounds(rect);
            divider.draw(c);
        }
    }
}
