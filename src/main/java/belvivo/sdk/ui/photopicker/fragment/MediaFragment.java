/*
 * Shows the media of one album as a grid. onViewCreated reads the album and a manage key from the
 * arguments, looks up span count and spacing in MediaConfigRegistry, sets up the grid and starts a
 * MediaLoader that calls back onCursorLoaded. The first cursor creates a MediaCursorAdapter sized
 * from the screen width; later cursors are swapped into that adapter. Adapter callbacks are passed
 * on to the host activity when it implements the matching interface, and a media click opens
 * PreviewMediaActivity. The loader is destroyed with the view.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.ui.common.utils.ScreenUtils;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.config.MediaConfig;
import belvivo.sdk.ui.photopicker.config.MediaConfigRegistry;
import belvivo.sdk.ui.photopicker.activity.PreviewMediaActivity;
import belvivo.sdk.ui.photopicker.adapter.MediaCursorAdapter;
import belvivo.sdk.ui.photopicker.loader.MediaLoader;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.entity.MediaEntity;
import belvivo.sdk.ui.photopicker.widget.MediaItemDecoration;

/**
 * 显示媒体文件列表
 */
public class MediaFragment extends Fragment implements MediaCursorAdapter.OnCameraClickListener, MediaCursorAdapter.OnMediaCheckedListener, MediaCursorAdapter.OnSelectionChangedListener, MediaCursorAdapter.OnMediaPreviewListener, MediaLoader.OnCursorLoadedListener {
    /*fields*/
    private View rootView;
    /**
     * Set in onAttach and cleared in onDetach; the forwarding callbacks check it for null.
     */
    private FragmentActivity activity;
    private RecyclerView recyclerView;
    /**
     * Both keys are written by newInstance and read back in onViewCreated.
     */
    public static final String albumArgKey = "album";
    public static final String manageKeyArgKey = "manage_key";
    private int spanCount;
    private int itemSpacing;

    private AlbumEntity album;

    private MediaCursorAdapter mediaAdapter;


    private MediaLoader mediaLoader;
    private String manageKey;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    /**
     * 新建Fragment
     */
    public static MediaFragment newInstance(AlbumEntity album, String manageKey) {
        MediaFragment fragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(albumArgKey, album);
        bundle.putString(manageKeyArgKey, manageKey);
        fragment.setArguments(bundle);
        return fragment;
    }


    /*********************************************************************************************
     *                                       生命周期                                               *
     *********************************************************************************************/
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so onViewCreated can find the list inside it.
        rootView = View.inflate(activity, R.layout.uxui_fragment_media, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 取控件
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);

        // 取参数
        Bundle args = getArguments();
        // Requires the fragment to be built through newInstance; without arguments args is null
        // here.
        album = args.getParcelable(albumArgKey);
        manageKey = args.getString(manageKeyArgKey);

        // 取配置
        MediaConfig mediaConfig = MediaConfigRegistry.registry.get(manageKey).getConfig();
        // A registry entry for manageKey must exist before the view is created, or the lookup
        // above fails.
        itemSpacing = mediaConfig.getItemSpacing();
        spanCount = mediaConfig.getSpanCount();

        // 设置列表
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.addItemDecoration(new MediaItemDecoration(spanCount, itemSpacing, false));

        // 设置加载器
        mediaLoader = new MediaLoader();
        // init must come before load so results have a listener to reach.
        mediaLoader.init(activity, this);
        mediaLoader.load(manageKey, album);
    }


    @Override
    public void onCursorLoaded(Cursor cursor) {
        // Only a cursor not yet moved off its start position is handled; any other cursor is
        // ignored.
        if (cursor.getPosition() == -1) {
            if (this.mediaAdapter == null) {
                // 计算媒体文件item尺寸
                int displayWidth = ScreenUtils.getScreenWidth();
                int spanCount = MediaFragment.this.spanCount;
                int itemSpacing = this.itemSpacing;
                int useWidth = displayWidth - itemSpacing * (spanCount - 1);
                // Worked example: screen width 1080, spacing 6 and 4 columns give 1080 - 18 = 1062
                // and an item width of 265, as integer division drops the remainder.
                int itemWidth = useWidth / spanCount;

                mediaAdapter = new MediaCursorAdapter(cursor, itemWidth, manageKey, activity);
                recyclerView.setAdapter(mediaAdapter);
                // The fragment registers itself for all four adapter callbacks and forwards or
                // handles each below.
                mediaAdapter.setOnCameraClickListener((MediaCursorAdapter.OnCameraClickListener) this);
                mediaAdapter.setOnMediaCheckedListener((MediaCursorAdapter.OnMediaCheckedListener) this);
                mediaAdapter.setOnSelectionChangedListener((MediaCursorAdapter.OnSelectionChangedListener) this);
                mediaAdapter.setOnMediaPreviewListener((MediaCursorAdapter.OnMediaPreviewListener) this);
            } else {
                // The adapter is kept across loads; a recreated view gets it attached again and
                // its cursor is replaced.
                if (recyclerView.getAdapter() != mediaAdapter) {
                    recyclerView.setAdapter(mediaAdapter);
                }
                mediaAdapter.swapCursor(cursor);
            }
        }
    }

    /**
     * Nothing is done on reset; the adapter keeps its current cursor.
     */
    @Override
    public void onLoaderReset() {
    }

    /**
     * 设置相册
     *
     * @param album
     */
    public void setAlbum(AlbumEntity album) {
        // The new album is also used by later onMediaClick previews; the new load arrives in
        // onCursorLoaded and is swapped into the existing adapter. Needs activity, so call it only
        // while attached.
        this.album = album;

        // 设置加载器
        mediaLoader = new MediaLoader();
        mediaLoader.init(activity, this);
        mediaLoader.load(manageKey, album);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader goes away with the view, but mediaAdapter stays so a recreated view can reuse
        // it.
        releaseLoader();
    }

    public void releaseLoader() {
        if (mediaLoader != null) {
            mediaLoader.destroy();
        }
    }
    /****************************************************************************************************
     * 关联/注销Activity                                                                                 *
     ****************************************************************************************************/

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, the forwarding callbacks below do nothing.
        activity = null;
    }


    /**************************************************************************************************
     * 媒体文件Adapter监听器                                                                               *
     **************************************************************************************************/

    /**
     * 媒体文件选中监听器
     */
    @Override
    public void onMediaChecked(MediaCursorAdapter.MediaHolder mediaHolder, boolean isChecked, MediaEntity item) {
        // 回调给activity
        if (activity != null && activity instanceof MediaCursorAdapter.OnMediaCheckedListener) {
            ((MediaCursorAdapter.OnMediaCheckedListener) activity).onMediaChecked(mediaHolder, isChecked, item);
        }
    }

    /**
     * 相机点击监听器
     */
    @Override
    public void onCameraClick() {
        // 回调给activity
        if (activity != null && activity instanceof MediaCursorAdapter.OnCameraClickListener) {
            ((MediaCursorAdapter.OnCameraClickListener) activity).onCameraClick();
        }
    }

    /**
     * 媒体文件预览监听器
     */
    @Override
    public void onMediaClick(MediaEntity item) {
        // Opens the preview with the current album, the clicked item and the manage key; unlike
        // the other callbacks it does not check activity for null.
        PreviewMediaActivity.start(activity, album, item, manageKey, 1);
    }

    @Override
    public void onMediaPreview(MediaEntity item) {
        // 回调给activity
        if (activity != null && activity instanceof MediaCursorAdapter.OnMediaPreviewListener) {
            ((MediaCursorAdapter.OnMediaPreviewListener) activity).onMediaPreview(item);
        }
    }
}
