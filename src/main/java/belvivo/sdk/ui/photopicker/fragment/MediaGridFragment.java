/*
 * Shows the media of one album as a grid and passes user actions on to the host activity. The
 * album and a manage key arrive as fragment arguments. The key selects the SelectionSpec in
 * PickerConfig.INSTANCES, which supplies the span count and spacing. A MediaPresenter loads the
 * album's media and calls back onMediaLoaded with a cursor. The first cursor builds an
 * AlbumAdapter with this fragment as its four listeners, and later cursors are swapped into that
 * same adapter. Selection, media clicks and capture clicks go to the activity only if it
 * implements the matching AlbumAdapter interface, while preview opens PreviewMediaActivity
 * directly.
 */
package belvivo.sdk.ui.photopicker.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.common.util.DensityUtils;
import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.activity.PreviewMediaActivity;
import belvivo.sdk.ui.photopicker.adapter.AlbumAdapter;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.loader2.MediaPresenter;
import belvivo.sdk.ui.photopicker.widget.GridSpacingItemDecoration;

public class MediaGridFragment extends Fragment implements MediaPresenter.MediaListener, AlbumAdapter.OnSelectionChangedListener, AlbumAdapter.OnCaptureClickListener, AlbumAdapter.OnPreviewListener, AlbumAdapter.OnMediaClickListener {
    private View rootView;
    private int spacing;
    private int spanCount;
    private RecyclerView recyclerView;
    private FragmentActivity activity;
    private AlbumEntity album;
    private AlbumAdapter adapter;
    private MediaPresenter presenter;
    /**
     * Key into PickerConfig.INSTANCES, read from the arguments in onViewCreated and passed to the
     * presenter, adapter and preview so they all use the same spec.
     */
    private String manageKey;

    /**
     * The argument keys "album" and "manage_key" must match the ones read back in onViewCreated.
     */
    public static MediaGridFragment newInstance(AlbumEntity album, String manageKey) {
        MediaGridFragment fragment = new MediaGridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("album", album);
        bundle.putString("manage_key", manageKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads the grid for another album through a new presenter; it needs activity and manageKey
     * already set, so call it only after onViewCreated. The result reaches onMediaLoaded, where
     * the existing adapter swaps in the new cursor.
     */
    public void setAlbum(AlbumEntity album) {
        this.album = album;
        presenter = new MediaPresenter();
        presenter.attach(activity, this);
        presenter.loadMedia(manageKey, album);
    }

    @Override
    public void onSelectionChanged(AlbumAdapter.MediaViewHolder holder, boolean isChecked, MediaItem item) {
        // Forwards only when the host implements the listener, so a plain host silently ignores
        // selection changes.
        if (activity != null && activity instanceof AlbumAdapter.OnSelectionChangedListener) {
            ((AlbumAdapter.OnSelectionChangedListener) activity).onSelectionChanged(holder, isChecked, item);
        }
    }

    @Override
    public void onPreview(MediaItem item) {
        // Opens the preview with the current album, the tapped item and the same manage key.
        PreviewMediaActivity.start2(activity, album, item, manageKey, 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied against the container.
        rootView = View.inflate(activity, R.layout.uxui_fragment_media, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.rv);
        // Arguments are read here rather than in onCreate, so album and manageKey stay null until
        // the view exists.
        Bundle bundle = getArguments();
        album = bundle.getParcelable("album");
        manageKey = bundle.getString("manage_key");
        // A spec must already be registered under manageKey before this fragment's view is
        // created.
        SelectionSpec config = PickerConfig.INSTANCES.get(manageKey).getSpec();
        spacing = config.getGridSpacing();
        spanCount = config.getSpanCount();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, false));
        presenter = new MediaPresenter();
        presenter.attach(activity, this);
        presenter.loadMedia(manageKey, album);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMediaLoaded(Cursor cursor) {
        // Position -1 is before the first row, so only a cursor that has not been moved yet is
        // accepted and one that was already read is ignored.
        if (cursor.getPosition() != -1) {
            return;
        }

        if (adapter == null) {
            int screenWidth = DensityUtils.getScreenWidth();
            // Cell width is the screen width minus the gaps between columns, split evenly: 1080
            // px, spacing 8, 4 columns gives (1080 - 24) / 4 = 264, and integer division drops any
            // remainder.
            int width = (screenWidth - spacing * (spanCount - 1)) / spanCount;
            adapter = new AlbumAdapter(cursor, width, manageKey, activity);
            recyclerView.setAdapter(adapter);
            adapter.setCaptureListener(this);
            adapter.setMediaCheckListener(this);
            adapter.setPreviewListener(this);
            adapter.setMediaClickListener(this);
        } else {
            // Later loads reuse the adapter and its listeners, attach it to a recreated view and
            // replace the data.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view because onViewCreated creates a new one each
        // time the view is rebuilt.
        releasePresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once this is null, the forwarding callbacks above do nothing because of their null
        // checks.
        activity = null;
    }

    @Override
    public void onMediaClick(MediaItem item) {
        if (activity != null && activity instanceof AlbumAdapter.OnMediaClickListener) {
            ((AlbumAdapter.OnMediaClickListener) activity).onMediaClick(item);
        }
    }

    @Override
    public void onCaptureClick() {
        if (activity != null && activity instanceof AlbumAdapter.OnCaptureClickListener) {
            ((AlbumAdapter.OnCaptureClickListener) activity).onCaptureClick();
        }
    }

    /**
     * Public so the host can stop loading on its own; safe to call before any presenter exists.
     */
    public void releasePresenter() {
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Rebinds every visible cell, for example after selection state changed elsewhere; it does
     * nothing before the first load has built the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
