/*
 * Shows media thumbnails in a square grid through the list-based base adapter. createItemView
 * inflates each cell and createViewHolder wraps it in a MediaHolder. The holder sizes its cover
 * once, then on each bind loads the file path through Glide and shows or hides the tag overlay by
 * MIME type.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.base.MyBaseRecyclerAdapter;
import belvivo.sdk.ui.photopicker.entity.MediaEntity;
import belvivo.sdk.ui.photopicker.widget.FrescoImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class MediaAdapter extends MyBaseRecyclerAdapter<MediaEntity> {
    /**
     * Side length in pixels of each square cell, used both for the cover's layout size and for
     * Glide's decode size.
     */
    private int pictureWidth;

    public MediaAdapter(Context mContext, List<MediaEntity> list, int pictureWidth) {
        super(mContext, list);
        this.pictureWidth = pictureWidth;
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return View.inflate(context, R.layout.uxui_item_album_media, null);
    }

    @Override
    protected MyBaseViewHolder createViewHolder(View view) {
        return new MediaHolder(view);
    }

    class MediaHolder extends MyBaseViewHolder<MediaEntity> {
        private FrescoImageView mIvCover;
        private RelativeLayout mRlTag;
        private ImageView mIvTag;
        private TextView mTvTime;

        public MediaHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initItemView(View itemView) {
            mIvCover = itemView.findViewById(R.id.fiv);
            mRlTag = itemView.findViewById(R.id.rl_tag);
            mIvTag = itemView.findViewById(R.id.iv_tag);
            mTvTime = itemView.findViewById(R.id.tv_time);
            // The cover size from the layout is overridden so every cell is a pictureWidth square,
            // whatever the XML says.
            ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
            layoutParams.width = pictureWidth;
            layoutParams.height = pictureWidth;
            mIvCover.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(MediaEntity bean, int position) {
            // Glide decodes to the same pictureWidth square and shows the placeholder shape until
            // the file loads.
            Glide.with(context).load(bean.getPath()).override(pictureWidth, pictureWidth).placeholder(R.drawable.uxui_shape_place_holder).d().into(mIvCover);
            if (bean.getMimeType().contains("image")) {
                // A MIME type containing "image" hides the tag but keeps its space with INVISIBLE;
                // every other type shows it.
                mRlTag.setVisibility(View.INVISIBLE);
            } else {
                mRlTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
