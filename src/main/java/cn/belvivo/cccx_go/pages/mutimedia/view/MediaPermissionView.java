/*
 * Runs a full-screen panel that asks the host activity for camera, then microphone, then storage
 * permission as one chain, marks each row as granted or not when its answer comes back, and hides
 * itself and fires the callback once all three are held. Nothing may be requested before bind,
 * because every request goes through the activity it stores. Tapping a row opens a prompt that
 * leads to the system settings screen and records which prompt sent the user there. When the host
 * calls onReturnFromSettings afterwards, the whole chain runs again from camera.
 */
package cn.belvivo.cccx_go.pages.mutimedia.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.log.Logger;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.mutimedia.MultiMediaActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.util.CustomDialog;
import cn.belvivo.common.utils.ViewUtil;

public class MediaPermissionView extends RelativeLayout {
    /** 相机权限 view */
    private View cameraButton;
    private ImageView cameraImage;
    private TextView cameraText;
    /** 文件权限 view */
    private View photoButton;
    private ImageView photoImage;
    private TextView photoText;
    /** 录音权限 view */
    private View microphoneButton;
    private ImageView microphoneImage;
    private TextView microphoneText;

    private TextView getAllText;
    private RelativeLayout noCameraLayout;
    private ImageView closeButton;

    private CustomDialog permissionDialog;

    /**
     * Grant flags set by the request chain; checkAllPermissions needs all three true before it
     * hides the panel.
     */
    private boolean photoGranted;
    private boolean cameraGranted;
    private boolean microphoneGranted;

    private PermissionCallback permissionCallback;
    /** 跳转到设置页时记录的来源，返回后据此重新检查权限 */
    private int returnCode = 0;
    private MultiMediaActivity activity;

    public interface PermissionCallback {
        void onPermissionsReady();
    }

    private View.OnClickListener closeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    };

    private View.OnClickListener cameraListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showPermissionDialog(getContext().getString(R.string.media_permission_camera_give)
                    + getContext().getString(R.string.app_name)
                    + getContext().getString(R.string.media_permission_camera_enable),
                    R.drawable.go_197_pop_icon_camera, 2).show();
        }
    };
    private View.OnClickListener microphoneListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showPermissionDialog(getContext().getString(R.string.media_permission_sound_give)
                    + getContext().getString(R.string.app_name)
                    + getContext().getString(R.string.media_permission_sound_enable),
                    R.drawable.go_193_pop_icon_microphone, 3).show();

        }
    };
    private View.OnClickListener photoListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            showPermissionDialog(getResources().getString(R.string.media_permission_photo_give)
                    + getContext().getString(R.string.app_name)
                    + getContext().getString(R.string.media_permission_photo_enable),
                    R.drawable.go_190_pop_icon_album, 1).show();

        }
    };

    private View.OnClickListener getAllListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // The cast requires the view to be inflated with an Activity context, or it throws
            // ClassCastException; this dialog is not kept in permissionDialog, so dismissDialog
            // cannot close it.
            DialogUtil.show((Activity) getContext(), getContext().getString(R.string.media_permission_getall),
                    getResources().getString(R.string.media_permission_cancel),
                    getResources().getString(R.string.media_permission_set),
                    new DialogUtil.ClickListener() {

                        @Override
                        public void onRightClicked() {
                            // Marks a pending return so that onReturnFromSettings rechecks
                            // permissions after the settings screen closes.
                            returnCode = 4;
                            getContext().startActivity(CountFormatter.getPermissionSettingIntent(getContext()));

                        }
                    });
        }
    };

    public MediaPermissionView(Context context) {
        this(context, null);
    }

    public MediaPermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so initViews can find every row by id in it; those
        // ids must exist or the casts and listener calls fail.
        LayoutInflater.from(context).inflate(R.layout.layout_record_no_photo_permisstion, this, true);
        initViews();
    }

    public void bind(MultiMediaActivity activity, PermissionCallback permissionCallback){
        this.activity = activity;
        this.permissionCallback = permissionCallback;
        // Binding starts the chain at once, so the activity must be ready to handle permission
        // requests when bind is called.
        requestCameraPermission();
    }

    private void initViews(){
        noCameraLayout = (RelativeLayout) findViewById(R.id.layout_record_no_camera_permisstion);
        getAllText = (TextView) findViewById(R.id.record_permission_tv_get_all);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        photoButton = findViewById(R.id.btn_open_photo);

        cameraButton = findViewById(R.id.btn_open_camara);
        microphoneButton = findViewById(R.id.btn_open_microphone);
        cameraImage = (ImageView) findViewById(R.id.img_camera);
        photoImage = (ImageView) findViewById(R.id.img_photo);
        microphoneImage = (ImageView) findViewById(R.id.img_microphone);

        cameraText = (TextView) findViewById(R.id.tv_camera);
        photoText = (TextView) findViewById(R.id.tv_photo);
        microphoneText = (TextView) findViewById(R.id.tv_microphone);

        closeButton.setOnClickListener(closeListener);
        photoButton.setOnClickListener(photoListener);
        cameraButton.setOnClickListener(cameraListener);
        microphoneButton.setOnClickListener(microphoneListener);

        getAllText.setOnClickListener(getAllListener);
    }

    public void onReturnFromSettings() {
        // Any pending code restarts the full chain from camera, not just the permission the user
        // went to change; the code is cleared first so a second resume does nothing.
        if(returnCode == 1 || returnCode == 2 || returnCode == 3 || returnCode == 4) {
            returnCode = 0;
            requestCameraPermission();
        }
    }

    /**
     * Only closes the most recent prompt built by showPermissionDialog.
     */
    public void dismissDialog(){
        if(null != permissionDialog && permissionDialog.isShowing())
            permissionDialog.dismiss();
    }

    private void requestCameraPermission() {
        // Request code 2 matches the code used by the camera prompt. The first Runnable records a
        // grant and the second a denial; both go on to the microphone step, so one refusal does
        // not stop the later requests.
        activity.requestPermission(2, Manifest.permission.CAMERA
                , new Runnable() {
                    @Override
                    public void run() {
                        cameraGranted = true;
                        ViewUtil.setSelectedState(cameraButton, cameraText);
                        cameraImage.setImageResource(R.drawable.go_1501_ic_selected);
                        requestMicrophonePermission();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        cameraGranted = false;
                        ViewUtil.setUnselectedState(cameraButton, cameraText);
                        cameraImage.setImageResource(R.drawable.go_1501_ic_photo);
                        // The panel becomes visible as soon as any permission is refused, before
                        // the remaining requests finish.
                        ViewUtil.visible(MediaPermissionView.this);
                        requestMicrophonePermission();
                    }
                });
    }
    private void requestMicrophonePermission() {
        activity.requestPermission(3, Manifest.permission.RECORD_AUDIO
                , new Runnable() {
                    @Override
                    public void run() {
                        microphoneGranted = true;
                        ViewUtil.setSelectedState(microphoneButton, microphoneText);
                        microphoneImage.setImageResource(R.drawable.go_1501_ic_selected);
                        // Once the microphone is granted its row stops taking taps, so its
                        // settings prompt can no longer open.
                        microphoneButton.setClickable(false);
                        requestStoragePermission();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        microphoneGranted = false;
                        ViewUtil.setUnselectedState(microphoneButton, microphoneText);
                        // Replaces the row label with a prompt to tap for the permission.
                        ViewUtil.setText(microphoneText, getResources().getString(R.string.go_click_to_gain_mic_permission));
                        microphoneImage.setImageResource(R.drawable.go_1501_ic_record);
                        requestStoragePermission();
                        ViewUtil.visible(MediaPermissionView.this);
                    }
                });
    }

    private void requestStoragePermission(){
        activity.requestPermission(1, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("RecordActivity----MultiMediaActivity",System.currentTimeMillis()+"");
                        photoGranted = true;
                        ViewUtil.setSelectedState(photoButton, photoText);
                        photoImage.setImageResource(R.drawable.go_1501_ic_selected);
                        // Only the storage grant path checks all three flags. For example, camera
                        // refused with microphone and storage granted leaves the panel visible and
                        // the callback unfired.
                        checkAllPermissions();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        photoGranted = false;
                        ViewUtil.setUnselectedState(photoButton, photoText);
                        ViewUtil.setText(photoText, getResources().getString(R.string.go_click_to_gain_album_permission));
                        photoImage.setImageResource(R.drawable.go_1501_ic_picture);
                        ViewUtil.visible(MediaPermissionView.this);
                    }
                });
    }

    /**
     * Hides the panel and notifies the callback only when every flag is true; otherwise it keeps
     * the panel visible so the user can fix the rows.
     */
    private void checkAllPermissions() {
        if(cameraGranted && microphoneGranted && photoGranted) {
            ViewUtil.gone(MediaPermissionView.this);
            if(null != permissionCallback)
                permissionCallback.onPermissionsReady();
        }
        else
            ViewUtil.visible(MediaPermissionView.this);
    }

    /**
     * Builds, shows and stores a settings prompt. The positive button saves code in returnCode and
     * then opens the app's permission settings. The negative button only closes the dialog and
     * leaves returnCode as it was, so returning to the screen triggers no recheck.
     */
    private CustomDialog showPermissionDialog(String message, int res, final int code) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setIconRes(res);
        builder.setCancelable(true).setCancelableOnTouchOutside(true);
        builder.setMessage(message)
                .setPositiveButton(getResources().getString(R.string.media_permission_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        returnCode = code;
                        getContext().startActivity(CountFormatter.getPermissionSettingIntent(getContext()));
                    }
                })
                .setNegativeButton(getResources().getString(R.string.media_permission_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        permissionDialog = builder.create();
        permissionDialog.show();
        return permissionDialog;
    }

}
