/*
 * Drives a feedback form. The user picks a question type in a child fragment, types up to 200
 * characters, and may attach up to three images from the gallery, the camera or a passed-in
 * screenshot path; a checkbox adds a log upload. Images live as bitmaps inside
 * ImagePickerContainer slots in picContainer. refreshPictures gathers them, packs them to the
 * front and rebuilds the row through setupPicViews. On confirm, each bitmap is written as a JPEG
 * into the external cache and checked against a size limit, then the text, question code and files
 * go to the presenter's submit. onCreate must run before the view is built, because it sets up the
 * handler and the camera output file that the picking and result paths use.
 */
package cn.belvivo.feedback.feedback;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogReporter;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.log.ReportCallback;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUICheckBox;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.BitmapSampler;
import cn.belvivo.common.utils.ImagePickerUtils;
import cn.belvivo.common.utils.IntentUtil2;
import cn.belvivo.common.views.scrolltitle.TitleBarScrollView;
import cn.belvivo.feedback.R;
import cn.belvivo.feedback.file.XlogFileFilter;
import cn.belvivo.feedback.ui.QuestionFragment;
import cn.belvivo.feedback.views.ImagePickerContainer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered with the router under this path; onCreate's Router.autowire fills imagePath from the
 * fragment arguments.
 */
@Route(path = "/feedback/feedback")
public class FeedbackFragment extends BaseFragment<FeedbackPresenter> implements BaseView, View.OnClickListener, TextWatcher, ImagePickerContainer.ContainerListener {

    /**
     * Request codes handed to the gallery and camera intents and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SELECT_FROM_GALLERY = 0xa0;
    public static final int REQUEST_CODE_SELECT_FROM_CAMERA = 0xa1;

    /**
     * Matched in onRequestPermissionsResult: a storage grant opens the gallery, and a camera grant
     * checks a second result for storage before opening the camera.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 3;
    private static final int REQUEST_PERMISSION_STORAGE = 4;

    /**
     * Request code for the question-type child fragment, whose answer arrives in onFragmentResult.
     */
    private static final int REQUEST_CODE_SELECT_QUESTION_LIST = 0x06;

    /**
     * Upper bound for each encoded attachment: 200 * 1024 * 4 = 819,200 bytes; any larger file
     * stops the submit.
     */
    private static final int SIZE_IMAGE_MAX = 200 * 1024 * 4;
    private View rootView;

    private EditText contentEditText;
    private TitleBarScrollView scrollView;
    private TextView contentLimitView;
    private TextView picDetailView;
    private View confirmButton;
    private TextView questionTitleView;
    private TextView questionSubTitleView;
    private LinearLayout picContainer;
    private LinearLayout logHotArea;
    private UXUICheckBox logCheckBox;

    /**
     * Set only from the question fragment's result; submit is refused while the title is empty,
     * and questionCode is what is sent to the presenter.
     */
    private String questionTitle;
    private String questionSubTitle;
    private String questionCode;

    /**
     * Time of the last accepted confirm tap, used to drop repeat taps within 2000 ms.
     */
    private long lastClickTime;
    /**
     * Text captured in beforeTextChanged and read by the 200-character check in onTextChanged.
     */
    private CharSequence lastText;
    /**
     * Must be true, together with non-empty content, for updateConfirmButton to enable confirm.
     */
    private boolean questionSelected;
    /**
     * Makes the input-started tracking event fire once per fragment instance.
     */
    private boolean hasTrackedInput;
    /**
     * Created in onCreate; it delays the pick dialog and is cleared on back, so a pending post
     * doesn't run after finish.
     */
    private Handler handler;
    private File photoFile;
    private Uri photoUri;
    /**
     * Fixed temp.jpg in the external cache that the camera writes to and onActivityResult reads
     * back; each capture overwrites it.
     */
    private File cameraFile;

    /**
     * Built on the first pick dialog: index 0 is the gallery and index 1 is the camera, matching
     * onItemClicked.
     */
    private ArrayList<String> choiceItems;

    /**
     * Optional screenshot path; initData decodes it as the first attachment.
     */
    @Autowired
    public String imagePath;

    /**
     * Rebuilds the row after an image is added or removed. Slot bitmaps are packed to the front,
     * dropping nulls, then newBitmap is appended if there is room, and one extra slot is counted
     * for the empty picker. Example: slots [A, null, B] plus a new C give bitmaps [A, B, C] and
     * picCount 2 + 1 + 1 = 4. That is capped to 3 views, so no empty picker remains. With three
     * images already present, a new bitmap is not stored, since only three fit.
     */
    private void refreshPictures(Bitmap newBitmap) {
        int picCount = 0;

        int childCount = picContainer.getChildCount();

        // Sized three because setupPicViews clears the row and never builds more than three slots,
        // so childCount stays within the array.
        Bitmap[] copyBitmaps = new Bitmap[3];

        for (int i = 0; i < childCount; i++) {
            ViewGroup item = (ViewGroup) picContainer.getChildAt(i);
            ImagePickerContainer picker = (ImagePickerContainer) item.findViewById(R.id.feedback_pic_picker);
            Bitmap bitmap = picker.getBitmap();
            copyBitmaps[i] = bitmap;
        }

        Bitmap[] bitmaps = new Bitmap[3];
        for (int i = 0; i < childCount; i++) {
            if (copyBitmaps[i] != null) {
                bitmaps[picCount] = copyBitmaps[i];
                picCount++;
            }
        }
        // picCount still grows when the row is full; the later cap to 3 is what limits the view
        // count.
        if (newBitmap != null) {
            if (picCount < 3) {
                bitmaps[picCount] = newBitmap;
            }
            picCount += 1;
        }

        // One more slot for the empty picker the user taps to add an image; one image gives two
        // views.
        picCount += 1;

        setupPicViews(picCount <= 3 ? picCount : 3, bitmaps);
    }


    /**
     * Launches the camera to write into cameraFile when both camera and storage permissions are
     * held. Otherwise it only requests them, camera first and storage once camera is granted.
     */
    private void openCamera() {
        if (PermissionManager.hasPermissions(CommonUtil.getContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (isSdCardMounted()) {
                photoUri = Uri.fromFile(cameraFile);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(_mActivity, "cn.belvivo.user.common_fileprovider", cameraFile);
                }
                ImagePickerUtils.captureImage(_mActivity, photoUri, REQUEST_CODE_SELECT_FROM_CAMERA);
            } else {
                ToastUtil.showMessage(getString(R.string.feedback_toast_no_sdcard));
            }
        } else {
            requestPermission(_mActivity, Manifest.permission.CAMERA, new SuccessCallback() {
                @Override
                public void onSuccess() {
                    requestPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
                }
            });
        }

    }

    /**
     * Lets requestPermission chain a follow-up step after a grant.
     */
    private interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Asks for one permission through the permission library and runs succCallback only on a
     * grant; a null callback means nothing follows.
     */
    private void requestPermission(Activity activity, String permission, final SuccessCallback succCallback) {
        PermissionRequest.with(activity).permission(permission).request(new PermissionCallback2() {
            @Override
            public void onSuccess() {
                if (succCallback != null) {
                    succCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Opens the picker only if storage permission is already held; otherwise it only requests the
     * permission.
     */
    private void openGallery() {
        if (PermissionManager.hasPermissions(CommonUtil.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ImagePickerUtils.pickImage(_mActivity, REQUEST_CODE_SELECT_FROM_GALLERY);
        } else {
            requestPermission(_mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
        }
    }


    /**
     * 保存Bitmap到文件
     */
    private File saveBitmapToFile(Bitmap bitmap, String name) {
        // A null bitmap comes from an empty slot; it yields a null file, which the size check and
        // submit receive as no attachment.
        if (bitmap == null) {
            return null;
        }
        // The file name is fixed by the caller, so each submit overwrites the previous
        // tempCompress files in the external cache.
        File file = new File(getContext().getExternalCacheDir(), name);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 gives the largest JPEG, and that encoded size is what isAnyFileTooLarge
            // measures.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

      /**
       * Copies the stream into a fixed tempCopy.jpg in the external cache, overwriting each time.
       * On a read or write error null is returned instead of the partly written file.
       */
      private File copyStreamToFile(InputStream inputStream) {
        // A null stream returns null without creating or touching the cache file.
        if (inputStream == null) {
            return null;
        }
        // Copies in 3000-byte chunks until read returns -1 at the end of the stream.
        byte[] buffer = new byte[3000];
        File file = new File(getContext().getExternalCacheDir(), "tempCopy.jpg");
        FileOutputStream  fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            int byteRead;
            while ((byteRead = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            // Both streams are closed here on success and again in finally, where the repeated
            // close is caught and ignored.
            inputStream.close();
            fileOutputStream.close();
            return file;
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
    }

    /**
     * Uploads the log files picked by XlogFileFilter, tagged with package, device id, user id and
     * base capability. Start, success and failure are recorded only as tracking events under
     * F000061, and progress is ignored, so the outcome never reaches the UI.
     */
    private void uploadLog() {
        User currentUser = UserPrefs.getUser();
        // A logged-out user gives an empty id rather than null.
        String userId = currentUser == null ? "" : currentUser.getId();

        LogReporter.ReportParams params = new LogReporter.ReportParams();
        //填写应用包名
        params.setPackageName(getContext().getPackageName());
        params.setDeviceId(DeviceUtil.getDeviceId());
        params.setChannel("");
        params.setUserId(userId);
        //使用此日志筛选器筛选Xlog产生的日志文件
        params.setFileFilter(new XlogFileFilter());
        params.setBaseCap(EnvHelper.getBaseCap());

        LogReporter.getInstance().upload(getActivity().getApplicationContext(), params, new ReportCallback() {
            @Override
            public void onProgress(long now, long max) {

            }

            @Override
            public void onFailure(String errorInfo, String needReportCode) {
                trackEventWithParams("F000061", "uploadFailed", "code=" + needReportCode, "errorMsg=" + errorInfo);
            }

            @Override
            public void onSuccess(String fileUrl) {
                trackEventWithParam("F000061", "uploadSuccess", fileUrl);
            }

            @Override
            public void onStart() {
                trackEvent("F000061", "uploadStart");
            }
        });
        // Tracked right after the upload call, whatever the upload's later outcome.
        trackEvent("F000061", "upload");
    }

    /**
     * True only when external storage reports mounted; read-only or removed storage gives false.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Null or missing files pass; a file fails only when it exists and exceeds SIZE_IMAGE_MAX.
     */
    private boolean isAnyFileTooLarge(File file1, File file2, File file3) {
        if (file1 != null && file1.exists() && file1.length() > SIZE_IMAGE_MAX) {
            return true;
        }
        if (file2 != null && file2.exists() && file2.length() > SIZE_IMAGE_MAX) {
            return true;
        }
        if (file3 != null && file3.exists() && file3.length() > SIZE_IMAGE_MAX) {
            return true;
        }

        return false;
    }


    /**
     * 获取图片旋转角度
     */
    public static int getImageRotation(String imagePath) {
        // Stays 0 for normal, flipped or unknown orientations, and when the EXIF data can't be
        // read.
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            // Only the three pure rotations are mapped; for example ORIENTATION_ROTATE_90 gives
            // 90, which rotateBitmap then applies.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap bitmap) {
        // A new bitmap is built from the rotated bounds with filtering, so width and height swap
        // for 90 or 270 degrees.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Replaces the row with count slots, clamped to 1..3, filling the first ones from bitmaps and
     * leaving the rest as empty pickers; the label shows filled/3. Example: count 2 with [A, null,
     * null] gives A, one empty picker and the label (1/3).
     */
    private void setupPicViews(int count, Bitmap... bitmaps) {
        picContainer.removeAllViews();

        if (count <= 0) {
            count = 1;
        }

        if (count > 3) {
            count = 3;
        }

        int addCount = 0;
        if (getContext() != null) {
            for (int i = 0; i < count; i++) {
                View convertView = LayoutInflater.from(getContext()).inflate(R.layout.feedback_layout_img, null);
                ImagePickerContainer imagePickerContainer = (ImagePickerContainer) convertView.findViewById(R.id.feedback_pic_picker);
                // Each slot reports add and remove taps back through onPickAction.
                imagePickerContainer.setOnContainerListener(this);

                // addCount counts only the slots that actually got a bitmap, so the label ignores
                // empty pickers.
                if (bitmaps != null && bitmaps.length > i && bitmaps[i] != null) {
                    imagePickerContainer.setImage(bitmaps[i]);
                    addCount++;
                }

                picContainer.addView(convertView);
            }
        }


        picDetailView.setText(getContext().getResources().getString(R.string.feedback_pic_detail_prefix) + "(" + addCount + "/" + 3 + ")");
    }

    private void updateConfirmButton() {
        // Only the raw text is checked here, so whitespace-only text enables the button; onClick
        // then rejects it after trimming.
        if (questionSelected && !TextUtils.isEmpty(contentEditText.getText().toString())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Shows the gallery or camera choice; the footer holds the cancel label, and a tap on it is
     * only tracked.
     */
    private void showPickDialog() {
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            choiceItems.add(getString(R.string.feedback_select_from_photo));
            choiceItems.add(getString(R.string.feedback_select_from_camera));
        }
        BottomViewUtil.showList(_mActivity, getString(R.string.feedback_dialog_cancel), choiceItems, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int index, String text) {
                if (index == 0) {
                    TrackUtil2.track("E181126", null);
                    // 选择相册
                    openGallery();
                } else if (index == 1) {
                    TrackUtil2.track("E181127", null);
                    // 拍照
                    openCamera();
                }
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onFooterClicked() {
                TrackUtil2.track("E181128", null);
            }
        });
    }

    private void trackEvent(String eventId, String param1) {
        trackEventWithParams(eventId, param1, null, null);
    }

    private void trackEventWithParam(String eventId, String param1, String param2) {
        trackEventWithParams(eventId, param1, param2, null);
    }

    /**
     * Builds the tracking map from up to three parameters, leaving out null or empty ones, so
     * param2 can be absent while param3 is present.
     */
    private void trackEventWithParams(String eventId, String param1, String param2, String param3) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(param1)) {
            params.put("param1", param1);
        }
        if (!TextUtils.isEmpty(param2)) {
            params.put("param2", param2);
        }
        if (!TextUtils.isEmpty(param3)) {
            params.put("param3", param3);
        }
        TrackUtil2.trackWithParams(eventId, null, params);
    }

    /**
     * Decodes the screenshot path, if one was passed, and adds it as the first attachment;
     * decoding errors are swallowed so the form still opens without it.
     */
    private void initData() {
        // 如果带有截图路径，则将截图直接带入反馈
        try {
            Bitmap imageBitmap = null;
            if (!TextUtils.isEmpty(imagePath)) {
                try {
                    imageBitmap = BitmapSampler.decodeSampledBitmap(_mActivity,new File(imagePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imageBitmap != null) {
                    refreshPictures(imageBitmap);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds views and listeners, then builds one empty picker slot. picContainer must be assigned
     * before setupPicViews, which clears and fills it.
     */
    private void initView() {
        rootView.findViewById(R.id.menu_feedback_iv_arrow_back).setOnClickListener(this);
        contentEditText = (EditText) rootView.findViewById(R.id.menu_feedback_et_content);
        contentLimitView = (TextView) rootView.findViewById(R.id.menu_feedback_tv_limit);
        picDetailView = (TextView) rootView.findViewById(R.id.feedback_tv_pic_detail);
        confirmButton = rootView.findViewById(R.id.menu_feedback_btn_confirm);
        scrollView = (TitleBarScrollView) rootView.findViewById(R.id.feedback_scroll_view);
        // Stays disabled until a question and some text are present.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        rootView.findViewById(R.id.menu_feedback_tv_question_tyle_container).setOnClickListener(this);
        questionTitleView = (TextView) rootView.findViewById(R.id.menu_feedback_tv_question_title);
        questionSubTitleView = (TextView) rootView.findViewById(R.id.menu_feedback_tv_question_sub_title);
        logCheckBox = (UXUICheckBox) rootView.findViewById(R.id.feedback_log_checkbox);
        logHotArea = (LinearLayout) rootView.findViewById(R.id.feedback_log_hot_vr);


        contentEditText.addTextChangedListener(this);

        contentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                contentEditText.setSelected(hasFocus);
                contentEditText.setCursorVisible(hasFocus);
                if (!hasFocus) {
                    hideSoftInput();
                }
                // Scrolls the form to the bottom on every focus change, gained or lost.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        //把checkbox开关区域热区扩大
        logHotArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logCheckBox.setChecked(!logCheckBox.isChecked());
            }
        });

        picContainer = (LinearLayout) rootView.findViewById(R.id.feedback_pic_container);
        setupPicViews(1, null, null, null);
    }

    /**
     * The presenter is a FeedbackPresenter2; it receives the submit call from onClick.
     */
    @Override
    protected FeedbackPresenter initPresenter() {
        return new FeedbackPresenter2(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.lastText = s;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!hasTrackedInput) {
            TrackUtil2.track("E030414", null);
            hasTrackedInput = true;
        }
        int size = s.length();
        contentLimitView.setText("" + size + "/200");
        if (lastText.length() > 200) {
            if (s.length() > 0) {
                contentEditText.setText(lastText.subSequence(0, 200));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }


    /**
     * Success tracks, toasts, hides the keyboard and finishes the host activity; failure only
     * toasts, so the filled form stays for another try.
     */
    public void showSubmitResult(boolean result) {
        if (result) {
            TrackUtil2.track("F1001831", null);
            ToastUtil.showMessage(getString(R.string.feedback_toast_submit_success));
            hideSoftInput();
            _mActivity.finish();
        } else {
            ToastUtil.showMessage(getString(R.string.feedback_toast_submit_failed));
        }
    }

    @Override
    public void onPickAction(View v, boolean hasPic) {
        if (hasPic) {
            refreshPictures(null);
        } else {
            hideSoftInput();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPickDialog();
                }
            }, 300);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bitmap imageBitmap = null;
            switch (requestCode) {
                case REQUEST_CODE_SELECT_FROM_GALLERY:
                    if (isSdCardMounted()) {
                        // Before Q, the picked URI is resolved to a file path and decoded
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            Uri uri = Uri.parse(ImagePickerUtils.getPathFromUri(_mActivity, data.getData()));
                            imageBitmap = BitmapSampler.decodeSampledBitmap(_mActivity,new File(uri.getPath()));
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // From Q, shared files generally can't be read by path, so the content
                            // stream is copied into tempCopy.jpg in the app cache and decoded from
                            // there.
                            Uri uri = data.getData();
                            try {
                                InputStream inputStream = CommonUtil.getContext().getContentResolver().openInputStream(uri);
                                File temp = copyStreamToFile(inputStream);
                                imageBitmap = BitmapSampler.decodeSampledBitmap(_mActivity,temp);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (imageBitmap != null) {
                            refreshPictures(imageBitmap);
                        }
                    } else {
                        ToastUtil.showMessage(getString(R.string.feedback_toast_no_sdcard));
                    }
                    break;
                case REQUEST_CODE_SELECT_FROM_CAMERA:
                    try {
                        // Decoding a bitmap ignores EXIF, so the rotation is read from the file
                        // separately. A null decode makes rotateBitmap throw, which is caught, and
                        // no image is added.
                        imageBitmap = rotateBitmap(getImageRotation(cameraFile.getAbsolutePath()), BitmapSampler.decodeSampledBitmap(_mActivity,cameraFile));
                        if (imageBitmap != null) {
                            refreshPictures(imageBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_feedback_iv_arrow_back) {
            TrackUtil2.track("E181312", null);

            // Drops any pending pick-dialog post before the activity finishes.
            handler.removeCallbacksAndMessages(null);
            _mActivity.finish();
        } else if (v.getId() == R.id.menu_feedback_btn_confirm) {
            // Ignores taps within 2000 ms of the last accepted one. The time is stored before
            // validation, so a rejected tap also starts the window.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();

            if (TextUtils.isEmpty(questionTitle)) {
                ToastUtil.showMessage(getString(R.string.feedback_toast_select_question_type));
                return;
            }
            if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                ToastUtil.showMessage(getString(R.string.feedback_toast_fill_in_question_info));
                return;
            }
            TrackUtil2.track("E181313", null);
            TrackUtil2.track("F1001830", null);
            // Slots are read by position; an empty or absent slot gives a null bitmap, which
            // becomes a null file for submit.
            Bitmap bitmap1 = picContainer.getChildCount() > 0 ? ((ImagePickerContainer) (picContainer.getChildAt(0).findViewById(R.id.feedback_pic_picker))).getBitmap() : null;
            Bitmap bitmap2 = picContainer.getChildCount() > 1 ? ((ImagePickerContainer) (picContainer.getChildAt(1).findViewById(R.id.feedback_pic_picker))).getBitmap() : null;
            Bitmap bitmap3 = picContainer.getChildCount() > 2 ? ((ImagePickerContainer) (picContainer.getChildAt(2).findViewById(R.id.feedback_pic_picker))).getBitmap() : null;

            File file1 = saveBitmapToFile(bitmap1, "tempCompress1");
            File file2 = saveBitmapToFile(bitmap2, "tempCompress2");
            File file3 = saveBitmapToFile(bitmap3, "tempCompress3");

            // One attachment over 819,200 bytes after JPEG encoding aborts the whole submit.
            if (isAnyFileTooLarge(file1, file2, file3)) {
                ToastUtil.showMessage(getString(R.string.feedback_toast_image_to_large));
                Logger3.i("feedback", "图片压缩后大于800k，提交反馈中断");
                return;
            }

            String comment = contentEditText.getText().toString().trim();
            mPresenter.submit(comment, questionCode, file1, file2, file3);
            // The log upload starts right after submit and does not depend on the submit's result.
            if (logCheckBox.isChecked()) {
                uploadLog();
            }
        } else if (v.getId() == R.id.menu_feedback_tv_question_tyle_container) {
            hideSoftInput();
            // Opens the question list for a result, which returns to onFragmentResult under
            // REQUEST_CODE_SELECT_QUESTION_LIST.
            QuestionFragment fragment = QuestionFragment.newInstance();
            extraTransaction().setCustomAnimations(R.anim.act_start_new_page_enter, R.anim.act_start_current_page_exit, R.anim.act_finish_old_page_enter, R.anim.act_finish_current_page_exit)
                    .startForResult(fragment, REQUEST_CODE_SELECT_QUESTION_LIST);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.autowire(this);
        handler = new Handler();
        photoFile = new File(getContext().getExternalCacheDir(), "photo.jpg");
        cameraFile = new File(getContext().getExternalCacheDir(), "temp.jpg");
        photoUri = Uri.fromFile(cameraFile);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_frg_feedback, null);
        TrackUtil2.trackShow("E181311", null);
        initView();
        initData();
        return rootView;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_QUESTION_LIST:
                if (data == null) {
                    return;
                }
                questionCode = data.getString("key_code");
                questionTitle = data.getString("key_title");
                questionSubTitle = data.getString("key_sub_title");
                if (!TextUtils.isEmpty(questionTitle)) {
                    questionTitleView.setText(questionTitle);
                    questionSubTitleView.setText(questionSubTitle);
                    questionSelected = true;
                    updateConfirmButton();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImagePickerUtils.pickImage(_mActivity, REQUEST_CODE_SELECT_FROM_GALLERY);
                } else {
                    DialogUtil.show(_mActivity, getString(R.string.feedback_dialog_permission_storage), getString(R.string.feedback_dialog_cancel), getString(R.string.feedback_permission_set_right), new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            _mActivity.startActivity(IntentUtil2.getSettingsIntent(_mActivity));
                        }
                    });
                }
                break;
            case REQUEST_PERMISSION_CAMERA:

                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                            DialogUtil.show(_mActivity, getString(R.string.feedback_dialog_permission_storage), getString(R.string.feedback_dialog_cancel), getString(R.string.feedback_permission_set_right), new DialogUtil.ClickListener() {
                                @Override
                                public void onRightClicked() {
                                    _mActivity.startActivity(IntentUtil2.getSettingsIntent(_mActivity));
                                }
                            });
                        } else {
                            if (isSdCardMounted()) {
                                photoUri = Uri.fromFile(cameraFile);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    photoUri = FileProvider.getUriForFile(_mActivity, "cn.belvivo.user.common_fileprovider", cameraFile);
                                }
                                ImagePickerUtils.captureImage(_mActivity, photoUri, REQUEST_CODE_SELECT_FROM_CAMERA);
                            } else {
                                ToastUtil.showMessage(getString(R.string.feedback_toast_no_sdcard));
                            }
                        }
                    } else {
                        DialogUtil.show(_mActivity, getString(R.string.feedback_dialog_permission_camera), getString(R.string.feedback_dialog_cancel), getString(R.string.feedback_permission_set_right), new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                _mActivity.startActivity(IntentUtil2.getSettingsIntent(_mActivity));
                            }
                        });
                    }
                }
                break;
        }

    }
}
