/*
 * A bottom sheet that lets the user pick one avatar from PhotoInfo items shown in a three-column
 * grid, and passes the choice to OnPhotoSelectedListener on confirm. The selection is kept in each
 * item's selected flag. A tap in the grid clears every flag and sets one, and getSelectedPhoto
 * reads the flags back. The confirm button starts disabled unless an item arrives already
 * selected, and the first tap enables it. Cancel and the close icon dismiss the sheet, while
 * confirm only calls the listener and leaves it open.
 */
package cn.belvivo.personal.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.personal.R;
import cn.belvivo.personal.dto.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseDialog extends UXTempBottomDialog implements View.OnClickListener {

    public interface OnPhotoSelectedListener {

        void onPhotoSelected(PhotoInfo photoInfo);
    }

    /**
     * The adapter renders these same PhotoInfo objects, so flags changed through this list show in
     * the grid once it is redrawn.
     */
    private List<PhotoInfo> photos = new ArrayList<>();
    private OnPhotoSelectedListener listener;
    private LoadingButton confirmButton;

    public PhotoChooseDialog(@NonNull Context context, List<PhotoInfo> photos, OnPhotoSelectedListener listener) {
        super(context);
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.person_choose_photo_dialog, null);
    }

    private void clearSelection() {
        if (!CollectionUtils.isEmpty(photos)) {
            for (PhotoInfo photoInfo : photos) {
                photoInfo.setSelected(false);
            }
        }
    }

    /**
     * Returns the first item whose flag is set, or null when none is set or the list is empty.
     * Taps keep at most one flag set, but if the incoming list has several preselected items, the
     * earliest one wins.
     */
    private PhotoInfo getSelectedPhoto() {
        if (!CollectionUtils.isEmpty(photos)) {
            for (PhotoInfo photoInfo : photos) {
                if (photoInfo.isSelected()) {
                    return photoInfo;
                }

            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel_choose || v.getId() == R.id.iv_dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.loading_button) {
            // Passes whatever getSelectedPhoto returns at that moment, possibly null, and does not
            // dismiss.
            if (listener != null) {
                listener.onPhotoSelected(getSelectedPhoto());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View dialogCloseIV = findViewById(R.id.iv_dialog_close);
        RecyclerView photoRecycleView = findViewById(R.id.photo_recycle_view);
        TextView cancelChooseTV = findViewById(R.id.tv_cancel_choose);
        confirmButton = findViewById(R.id.loading_button);
        // All three views share this dialog as their handler through ClickProxy, so onClick above
        // tells them apart by view id.
        confirmButton.setOnClickListener(new ClickProxy(this));
        cancelChooseTV.setOnClickListener(new ClickProxy(this));
        dialogCloseIV.setOnClickListener(new ClickProxy(this));

        photoRecycleView.setLayoutManager(new GridLayoutManager(CommonUtil.getContext(), 3));
        PhotoAdapter photoAdapter = new PhotoAdapter(R.layout.personal_choose_photo_item, photos);
        photoRecycleView.setAdapter(photoAdapter);

        // The button is enabled at start only when an item came in already selected; otherwise the
        // first tap on a photo enables it.
        confirmButton.setEnabled(getSelectedPhoto() != null);
    }

    private class PhotoAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

        public PhotoAdapter(int layoutResId, @Nullable List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoInfo data) {
            UXImageView avatarIV = helper.getView(R.id.iv_icon);
            View selectedContainer = helper.getView(R.id.fl_selected_container);
            ImageLoader.from(avatarIV).load(data.getAvatarUrl()).useCache(true).setPadding(SizeUtil.dpToPx(32)).show();
            // Visibility is set both ways because rows are reused; setting it only for selected
            // items would leave old marks on recycled rows.
            selectedContainer.setVisibility(data.isSelected() ? View.VISIBLE : View.GONE);
            avatarIV.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag before setting this one keeps the selection single.
                    // notifyDataSetChanged then redraws every row, not just this cell, so the mark
                    // on the previously chosen photo disappears.
                    clearSelection();
                    data.setSelected(true);
                    notifyDataSetChanged();
                    confirmButton.setEnabled(true);
                }
            }));
        }
    }
}
