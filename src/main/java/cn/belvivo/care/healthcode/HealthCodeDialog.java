/*
 * Bottom dialog that asks the user to meet a health-code check for an order, in a mode the server
 * gives. In upload modes the commit button asks for storage permission and opens an image picker
 * through the fragment. The picked image is passed to handleImageResult, which copies or locates
 * it, compresses it with Luban, refuses results over 800 KB, uploads it, and sends the returned
 * photo id to verify with type 1. Confirm modes send verify at once with type 2. A successful
 * verify dismisses the dialog and calls onSubmitted.
 */
package cn.belvivo.care.healthcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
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

import cn.belvivo.care.R;
import cn.belvivo.care.api.CareApi;
import cn.belvivo.care.model.CareHealthCodeInfo;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.ImagePickerUtils;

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
   * Taken from the fragment at construction; if it is null or finishing, handleImageResult returns
   * early.
   */
  private Activity activity;
  /**
   * The picker is started from this fragment, so the picker result is delivered to the fragment.
   */
  private BaseFragment fragment;
  private CustomLoadingButton commitButton;
  private TextView errorText;
  private ImageView healthImage;
  /**
   * Holds the texts, the image URL and the mode that drives onClick. When it is null the layout
   * texts stay as they are and the commit button only tracks the click.
   */
  private CareHealthCodeInfo healthCodeInfo;
  private View imageContainer;
  private TextView subTitleText;
  private TextView titleText;
  /**
   * Sent as the source id in both verify paths.
   */
  private String orderNo;
  /**
   * Used only as param1 in click tracking.
   */
  private int sourceCode;
  /**
   * May be null; every use checks it first.
   */
  private Callback callback;

  public HealthCodeDialog(BaseFragment fragment, int sourceCode, CareHealthCodeInfo info, String orderNo,
      Callback callback) {
    super(fragment.getActivity());
    this.activity = fragment.getActivity();
    this.fragment = fragment;
    this.sourceCode = sourceCode;
    this.healthCodeInfo = info;
    this.orderNo = orderNo;
    this.callback = callback;
  }

  /**
   * Verifies without a photo by sending type 2 with a single-space photo id. On failure it only
   * shows the server message and the dialog stays open; on success it dismisses and calls
   * onSubmitted.
   */
  private void skipHealthCheck() {
    ApiCall.of(verifyHealthCode(" ", 2, orderNo))
        .execute(new ActivityBizSubscriber<String>(activity) {
          @Override
          protected void onFailed(int errCode, String errMsg) {
            super.onFailed(errCode, errMsg);
            ToastUtil.showMessage(errMsg);
          }

          @Override
          protected void onCCSuccess(String s) {
            HealthCodeDialog.this.dismiss();
            if(callback != null) {
              callback.onSubmitted();
            }
          }
        });
  }

  /**
   * 文件拷贝
   */
  private File copyStreamToFile(InputStream inputStream) {
    // A null stream yields null, which handleImageResult treats as nothing to compress.
    if (inputStream == null) {
      return null;
    }

    int byteread = 0;
    byte buffer[] = new byte[3000];

    // Every call writes to the same file, so each pick overwrites the previous copy.
    File copyFile = new File(getContext().getExternalCacheDir(), "tempCopy.jpg");

    FileOutputStream fs = null;
    try {

      fs = new FileOutputStream(copyFile);
      // Reads until read() returns 0 or -1. On an I/O error null is returned instead of the
      // partly written file.
      while ((byteread = inputStream.read(buffer)) > 0) {

        fs.write(buffer, 0, byteread);
      }
      // The streams are also closed in finally; exceptions from that second close are ignored.
      inputStream.close();
      fs.close();

    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        inputStream.close();
      } catch (Exception ignored) {
      }
      if (fs != null) {
        try {
          fs.close();
        } catch (Exception ignored) {
        }
      }
    }

    return copyFile;
  }

  private void loadHealthImage() {
    ImageLoader.loadUrl(activity, healthCodeInfo.getPicUrl(), new ImageLoader.LoadCallback() {
      @Override
      public void onSuccess(Bitmap bitmap) {
        // The height-to-width ratio, so the container keeps the image's shape.
        float proportion = bitmap.getHeight() / (float) bitmap.getWidth();

        // Example: a 600×1200 bitmap gives a proportion of 2.0. On a 1080 px wide screen where 32
        // dp is 96 px, the container becomes 984 px wide and 1968 px tall.
        int width = DeviceUtil.getWidth() - SizeUtil.dpToPx(32f);
        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();

        params.width = width;
        params.height = (int) (width * proportion);

        imageContainer.setLayoutParams(params);
        healthImage.setImageBitmap(bitmap);
      }

      // Empty and failed loads leave the container at its layout size.
      @Override
      public void onSuccessWithEmptyBitmap() {

      }

      @Override
      public void onFailure(String errorMsg) {

      }

      @Override
      public void onProgress(int progress) {

      }
    });
  }

  /**
   * Only the fully mounted state counts; a read-only mount returns false.
   */
  private boolean isSdCardMounted() {
    String state = Environment.getExternalStorageState();
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The limit is 800 × 1024 = 819,200 bytes, so a 921,600-byte file is too large and an exactly
   * 800 KB file is not. A null or missing file is not counted as too large.
   */
  private boolean isFileTooLarge(File compressedFile) {
    return compressedFile != null && compressedFile.exists() && compressedFile.length() > (800 * 1024);
  }

  /**
   * Skip is offered only in the two modes ending in OrJump; null info hides it.
   */
  private boolean shouldShowSkip(){
    if(healthCodeInfo == null){
      return false;
    }
    return TextUtils.equals("needUploadPicOrJump", healthCodeInfo.getEpidemicPreventionMode()) || TextUtils.equals("needConfirmOrJump",
        healthCodeInfo.getEpidemicPreventionMode());
  }

  /**
   * Writes into the title, subtitle and button views, so it must run after createContentView has
   * found them. The image is fetched only when a picture URL is present.
   */
  private void initData() {
    if (healthCodeInfo != null) {
      titleText.setText(healthCodeInfo.getMainTitle());
      subTitleText.setText(healthCodeInfo.getSubTitle());
      commitButton.setBtnText(healthCodeInfo.getButtonTitle());
      if (!TextUtils.isEmpty(healthCodeInfo.getPicUrl())) {
        loadHealthImage();
      }
    }
  }

  /**
   * Every file is labelled image/png and sent under the given part name with its own file name.
   */
  private MultipartBody.Part buildImagePart(File file, String partName) {
    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
    return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
  }


  /**
   * Opens the picker with request code 1001 only after WRITE_EXTERNAL_STORAGE is granted; no
   * denial handler is overridden here.
   */
  private void requestStoragePermission() {
    PermissionRequest.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .request(new PermissionCallback2() {
          @Override
          public void onSuccess() {
            openImagePicker(1001);
          }
        });
  }

  /**
   * Runs two chained calls: a multipart upload to the upload host, then verify with type 1 using
   * the photo id from the upload response.
   */
  private void uploadImage(File file) {
    Dialog loadingDialog = DialogUtil.makeLoadingDialog(activity, "正在上传中…");
    // Cannot be cancelled; onFinish is what closes it.
    loadingDialog.setCancelable(false);
    loadingDialog.show();

    // Bound to the shared LifeCycleHolder, not to this activity.
    ApiCall.of(uploadPhoto(UserPrefs.getUser().getToken(), file))
        .bind(LifeCycleHolder.getInstance())
        .flatMap(new Func1<BaseEntity<String>, Observable<BaseEntity<String>>>() {
          @Override
          public Observable<BaseEntity<String>> call(BaseEntity<String> baseEntity) {
            // Expects data to be a JSON object string; its photo field becomes the id for verify.
            String photoId = JSON.parseObject(baseEntity.data).getString("photo");
            Logger2.log("uploadImage", photoId);
            return ApiCall.of(verifyHealthCode(photoId, 1, orderNo))
                .asObservable();
          }
        })
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected void onCCSuccess(String o) {
            ToastUtil.showMessage("上传成功！");
            HealthCodeDialog.this.dismiss();

            if (callback != null) {
              callback.onSubmitted();
            }
          }

          @Override
          protected void onFailed(int errCode, String errMsg) {
            // A failure in either the upload or the verify step arrives here and shows the error
            // hint, so the user can pick again.
            super.onFailed(errCode, errMsg);
            ToastUtil.showMessage("上传失败，请重新上传");
            errorText.setVisibility(View.VISIBLE);
          }

          @Override
          protected void onFinish() {
            // Closes the loading dialog once the chain ends.
            super.onFinish();
            loadingDialog.dismiss();
          }
        });
  }

  /**
   * A null file sends a null part.
   */
  private Observable<BaseEntity<String>> uploadPhoto(String token, File file) {
    return RetrofitClient.getInstance()
        .createService(EnvHelper.getUploadBaseUrl(), CareApi.class)
        .uploadFile(token, file != null ? buildImagePart(file, "photo") : null);
  }

  /**
   * Type 1 goes with an uploaded photo id and type 2 with the photo-less confirm; sourceId is the
   * order number.
   */
  private Observable<BaseEntity<String>> verifyHealthCode(String photoId, int type, String sourceId) {
    return RetrofitClient.getInstance().createService(EnvHelper.getBaseUrl(), CareApi.class)
        .insertThirdServiceInfo(photoId, type, sourceId);
  }

  @Override
  protected View createContentView() {
    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.care_dialog_health_code, null);
    commitButton = dialogView.findViewById(R.id.cb_commit_button);
    View closeButton = dialogView.findViewById(R.id.iv_close_dialog);
    titleText = dialogView.findViewById(R.id.tv_health_title);
    subTitleText = dialogView.findViewById(R.id.tv_health_sub_title);
    healthImage = dialogView.findViewById(R.id.ux_health_image);
    imageContainer = dialogView.findViewById(R.id.rc_health_container);
    final View cb_commit_skip = dialogView.findViewById(R.id.cb_commit_skip);
    // Visibility is fixed once, from the mode at creation.
    cb_commit_skip.setVisibility(shouldShowSkip() ? View.VISIBLE : View.GONE);
    // Runs before errorText is assigned; initData does not touch it.
    initData();
    // handleImageResult and uploadImage use this view, so they rely on createContentView having
    // run.
    errorText = dialogView.findViewById(R.id.tv_error_warn);

    // All three controls are wrapped in ClickProxy and routed to onClick.
    commitButton.setOnClickListener(new ClickProxy(this));
    closeButton.setOnClickListener(new ClickProxy(this));
    cb_commit_skip.setOnClickListener(new ClickProxy(this));
    return dialogView;
  }

  /**
   * Below API 29 it uses ACTION_GET_CONTENT, and from 29 ACTION_OPEN_DOCUMENT. The result returns
   * to the fragment with requestCode; if no picker app exists, that is only logged.
   */
  public void openImagePicker(int requestCode) {
    Intent intent;
    if (Build.VERSION.SDK_INT < 29) {
      intent = new Intent(Intent.ACTION_GET_CONTENT);
    } else {
      intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    }

    intent.setType("image/*");
    try {
      fragment.startActivityForResult(intent, requestCode);

    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes the picker's result Intent.
   */
  public void handleImageResult(Intent data) {
    if (activity == null || activity.isFinishing()) {
      return;

    }

    // Clears the error hint from a previous attempt.
    errorText.setVisibility(View.GONE);

    if (isSdCardMounted()) {

      File tempFile = null;
      // Below 29 the URI is turned into a filesystem path and read directly; from 29 the content
      // is copied through the ContentResolver into the cache file.
      if (Build.VERSION.SDK_INT < 29) {
        String uri = ImagePickerUtils.getPath(activity, data.getData());
        Uri imageUri = Uri.parse(uri);
        tempFile = new File(imageUri.getPath());
      } else if (Build.VERSION.SDK_INT >= 29) {
        Uri imageUri = data.getData();
        try {
          ContentResolver contentResolver = CommonUtil.getContext().getContentResolver();
          InputStream is = contentResolver.openInputStream(imageUri);
          tempFile = copyStreamToFile(is);
        } catch (Exception e) {
          e.printStackTrace();
          ToastUtil.showMessage("上传失败，请重新上传");
          errorText.setVisibility(View.VISIBLE);
        }
      }
      // A null file from a failed copy stops here without a message; only an exception while
      // opening the stream shows one.
      if (tempFile != null) {
        Luban.with(activity)
            .load(tempFile)
            .ignoreBy(100)
            .setTargetDir(getContext().getExternalCacheDir().getAbsolutePath())
            .setCompressListener(new OnCompressListener() {
              @Override
              public void onSuccess(File file) {
                // Checked after compression, so only images still over 800 KB are refused.
                if (isFileTooLarge(file)) {
                  ToastUtil.showMessage("图片过大，上传失败");
                  errorText.setVisibility(View.VISIBLE);
                } else {
                  uploadImage(file);
                }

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

    } else {
      ToastUtil.showMessage("设备没有SD卡！");
    }
  }

  @Override
  public void onClick(View v) {
    // The mode decides the action. Any other mode, or null info, does nothing, but the click is
    // still tracked with param2 1.
    if (v.getId() == R.id.cb_commit_button) {
      if (healthCodeInfo != null) {
        switch (healthCodeInfo.getEpidemicPreventionMode()) {
          case "needUploadPicOrJump":
          case "needUploadPic":
            requestStoragePermission();
            break;
          case "needConfirmOrJump":
          case "needConfirm":
            skipHealthCheck();
            break;
          default:
        }
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("param1", sourceCode + "");
      map.put("param2", "1");
      TrackUtil2.track("F053806", null, map);
    } else if (v.getId() == R.id.iv_close_dialog) {
      // Dismisses without notifying the callback and tracks param2 0.
      dismiss();
      HashMap<String, String> map = new HashMap<>();
      map.put("param1", sourceCode + "");
      map.put("param2", "0");
      TrackUtil2.track("F053806", null, map);
    } else if (v.getId() == R.id.cb_commit_skip) {
      // With a callback the dialog stays open and the callback decides what happens; without one
      // it simply dismisses. This click is not tracked.
      if(callback != null){
        callback.onSkip();
      }  else {
        dismiss();
      }
    }
  }

  /**
   * onSubmitted follows a successful verify from either mode, after dismissal; onSkip takes the
   * place of dismissal for the skip button.
   */
  public interface Callback {
    void onSkip();

    void onSubmitted();
  }
}
