/*
 * Shows a bottom dialog that collects health-code proof for an order, either as a plain
 * confirmation or as an uploaded picture, chosen by the mode string in HealthCodeInfo. The confirm
 * button routes by mode: confirm modes post status 2 at once, and picture modes ask for storage
 * permission and then open a picker through the host fragment. The host has to pass the picker
 * result to handleImageResult. That method gets a local file, compresses it with Luban and uploads
 * it to the resource host, then chains a second request that posts the returned photo URL with
 * status 1. Success on either path dismisses the dialog and calls onSuccess2.
 */
package cn.belvivo.customer.product.confirm.health;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.ImagePickerUtils;
import cn.belvivo.customer.model.HealthCodeInfo;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HealthCodeDialog extends UXTempBottomDialog implements View.OnClickListener {

    /**
     * Taken from the fragment at construction; used for image loading, permission requests,
     * loading dialogs and the finishing check in handleImageResult.
     */
    private Activity activity;

    private HealthCodeInfo healthCodeInfo;

    private CustomLoadingButton confirmButton;

    /**
     * The picker is started from this fragment, so the picked result comes back to the fragment
     * and not to the dialog.
     */
    private BaseFragment host;

    private TextView titleText,subTitleText,errorText;

    private ImageView healthImage;

    private View imageContainer;

    /**
     * Sent as orderNo in both the confirm request and the picture request.
     */
    private String orderId;

    /**
     * Used only as param1 of the tracking events in onClick.
     */
    private int sceneType;

    /**
     * May be null; each use checks it first.
     */
    private Callback callback;

    /**
     * getActivity is read twice, once for the parent dialog's context and once for the activity
     * field.
     */
    public HealthCodeDialog(BaseFragment baseFragment, int sceneType, HealthCodeInfo healthCodeInfo,
                            String orderId, Callback callback) {
        super(baseFragment.getActivity());
        this.activity = baseFragment.getActivity();
        this.host = baseFragment;
        this.sceneType = sceneType;
        this.healthCodeInfo = healthCodeInfo;
        this.orderId = orderId;
        this.callback = callback;
    }

    /**
     * Confirm-only path: sends a single space as the file URL with status 2. On failure the server
     * message is shown and the dialog stays open.
     */
    private void submitConfirm() {
        ApiCall.from(buildHealthRequest(" ",2, orderId)).execute(new ActivityBizSubscriber<String>(activity) {
            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtil.showMessage(errMsg);
            }

            @Override
            protected void onCCSuccess(String data) {
                HealthCodeDialog.this.dismiss();
                if (callback != null) {
                    callback.onSuccess2();
                }
            }
        });
    }

    /**
     * Copies a content stream to one fixed file in the external cache, so each pick overwrites the
     * previous copy. A copy that throws partway gives null, and so does a null stream.
     */
    private File copyToTempFile(InputStream inputStream){
        if(inputStream == null){
            return null;
        }
        // Copies in 3000-byte chunks.
        byte[] buffer = new byte[3000];
        File file = new File(getContext().getExternalCacheDir(), "tempCopy.jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            int length;
            // read returns -1 at end of stream, which ends the loop; a read of 0 would also end
            // it.
            while((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
            // Both streams are closed again in finally, where a second close is caught and
            // ignored.
            inputStream.close();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file;
    }

    /**
     * On load, resizes the container to the screen width minus 32dp and keeps the bitmap's aspect
     * ratio. For example, a 400x600 bitmap gives p = 1.5; on a 1080px screen where 32dp is 96px,
     * the container becomes 984 by 1476. The empty and failure callbacks leave the container at
     * its layout size.
     */
    private void loadHealthImage(){
        ImageLoader.loadUrl(activity, healthCodeInfo.getPicUrl(), new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                float p = ((float)bitmap.getHeight()) / bitmap.getWidth();
                int width = DeviceUtil.getWidth() - SizeUtil.dpToPx(32f);
                ViewGroup.LayoutParams lp = imageContainer.getLayoutParams();
                lp.width = width;
                lp.height = (int)(width * p);
                imageContainer.setLayoutParams(lp);

                healthImage.setImageBitmap(bitmap);
            }

            @Override
            public void onSuccessWithEmptyBitmap() {

            }

            @Override
            public void onFailure(String exception) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.customer_dialog_health_code,null);
        confirmButton = rootView.findViewById(R.id.cb_commit_button);
        View closeButton = rootView.findViewById(R.id.iv_close_dialog);
        titleText = rootView.findViewById(R.id.tv_health_title);
        subTitleText = rootView.findViewById(R.id.tv_health_sub_title);
        healthImage = rootView.findViewById(R.id.ux_health_image);
        imageContainer = rootView.findViewById(R.id.rc_health_container);

        View skipButton = rootView.findViewById(R.id.cb_commit_skip);
        // The skip button is shown only in the two OrJump modes.
        skipButton.setVisibility(shouldShowSkip() ? View.VISIBLE : View.GONE);

        // Must come after the lookups above, because initData writes the title views and the
        // button text and may start the load that fills healthImage and imageContainer.
        initData();
        errorText = rootView.findViewById(R.id.tv_error_warn);
        confirmButton.setOnClickListener(new ClickProxy(this));
        closeButton.setOnClickListener(new ClickProxy(this));
        skipButton.setOnClickListener(new ClickProxy(this));
        return rootView;
    }

    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The limit is 800 * 1024 = 819200 bytes. A null or missing file counts as not too large.
     */
    private boolean isFileTooLarge(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        return file.length() > 800 * 1024;
    }


    /**
     * Below Android Q this uses ACTION_GET_CONTENT, and from Q on it uses ACTION_OPEN_DOCUMENT. If
     * no app can handle the intent, only a stack trace is printed and the user sees nothing.
     */
    public void openGallery(int requestCode) {
        Intent intent;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.Q) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        try {
            host.startActivityForResult(intent,requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if the activity is gone. Otherwise it clears any earlier error text, and it
     * requires mounted external storage because both the copy and the compression write into the
     * external cache dir.
     */
    public void handleImageResult(Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        errorText.setVisibility(View.GONE);
        if (!isSdCardMounted()) {
            ToastUtil.showMessage("设备没有SD卡！");
            return;
        }
        File showFile = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below Q the picked URI is resolved to a file path. From Q on, the content stream is
        // copied into the cache file so that Luban receives a plain File.
        if (sdkVersion < Build.VERSION_CODES.Q) {
            final String imageFilePath = ImagePickerUtils.getPath(activity, data.getData());
            Uri showUri = Uri.parse(imageFilePath);
            showFile = new File(showUri.getPath());
        } else if (sdkVersion >= Build.VERSION_CODES.Q) {
            Uri showUri = data.getData();
            try {
                InputStream in = CommonUtil.getContext().getContentResolver().openInputStream(showUri);
                showFile = copyToTempFile(in);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showMessage("上传失败，请重新上传");
                errorText.setVisibility(View.VISIBLE);
            }
        }
        // If no file was obtained, for example because the copy returned null, the method ends
        // here with no upload.
        if (showFile != null) {
            // Compresses into the external cache dir. With ignoreBy(100), files of 100 KB or less
            // are left uncompressed.
            Luban.with(activity).load(showFile).ignoreBy(100).setTargetDir(getContext().getExternalCacheDir().getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            // A compressed result still above the 800 KB limit is rejected before
                            // any network call.
                            if (isFileTooLarge(file)) {
                                ToastUtil.showMessage("图片过大，上传失败");
                                errorText.setVisibility(View.VISIBLE);
                                return;
                            }
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showMessage("上传失败，请重新上传");
                            errorText.setVisibility(View.VISIBLE);
                            Logger2.log("uploadImage", e.getMessage());
                        }

                        @Override
                        public void onStart() {
                        }
                    }).launch();
        }
    }



    /**
     * Shows a loading dialog that cannot be cancelled, and onFinish closes it on both success and
     * failure. The upload response data is parsed as JSON, and its photo field is then posted with
     * status 1 in the chained request. A failure in either request shows the same toast and the
     * error text. The chain is bound to the shared RequestLifecycle instance.
     */
    private void uploadImage(File imageFile) {
        Dialog loading = DialogUtil.makeLoadingDialog(activity, "正在上传中…");
        loading.setCancelable(false);
        loading.show();
        ApiCall.from(buildUploadRequest(UserPrefs.getUser().getToken(), imageFile))
                .bindLifecycle(RequestLifecycle.getInstance())
                .flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
                    @Override
                    public Observable<BaseEntity<String>> call(BaseEntity<String> baseEntity) {
                        String picUrl = JSON.parseObject(baseEntity.data).getString("photo");
                        Logger2.log("uploadImage", picUrl);
                        return ApiCall.from(buildHealthRequest(picUrl,1, orderId)).asObservable();
                    }
                }).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtil.showMessage("上传失败，请重新上传");
                errorText.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                loading.dismiss();
            }

            @Override
            protected void onCCSuccess(String data) {
                ToastUtil.showMessage("上传成功！");
                HealthCodeDialog.this.dismiss();
                if (callback != null) {
                    callback.onSuccess2();
                }
            }
        });
    }

    /**
     * The upload goes to the resource host, while health records go to the base host (see
     * buildHealthRequest). A null file gives a null part.
     */
    private Observable<BaseEntity<String>> buildUploadRequest(String token, File imageFile) {
        MultipartBody.Part part =
        (imageFile != null)
        ? buildImagePart(imageFile, "photo")
        : null;
        return RetrofitClient.getInstance().createService(EnvHelper.getResourceHost(), OrderApi.class)
        .uploadFile(token, part);
    }

    /**
     * The part is typed image/png and uses imageKey as its form field name, with the file's own
     * name as the file name.
     */
    private MultipartBody.Part buildImagePart(File imageFile, String imageKey) {
        RequestBody requestFile =
        RequestBody.create(MediaType.parse("image/png"), imageFile);
        // MultipartBody.Part.createFormData 上传文件使用
        return MultipartBody.Part.createFormData(imageKey, imageFile.getName(), requestFile);
    }

    /**
     * Callers pass status 1 with an uploaded picture URL, and status 2 with a blank URL for a
     * confirm-only submission.
     */
    private Observable<BaseEntity<String>> buildHealthRequest(String fileUrl, int status, String orderNo) {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class)
                .insertThirdServiceInfo(fileUrl, status, orderNo);
    }

    /**
     * With null info, the layout's default texts stay in place. The image is fetched only when its
     * URL is non-empty.
     */
    private void initData() {
        if (healthCodeInfo != null) {
            titleText.setText(healthCodeInfo.getMainTitle());
            subTitleText.setText(healthCodeInfo.getSubTitle());
            confirmButton.setBtnText(healthCodeInfo.getButtonTitle());
            if (!TextUtils.isEmpty(healthCodeInfo.getPicUrl())) {
                loadHealthImage();
            }
        }
    }

    /**
     * A mode not listed in the switch does nothing, but the confirm tracking event (param2 "1") is
     * still sent. Closing sends the same event with param2 "0".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_commit_button) {
            if (healthCodeInfo != null) {
                String mode = healthCodeInfo.getEpidemicPreventionMode();
                switch (mode) {
                    case "needConfirm":
                    case "needConfirmOrJump":
                        submitConfirm();
                        break;
                    case "needUploadPic":
                    case "needUploadPicOrJump":
                        requestStoragePermission();
                        break;
                }
            }
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("param1", sceneType + "");
            trackParams.put("param2", "1");
            TrackUtil2.trackEvent("F053806", null, trackParams);
        } else if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
            HashMap<String, String> trackParams = new HashMap<>();
            trackParams.put("param1", sceneType + "");
            trackParams.put("param2", "0");
            TrackUtil2.trackEvent("F053806", null, trackParams);
        } else if (v.getId() == R.id.cb_commit_skip) {
            // When a callback exists, onSkip takes over and the dialog is not dismissed here;
            // without a callback, skip simply dismisses.
            if (callback != null) {
                callback.onSkip();
            } else {
                dismiss();
            }
        }
    }


    private boolean shouldShowSkip() {
        return healthCodeInfo != null
                && (TextUtils.equals("needUploadPicOrJump",healthCodeInfo.getEpidemicPreventionMode())
                || TextUtils.equals("needConfirmOrJump",healthCodeInfo.getEpidemicPreventionMode()));
    }

    /**
     * Only the grant is handled here. It opens the picker with request code 1001, which the host's
     * result handling has to match.
     */
    private void requestStoragePermission() {
        PermissionRequest.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request(new PermissionCallback2() {
            @Override
            public void onSuccess() {
                openGallery(1001);
            }

        });
    }

    /**
     * onSuccess2 runs after the dialog has dismissed itself following a successful submit. onSkip
     * runs on the skip button, and dismissing is then up to the implementer.
     */
    public interface Callback {
        void onSuccess2();

        void onSkip();
    }
}
