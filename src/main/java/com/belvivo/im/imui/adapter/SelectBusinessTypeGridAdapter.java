/*
 * Shows business types as grid cells from a caller-supplied list and layout, capped at MAX_COUNT
 * cells unless expanded. Entries with a type name get a label, an icon and a click handler. The
 * click handler reports a click to StatTracker and posts a SelectSmartBizEvent carrying the entry
 * on the default EventBus. Entries with an empty name are bound as invisible cells with no click
 * handler.
 */
package com.belvivo.im.imui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import com.belvivo.im.R;
import com.belvivo.im.event.SelectSmartBizEvent;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.websocket.BasicInfoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择类型适配器
 */
public class SelectBusinessTypeGridAdapter extends RecyclerView.Adapter<SelectBusinessTypeGridAdapter.ViewHolder> {

    /**
     * Number of cells shown while collapsed; with more entries than this, the rest appear only
     * after setExpanded(true).
     */
    public final static int MAX_COUNT = 6;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference rather than copied, so the caller's later changes show up at the next
     * notify; it must not be null, as getItemCount reads its size.
     */
    private List<SmartServiceSelectBusinessTypeResponse> mList = null;
    /**
     * Item layout inflated for every cell; it must contain selectBusTypeLL, selectBusTypeTv and
     * selectBusTypeImg, which ViewHolder looks up.
     */
    private int mResId;
    private boolean expanded = false;

    public SelectBusinessTypeGridAdapter(Context context, List<SmartServiceSelectBusinessTypeResponse> list, int resId) {
        mContext = context;
        mList = list;
        mResId = resId;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A full notifyDataSetChanged is used because the count from getItemCount depends on this
     * flag.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mLayoutInflater.inflate(mResId, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SmartServiceSelectBusinessTypeResponse gridBean = mList.get(position);

        if (!TextUtils.isEmpty(gridBean.getTypeName())) {

            // Views are set VISIBLE again because a recycled holder may last have been bound to an
            // empty entry and left INVISIBLE.
            holder.textView.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            holder.textView.setText(gridBean.getTypeName());
            // The listener captures gridBean, so each cell reports and posts the entry it was last
            // bound to.
            holder.viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", gridBean.getTypeId() + "");
                    map.put("param3", BasicInfoManager.getInstance().getAppType());
                    StatTracker.onClick("E050608", null, map);
                    EventBus.getDefault().post(new SelectSmartBizEvent(gridBean));
                }
            });

            // The bundled select-business-type drawable is set as the placeholder for the icon
            // loaded from getTypeIcon.
            ImageLoader.with(holder.image)
                    .placeholder(R.drawable.sdk_im_icon_select_business_type)
                    .load(gridBean.getTypeIcon())
                    .show();

        } else {
            // INVISIBLE rather than GONE keeps the cell size and the grid layout. A listener from
            // an earlier bind is cleared here.
            holder.textView.setVisibility(View.INVISIBLE);
            holder.image.setVisibility(View.INVISIBLE);
            holder.viewGroup.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 entries give 4 in either state; 9 entries give 6 collapsed and 9 expanded.
        if (mList.size() <= MAX_COUNT) {
            return mList.size();
        }
        return expanded ? mList.size() : MAX_COUNT;
    }

    /**
     * Holds the three views found in mResId's layout so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup viewGroup;
        TextView textView;
        UXImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            viewGroup = itemView.findViewById(R.id.selectBusTypeLL);
            textView = itemView.findViewById(R.id.selectBusTypeTv);
            image = itemView.findViewById(R.id.selectBusTypeImg);
        }
    }
}
