/*
 * A screen for changing the user's profile picture, either to a system avatar or to a cropped
 * photo from the picker. handleIntent reads the user, and the presenter loads the system avatars;
 * the one matching the current photo id is flagged before the list reaches the adapter. An adapter
 * selection and cropPath are kept mutually exclusive, so save either sends the selected avatar's
 * file id or uploads the cropped file. When the presenter reports the updated user, the screen
 * redraws the avatar and re-syncs the flags and the save button with the new photo.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.dto.SystemPersonalHeadDtop;
import cn.belvivo.cccx_go.pages.main.recommendation.SpaceItemDecoration;
import cn.belvivo.cccx_go.pages.mutimedia.ImagePicker;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;

public class SystemPersonalHeaderActivity extends BaseActivityGo implements HeadContract.View {
    private TextView saveButton;
    private CCImageView avatarImage;
    private TextView avatarStatusText;
    private RecyclerView recyclerView;
    private SystemPersonalHeadAdapter headAdapter;
    private GoFormatPersonDTO userInfo;
    private Dialog loadingDialog;
    /**
     * Local path of the last cropped image; a non-empty value means the pending choice is an
     * upload rather than a system avatar.
     */
    private String cropPath;
    private HeadContract.Presenter presenter;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userInfo != null) {
                SystemPersonalHeadDtop.ListBean item = headAdapter.getSelectedItem();
                if (item != null) {
                    // Saving is skipped when the selected avatar is already the user's photo.
                    // cropPath is blanked first so that onUserInfoUpdated takes the flag-sync
                    // branch.
                    if (!item.getPicFileId().equals(userInfo.userPhotoId)) {
                        cropPath = "";
                        presenter.saveSystemHead(userInfo, item.getPicFileId());
                    }
                } else {
                    // With no avatar selected, save uploads the cropped file if there is one; with
                    // neither, the click does nothing.
                    if (!TextUtils.isEmpty(cropPath)) {
                        presenter.uploadHead(userInfo, cropPath);
                    }
                }
            }
        }
    };
    private SystemPersonalHeadAdapter.ItemClickListener itemClickListener = new SystemPersonalHeadAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, SystemPersonalHeadDtop.ListBean systemPersonalHeadDtop) {
            // Save stays enabled unless the tapped avatar's original URL equals the current photo
            // URL; an unknown photo leaves it enabled.
            if (systemPersonalHeadDtop != null && userInfo != null && userInfo.userPhoto != null) {
                boolean b = userInfo.userPhoto.equals(systemPersonalHeadDtop.getOriginalPicURL());
                saveButton.setEnabled(!b);
            } else {
                saveButton.setEnabled(true);
            }


        }

        @Override
        public void onCameraClick() {
            //打开相册
            ImagePicker.with(SystemPersonalHeaderActivity.this).builder().cropSize(480, 480).startForResult(1000);
        }
    };

    public static final Intent createIntent(Context context, GoFormatPersonDTO userInfo) {
        Intent intent = new Intent();
        // The extra key must match the one handleIntent reads.
        intent.putExtra("key_user_info", userInfo);
        intent.setClass(context, SystemPersonalHeaderActivity.class);
        return intent;
    }

    @Override
    protected void initData() {
        presenter = new HeadPresenter(this);
    }

    @Override
    protected void initListeners() {
        // Relies on initData having created the presenter first.
        presenter.loadSystemHeads();
    }

    @Override
    protected View[] getClickableViews() {
        // An empty array; every listener on this screen is attached directly in initWidgets.
        return new View[0];
    }

    @Override
    protected void initWidgets() {
        saveButton = findViewById(R.id.btn_save);
        avatarImage = findViewById(R.id.iv_user_header);
        avatarStatusText = findViewById(R.id.iv_user_header_status);
        recyclerView = findViewById(R.id.recycler_view);

        findViewById(R.id.iv_back).setOnClickListener(backClickListener);

        saveButton.setOnClickListener(saveClickListener);

        refreshAvatar();
        setupRecycler();
    }

    private void refreshAvatar() {
        if (userInfo != null) {
            ImageLoader2.with(avatarImage).load(userInfo
                    .userPhoto).placeholder(R.drawable.go_common_img_avatar_default).show();
            // A photoStatus of exactly 2 shows the status label; any other value hides it.
            if (2 == userInfo.photoStatus) {
                ViewUtil.showViews(new View[]{avatarStatusText});
            } else {
                ViewUtil.hideViews(new View[]{avatarStatusText});
            }
        }
    }

    private void setupRecycler() {
        headAdapter = new SystemPersonalHeadAdapter(this);
        // Four columns, so the camera tile takes the first cell of the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getColor(R.color.transparent), ViewUtil.dpToPx(16.0f), 0));
        recyclerView.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_head_photo;
    }

    @Override
    protected void handleIntent(Intent intent) {
        userInfo = (GoFormatPersonDTO) intent.getSerializableExtra("key_user_info");
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onSystemHeadsLoaded(SystemPersonalHeadDtop systemPersonalHeadDtop) {
        // A null photo id skips pre-selection. The loop flags at most one avatar, the first whose
        // file id matches.
        if (userInfo.userPhotoId != null) {
            for (int i = 0; i < systemPersonalHeadDtop.getList().size(); i++) {
                SystemPersonalHeadDtop.ListBean listBean = systemPersonalHeadDtop.getList().get(i);
                if (listBean != null && userInfo.userPhotoId.equals(listBean.getPicFileId())) {
                    listBean.setSelected(true);
                    break;
                }
            }
        }
        // setItems adds the camera placeholder into this same list, moving the pre-flagged avatar
        // down by one position.
        headAdapter.setItems(systemPersonalHeadDtop.getList());
        headAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSystemHeadsFailed() {
        // Even on failure the grid shows the camera tile, because setItems adds the placeholder to
        // the empty list.
        headAdapter.setItems(new ArrayList<SystemPersonalHeadDtop.ListBean>());
        headAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoUpdated(GoFormatPersonDTO response) {
        this.userInfo = response;
        refreshAvatar();

        //处理选中状态
        if (headAdapter.getItems() != null && userInfo.userPhotoId != null) {
            // After a cropped upload, the new photo is not a system avatar, so every flag is
            // cleared, save is disabled and the sync loop is skipped.
            if (!TextUtils.isEmpty(cropPath)) {
                cropPath = "";
                headAdapter.clearSelection();
                headAdapter.notifyDataSetChanged();
                saveButton.setEnabled(false);
                return;
            }
            // Sets each item's flag to match the new photo id, and enables save only if the new
            // photo's URL differs from the matching avatar's original URL.
            for (int i = 0; i < headAdapter.getItems().size(); i++) {
                SystemPersonalHeadDtop.ListBean listBean = headAdapter.getItems().get(i);
                if (listBean != null && userInfo.userPhotoId.equals(listBean.getPicFileId())) {
                    listBean.setSelected(true);
                    if (userInfo.userPhoto != null) {
                        boolean b = userInfo.userPhoto.equals(listBean.getOriginalPicURL());
                        saveButton.setEnabled(!b);
                    } else {
                        saveButton.setEnabled(true);
                    }
                } else {
                    listBean.setSelected(false);
                }
            }
            headAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            // Created once and reused; later calls only show it again if it is hidden.
            loadingDialog = DialogUtil.makeLoadingDialog(SystemPersonalHeaderActivity.this, "保存中");
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so the previous choice stays.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The crop is previewed before upload, and the selection is cleared so that
                    // the next save takes the upload branch.
                    cropPath = data.getStringExtra("key_crop_path");
                    ImageLoader2.with(avatarImage).load(new File(cropPath)).placeholder(R.drawable.go_common_img_avatar_default).show();

                    saveButton.setEnabled(true);
                    headAdapter.clearSelection();
                    headAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
