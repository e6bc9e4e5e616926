/*
 * A gallery picker screen that lists local images and videos folder by folder, tracks the user's
 * selection, and reports picked images or a chosen video to the hosting activity through
 * MediaSelectionListener. Loading begins only in reportPage, which runs either when the owner
 * calls it or from onViewCreated after setPendingLoad(true). It reads the options from the
 * arguments and the previous selection from the activity intent, then posts a task that asks
 * GalleyItemMapper to load folders on the executor. The load callback moves to the UI thread,
 * shows the first folder with remote selections in front, and restores the selection. Preview and
 * crop screens return through onActivityResult with codes 1001 and 1002.
 */
package cn.belvivo.cccx_go.pages.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.mutimedia.loader.GalleyItemMapper;
import cn.belvivo.cccx_go.pages.mutimedia.activity.GalleyPreviewActivity;
import cn.belvivo.cccx_go.pages.mutimedia.activity.GoClipImageActivity;
import cn.belvivo.cccx_go.pages.mutimedia.adapter.FolderAdapter;
import cn.belvivo.cccx_go.pages.mutimedia.adapter.GalleyAdapter;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyFolder;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.pages.mutimedia.view.FolderPopup;
import cn.belvivo.cccx_go.util.AnimationResources;
import cn.belvivo.cccx_go.util.GalleyScrollListener;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaFragment extends BaseFragmentGo {

    private ListView galleyList;
    private TextView confirmButton;

    private TextView titleView;

    private FolderPopup folderPopup;

    private GalleyAdapter galleyAdapter;

    // 选中的项
    private ArrayList<GalleyItem> selectedItems;

    // 远端选中的项
    private ArrayList<GalleyItem> remoteItems = new ArrayList<>();

    /**
     * Pool of five threads for the media load. onDestroyView shuts it down and nulls the field,
     * and onViewCreated creates a new pool, so a rebuilt view can load again.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Handler on the looper of the thread that constructs the fragment. It posts loadTask so the
     * load starts after the loading dialog is shown, and onDestroyView removes the task if it has
     * not run yet.
     */
    private Handler handler = new Handler();

    private ArrayList<GalleyFolder> folders;

    private GalleyFolder currentFolder;

    private boolean showVideo;
    private boolean gifSupport;

    private MediaSelectionListener callback;
    /**
     * Time of the last video tap, whether accepted or dropped, used by the one-second guard in
     * onVideoClick.
     */
    private long lastClickTime;

    /**
     * When true, onViewCreated starts the load. Otherwise the owner has to call reportPage itself
     * once the view exists.
     */
    private boolean pendingLoad;

    @Override
    public void onResume() {
        super.onResume();

        SendDataUtil.click("Z003012", null, TrackParams.build());
    }

    /**
     * The two options travel in the arguments bundle so they survive recreation of the fragment;
     * reportPage reads them back under the same keys.
     */
    public static MediaFragment newInstance(boolean showVideo, boolean gifSupport) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_show_video", showVideo);
        bundle.putBoolean("key_gif_support", gifSupport);
        MediaFragment fragment = new MediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface MediaSelectionListener {

        void onSelectionChanged(ArrayList<GalleyItem> selectedItems, int pos);

        /**
         * @param videoPath 选择的视频
         */
        void onVideoChosen(String videoPath);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_media_galley;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {

        galleyList = (ListView) getView().findViewById(R.id.galley_content);
        confirmButton = (TextView) getView().findViewById(R.id.btn_confirm);

        titleView = (TextView) getView().findViewById(R.id.media_title);
        titleView.setOnClickListener(titleClickListener);

        confirmButton.setOnClickListener(confirmClickListener);

        getView().findViewById(R.id.btn_back).setOnClickListener(backClickListener);

        setupAdapter();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onDestroyView leaves the executor null, so a view created again needs a fresh pool
        // before loadTask runs.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        if (pendingLoad) {
            reportPage();
        }
    }

    public void setPendingLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    public void reportPage() {
        showVideo = getArguments().getBoolean("key_show_video");
        gifSupport = getArguments().getBoolean("key_gif_support");
        // The earlier selection comes from the hosting activity's intent, not from the fragment
        // arguments. It is the baseline that findFirstNewIndex compares against.
        selectedItems = getActivity().getIntent().getParcelableArrayListExtra("key_medial_selected_items");

        collectRemoteItems(selectedItems);
        // The dialog is shown before the load is posted and stays up until folderLoadCallback
        // dismisses it.
        showLoading();
        updateConfirmButton(selectedItems);
    }

    @Override
    protected void initListeners() {
        // The callback is set only when the host activity implements the listener. Without it,
        // confirm taps, video taps and preview results report nothing to the host.
        if (getActivity() instanceof MediaSelectionListener) {
            this.callback = (MediaSelectionListener) getActivity();
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    private void setupAdapter() {
        galleyAdapter = new GalleyAdapter(getActivity());
        galleyAdapter.setOnItemClickListener(itemClickListener);
        galleyList.setAdapter(galleyAdapter);
        galleyList.setOnScrollListener(new GalleyScrollListener());
    }

    private void updateConfirmButton(ArrayList<GalleyItem> selectedImages) {
        int size = 0;
        if (selectedImages == null) {
            size = 0;
        } else {
            size = selectedImages.size();
        }
        // Example: three selected items enable the button and append "(3)" to the send label; an
        // empty or null selection disables it and shows the plain label.
        if (size == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText(getResources().getString(R.string.imageselector_image_send));
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText(getResources().getString(R.string.imageselector_image_send) + "(" + size + ")");
        }
    }

    private void showLoading() {

        showLoadingDialog(false).getWindow().setWindowAnimations(AnimationResources.loadingDialogStyle);
        handler.post(loadTask);

    }

    private Runnable loadTask = new Runnable() {

        @Override
        public void run() {
            GalleyItemMapper.load(getActivity(), executor, true, showVideo, gifSupport, folderLoadCallback);
        }
    };

    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SendDataUtil.click("Z003013", null, TrackParams.build());
            if (callback != null) {
                // Sends the adapter's whole current selection together with the index of its first
                // item that was not in the incoming selection.
                callback.onSelectionChanged(galleyAdapter.getSelectedItems(), findFirstNewIndex());
            }
        }
    };

    private GalleyAdapter.GalleyItemListener itemClickListener = new GalleyAdapter.GalleyItemListener() {
        @Override
        public void onImageClick(View v, int position, GalleyItem item) {
            ArrayList<GalleyItem> galleyItems = galleyAdapter.getImageItems();
            // Preview opens at the item's index within the adapter's image list, not at the list
            // position, and its result comes back under code 1001.
            startActivityForResult(GalleyPreviewActivity.createIntent(getActivity(), galleyItems.indexOf(item), galleyItems, galleyAdapter.getSelectedItems()), 1001);
        }

        @Override
        public void onVideoClick(View v, int position, final VideoItem video) {

            // A tap within 1000 ms of the previous one is dropped, and a dropped tap also moves
            // the timer forward. Example: after an accepted tap, further taps 800 ms apart are all
            // dropped, because each gap is only 800 ms.
            if (System.currentTimeMillis() - lastClickTime <= 1000) {
                lastClickTime = System.currentTimeMillis();
                return;
            }

            SendDataUtil.click("Z003014", null, TrackParams.build());

            lastClickTime = System.currentTimeMillis();

            if (callback != null) {

                // Videos longer than 30 * 1000 first get a dialog. The video is handed over only
                // when its right-hand button is clicked; shorter ones are handed over at once.
                if (video.getDuration() > 30 * 1000) {
                    DialogUtil.show(getActivity(), getString(R.string.go_dialog_video_duration_limit),
                            getString(R.string.go_dialog_video_clip),
                            new DialogUtil.ClickListener() {
                                @Override
                                public void onRightClicked() {
                                    callback.onVideoChosen(video.getPath());
                                }
                            });
                } else {
                    callback.onVideoChosen(video.getPath());
                }

            }

        }

        @Override
        public void onSelectionChanged(int position, ArrayList<GalleyItem> selectedImageItems) {
            updateConfirmButton(selectedImageItems);
        }

        @Override
        public void onClipClick(int pos, GalleyItem imageItem) {
            // The crop screen gets the item's path, and its result returns under code 1002.
            startActivityForResult(GoClipImageActivity.getStartIntent(getContext(), imageItem.getPath()), 1002);
        }
    };

    /**
     * This can run off the main thread. The results are applied on the UI thread.
     */
    final GalleyItemMapper.LoadCallback folderLoadCallback = new GalleyItemMapper.LoadCallback() {
        @Override
        public void onLoaded(final ArrayList<GalleyFolder> galleyFolders) {
            Activity activity = getActivity();
            // If the fragment is no longer attached when loading finishes, there is nowhere to
            // post the result, so it is dropped and the dialog is left as is.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    folders = galleyFolders;
                    // With no folders, the list stays empty but the loading dialog is still
                    // dismissed.
                    if (galleyFolders != null && galleyFolders.size() > 0) {
                        currentFolder = galleyFolders.get(0);
                        ArrayList<GalleyItem> galleyImages = galleyFolders.get(0).getImages();
                        // Remote selections are inserted at the front of the first folder's own
                        // image list, so they are listed first and remain in that folder object.
                        prependRemoteItems(galleyImages);
                        galleyAdapter.setItems(galleyImages);

                        updateFastScroll();

                        // The incoming selection is applied after the items are set, then one
                        // notify refreshes the list.
                        galleyAdapter.setSelectedItems(selectedItems);

                        galleyAdapter.notifyDataSetChanged();
                    }
                    dismissLoadingDialogs();
                }
            });
        }
    };

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 展示或隐藏popup
            if (folderPopup == null) {
                folderPopup = new FolderPopup(getActivity());
                folderPopup.setDismissListener(dismissListener);
                folderPopup.setOnFolderSelectListener(folderSelectListener);
            }
            if (folderPopup.isPopupShowing()) {
                folderPopup.hidePopup();
            } else {
                // The popup is anchored to the top bar. The confirm button is hidden while the
                // popup shows, and dismissListener makes it visible again.
                folderPopup.showPopup(folders, currentFolder, getView().findViewById(R.id.layout_top_bar));
                confirmButton.setVisibility(View.GONE);
            }
        }
    };

    private FolderAdapter.OnFolderSelectListener folderSelectListener = new FolderAdapter.OnFolderSelectListener() {
        @Override
        public void onFolderSelected(GalleyFolder galleyFolder) {
            // An empty folder only closes the popup; the current folder, title and list stay as
            // they were.
            if (galleyFolder.getImages().size() == 0) {
                // 无图片
                folderPopup.hidePopup();
            } else {

                currentFolder = galleyFolder;
                titleView.setText(galleyFolder.getName());
                galleyAdapter.setItems(galleyFolder.getImages());

                // 更新选中状态
                galleyAdapter.setSelectedItems(galleyAdapter.getSelectedItems());

                updateFastScroll();


                galleyAdapter.notifyDataSetChanged();
                folderPopup.hidePopup();
            }
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            confirmButton.setVisibility(View.VISIBLE);
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // Only an OK result reports to the host, but the button count and list are
                // refreshed whatever the preview returned.
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        callback.onSelectionChanged(galleyAdapter.getSelectedItems(), findFirstNewIndex());
                    }
                }
                updateConfirmButton(galleyAdapter.getSelectedItems());
                galleyAdapter.notifyDataSetChanged();
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop path is read only on an OK result. A cancelled crop leaves the
                    // adapter and button untouched.
                    String path = data.getStringExtra("key_crop_path");
                    galleyAdapter.setCropPath(path);
                    updateConfirmButton(galleyAdapter.getSelectedItems());
                }
                break;
            default:
                break;
        }
    }

    private int findFirstNewIndex() {
        ArrayList<GalleyItem> items = galleyAdapter.getSelectedItems();
        // Example: incoming selection [A, B] and adapter selection [A, B, C] give 2, the index of
        // C. If nothing is new, or the adapter selection is empty, the result is 0.
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                // A missing intent extra leaves selectedItems null, so every item counts as new.
                if (selectedItems == null || !selectedItems.contains(items.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the preview screen's static item and selection lists when this view goes away.
        GalleyPreviewActivity.galleyItems = null;
        GalleyPreviewActivity.selectedItems = null;
        if (handler != null) {
            handler.removeCallbacks(loadTask);
        }
        if (executor != null) {
            // shutdownNow interrupts a running load and drops queued ones. The field is nulled so
            // that onViewCreated builds a new pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    private void collectRemoteItems(ArrayList<GalleyItem> selectedItems) {
        if (!CollectionUtils.isEmpty(selectedItems)) {
            if (remoteItems == null) {
                remoteItems = new ArrayList<>();
            }
            for (int i = 0; i < selectedItems.size(); i++) {
                GalleyItem item = selectedItems.get(i);
                String path = item.getPath();
                // Only paths beginning with "http" count as remote; they are collected so
                // prependRemoteItems can put them in front of the first folder's images.
                if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
                    remoteItems.add(item);
                }
            }
        }
    }

    private void prependRemoteItems(ArrayList<GalleyItem> galleyImages) {
        if (remoteItems != null || galleyImages == null) {
            galleyImages.addAll(0, remoteItems);
        }
    }

    public ArrayList<GalleyItem> getSelectedItems() {
        return this.selectedItems;
    }

    private void updateFastScroll() {
        int size = galleyAdapter.getItems().size();
        // Fast scroll turns on at 120 items or more. Example: 119 items leave it off, 120 turn it
        // on.
        boolean isEnable = size >= 120;
        galleyList.setFastScrollEnabled(isEnable);
    }

}
