/*
 * Shows the album folders as a drop-down list: a PopupWindow whose content view holds a
 * RecyclerView backed by FolderAdapter, plus a mask view that dismisses the popup when tapped. The
 * constructor builds the window and then wires its content, so listeners can be set and the popup
 * shown right after construction. Folder choices reach callers through setOnFolderClickListener,
 * and dismissal through setOnDismissListener.
 */
package belvivo.sdk.ui.photopicker.widget.album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.ui.common.util.DensityUtils;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.adapter.FolderAdapter;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.common.util.StatusBarUtils2;

import java.util.List;

public class AlbumFolderPopup {

    private Activity activity;

    private PopupWindow popupWindow;
    private View contentView;

    private RecyclerView recyclerView;
    private FolderAdapter adapter;
    private List<AlbumEntity> folders;
    private View maskView;
    private boolean hasTopBar;

    View.OnClickListener maskClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };


    public AlbumFolderPopup(Activity activity, List<AlbumEntity> folders, boolean hasTopBar) {
        this.activity = activity;
        this.folders = folders;
        this.hasTopBar = hasTopBar;
        // createPopupWindow must come first, because initContent looks up views inside the
        // contentView it inflates.
        createPopupWindow();
        initContent();
    }

    private void createPopupWindow() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.uxui_item_media_folder_selector_view, null, false);
        View contentRoot = activity
                .findViewById(android.R.id.content);
        // The height is the content root's measured height minus the top bar height, so the
        // activity should already have been measured; otherwise the calculation starts from 0.
        int popupWindowHeight = contentRoot.getMeasuredHeight() - activity.getResources().getDimensionPixelSize(R.dimen.view_media_top_bar_height);
        if (hasTopBar) {
            // status bar
            int statusBarHeight = StatusBarUtils2.getStatusBarHeight((AppCompatActivity) activity);
            popupWindowHeight = popupWindowHeight - statusBarHeight;
        }
        // The last argument, false, makes the window non-focusable.
        popupWindow = new PopupWindow(contentView, DensityUtils.getDisplayMetrics2().widthPixels, popupWindowHeight, false);

    }

    private void initContent() {
        maskView = contentView.findViewById(R.id.view_mask);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new FolderAdapter(activity, folders);
        recyclerView.setAdapter(adapter);
        maskView.setOnClickListener(maskClickListener);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void setOnFolderClickListener(FolderAdapter.OnFolderSelectListener listener) {
        adapter.setOnFolderSelectListener(listener);
    }


    public void showAsDropDown(View anchor) {
        // The popup is placed below the anchor with an x offset of 1 pixel, no y offset and a
        // gravity value of 0.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 1, 0, 0);
    }
}
