/*
 * Binds a Cursor of media rows to a picker grid, turning each row into a MediaEntity and choosing
 * a camera tile for capture entries and a thumbnail tile for the rest. Selection state is not kept
 * here: it lives in the EstimatePresenter and MediaConfigRegistry that the full constructor
 * fetches from static maps by managerKey, so any code using that key sees the same selection. A
 * tap on a tile body is forwarded to OnSelectionChangedListener, and a tap on the number badge
 * toggles the entity in the presenter. Changes reported by the badge refresh the whole grid after
 * a short delay and notify OnMediaCheckedListener.
 */
package belvivo.sdk.ui.photopicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.config.MediaConfig;
import belvivo.sdk.ui.photopicker.config.MediaConfigRegistry;
import belvivo.sdk.ui.photopicker.base.RecyclerViewCursorAdapter;
import belvivo.sdk.ui.photopicker.presenter.EstimatePresenter;
import belvivo.sdk.ui.photopicker.entity.MediaEntity;
import belvivo.sdk.ui.photopicker.widget.FrescoImageView;
import belvivo.sdk.ui.photopicker.widget.album.AlbumSelectView;

import com.bumptech.glide.Glide;

public class MediaCursorAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; the media id evaluates to 17. onCreateViewHolder
     * compares only against captureViewType, so any other value yields a media tile.
     */
    private int captureViewType = 1;
    private int mediaViewType = 16 | 1;
    /**
     * Side of each square tile in pixels, applied to covers, masks and the camera image, and
     * passed to Glide as the decode size.
     */
    private int mediaWidth;
    private Context context;
    private EstimatePresenter presenter;
    private String managerKey;
    private MediaConfigRegistry configRegistry;
    private OnCameraClickListener onCameraClickListener;
    private OnMediaCheckedListener onMediaCheckedListener;
    private OnSelectionChangedListener onSelectionChangedListener;
    private OnMediaPreviewListener onMediaPreviewListener;
    /**
     * Leaves presenter, registry and context null; binding dereferences all three, so a usable
     * adapter comes from the four-argument constructor.
     */
    public MediaCursorAdapter(Cursor cursor) {
        super(cursor);
    }

    public MediaCursorAdapter(Cursor cursor, int mediaWidth, String managerKey, Context context) {
        this(cursor);
        this.mediaWidth = mediaWidth;
        this.managerKey = managerKey;
        // Both lookups return whatever was registered under managerKey before construction; the
        // adapter keeps these instances and does not look them up again.
        this.presenter = EstimatePresenter.presenters.get(managerKey);
        this.configRegistry = MediaConfigRegistry.configs.get(managerKey);
        this.context = context;
    }

    @Override
    protected int getItemViewType(int position, Cursor cursor) {
        // Reads the row the cursor is positioned on; a capture entry gets the camera layout and
        // every other row the media layout.
        MediaEntity mediaEntity = MediaEntity.fromCursor(cursor);
        return mediaEntity.isCapture() ? captureViewType : mediaViewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == captureViewType) {
            // Both layouts are inflated without a parent, and the holders then size their inner
            // views from mediaWidth.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_capture, null);
            holder = new CaptureHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.uxui_item_album_media, null);
            holder = new MediaHolder(view);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(final RecyclerView.ViewHolder holder, Cursor cursor) {
        // Any holder that is not a MediaHolder is treated as a CaptureHolder in the final else
        // branch.
        if (holder instanceof MediaHolder) {
            final MediaHolder mediaHolder = (MediaHolder) holder;
            final MediaEntity entity = MediaEntity.fromCursor(cursor);
            // Glide decodes to a mediaWidth square and shows the placeholder shape until the file
            // loads.
            Glide.with(context).load(entity.getPath()).override(mediaWidth, mediaWidth).placeholder(R.drawable.uxui_shape_place_holder).d().into(mediaHolder.mIvCover);
            //如果是图片类型
            if (entity.isImage()) {
                // GIFs reuse the tag with a GIF icon and hide the duration; other still images get
                // no tag at all.
                if (entity.isGif()) {
                    mediaHolder.mRlTag.setVisibility(View.VISIBLE);
                    mediaHolder.mIvTag.setImageResource(R.drawable.yxux_photo_icon_gif);
                    mediaHolder.mTvTime.setVisibility(View.GONE);
                } else {
                    mediaHolder.mRlTag.setVisibility(View.GONE);
                }
                //如果是视频类型
            } else {
                mediaHolder.mRlTag.setVisibility(View.VISIBLE);
                mediaHolder.mIvTag.setImageResource(R.drawable.yxux_photo_icon_video);
                mediaHolder.mTvTime.setVisibility(View.VISIBLE);
                // Duration is stored in milliseconds and formatted from whole seconds: for
                // example, 75000 ms becomes 75 s and shows as 01:15.
                mediaHolder.mTvTime.setText(DateUtils.formatElapsedTime(entity.getDuration() / 1000L));
            }

            // Read on every bind and captured by the click listeners below, which use its max
            // count in their toasts.
            final MediaConfig config = configRegistry.getConfig();
            // 单纯预览
            if (config.isPreviewOnly()) {
                mediaHolder.mSvNum.setVisibility(View.GONE);
                mediaHolder.mViewLayer.setVisibility(View.GONE);
                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onMediaPreviewListener != null)
                            onMediaPreviewListener.onMediaPreview(entity);
                    }
                });
                // Returning here skips all selection wiring, so in preview-only mode nothing can
                // be selected from the grid.
                return;
            }
            // The badge is shown in selection mode. When presenter.hasSelection() is true, only
            // already selected tiles stay interactive; the rest are masked, unchecked and lose
            // both click listeners.
            mediaHolder.mSvNum.setVisibility(View.VISIBLE);
            // 当前是否已有选中文件
            if (presenter.hasSelection()) {
                // 当前选中的文件是否是自己
                if (presenter.isSelected(entity)) {
                    mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every click handler repeats the same guard at click time instead of
                            // trusting the bind-time state, because the presenter can change
                            // between binding and the tap. An unselected entity while
                            // hasSelection() is true is refused with a toast chosen by
                            // getSelectionType(), and a video is refused while the type is 1.
                            if (!presenter.isSelected(entity) && presenter.hasSelection()) {
                                if (presenter.getSelectionType() == 16) {
                                    if (entity.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "最多可以选择" + config.getMaxCount() + "张图片", Toast.LENGTH_SHORT).show();
                                }
                            } else if (presenter.getSelectionType() == 1 && entity.isVideo()) {
                                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                            } else {
                                selectMedia((Activity) context, entity);
                            }
                        }
                    });

                    // The badge shows the entity's place in the selection order.
                    mediaHolder.mSvNum.setChecked(true, presenter.getSelectionIndex(entity), false);
                    mediaHolder.mSvNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!presenter.isSelected(entity) && presenter.hasSelection()) {
                                if (presenter.getSelectionType() == 16) {
                                    if (entity.isVideo()) {
                                        Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "您最多只能选择" + config.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                                }
                            } else if (presenter.getSelectionType() == 1 && entity.isVideo()) {
                                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                            } else {
                                toggleSelection(mediaHolder, entity);
                            }
                        }
                    });

                    // Changes reported by the badge go through notifyMediaChecked, which refreshes
                    // the grid and informs OnMediaCheckedListener.
                    mediaHolder.mSvNum.setOnSelectChangedListener(new AlbumSelectView.OnSelectChangedListener() {
                        @Override
                        public void onSelectChanged(AlbumSelectView albumSelectView, boolean selected) {
                            notifyMediaChecked(mediaHolder, selected, entity);
                        }
                    });
                    mediaHolder.mViewLayer.setVisibility(View.GONE);
                } else {
                    // Listeners are cleared explicitly because the holder is recycled and may
                    // still carry handlers from an earlier bind.
                    mediaHolder.itemView.setOnClickListener(null);
                    mediaHolder.mSvNum.setOnClickListener(null);
                    mediaHolder.mViewLayer.setVisibility(View.VISIBLE);
                    mediaHolder.mSvNum.setChecked(false);
                }
            } else {
                if (presenter.isSelected(entity)) {
                    mediaHolder.mSvNum.setChecked(true, presenter.getSelectionIndex(entity), false);
                } else {
                    mediaHolder.mSvNum.setChecked(false);
                }
                // Without such a selection, video tiles are masked while the selection type is 1,
                // matching the click guard that refuses a video in that case.
                if (presenter.getSelectionType() == 1 && entity.isVideo()) {
                    mediaHolder.mViewLayer.setVisibility(View.VISIBLE);
                } else {
                    mediaHolder.mViewLayer.setVisibility(View.GONE);
                }

                mediaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!presenter.isSelected(entity) && presenter.hasSelection()) {
                            if (presenter.getSelectionType() == 16) {
                                if (entity.isVideo()) {
                                    Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "您最多只能选择" + config.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                            }
                        } else if (presenter.getSelectionType() == 1 && entity.isVideo()) {
                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                        } else {
                            selectMedia((Activity) context, entity);
                        }
                    }
                });

                mediaHolder.mSvNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!presenter.isSelected(entity) && presenter.hasSelection()) {
                            if (presenter.getSelectionType() == 16) {
                                if (entity.isVideo()) {
                                    Toast.makeText(context, "您最多只能选择一个视频", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "您最多只能选择" + config.getMaxCount() + "张照片", Toast.LENGTH_SHORT).show();
                            }
                        } else if (presenter.getSelectionType() == 1 && entity.isVideo()) {
                            Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                        } else {
                            toggleSelection(mediaHolder, entity);
                        }
                    }
                });

                mediaHolder.mSvNum.setOnSelectChangedListener(new AlbumSelectView.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(AlbumSelectView albumSelectView, boolean selected) {
                        notifyMediaChecked(mediaHolder, selected, entity);
                    }
                });
            }
        } else {
            // Any non-zero selection type masks the camera tile, and the click handler checks it
            // again, so a tap then shows a toast instead of reaching the camera listener.
            CaptureHolder captureHolder = (CaptureHolder) holder;
            // 已有选中文件时显示遮罩
            if (presenter.getSelectionType() != 0) {
                captureHolder.mViewLayer.setVisibility(View.VISIBLE);
            } else {
                captureHolder.mViewLayer.setVisibility(View.GONE);
            }

            captureHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter.getSelectionType() != 0) {
                        Toast.makeText(holder.itemView.getContext(), "当前已有选中文件，拍摄不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Nothing happens when no camera listener is set.
                    if (onCameraClickListener != null)
                        onCameraClickListener.onCameraClick();
                }
            });
        }
    }

    /**
     * Only forwards the entity to OnSelectionChangedListener; the presenter is not changed here,
     * so what a body tap selects is up to that listener.
     */
    private void selectMedia(Activity activity, MediaEntity entity) {
        if (onSelectionChangedListener != null)
            onSelectionChangedListener.onSelectionChanged(entity);
    }


    /**
     * The work is posted on the tile's view, so it runs later on the UI thread.
     * notifyDataSetChanged rebinds every tile, so the masks and order numbers of the other tiles
     * follow the new selection before the listener is told.
     */
    private void notifyMediaChecked(final MediaHolder holder, final boolean selected, final MediaEntity entity) {
        // 延时以等待选中动画完成
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                if (onMediaCheckedListener != null)
                    onMediaCheckedListener.onMediaChecked(holder, selected, entity);
            }
        }, 100);
    }

    /**
     * Decides from the badge's checked state rather than asking the presenter. Checked: the entity
     * is removed and the badge number is refreshed from the presenter. Unchecked: an entity the
     * presenter reports as conflicting is refused with a toast and nothing changes; otherwise it
     * is added and the badge shows its new index.
     */
    private void toggleSelection(MediaHolder holder, MediaEntity entity) {
        if (holder.mSvNum.isChecked()) {
            presenter.removeSelection(entity);
            int index = presenter.getSelectionIndex(entity);
            holder.mSvNum.setNumber(index);
        } else {
            if (presenter.isConflict(entity)) {
                Toast.makeText(context, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                return;
            }
            presenter.addSelection(entity);
            holder.mSvNum.setNumber(presenter.getSelectionIndex(entity));
        }
    }

    /**
     * Camera tile; its mask and camera image are both forced to a mediaWidth square so the tile
     * lines up with the media tiles.
     */
    class CaptureHolder extends RecyclerView.ViewHolder {
        private final View mViewLayer;

        public CaptureHolder(View itemView) {
            super(itemView);
            mViewLayer = itemView.findViewById(R.id.view_layer);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_capture);
            ViewGroup.LayoutParams layoutParams = mViewLayer.getLayoutParams();
            layoutParams.width = mediaWidth;
            layoutParams.height = mediaWidth;
            mViewLayer.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
            imageLayoutParams.width = mediaWidth;
            imageLayoutParams.height = mediaWidth;
            imageView.setLayoutParams(imageLayoutParams);
        }
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        private FrescoImageView mIvCover;
        private RelativeLayout mRlTag;
        private ImageView mIvTag;
        private TextView mTvTime;
        private AlbumSelectView mSvNum;
        private final View mViewLayer;

        public MediaHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.fiv);
            mRlTag = itemView.findViewById(R.id.rl_tag);
            mIvTag = itemView.findViewById(R.id.iv_tag);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mSvNum = itemView.findViewById(R.id.sv_num);
            mViewLayer = itemView.findViewById(R.id.view_layer);
            ViewGroup.LayoutParams layoutParams = mIvCover.getLayoutParams();
            layoutParams.width = mediaWidth;
            layoutParams.height = mediaWidth;
            mIvCover.setLayoutParams(layoutParams);
            // The mask gets the very same LayoutParams object as the cover, so both share one
            // mediaWidth-square size.
            mViewLayer.setLayoutParams(layoutParams);
        }
    }

    /**
     * The setters return this so they can be chained after construction.
     */
    public MediaCursorAdapter setOnCameraClickListener(OnCameraClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
        return this;
    }

    public MediaCursorAdapter setOnMediaCheckedListener(OnMediaCheckedListener onMediaCheckedListener) {
        this.onMediaCheckedListener = onMediaCheckedListener;
        return this;
    }

    public MediaCursorAdapter setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.onSelectionChangedListener = onSelectionChangedListener;
        return this;
    }

    public MediaCursorAdapter setOnMediaPreviewListener(OnMediaPreviewListener onMediaPreviewListener) {
        this.onMediaPreviewListener = onMediaPreviewListener;
        return this;
    }

    /**
     * Called after the delayed grid refresh, with the badge's new checked state.
     */
    public interface OnMediaCheckedListener {
        void onMediaChecked(MediaHolder holder, boolean checked, MediaEntity entity);
    }

    /**
     * Called only from the camera tile, and only while the selection type is 0.
     */
    public interface OnCameraClickListener {
        void onCameraClick();
    }

    /**
     * Called when a tile body is tapped and the click guard lets it through.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(MediaEntity entity);
    }

    /**
     * Called only in preview-only mode, when a tile is tapped.
     */
    public interface OnMediaPreviewListener {
        void onMediaPreview(MediaEntity entity);
    }
}
