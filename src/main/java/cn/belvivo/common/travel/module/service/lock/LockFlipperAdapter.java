/*
 * Feeds the lock screen's flipper with one row per LockFlipperItemDTO. setItems copies the list in
 * and refreshes, and getView builds each row in code, an icon before a text that takes the
 * remaining width, then binds it. The text colour is the item's own colour, else the theme
 * manager's content colour, else a fixed dark grey when no manager has been set.
 */
package cn.belvivo.common.travel.module.service.lock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.module.service.lock.theme.LockThemeManager;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the lock screen's broadcast flipper: each line is an icon and a text, coloured by
 * the item's own colours or else by the current lock theme.
 */
public class LockFlipperAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The adapter keeps its own copy of the caller's list, so later changes to that list reach the
     * adapter only through setItems.
     */
    private final List<LockFlipperItemDTO> items = new ArrayList<>();
    private LockThemeManager themeManager;

    public LockFlipperAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LockFlipperItemDTO> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Null keeps the fixed 0xFF333333 for rows that have no text colour of their own.
     */
    public void setItemListener(LockThemeManager themeManager) {
        this.themeManager = themeManager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LockFlipperItemDTO getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dpToPx(8);
            line.setPadding(padding, 0, padding, 0);
            holder = new ViewHolder();
            holder.icon = new UXImageView(context);
            int size = DensityUtil.dpToPx(20);
            line.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.text = new TextView(context);
            holder.text.setSingleLine(true);
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
            // Zero width with weight 1 makes the text fill what the 20dp icon, its 6dp margin and
            // the padding leave, so a long text ends in an ellipsis instead of widening the row.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textParams.leftMargin = DensityUtil.dpToPx(6);
            line.addView(holder.text, textParams);
            line.setTag(holder);
            convertView = line;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LockFlipperItemDTO item = getItem(position);
        holder.text.setText(item.getText());
        holder.text.setTextColor(parseColor(item.getContentColor(),
                themeManager != null ? themeManager.getContentTextColor() : 0xFF333333));
        // A recycled row may still carry the last item's background, so it is cleared when this
        // item has none. A colour that is set but can't be parsed gives a transparent background.
        if (!TextUtils.isEmpty(item.getBgColor())) {
            convertView.setBackgroundColor(parseColor(item.getBgColor(), Color.TRANSPARENT));
        } else {
            convertView.setBackground(null);
        }
        // Visibility is set both ways for the same recycling reason. When the icon is GONE, the
        // text takes the icon's place.
        if (TextUtils.isEmpty(item.getIcon())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.from(holder.icon).scaleType(ImageView.ScaleType.FIT_CENTER).url(item.getIcon()).show();
        }
        return convertView;
    }

    /**
     * Returns fallback for null, empty or unparsable text. "#FF0000" gives opaque red, while
     * "red-ish" makes Color.parseColor throw IllegalArgumentException and so yields fallback.
     */
    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static class ViewHolder {
        UXImageView icon;
        TextView text;
    }
}
