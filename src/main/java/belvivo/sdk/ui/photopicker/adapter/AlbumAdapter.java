/*
 * Binds a cursor of media rows to a RecyclerView grid of square tiles. A row whose item reports
 * isCapture becomes a camera tile, and every other row becomes a photo or video thumbnail with a
 * selection badge. Selection state lives in a SelectionManager and options in a PickerConfig; both
 * are fetched from static maps by folder id in the constructor and read on every bind. Tapping a
 * tile goes to the preview listener, and tapping its badge toggles selection. The badge's check
 * callback then schedules a full rebind, so the dimming layers and click rules of all tiles follow
 * the new selection. Rejected picks are answered with toasts, and the capture tile is blocked
 * while the collection type is not 0.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.base.BaseCursorAdapter;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.loader2.SelectionManager;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;

/**
 * Callers set listeners through the fluent setters below, each of which returns this, so they can
 * be chained.
 */
public class AlbumAdapter extends BaseCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * 相册照片的大小
     */
    private int itemSize;
    /**
     * The two view-type codes only need to differ: getItemViewType returns one of them, and
     * onCreateViewHolder treats any value other than captureViewType as media.
     */
    private int captureViewType = 1;
    private int mediaViewType = 17;
    private OnCaptureClickListener captureListener;
    private OnSelectionChangedListener mediaCheckListener;
    private OnPreviewListener previewListener;
    private OnMediaClickListener mediaClickListener;

    /**
     * Taken from SelectionManager.sessions by folder id, so every holder of that map entry sees
     * the same selection; binds read it and badge clicks change it.
     */
    private SelectionManager selectionManager;
    private String folderId;
    private PickerConfig pickerConfig;
    private Context context;

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // The item is rebuilt from the cursor row handed in, only to test its capture flag.
        MediaItem item = MediaItem.fromCursor(cursor);
        if (item.isCapture()) {
            return captureViewType;
        }
        return mediaViewType;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        // Anything that is not a MediaViewHolder is cast to CaptureViewHolder, so only those two
        // holder types may reach this method.
        if (holder instanceof MediaViewHolder) {
            // These are final so that the click listeners created below keep this row's item and
            // holder.
            final MediaItem mediaItem = MediaItem.fromCursor(cursor);
            final MediaViewHolder viewHolder = (MediaViewHolder) holder;
            // The thumbnail is decoded no larger than the tile. The same placeholder shape is
            // shown while loading and, center-cropped, on error.
            ImageLoader.from(viewHolder.imageView).loadFile(new File(mediaItem.getPath())).setMaxSize(itemSize, itemSize)
                    .placeholder(R.drawable.uxui_shape_place_holder).setErrorResIdWithScale(R.drawable.uxui_shape_place_holder, ImageView.ScaleType.CENTER_CROP).show();

            // Non-GIF images hide the whole tag, GIFs show the GIF icon without a duration, and
            // anything that is not an image is drawn as a video with its duration. Each branch
            // sets visibility itself because holders are reused between rows.
            if (mediaItem.isImage()) {
                if (mediaItem.isGif()) {
                    viewHolder.tagContainer.setVisibility(View.VISIBLE);
                    viewHolder.tagIcon.setImageResource(R.drawable.yxux_photo_icon_gif);
                    viewHolder.durationText.setVisibility(View.GONE);
                } else {
                    viewHolder.tagContainer.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tagContainer.setVisibility(View.VISIBLE);
                viewHolder.tagIcon.setImageResource(R.drawable.yxux_photo_icon_video);
                viewHolder.durationText.setVisibility(View.VISIBLE);
                // Duration is in milliseconds and is formatted as elapsed seconds: for example,
                // 75000 ms gives 75, which is shown as 01:15.
                viewHolder.durationText.setText(DateUtils.formatElapsedTime(mediaItem.getDuration() / 1000));
            }

            final SelectionSpec pickerOptions = pickerConfig.getSpec();
            // With selection hidden, the badge and layer are removed and the whole tile just
            // reports clicks to the media-click listener.
            if (pickerOptions.isSelectionHidden()) {
                viewHolder.selectView.setVisibility(View.GONE);
                viewHolder.layerView.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaClickListener != null) {
                            mediaClickListener.onMediaClick(mediaItem);
                        }
                    }
                });
            } else {
                viewHolder.selectView.setVisibility(View.VISIBLE);
                // When the selection is full, only tiles already selected stay usable; every other
                // tile gets the layer overlay and its click listeners are cleared.
                if (selectionManager.isSelectionFull()) {
                    // A selected tile in a full selection keeps all its handlers, so it can still
                    // be previewed or deselected. Its layer is hidden at the end of this branch.
                    if (selectionManager.isSelected(mediaItem)) {
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The gate is checked again at click time, because the selection
                                // may have changed since this bind.
                                if (selectionManager.isSelected(mediaItem)
                                        || !selectionManager.isSelectionFull()) {
                                    // Under collection type 1, video tiles are refused with the
                                    // mixed-type toast instead of opening the preview.
                                    if (selectionManager.getCollectionType() == 1 && mediaItem.isVideo()) {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    } else {
                                        openPreview((Activity) context, mediaItem);
                                    }
                                } else {
                                    // When the selection is full, collection type 16 gives either
                                    // the one-video toast or the mixed-type toast, depending on
                                    // the item. Any other type reports the maximum count from the
                                    // spec.
                                    if (selectionManager.getCollectionType() == 16) {
                                        if (mediaItem.isVideo()) {
                                            Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "最多可以选择" + pickerOptions.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });

                        // Draws the badge as checked with this item's number as reported by the
                        // selection manager.
                        viewHolder.selectView.setChecked(true, selectionManager.getSelectedNumber(mediaItem), false);
                        viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the same gate as the tile click, but an allowed click
                                // toggles the selection instead of opening the preview.
                                if (selectionManager.isSelected(mediaItem) || !selectionManager.isSelectionFull()) {
                                    if (selectionManager.getCollectionType() == 1 && mediaItem.isVideo()) {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    } else {
                                        toggleSelection(viewHolder, mediaItem);
                                    }
                                } else {
                                    if (selectionManager.getCollectionType() == 16) {
                                        if (mediaItem.isVideo()) {
                                            Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "您最多只能选择" + pickerOptions.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }
                        });
                        // Badge check changes are passed to scheduleSelectionRefresh, which
                        // rebinds every tile and notifies the selection listener.
                        viewHolder.selectView.setCheckListener(new AlbumSelectView.OnCheckedListener() {
                            @Override
                            public void onCheckedChanged(AlbumSelectView view, boolean checked) {
                                scheduleSelectionRefresh(viewHolder, checked, mediaItem);
                            }
                        });
                        viewHolder.layerView.setVisibility(View.GONE);
                    } else {
                        // The unchecked state is drawn, and click listeners from an earlier bind
                        // of this recycled holder are removed.
                        viewHolder.layerView.setVisibility(View.VISIBLE);
                        viewHolder.selectView.setChecked(false);
                        viewHolder.itemView.setOnClickListener(null);
                        viewHolder.selectView.setOnClickListener(null);
                    }
                } else {
                    // Below the limit, the badge shows current membership and every tile keeps its
                    // handlers.
                    if (selectionManager.isSelected(mediaItem)) {
                        viewHolder.selectView.setChecked(true, selectionManager.getSelectedNumber(mediaItem), false);
                    } else {
                        viewHolder.selectView.setChecked(false);
                    }
                    // Under collection type 1, video tiles are dimmed, matching the click handlers
                    // below that refuse them.
                    if (selectionManager.getCollectionType() == 1 && mediaItem.isVideo()) {
                        viewHolder.layerView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.layerView.setVisibility(View.GONE);
                    }
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionManager.isSelected(mediaItem) || !selectionManager.isSelectionFull()) {
                                if (selectionManager.getCollectionType() == 1 && mediaItem.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    openPreview((Activity) context, mediaItem);
                                }
                            } else {
                                if (selectionManager.getCollectionType() == 16) {
                                    if (mediaItem.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + pickerOptions.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }
                    });

                    viewHolder.selectView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectionManager.isSelected(mediaItem) || !selectionManager.isSelectionFull()) {
                                if (selectionManager.getCollectionType() == 1 && mediaItem.isVideo()) {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                } else {
                                    toggleSelection(viewHolder, mediaItem);
                                }
                            } else {
                                if (selectionManager.getCollectionType() == 16) {
                                    if (mediaItem.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + pickerOptions.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                                }

                            }

                        }
                    });
                    viewHolder.selectView.setCheckListener(new AlbumSelectView.OnCheckedListener() {
                        @Override
                        public void onCheckedChanged(AlbumSelectView view, boolean checked) {
                            scheduleSelectionRefresh(viewHolder, checked, mediaItem);
                        }
                    });
                }
            }

        } else {
            // The capture tile is dimmed and answers taps with a toast while the collection type
            // is not 0. Otherwise a tap goes to the capture listener, if one is set.
            CaptureViewHolder captureHolder = (CaptureViewHolder) holder;
            if (selectionManager.getCollectionType() != 0) {
                captureHolder.layerView.setVisibility(View.VISIBLE);
            } else {
                captureHolder.layerView.setVisibility(View.GONE);
            }
            captureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionManager.getCollectionType() != 0) {
                        Toast.makeText(holder.itemView.getContext(), "当前已有选中文件，拍摄不可用", Toast.LENGTH_SHORT).show();
                    } else {
                        if (captureListener != null) {
                            captureListener.onCaptureClick();
                        }
                    }

                }
            });
        }
    }

    /**
     * Decides from the badge's drawn state rather than asking the manager: a checked badge means
     * deselect. An unchecked badge means select, unless conflictsWithSelection rejects the item
     * with the mixed-type toast. After either change, the badge is redrawn with the number the
     * manager now reports for the item.
     */
    private void toggleSelection(final MediaViewHolder viewHolder, final MediaItem mediaItem) {
        if (viewHolder.selectView.isChecked()) {
            selectionManager.deselect(mediaItem);
            viewHolder.selectView.setAndshow(selectionManager.getSelectedNumber(mediaItem));
        } else {
            if (selectionManager.conflictsWithSelection(mediaItem)) {
                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
            } else {
                selectionManager.select(mediaItem);
                viewHolder.selectView.setAndshow(selectionManager.getSelectedNumber(mediaItem));
            }
        }
    }

    /**
     * Posts to the item view's queue with a 100 ms delay. When it runs, notifyDataSetChanged
     * rebinds every tile so that layers and handlers match the new full or not-full state. Only
     * then is the selection listener told, with the holder, checked flag and item captured when
     * the change happened.
     */
    private void scheduleSelectionRefresh(final MediaViewHolder viewHolder, final boolean checked, final MediaItem mediaItem) {
        viewHolder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                if (mediaCheckListener != null) {
                    mediaCheckListener.onSelectionChanged(viewHolder, checked, mediaItem);
                }
            }
        }, 100);
    }

    /**
     * Forwards the item to the preview listener when one is set; otherwise a tap that reaches here
     * does nothing.
     */
    private void openPreview(Activity activity, MediaItem item) {
        if (previewListener != null) {
            previewListener.onPreview(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Capture and media tiles use separate layouts, and both are sized to itemSize in their
        // holder constructors.
        if (viewType == captureViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_capture, null);
            return new CaptureViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_media, null);
            return new MediaViewHolder(view);
        }
    }

    public AlbumAdapter setCaptureListener(OnCaptureClickListener captureListener) {
        this.captureListener = captureListener;
        return this;
    }

    public AlbumAdapter setMediaCheckListener(OnSelectionChangedListener mediaCheckListener) {
        this.mediaCheckListener = mediaCheckListener;
        return this;
    }

    public AlbumAdapter setPreviewListener(OnPreviewListener previewListener) {
        this.previewListener = previewListener;
        return this;
    }

    public AlbumAdapter setMediaClickListener(OnMediaClickListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
        return this;
    }

    public AlbumAdapter(Cursor cursor) {
        super(cursor);
    }

    /**
     * Both the selection manager and the picker config come from static maps keyed by folderId.
     * Every bind reads them, so entries for this id must exist before the list is shown.
     */
    public AlbumAdapter(Cursor cursor, int itemWidth, String folderId, Context context) {
        this(cursor);
        this.itemSize = itemWidth;
        this.folderId = folderId;
        this.selectionManager = SelectionManager.sessions.get(folderId);
        pickerConfig = PickerConfig.INSTANCES.get(folderId);
        this.context = context;
    }


    /**
     * Sizes the capture image and its dimming layer to an itemSize square when the holder is
     * created, so itemSize must be set before any holder exists.
     */
    class CaptureViewHolder extends RecyclerView.ViewHolder {

        private final View layerView;

        public CaptureViewHolder(View itemView) {
            super(itemView);
            layerView = itemView.findViewById(R.id.view_layer);
            ImageView captureView = itemView.findViewById(R.id.iv_capture);

            ViewGroup.LayoutParams layerLp = layerView.getLayoutParams();
            layerLp.width = itemSize;
            layerLp.height = itemSize;
            layerView.setLayoutParams(layerLp);

            ViewGroup.LayoutParams lp = captureView.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
            captureView.setLayoutParams(lp);
        }
    }

    /**
     * Looks up the thumbnail, tag, duration text, selection badge and layer once per holder and
     * forces the thumbnail to an itemSize square.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {

        private final View layerView;
        private UXImageView imageView;
        private RelativeLayout tagContainer;
        private ImageView tagIcon;
        private TextView durationText;
        private AlbumSelectView selectView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            tagContainer = itemView.findViewById(R.id.rl_tag);
            tagIcon = itemView.findViewById(R.id.iv_tag);
            durationText = itemView.findViewById(R.id.tv_time);
            selectView = itemView.findViewById(R.id.sv_num);
            layerView = itemView.findViewById(R.id.view_layer);

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = itemSize;
            lp.height = itemSize;
            imageView.setLayoutParams(lp);
            // The layer is given the same LayoutParams object as the thumbnail, so both share one
            // width and height.
            layerView.setLayoutParams(lp);
        }
    }

    public interface OnCaptureClickListener {
        public void onCaptureClick();
    }

    /**
     * Called from scheduleSelectionRefresh after the full rebind, with the holder and item whose
     * badge changed.
     */
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(MediaViewHolder viewHolder, boolean checked, MediaItem item);
    }

    public interface OnPreviewListener {
        public void onPreview(MediaItem item);
    }

    public interface OnMediaClickListener {
        public void onMediaClick(MediaItem item);
    }
}
