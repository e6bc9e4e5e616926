/*
 * Shows the safety functions in a RecyclerView row through ListAdapter. A new list handed to the
 * inherited submitList is compared with the old one by DIFF, and only the changed cells are
 * rebound. Cells are built in code in onCreateViewHolder and filled in onBindViewHolder, which
 * reads the theme manager given through setThemeManager.
 */
package cn.belvivo.common.travel.module.service.lock;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.module.service.lock.theme.LockThemeManager;
import cn.belvivo.common.utils.DensityUtil;

/**
 * Horizontal row of the lock screen's safety functions (icon above name), in the lock theme's
 * text colour.
 */
public class SafeFunctionAdapter extends ListAdapter<LockSafeFunctionItem, SafeFunctionAdapter.ViewHolder> {

    /**
     * This is read only at bind time, so setting it changes the colour of rows bound afterwards.
     * Null gives the fixed 0xFF333333.
     */
    private LockThemeManager themeManager;

    private static final DiffUtil.ItemCallback<LockSafeFunctionItem> DIFF = new DiffUtil.ItemCallback<LockSafeFunctionItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull LockSafeFunctionItem oldItem, @NonNull LockSafeFunctionItem newItem) {
            // Items are identified by name alone, so two entries with the same name count as the
            // same item to the diff.
            return TextUtils.equals(oldItem.getName(), newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull LockSafeFunctionItem oldItem, @NonNull LockSafeFunctionItem newItem) {
            // A same-named item whose icon url changed is rebound, while one with equal name and
            // icon is left as drawn.
            return TextUtils.equals(oldItem.getName(), newItem.getName())
                    && TextUtils.equals(oldItem.getIcon(), newItem.getIcon());
        }
    };

    public SafeFunctionAdapter() {
        super(DIFF);
    }

    public void setThemeManager(LockThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtil.dpToPx(8);
        cell.setPadding(padding, 0, padding, 0);
        UXImageView icon = new UXImageView(context);
        int size = DensityUtil.dpToPx(24);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        // setTextSize(float) takes sp, so the name follows the user's font scale.
        name.setTextSize(11);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(cell, icon, name);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LockSafeFunctionItem item = getItem(position);
        holder.name.setText(item.getName());
        holder.name.setTextColor(themeManager != null ? themeManager.getContentTextColor() : 0xFF333333);
        // Cells are reused, so visibility is reset both ways. With no icon url the icon is GONE
        // and the name moves to the top of the cell.
        if (TextUtils.isEmpty(item.getIcon())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.from(holder.icon).scaleType(ImageView.ScaleType.FIT_CENTER).url(item.getIcon()).show();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final UXImageView icon;
        final TextView name;

        ViewHolder(View itemView, UXImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
