/*
 * A RecyclerView adapter for a grid of avatar choices in which position 0 is always a camera tile.
 * setItems puts a blank placeholder at index 0 of the list it is given, so adapter positions and
 * list indices stay the same and real avatars start at 1. Selection is kept in two places: each
 * item's selected flag, and selectedPosition, which rendering a flagged item or tapping an avatar
 * updates. getSelectedItem reads only selectedPosition.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.SystemPersonalHeadDtop;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

import java.util.ArrayList;
import java.util.List;

public class SystemPersonalHeadAdapter extends RecyclerView.Adapter {

    private Context context;
    private ItemClickListener itemClickListener;
    private List<SystemPersonalHeadDtop.ListBean> mItems = new ArrayList<>();
    /**
     * -1 means nothing is selected. A flagged item is only recorded here once its row has been
     * bound.
     */
    private int selectedPosition = -1;

    public SystemPersonalHeadAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeadViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unchecked cast; it holds because createHeadViewHolder makes every holder.
        bindHeadViewHolder((HeadViewHolder) holder, position);
    }

    @NonNull
    public HeadViewHolder createHeadViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_header_item, null, false);
        return new HeadViewHolder(view);
    }

    public void bindHeadViewHolder(HeadViewHolder holder, final int position) {
        // Position 0 is the placeholder that setItems inserted, so it is drawn as the camera tile.
        if (position == 0) {
            holder.renderCamera();
        } else {
            holder.render(position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public SystemPersonalHeadDtop.ListBean getItem(int position) {
        return mItems.get(position);
    }

    public void setItems(List<SystemPersonalHeadDtop.ListBean> items) {
        // Keeps the caller's list and changes it in place: after this call the caller's list is
        // one element longer. Calling it twice on the same list adds two placeholders, and a null
        // list throws at add.
        mItems = items;
        mItems.add(0, new SystemPersonalHeadDtop.ListBean());
    }

    public List<SystemPersonalHeadDtop.ListBean> getItems() {
        return mItems;
    }

    public SystemPersonalHeadDtop.ListBean getSelectedItem() {
        return selectedPosition == -1 ? null : getItem(selectedPosition);
    }

    /**
     * Resets the flags only; the caller must call notifyDataSetChanged to redraw the ticks.
     */
    public void clearSelection() {
        this.selectedPosition = -1;
        if (mItems != null) {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).setSelected(false);
            }
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {
        CCImageView mImageView;
        ImageView mImageViewStatus;

        public HeadViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_system_header);
            mImageViewStatus = itemView.findViewById(R.id.iv_system_header_status);
        }

        void render(final int position) {
            final SystemPersonalHeadDtop.ListBean systemPersonalHeadDtop = getItem(position);
            ImageLoader2.with(mImageView).load(systemPersonalHeadDtop.getPicURL()).placeholder(R.drawable.go_301_img_avatar_default).show();
            mImageViewStatus.setVisibility(systemPersonalHeadDtop.isSelected() ? View.VISIBLE : View.GONE);
            if (systemPersonalHeadDtop.isSelected()) {
                selectedPosition = position;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar that is already selected does nothing, so a tap cannot
                    // deselect it.
                    if (selectedPosition != position) {
                        if(itemClickListener!=null){
                            // The listener runs before the flags change, so anything it reads from
                            // the adapter still shows the previous selection.
                            itemClickListener.onItemClick(position, systemPersonalHeadDtop);
                        }
                        // Clears every avatar's flag, not only the tracked one, because the
                        // selected row may not have been bound yet.
                        clearSelection();
                        // clearSelection has just set this flag to false, so the toggle always
                        // sets it to true.
                        systemPersonalHeadDtop.setSelected(!systemPersonalHeadDtop.isSelected());

                        selectedPosition = position;
                        // A full redraw is needed so the tick leaves the previously selected cell
                        // as well as appearing on this one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * The camera tile shows a fixed icon with no tick and only forwards clicks; it never
         * changes the selection.
         */
        public void renderCamera() {
            mImageView.setImageResource(R.drawable.go_504_icon_camera);
            mImageViewStatus.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onCameraClick();
                    }
                }
            });

        }
    }

    public interface ItemClickListener {


        void onItemClick(int position, SystemPersonalHeadDtop.ListBean systemPersonalHeadDtop);

        void onCameraClick();
    }
}
