/*
 * Lists photo folders in a RecyclerView, one row per AlbumEntity, and highlights the single folder
 * held in selectedAlbum. Tapping a row makes that album the selection and rebinds every row so
 * that only it stays grey. It then reports the album and its bound position to the optional
 * OnAlbumSelectListener, and getSelectedAlbum exposes the current choice to callers.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.ui.common.utils.DensityUtil;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.loader.ImageLoader;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.widget.FrescoImageView;

import java.io.File;
import java.util.List;

public class AlbumGroupAdapter extends RecyclerView.Adapter<AlbumGroupAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    //图片所在文件夹数据集
    private List<AlbumEntity> albums;
    //记录当前选中的文件夹
    private AlbumEntity selectedAlbum;
    /**
     * The folder list must hold at least one album, because its first entry becomes the initial
     * selection; an empty or null list fails here, before any row is drawn.
     */
    public AlbumGroupAdapter(Context context, List<AlbumEntity> folders) {
        this.context = context;
        this.albums = folders;
        selectedAlbum = folders.get(0);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.uxui_item_media_folder_item, parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * Each bind sets the folder name and its item count, colours the row by selection and loads
     * the cover file at 54dp square, converted to pixels for the screen density.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copied into a final local so the click listener can report it; it is the position as of
        // this bind.
        final int itemPosition = position;
        final AlbumEntity album = albums.get(itemPosition);
        holder.tvFolderName.setText(album.getName());
        //当前选中的文件夹显示灰色背景，其余为白色背景
        if (album.getId().equals(selectedAlbum.getId())) {
            // Albums are matched by id with equals, so the id must not be null; a different
            // AlbumEntity object with the same id still counts as selected.
            holder.itemView.setBackgroundColor(0xfff0f0f0);
        } else {
            holder.itemView.setBackgroundColor(0xffffffff);
        }
        //文件中的图片数量
        holder.tvFolderSize.setText(String.valueOf(album.getCount()));
        //加载文件夹的封面图片
        ImageLoader.load(holder.ivImage)
                .file(new File(album.getCoverPath()))
                .size(DensityUtil.dp2px(54.0F), DensityUtil.dp2px(54.0F))
                .show();
        //点击文件夹
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the reference is replaced; the album list itself is not changed.
                selectedAlbum = album;
                // A full refresh is needed because the previously highlighted row must be rebound
                // to turn white again.
                notifyDataSetChanged();
                if (albumSelectListener != null) {
                    albumSelectListener.onAlbumSelected(album, itemPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener l) {
        this.albumSelectListener = l;
    }

    /**
     * Null until set; clicks then only move the highlight.
     */
    private OnAlbumSelectListener albumSelectListener;

    public AlbumEntity getSelectedAlbum() {
        return selectedAlbum;
    }

    public interface OnAlbumSelectListener {
        void onAlbumSelected(AlbumEntity album, int postion);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        FrescoImageView ivImage;
        TextView tvFolderName;
        TextView tvFolderSize;

        public ViewHolder(View rootView) {
            super(rootView);
            this.ivImage = (FrescoImageView) rootView.findViewById(R.id.iv_image);
            this.tvFolderName = (TextView) rootView.findViewById(R.id.tv_folder_name);
            this.tvFolderSize = (TextView) rootView.findViewById(R.id.tv_folder_size);
        }
    }
}
