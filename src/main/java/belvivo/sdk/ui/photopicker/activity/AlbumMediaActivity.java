/*
 * Shows the device's media albums in a grid and hands the user's picks to the caller's
 * SelectCallback. onCreate finds the PickerConfig and SelectionSpec by the "manager_key" extra and
 * builds the views. It then loads folders once both storage permissions are held, either at once
 * or from onRequestPermissionsResult. Loaded folders choose the current album, which a
 * MediaGridFragment displays and a drop-down popup switches. Confirm, a preview result or a camera
 * capture each deliver URIs and paths to the callback, then finish or show loading as the spec
 * says.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import belvivo.sdk.ui.common.font.UXUITextView;
import belvivo.sdk.ui.common.util.StatusBarUtils2;
import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.adapter.AlbumAdapter;
import belvivo.sdk.ui.photopicker.adapter.FolderAdapter;
import belvivo.sdk.ui.photopicker.callback.SelectCallback;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.MediaGridFragment;
import belvivo.sdk.ui.photopicker.loader2.FolderLoaderCallbacks;
import belvivo.sdk.ui.photopicker.loader2.SelectionManager;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;
import belvivo.sdk.ui.photopicker.util.FileSizeFormatter;
import belvivo.sdk.ui.photopicker.util.ImageCaptureHelper;
import belvivo.sdk.ui.photopicker.util.PickerCallback;
import belvivo.sdk.ui.photopicker.widget.album.AlbumFolderPopup;
import belvivo.sdk.ui.select.UXUICheckBox;

import com.gyf.barlibrary.ImmersionBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Listens for folder loading, its own view clicks and the grid adapter's selection, capture and
 * item clicks.
 */
public class AlbumMediaActivity extends AlbumBaseActivity implements
        FolderLoaderCallbacks.FolderListener, View.OnClickListener,
        AlbumAdapter.OnSelectionChangedListener, AlbumAdapter.OnCaptureClickListener, AlbumAdapter.OnMediaClickListener

{

    private ImageView backButton, foldIcon;

    private TextView titleView;

    private RelativeLayout topBar, confirmLayout;

    private FrameLayout fragmentContainer;

    private UXUITextView confirmButton, sizeText;

    private UXUICheckBox originalCheckBox;

    private LinearLayout originalLayout;

    private AlbumFolderPopup albumPopup;

    /**
     * Loads album folders for the key and reports back through onFoldersLoaded; attached in
     * loadMedia and released in onDestroy.
     */
    final FolderLoaderCallbacks folderCallbacks = new FolderLoaderCallbacks();

    /**
     * Selected items and the original-size flag, shared through SelectionManager.sessions under
     * managerKey; null until loadMedia runs.
     */
    private SelectionManager selection;

    /**
     * Config found in PickerConfig.INSTANCES by managerKey; its spec drives every option on this
     * screen.
     */
    private PickerConfig creator;

    private SelectionSpec spec;

    /**
     * 当前显示相册
     */
    private AlbumEntity currentAlbum;

    /**
     * Links this activity to its config, its selection session and its activity stack; it is saved
     * and restored across recreation.
     */
    private String managerKey;

    private MediaGridFragment mediaFragment;

    /**
     * Created only when the spec enables capture; the capture paths check it for null.
     */
    private ImageCaptureHelper cameraCapture;

    /**
     * Kept so that a load deferred until permission is granted can still restore selection state.
     */
    private Bundle savedState;

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uxui_activity_album);
        // A fresh start takes the key from the launching intent; a recreated activity takes it and
        // the shown album from saved state, so the same album reopens.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            managerKey = intent.getStringExtra("manager_key");
        } else {
            managerKey = savedInstanceState.getString("manager_key");
            currentAlbum = savedInstanceState.getParcelable("current_album");
        }
        // Without a key there is no config to use, so the activity closes with an error toast.
        if (TextUtils.isEmpty(managerKey)) {
            finish();
            Toast.makeText(AlbumMediaActivity.this, "系统异常，暂不可用照片功能", Toast.LENGTH_SHORT).show();
            return;
        }
        initManager();
        // initManager leaves these null when no config is registered under the key.
        if (creator == null || spec == null) {
            finish();
            return;
        }
        initView();
        // Stored before the permission check because loadMedia may run later from
        // onRequestPermissionsResult.
        savedState = savedInstanceState;
        // Both storage permissions must already be held to load now; otherwise request code 1000
        // routes the answer to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadMedia(savedInstanceState);
        } else {
            // 申请读存储权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1000);
        }
        // Pushes this activity onto the stack for its key, creating the stack on first use;
        // onDestroy pops it.
        Stack<Activity> stack = PickerConfig.ACTIVITY_STACKS.get(managerKey);
        if (stack == null) {
            stack = new Stack<Activity>();
            stack.push(this);
            PickerConfig.ACTIVITY_STACKS.put(managerKey, stack);
        } else {
            stack.push(this);
        }
    }

    private void initManager() {
        // A missing map entry leaves creator null, so getSpec throws; the exception is caught here
        // and onCreate then finishes instead of crashing.
        try {
            creator = belvivo.sdk.ui.photopicker.PickerConfig.INSTANCES.get(managerKey);
            spec = creator.getSpec();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.media_title);
        foldIcon = (ImageView) findViewById(R.id.iv_title);
        backButton = (ImageView) findViewById(R.id.btn_back);
        topBar = (RelativeLayout) findViewById(R.id.layout_top_bar);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
        confirmButton = (UXUITextView) findViewById(R.id.tv_confirm);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_confirm);
        View fakerView = findViewById(R.id.view_faker);

        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true).init();
        // The top bar grows by the status bar height and the placeholder view takes exactly that
        // height, so the bar's content sits below the status bar.
        int statusHeight = StatusBarUtils2.getStatusBarHeight(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        lp.height += statusHeight;
        topBar.setLayoutParams(lp);
        ViewGroup.LayoutParams fakerViewLP = fakerView.getLayoutParams();
        fakerViewLP.height = statusHeight;
        fakerView.setLayoutParams(fakerViewLP);


        originalLayout = (LinearLayout) findViewById(R.id.ll_original);
        originalCheckBox = (UXUICheckBox) findViewById(R.id.cb_original);
        sizeText = (UXUITextView) findViewById(R.id.tv_size);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        originalLayout.setOnClickListener(this);
        // With confirm hidden, the original-size option is hidden too; otherwise it shows only
        // when the spec supports originals.
        if (spec.isConfirmHidden()) {
            originalLayout.setVisibility(View.GONE);
        } else {
            if (spec.isOriginalSupported()) {
                originalLayout.setVisibility(View.VISIBLE);
                originalCheckBox.setOnCheckedChangeListener(new UXUICheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(UXUICheckBox tag, boolean isChecked) {
                        // Sums the sizes of all selected items on each change; e.g. sizes 1000000
                        // and 500000 give 1500000, which is formatted and shown with an M suffix.
                        long size = 0l;
                        List<MediaItem> selectedItems = selection.getSelectedItems();
                        for (MediaItem item:selectedItems) {
                            size+=item.getSize();
                        }
                        if (isChecked) {
                            selection.setOriginalEnabled(true);
                            // A zero total, as with nothing selected, shows the bare label without
                            // a size.
                            if (size!=0l) {
                                sizeText.setText("原图(" + FileSizeFormatter.formatFileSize(size, 3) + "M)");
                            } else {
                                sizeText.setText("原图");
                            }
                        } else {
                            selection.setOriginalEnabled(false);
                            sizeText.setText("原图");
                        }
                    }
                });

            } else {
                originalLayout.setVisibility(View.GONE);
            }
        }
        if (spec.isConfirmHidden()) {
            confirmLayout.setVisibility(View.GONE);
        } else {
            confirmLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshed on any result, so the grid reflects selection changes made in preview.
        if (mediaFragment != null) {
            mediaFragment.refreshAdapter();
        }
        if (resultCode == RESULT_OK) {
            // Code 1 is the preview result (see onMediaClick); the current selection is handed
            // over without showing loading.
            if (requestCode == 1) {
                returnSelection(false);
            } else if (requestCode == 16) { // 直接拍照

                // Code 16 is the capture started by dispatchCapture; only the new photo is
                // delivered, not the grid selection, together with the current original flag.
                Uri uri = cameraCapture.getImageUri();
                String photoPath = cameraCapture.getFilePath();
                ArrayList<Uri> imgUris = new ArrayList<Uri>();
                ArrayList<String> imgPaths = new ArrayList<String>();
                imgUris.add(uri);
                imgPaths.add(photoPath);
                SelectCallback callback = spec.getSelectCallback();
                if (callback != null) {
                    callback.onSelected(imgUris, imgPaths, selection.isOriginalEnabled());
                }
                // Before Lollipop, the read and write grant on the photo URI is revoked explicitly
                // after delivery.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    revokeUriPermission(
                            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    );
                }
                if (spec.isFinishOnSelect()) {
                    finish();
                } else {
                    showLoading();
                }
            }
        }
    }

    @Override
    public void onFoldersLoaded(Cursor cursor) {
        // Only a cursor still before its first row is read; a cursor that has already been moved
        // is ignored.
        if (cursor.getPosition() != -1) {
            return;
        }
        final ArrayList<AlbumEntity> result = new ArrayList<AlbumEntity>();
        while (cursor.moveToNext()) {
            result.add(AlbumEntity.fromCursor(cursor));
        }
        // No folders means nothing to show, and the title gets no click handler.
        if (result.size() == 0) {
            return;
        }
        // Keeps an album restored from saved state; otherwise the first folder becomes current.
        if (currentAlbum == null) {
            currentAlbum = result.get(0);
        }
        showCurrentAlbum();

        // The title and the fold icon both toggle the folder popup over this list.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumPopup(result);
            }
        });
        foldIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumPopup(result);
            }
        });
    }

    private void showCurrentAlbum() {
        titleView.setText(currentAlbum.getDisplayName());
        // The first call adds the grid fragment, allowing state loss because folders can arrive
        // after state is saved; later calls release the fragment's presenter and switch its album
        // in place.
        if (mediaFragment == null) {
            mediaFragment = MediaGridFragment.newInstance(currentAlbum, managerKey);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, mediaFragment, MediaGridFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            mediaFragment.releasePresenter();
            mediaFragment.setAlbum(currentAlbum);
        }
    }

    private void showAlbumPopup(List<AlbumEntity> result) {

        // The popup is built once from the first folder list; later calls reuse it even when given
        // another list.
        if (albumPopup == null) {
            albumPopup = new AlbumFolderPopup(this, result, true);
            albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    foldIcon.setImageResource(R.drawable.yxux_actionbar_btn_fold);
                }
            });
            albumPopup.setOnFolderClickListener(new FolderAdapter.OnFolderSelectListener() {
                @Override
                public void onFolderSelected(AlbumEntity folder, int position) {
                    albumPopup.dismiss();
                    // Choosing the album already shown only closes the popup and does not reload
                    // it.
                    if (currentAlbum != null && currentAlbum.getId().equals(folder.getId())) {
                        return;
                    }
                    currentAlbum = folder;
                    showCurrentAlbum();
                }
            });
        }
        // Each call toggles the popup: an open popup is dismissed, and a closed one shows under
        // the top bar with the unfold icon; dismissal restores the fold icon.
        if (albumPopup.isShowing()) {
            albumPopup.dismiss();
        } else {
            foldIcon.setImageResource(R.drawable.yxux_actionbar_btn_unfold);
            albumPopup.showAsDropDown(topBar);
        }
    }

    /**
     * Sends the URIs and paths of the selected items, in the order getSelectedItems returns, with
     * the original flag. isDisplay is true only from the confirm button, so loading shows only
     * there when the activity stays open.
     */
    private void returnSelection(boolean isDisplay) {
        SelectCallback callback = spec.getSelectCallback();
        if (callback != null) {
            List<MediaItem> items = selection.getSelectedItems();
            List<Uri> result = new ArrayList<Uri>();
            List<String> resultStr = new ArrayList<String>();
            for (MediaItem item : items) {
                result.add(item.getUri());
                resultStr.add(item.getPath());
            }
            callback.onSelected(result, resultStr, selection.isOriginalEnabled());
        }
        if (spec.isFinishOnSelect()) {
            finish();
        } else {
            if (isDisplay) {
                showLoading();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (folderCallbacks != null) {
            folderCallbacks.release();
        }
        if (albumPopup != null && albumPopup.isShowing()) {
            albumPopup.dismiss();
        }
        // Pops this activity from its key's stack and drops that stack's entry from the map.
        Stack<Activity> stack = PickerConfig.ACTIVITY_STACKS.get(managerKey);
        if (stack != null && stack.size() > 0) {
            stack.pop();
            PickerConfig.ACTIVITY_STACKS.remove(managerKey);
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == confirmButton) {
            returnSelection(true);
        } else if (v == originalLayout) {
            // The whole original-size row acts as a toggle for the checkbox.
            originalCheckBox.toggle();
        }
    }

    @Override
    public void onMediaClick(MediaItem item) {
        // Opens preview with request code 1; onActivityResult turns its OK result into
        // returnSelection(false).
        PreviewMediaActivity.start2(this, currentAlbum, item, managerKey, 1);
    }


    @Override
    public void onSelectionChanged(AlbumAdapter.MediaViewHolder holder, boolean isChecked, MediaItem item) {
        // Recounts from the whole selection rather than the changed item; e.g. three selected
        // items show 确认(3) and enable confirm, while none disables it.
        List<MediaItem> items = selection.getSelectedItems();
        int selectedCount = items.size();
        long size = 0l;
        if (selectedCount == 0) {
            confirmButton.setText("确认");
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setText("确认(" + selectedCount + ")");
            confirmButton.setEnabled(true);

            for (MediaItem it : items) {
                size += it.getSize();

            }
        }
        // The size label follows the checkbox listener's rule: a size shows only when originals
        // are enabled and the total is non-zero.
        if (!spec.isConfirmHidden()) {
            if (spec.isOriginalSupported()) {
                if (selection.isOriginalEnabled()) {
                    if (size == 0) {
                        sizeText.setText("原图");
                    } else {
                        DecimalFormat decimalFormat = new DecimalFormat("#.0");
                        sizeText.setText("原图" + "(" + FileSizeFormatter.formatFileSize(size, 3) + "M)");
                    }

                } else {
                    sizeText.setText("原图");
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        managerKey = savedInstanceState.getString("manager_key");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("manager_key", managerKey);
        // The shown album is saved so that onCreate can reopen it after recreation.
        outState.putParcelable("current_album", currentAlbum);
    }

    private void loadMedia(Bundle savedInstanceState) {
        folderCallbacks.attach(this, this);
        folderCallbacks.loadFolders(managerKey);
        // Reuses a live selection session for this key so picks carry over; only a new session
        // restores from saved state.
        selection = SelectionManager.sessions.get(managerKey);
        if (selection == null) {
            selection = new SelectionManager(managerKey);
            selection.restoreState(savedInstanceState);
        }
        // Capture needs a PickerCallback strategy from the spec; a missing one throws
        // IllegalArgumentException and stops the load.
        if (spec.isCaptureEnabled()) {
            cameraCapture = new ImageCaptureHelper(AlbumMediaActivity.this);
            PickerCallback strategy = spec.getCaptureStrategy();
            if (strategy == null) {
                throw new IllegalArgumentException
                        ("You must set CaptureStrategy when you use camera");
            }
            cameraCapture.setCallback(strategy);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000) {
            // Both storage permissions were requested, so both results must be granted; any denial
            // closes the picker with a toast.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                loadMedia(savedState);
            } else {
                Toast.makeText(AlbumMediaActivity.this, "请打开存储权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (cameraCapture != null) {
                    cameraCapture.dispatchCapture(AlbumMediaActivity.this, 16);
                }
            } else {
                Toast.makeText(AlbumMediaActivity.this, "请打开相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onCaptureClick() {
        // Without camera permission, the request goes out with code 1001 and capture starts from
        // its result; otherwise capture starts now, if it is enabled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1001);
        } else {
            if (cameraCapture != null) {
                cameraCapture.dispatchCapture(AlbumMediaActivity.this, 16);
            }
        }


    }
}
