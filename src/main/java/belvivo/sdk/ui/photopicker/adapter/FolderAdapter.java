/*
 * Lists album folders, showing each folder's name, its formatted item count and a 54 dp cover
 * thumbnail, and highlights the current folder. The first folder starts as current. A tap makes
 * the tapped folder current, repaints every row so that only it is highlighted, and then reports
 * the folder and its position to the listener.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.common.util.DimenUtils;
import belvivo.sdk.ui.common.util.NumberFormatter;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private List<AlbumEntity> folders;
    private Context context;
    private LayoutInflater inflater;
    private AlbumEntity selectedFolder;
    private OnFolderSelectListener listener;

    public FolderAdapter(Context context, List<AlbumEntity> folders) {
        this.context = context;
        this.folders = folders;
        // The first folder is preselected, so the list must be non-empty when the adapter is
        // built.
        selectedFolder = folders.get(0);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final AlbumEntity folder = folders.get(position);
        holder.nameView.setText(folder.getName());
        // Folders are matched by id rather than by object, so an entry rebuilt with the same id
        // stays highlighted. The current row gets a light gray background and all others get
        // white.
        holder.itemView.setBackgroundColor(folder.getId().equals(selectedFolder.getId()) ? 0xfff0f0f0 : 0xffffffff);
        holder.sizeView.setText(NumberFormatter.formatCount(folder.getCount()));
        ImageLoader.from(holder.imageView).loadFile(new File(folder.getCoverPath())).setMaxSize(DimenUtils.dpToPx(54.0F), DimenUtils.dpToPx(54.0F)).show();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedFolder = folder;
                // A full rebind is needed because the previously highlighted row also has to turn
                // white.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFolderSelected(folder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return folders == null ? 0 : folders.size();
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.uxui_item_media_folder_item, parent, false);
        return new FolderViewHolder(view);
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        UXImageView imageView;
        TextView nameView;
        TextView sizeView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            nameView = itemView.findViewById(R.id.tv_folder_name);
            sizeView = itemView.findViewById(R.id.tv_folder_size);
        }
    }

    public interface OnFolderSelectListener {
        void onFolderSelected(AlbumEntity folder, int posion);
    }
}
