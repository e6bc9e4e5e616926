/*
 * Adapter for ItemData whose inner view holder binds an icon, a title and a subtitle for item
 * rows, and leaves header and footer binding empty. getItemLayout returns 0 for every view type,
 * and asViewHolder narrows a generic RecyclerView holder to the inner type.
 */
package cn.belvivo.rideshare.base.controller.demo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.rideshare.base.controller.recyclerview.BaseRecyclerAdapter;

public class BaseRecyclerAdapterDemo2 extends BaseRecyclerAdapter<ItemData> {

    class ItemViewHolder extends BaseRecyclerAdapter<ItemData>.BaseViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView subtitle;

        protected ItemViewHolder() {
            super((View) null);
        }

        @Override
        public void initViews() {

        }

        private void loadIcon(ImageView iv, String url) {
            if (TextUtils.isEmpty(url)) {
            }
        }

        @Override
        protected void onBindItem(ItemData data, int position) {
            // Each row takes its icon, title and subtitle from the same ItemData instance passed
            // in for that position.
            loadIcon(icon, data.getIconUrl());
            title.setText(data.getTitle());
            subtitle.setText(data.getSubtitle());
            // Tags the row view with the position it was bound at, which a later getTag call on
            // itemView returns.
            itemView.setTag(position);
        }

        @Override
        protected void onBindHeader(ItemData data, int position) {

        }

        @Override
        protected void onBindFooter(ItemData data, int position) {

        }
    }

    public BaseRecyclerAdapterDemo2(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return 0;
    }

    /**
     * Throws ClassCastException if the holder was not created as an ItemViewHolder.
     */
    protected ItemViewHolder asViewHolder(RecyclerView.ViewHolder holder) {
        return (ItemViewHolder) holder;
    }
}
