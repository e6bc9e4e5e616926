package cn.belvivo.common.travel.widget.driver.menu;

import cn.belvivo.common.travel.widget.SlideBannerLayout;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.utils.DensityUtil;

/**
 * The driver card's menu: a grid of entries (icon from iconUrl or resIcon, name, unread badge).
 * While loading it shows a loading text; after a failure a retry text that calls the retry
 * listener. Disabled entries are dimmed and do not react to taps. An entry with popTips shows them
 * in the pop view handed in with setDriverMenuPopView.
 */
public class DriverMenuView<T extends BaseDriverMenuInfo> extends FrameLayout {

    private final RecyclerView recyclerView;
    private final TextView stateView;
    private final List<T> items = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();
    private GridLayoutManager layoutManager;
    private OnMenuItemClickListener itemClickListener;
    private OnRetryListener retryListener;
    private OnMenuPopCloseListener popCloseListener;
    private OnMenuDialogShowListener dialogShowListener;
    private DriverMenuPopView popView;
    /** The sliding panel the menu sits in (the finished page's bottom sheet). */
    private SlideBannerLayout slideBannerLayout;
    private boolean failed;

    public DriverMenuView(Context context) {
        this(context, null);
    }

    public DriverMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(GONE);
        stateView.setOnClickListener(v -> {
            if (failed && retryListener != null) {
                retryListener.onRetry();
            }
        });
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        stopLoading();
        adapter.notifyDataSetChanged();
        showFirstPopTips();
    }

    public List<T> getData() {
        return items;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount > 0) {
            layoutManager.setSpanCount(spanCount);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Listener for menu dialogs; the grid itself opens none, so it is only kept for the entries
     * that do.
     */
    public void setOnMenuDialogShowListener(OnMenuDialogShowListener listener) {
        this.dialogShowListener = listener;
    }

    /**
     * Closes the tip bubble over the menu, if one is shown.
     */
    public void dismissMenuPop() {
        if (popView != null) {
            popView.close();
        }
    }

    /**
     * The unread messages counted on the menu's entries.
     */
    public int getUnReadMsgCount() {
        int count = 0;
        for (T item : items) {
            count += item.getUnReadNumber();
        }
        return count;
    }

    public void setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public void setOnMenuPopCloseListener(OnMenuPopCloseListener listener) {
        this.popCloseListener = listener;
    }

    public void setSlideBannerLayout(SlideBannerLayout slideBannerLayout) {
        this.slideBannerLayout = slideBannerLayout;
    }

    public void setDriverMenuPopView(DriverMenuPopView popView) {
        this.popView = popView;
        if (popView != null) {
            popView.setOnCloseListener(menuTag -> {
                if (popCloseListener != null) {
                    popCloseListener.onPopClose(menuTag);
                }
            });
        }
    }

    public void startLoading() {
        failed = false;
        stateView.setText("加载中...");
        stateView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    public void stopLoading() {
        failed = false;
        stateView.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    public void showLoadFailed() {
        failed = true;
        stateView.setText("加载失败，点击重试");
        stateView.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    /**
     * Sets the unread count shown on the entry with this menu tag.
     */
    public void setUnReadInfo(int count, int menuTag) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item.getMenuTag() == menuTag) {
                item.setUnReadNumber(count);
                adapter.notifyItemChanged(i);
            }
        }
    }

    private void showFirstPopTips() {
        if (popView == null) {
            return;
        }
        for (T item : items) {
            if (!TextUtils.isEmpty(item.getPopTips())) {
                popView.show(item.getMenuTag(), item.getPopTips());
                return;
            }
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnMenuPopCloseListener {
        void onPopClose(int menuTag);
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            final T item = items.get(position);
            holder.name.setText(item.getMenuName());
            if (item.getTextResColor() != 0) {
                holder.name.setTextColor(ContextCompat.getColor(getContext(), item.getTextResColor()));
            } else {
                holder.name.setTextColor(Color.parseColor("#FF333333"));
            }
            if (!TextUtils.isEmpty(item.getIconUrl())) {
                ImageLoader.from(holder.icon).setUriString(item.getIconUrl()).show();
            } else if (item.getResIcon() != 0) {
                holder.icon.setImageResource(item.getResIcon());
            }
            holder.badge.setVisibility(item.getUnReadNumber() > 0 ? VISIBLE : GONE);
            holder.badge.setText(item.getUnReadNumber() > 99 ? "99+" : String.valueOf(item.getUnReadNumber()));
            holder.itemView.setAlpha(item.isDisable() ? 0.4f : 1f);
            holder.itemView.setOnClickListener(v -> {
                if (item.isDisable() || itemClickListener == null) {
                    return;
                }
                if (popView != null && popView.getMenuTag() == item.getMenuTag()) {
                    popView.close();
                }
                itemClickListener.onItemClick(item);
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class MenuHolder extends RecyclerView.ViewHolder {
        final UXImageView icon;
        final TextView name;
        final TextView badge;

        MenuHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            FrameLayout iconBox = new FrameLayout(context);
            icon = new UXImageView(context);
            int size = DensityUtil.dp2px(28);
            iconBox.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            badge = new TextView(context);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(9);
            badge.setBackgroundColor(Color.parseColor("#FFEB4747"));
            iconBox.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            root.addView(iconBox);
            name = new TextView(context);
            name.setTextSize(12);
            root.addView(name);
        }
    }

    public void setMenuBadge(int count, int menuTag) {
        setUnReadInfo(count, menuTag);
    }

    public void updateMenuBadge(int count, int menuTag) {
        setUnReadInfo(count, menuTag);
    }
}
