/*
 * Collects one document, chosen by the "mode" intent extra, as a front and a back image, fills a
 * form from OCR results and submits it. The document is an ID card, a driver's license or a
 * vehicle license. setupByMode wires each RsOcrCardView slot to capture, gallery and retry
 * actions. Images pass through captureOcrImage or recognizeOcrImage into the per-mode OCR holder,
 * and uploadOcrImage records the server URL. updateFieldsFromOcr then merges the holder into the
 * bean shown in itemView. isAllFieldsFilled checks enable the upload button, but a click also
 * needs canUpload; on success the bean returns to the caller through setResult.
 */
package cn.belvivo.rideshare.verify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import permissions.annotation.PermissionGranted;
import permissions.annotation.PermissionRationale;
import permissions.annotation.PermissionRequired;
import permissions.annotation.RuntimePermissionSupport;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.ocr.OcrManager;
import belvivo.sdk.ocr.OcrUploadCallback;
import belvivo.sdk.ocr.entity.UXOcrDriverCard;
import belvivo.sdk.ocr.entity.UXOcrIdCard;
import belvivo.sdk.ocr.entity.UXOcrVehicleCard;
import belvivo.sdk.ocr.util.OcrFileUtils;
import belvivo.sdk.ocr.util.OcrGalleryUtils;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.api.CarInfoUploader;
import cn.belvivo.rideshare.verify.ocr.OcrCaptureManager;
import cn.belvivo.rideshare.verify.ocr.RsOcrConfig;
import cn.belvivo.rideshare.verify.util.KeyboardVisibilityHelper;
import cn.belvivo.rideshare.verify.util.OcrInfoMerger;
import cn.belvivo.rideshare.verify.dialog.DateSelectDialog;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.home.DriverAuditStatusFragment;
import cn.belvivo.rideshare.verify.takephotoguide.CameraVerifyActivity;
import cn.belvivo.rideshare.verify.widget.DriverVerifyDetailItemView;
import cn.belvivo.rideshare.verify.widget.RsOcrCardView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.EXIDCardResult;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.ResultOfDriverLicense;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultOriginal;
import com.tencent.cloud.huiyansdkocr.net.resultmodel.VehicleLicenseResultTranscript;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件（身份证、驾驶证、行驶证）上传详情界面
 * <p>
 * OCR 类型：1 身份证正面，2 身份证反面，3 驾驶证，4 行驶证正页，5 行驶证副页
 */
@RuntimePermissionSupport
@Route(path = "/frbusiness/verify_card")
public class VerifyDetailActivity extends RSBaseActivity {

    /**
     * 身份证详情界面
     */
    public static final int MODE_ID_CARD = 0;
    /**
     * 驾驶证详情界面
     */
    public static final int MODE_DRIVER_CARD = 1;
    /**
     * 行驶证详情界面
     */
    public static final int MODE_VEHICLE_CARD = 2;

    /**
     * The two card slots: front is the first page, back is the second. In driver-card mode the
     * back slot holds a plain photo that is uploaded without recognition.
     */
    private RsOcrCardView ocrFrontView;
    private RsOcrCardView ocrBackView;
    private UXLoadingButton uploadButton;
    private TextView errorText;
    private DriverVerifyDetailItemView itemView;
    private ScrollView scrollView;
    /**
     * Picks which bean, OCR holder and branch every switch in this class uses. It is read once in
     * onCreate and defaults to the ID card when the extra is missing.
     */
    private int mode = MODE_ID_CARD;
    /**
     * Sent as the "ocrType" tracking parameter on submit. It starts at 0, setUploadReady and
     * showValidDateDialog set it to 1, and a failed recognition sets it to 2.
     */
    private int ocrType = 0;
    /**
     * Gate checked by onClick before any submit. The end of setupByMode resets it to false.
     * Uploads, recognition, date selection and setUploadReady(true) set it to true, and no later
     * step here sets it back to false.
     */
    private boolean canUpload = false;
    /**
     * Main-looper handler. Uploader callbacks and the delayed scroll are posted here so every view
     * update runs on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * all id card
     */
    private UXOcrIdCard idCardOcr = new UXOcrIdCard();
    /**
     * Bean sent to the server in ID mode. It starts as the "dto" extra, or a new instance when
     * none is given. Once either side is recognized, OcrInfoMerger.merge rebuilds it from
     * idCardOcr.
     */
    private DriverAuditInfo.IdCardInfoBean idCardInfo;
    /**
     * driver card
     */
    private UXOcrDriverCard driverCardOcr = new UXOcrDriverCard();
    /**
     * Driver-card bean. Its back-page URL is written straight into it by uploadOcrImage rather
     * than coming from driverCardOcr.
     */
    private DriverAuditInfo.DriverCardInfoBean driverCardInfo;
    /**
     * vehicle card
     */
    private UXOcrVehicleCard drivingCardOcr = new UXOcrVehicleCard();
    /**
     * Vehicle-license bean, kept in step with drivingCardOcr the same way the ID bean follows
     * idCardOcr.
     */
    private DriverAuditInfo.DrivingCardInfoBean drivingCardInfo;
    /**
     * Side that a pending gallery pick belongs to. openGalleryPicker sets it and onActivityResult
     * reads it, because the picker result carries no side.
     */
    private boolean isFront = false;
    /**
     * File path of the driver-card back photo. It is kept so the back slot's retry click can
     * upload the same file again.
     */
    private String driverBackImagePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: mode must be set before setupByMode switches on it. bindViews must
        // also assign titleView and the card views before setupByMode touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_verify_detail);
        mode = getIntent().getIntExtra("mode", MODE_ID_CARD);
        // 初始化OCR sdk
        OcrManager.getInstance().init(new RsOcrConfig());
        prepareWindow();
        // get all views
        bindViews();
        // init view by mode
        setupByMode();

    }

    @Override
    protected void prepareWindow() {
        super.prepareWindow();
        applyWindowStyle(true);
    }

    private boolean reservedFlag = true;

    /**
     * For the current mode, reads the "dto" bean from the intent and sets the title and slot
     * images, then wires the image, retry and album clicks of both slots. When a bean was passed,
     * it shows the bean's stored URLs as already uploaded, fills the form and lists its audit
     * errors. Without a bean it creates a blank one, so later getters and merges do not hit null.
     */
    private void setupByMode() {
        switch (mode) {
            case MODE_DRIVER_CARD: {
                driverCardInfo = (DriverAuditInfo.DriverCardInfoBean) getIntent().getSerializableExtra("dto");
                titleView.setText("驾驶证上传");

                ocrFrontView.setTitleAndPlaceholder(R.string.ocr_audit_driving_licence_reserved, R.drawable.sfc_rz_shili_jiashizheng2);
                ocrBackView.setTitleAndPlaceholder(R.string.rs_driver_licene_subpage, R.drawable.sfc_rz_shili_jiashizheng1);

                ocrFrontView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        // Type 3 is the driver-license OCR type listed in the class comment.
                        captureOcrImage(true, 3);
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        uploadOcrImage(driverCardOcr.getImagePathFront(), true);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, true);
                    }
                });

                ocrBackView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        // The driver-card back page uses CameraVerifyActivity (request 101)
                        // instead of OCR capture.
                        takeCameraPhoto();
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        // Retries the upload of the saved back-page file. This is null if no back
                        // photo has been taken in this session.
                        uploadOcrImage(driverBackImagePath, false);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, false);
                    }
                });
                if (null != driverCardInfo) {
                    ocrFrontView.setUrlImage(driverCardInfo.getLicensePositiveUrl());
                    ocrBackView.setUrlImage(driverCardInfo.getLicenseOppositeUrl());
                    // Images from an earlier submission are already on the server, so both slots
                    // start in the success state.
                    ocrFrontView.setUploadSuccess();
                    ocrBackView.setUploadSuccess();
                    // 更新属性
                    updateFieldsFromOcr();

                    // Each message becomes a "· " bullet line, and substring drops the trailing
                    // newline. For example, ["A","B"] builds "· A\n· B\n" and shows "· A\n· B".
                    // The size check keeps the buffer non-empty, so the cut index never goes below
                    // zero.
                    if (driverCardInfo.getErrorMessages() != null && driverCardInfo.getErrorMessages().size() > 0) {
                        errorText.setVisibility(View.VISIBLE);
                        StringBuffer buffer = new StringBuffer();
                        for (String errorMessage : driverCardInfo.getErrorMessages()) {
                            buffer.append("· ");
                            buffer.append(errorMessage).append("\n");
                        }
                        errorText.setText(buffer.substring(0, buffer.length() - 1));

                    }
                } else {
                    // A blank bean lets updateFieldsFromOcr, isAllFieldsFilled and the submit
                    // methods run without null checks.
                    driverCardInfo = new DriverAuditInfo.DriverCardInfoBean();
                }

            }
            break;
            case MODE_ID_CARD: {
                idCardInfo = (DriverAuditInfo.IdCardInfoBean) getIntent().getSerializableExtra("dto");
                titleView.setText("身份证上传");

                ocrFrontView.setTitleAndPlaceholder(R.string.ocr_audit_id_front, R.drawable.sfc_rz_shili_shenfenzheng1);
                ocrBackView.setTitleAndPlaceholder(R.string.ocr_audit_id_back, R.drawable.sfc_rz_shili_shenfenzheng2);


                ocrFrontView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        // Types 1 and 2 (below) are the ID-card front and back OCR types.
                        captureOcrImage(true, 1);
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        uploadOcrImage(idCardOcr.getImagePathFront(), true);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, true);
                    }
                });

                ocrBackView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        captureOcrImage(false, 2);
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        uploadOcrImage(idCardOcr.getImagePathBack(), false);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, false);
                    }
                });
                if (null != idCardInfo) {
                    ocrFrontView.setUrlImage(idCardInfo.getIdCardPositiveUrl());
                    ocrBackView.setUrlImage(idCardInfo.getIdCardOppositeUrl());
                    ocrFrontView.setUploadSuccess();
                    ocrBackView.setUploadSuccess();
                    // Fills the form from the passed bean; idCardOcr is still empty at this point,
                    // so no merge happens.
                    updateFieldsFromOcr();

                    if (idCardInfo.getErrorMessages() != null && idCardInfo.getErrorMessages().size() > 0) {
                        errorText.setVisibility(View.VISIBLE);
                        StringBuffer buffer = new StringBuffer();
                        for (String errorMessage : idCardInfo.getErrorMessages()) {
                            buffer.append("· ");
                            buffer.append(errorMessage).append("\n");
                        }
                        errorText.setText(buffer.substring(0, buffer.length() - 1));

                    }
                } else {
                    idCardInfo = new DriverAuditInfo.IdCardInfoBean();
                }
            }
            break;
            case MODE_VEHICLE_CARD: {
                drivingCardInfo = (DriverAuditInfo.DrivingCardInfoBean) getIntent().getSerializableExtra("dto");
                titleView.setText("行驶证上传");

                ocrFrontView.setTitleAndPlaceholder(R.string.ocr_audit_travel_licence_reserved, R.drawable.sfc_rz_shili_xingshizheng1);
                ocrBackView.setTitleAndPlaceholder(R.string.ocr_audit_travel_licence_deputy_page, R.drawable.sfc_rz_shili_xingshizheng2);


                ocrFrontView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        // Types 4 and 5 (below) are the vehicle-license front and back OCR types.
                        captureOcrImage(true, 4);
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        uploadOcrImage(drivingCardOcr.getImagePathFront(), true);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, true);
                    }
                });

                ocrBackView.setOcrOnClickListener(new RsOcrCardView.OcrClickListener() {
                    @Override
                    public void onImageClick(View view) {
                        captureOcrImage(false, 5);
                    }

                    @Override
                    public void onUploadStateClick(View view) {
                        uploadOcrImage(drivingCardOcr.getImagePathBack(), false);
                    }

                    @Override
                    public void onAlbumClick(View view) {
                        VerifyDetailActivity_PermissionHelper.openGalleryPickerWithPermissionCheck(VerifyDetailActivity.this, false);
                    }
                });
                if (null != drivingCardInfo) {
                    ocrFrontView.setUrlImage(drivingCardInfo.getLicensePositiveUrl());
                    ocrBackView.setUrlImage(drivingCardInfo.getLicenseOppositeUrl());
                    ocrFrontView.setUploadSuccess();
                    ocrBackView.setUploadSuccess();
                    updateFieldsFromOcr();
                    if (drivingCardInfo.getErrorMessages() != null && drivingCardInfo.getErrorMessages().size() > 0) {
                        errorText.setVisibility(View.VISIBLE);
                        StringBuffer buffer = new StringBuffer();
                        for (String errorMessage : drivingCardInfo.getErrorMessages()) {
                            buffer.append("· ");
                            buffer.append(errorMessage).append("\n");
                        }
                        errorText.setText(buffer.substring(0, buffer.length() - 1));

                    }
                } else {
                    drivingCardInfo = new DriverAuditInfo.DrivingCardInfoBean();
                }
            }
            break;
        }
        // 初始化 上传按钮不可用
        canUpload = false;
    }


    /**
     * Finds the views, sends upload-button clicks to onClick and starts the button disabled. When
     * the keyboard opens, the screen scrolls to the bottom so the edit fields stay visible.
     */
    private void bindViews() {

        titleView = findViewById(R.id.tv_rs_title);
        ocrFrontView = findViewById(R.id.rs_ocr_front);
        ocrBackView = findViewById(R.id.rs_ocr_back);
        uploadButton = findViewById(R.id.rs_btn_upload);
        errorText = findViewById(R.id.rs_tv_error);
        itemView = findViewById(R.id.rs_edit_item);
        scrollView = findViewById(R.id.scrollView);

        uploadButton.setOnClickListener(this);
        // 初始化 上传按钮不可用
        uploadButton.setEnabled(false);

        KeyboardVisibilityHelper.register(VerifyDetailActivity.this, new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown(int height) {
                // 滚动界面
                scrollView.fullScroll(View.FOCUS_DOWN);
                itemView.getFocusView();
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });


    }

    /**
     * A submit happens only when canUpload is set; otherwise a toast asks the user to re-upload
     * the rejected items. The mode picks the submit method and the tracking event id. Tracking
     * fires as soon as the request starts, not after it succeeds.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rs_btn_upload) {
            if (!canUpload) {
                ToastUtil.showMessage("请重新上传审核未通过的信息后再提交");
            } else {
                //统计
                Map<String, String> params = new HashMap<>();
                params.put("ocrType", Integer.toString(ocrType));

                switch (mode) {
                    case MODE_DRIVER_CARD:
                        submitDriverCard();
                        StatTracker.onClick("S008021", "", params);
                        break;
                    case MODE_ID_CARD:
                        submitIdCard();
                        StatTracker.onClick("S008020", "", params);
                        break;
                    case MODE_VEHICLE_CARD:
                        submitDrivingCard();
                        StatTracker.onClick("S008022", "", params);
                        break;
                }
            }
        } else if (v.getId() == R.id.iv_rs_back) {
            finish();
        }
    }

    /**
     * Copies the edited name (edit1) and ID number (edit2) into the bean before uploading, so
     * manual edits override OCR values. On success it clears the error list so the caller no
     * longer sees the old audit errors, then returns the bean under "CardInfoBean". On failure it
     * toasts the server message and the screen stays open.
     */
    private void submitIdCard() {
        idCardInfo.setIdCard(itemView.getEdit2());
        idCardInfo.setName(itemView.getEdit1());
        CarInfoUploader.upload(RideshareUtils.getUserId(), idCardInfo)
                .bind(this).execute(new BaseBizSubscriber<JSONObject>(true) {
            @Override
            protected void onCCSuccess(JSONObject obj) {
                onUploaded(obj);
            }

            protected void onUploaded(JSONObject obj) {
                ToastUtil.showMessage("上传成功");
                Intent intent = new Intent();
                if (idCardInfo.getErrorMessages() != null) {
                    idCardInfo.getErrorMessages().clear();
                }
                intent.putExtra("CardInfoBean", idCardInfo);
                setResult(RESULT_OK, intent);

                SdkLog.i(DriverAuditStatusFragment.class.getSimpleName(), "上传成功.. ");
                finish();

            }

            @Override
            protected void onFailed(int code, String errorMessage) {
                ToastUtil.showMessage(errorMessage);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Same flow as submitIdCard. Here edit1 is the license holder's name and edit2 the license
     * number, and the bean returns under "DriverCardInfoBean".
     */
    private void submitDriverCard() {
        driverCardInfo.setLicenseId(itemView.getEdit2());
        driverCardInfo.setLicenseName(itemView.getEdit1());
        CarInfoUploader.upload(RideshareUtils.getUserId(), driverCardInfo).bind(this)
                .execute(new BaseBizSubscriber<JSONObject>(true) {
                    @Override
                    protected void onCCSuccess(JSONObject obj) {
                        onUploaded(obj);
                    }

                    protected void onUploaded(JSONObject obj) {
                        ToastUtil.showMessage("上传成功");
                        Intent intent = new Intent();
                        if (driverCardInfo.getErrorMessages() != null) {
                            driverCardInfo.getErrorMessages().clear();
                        }
                        intent.putExtra("DriverCardInfoBean", driverCardInfo);
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    protected void onFailed(int code, String errorMessage) {
                        ToastUtil.showMessage(errorMessage);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Same flow as submitIdCard. Here edit1 is the owner and edit2 the plate number, and the bean
     * returns under "DrivingCardInfoBean".
     */
    private void submitDrivingCard() {
        drivingCardInfo.setCarOwner(itemView.getEdit1());
        drivingCardInfo.setPlateNo(itemView.getEdit2());
        CarInfoUploader.upload(RideshareUtils.getUserId(), drivingCardInfo).bind(this)
                .execute(new BaseBizSubscriber<JSONObject>(true) {
                    @Override
                    protected void onCCSuccess(JSONObject obj) {
                        onUploaded(obj);
                    }

                    protected void onUploaded(JSONObject obj) {
                        ToastUtil.showMessage("上传成功");
                        Intent intent = new Intent();
                        if (drivingCardInfo.getErrorMessages() != null) {
                            drivingCardInfo.getErrorMessages().clear();
                        }
                        intent.putExtra("DrivingCardInfoBean", drivingCardInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    protected void onFailed(int code, String errorMessage) {
                        ToastUtil.showMessage(errorMessage);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * Starts OCR capture for the given type. The callback casts the result to the SDK class
     * expected for the current mode and side, so type and mode must match or the cast throws. Each
     * side is reset before new data is set so no field from an older scan remains. The image is
     * then shown and uploaded right away.
     */
    private void captureOcrImage(final boolean front, int type) {
        OcrCaptureManager.getInstance().capture(VerifyDetailActivity.this, type, new OcrCaptureManager.CaptureCallback2() {
            @Override
            public void onResult(int type, Object resultObj) {
                switch (mode) {
                    case MODE_ID_CARD:

                        if (front) {
                            idCardOcr.resetFront();
                            idCardOcr.setFrontData((EXIDCardResult) resultObj);
                            ocrFrontView.setOcrImage(idCardOcr.getImagePathFront());
                            // 图片上传
                            uploadOcrImage(idCardOcr.getImagePathFront(), front);
                        } else {
                            idCardOcr.resetBack();
                            idCardOcr.setBackData((EXIDCardResult) resultObj);
                            ocrBackView.setOcrImage(idCardOcr.getImagePathBack());
                            // 图片上传
                            uploadOcrImage(idCardOcr.getImagePathBack(), front);
                        }
                        break;
                    // Driver mode keeps front data only, but the front flag still decides which
                    // slot the upload marks.
                    case MODE_DRIVER_CARD:
                        driverCardOcr.resetFront();
                        driverCardOcr.setFrontData((ResultOfDriverLicense) resultObj);
                        ocrFrontView.setOcrImage(driverCardOcr.getImagePathFront());
                        // 图片上传
                        uploadOcrImage(driverCardOcr.getImagePathFront(), front);
                        break;
                    case MODE_VEHICLE_CARD:
                        if (front) {
                            drivingCardOcr.resetFront();
                            drivingCardOcr.setFrontData((VehicleLicenseResultOriginal) resultObj);
                            ocrFrontView.setOcrImage(drivingCardOcr.getImagePathFront());
                            // 图片上传
                            uploadOcrImage(drivingCardOcr.getImagePathFront(), front);
                        } else {
                            drivingCardOcr.resetBack();
                            drivingCardOcr.setBackData((VehicleLicenseResultTranscript) resultObj);
                            ocrBackView.setOcrImage(drivingCardOcr.getImagePathBack());
                            // 图片上传
                            uploadOcrImage(drivingCardOcr.getImagePathBack(), front);
                        }
                        break;
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Empty error messages produce no toast.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.showMessage(errorMsg);
                }
            }
        });
    }

    /**
     * Records the side, then opens the system image picker. It is reached through
     * VerifyDetailActivity_PermissionHelper, which also receives the permission results.
     */
    @PermissionRequired(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void openGalleryPicker(boolean front) {
        isFront = front;
        startImagePicker(this);
    }

    /**
     * Start the implicit intent to pick image from external storage.
     * 在方法 {@link #onActivityResult} 里面处理选择的文件
     */
    public static void startImagePicker(Activity activity) {
        // Request code 100 is the one onActivityResult treats as a gallery pick.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 100);
    }


    /**
     * Request 100 is a gallery pick: a driver-card back image is shown and uploaded as is, and any
     * other side goes through recognizeOcrImage. Request 101 is the CameraVerifyActivity photo,
     * whose path arrives in the "path" extra and is always treated as the driver-card back page.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (!isFront && mode == MODE_DRIVER_CARD) {
                // Turns the picked content URI into a file path, which both the uploader and the
                // recognizer take.
                String path = OcrFileUtils.getPathFromUri(this, data.getData());
                driverBackImagePath = path;
                ocrBackView.setOcrImage(path);
                uploadOcrImage(path, false);

            } else {
                String path = OcrFileUtils.getPathFromUri(this, data.getData());
                recognizeOcrImage(path, isFront);

            }
        } else if (resultCode == RESULT_OK && requestCode == 101) {
            String path = data.getStringExtra("path");
            driverBackImagePath = path;
            ocrBackView.setOcrImage(path);
            uploadOcrImage(path, false);
        }
    }

    /**
     * 刷新表单，信息完整时启用上传按钮
     */
    private void refreshUploadButton() {
        // 自动填充属性
        updateFieldsFromOcr();
        if (isAllFieldsFilled()) {
            uploadButton.setEnabled(true);
        }
    }

    /**
     * Public entry point. Passing true turns canUpload on, while passing false leaves it
     * unchanged. The button is then enabled only when the argument is true and the bean is full;
     * otherwise it is disabled.
     */
    public void setUploadReady(boolean isCanUpload) {
        ocrType = 1;
        if (isCanUpload)
            canUpload = true;
        if (isAllFieldsFilled() && isCanUpload) {
            uploadButton.setEnabled(true);
        } else {
            uploadButton.setEnabled(false);
        }
    }


    /**
     * Merges the OCR holder into the bean when the holder has recognized data (for the driver
     * card, the front only), then refreshes the form. The form is hidden while the bean has
     * neither image URL. Otherwise it shows name, number and a yyyy-MM-dd date, and a stored date
     * of 0 or less shows as empty text.
     */
    private void updateFieldsFromOcr() {
        switch (mode) {
            case MODE_ID_CARD:
                if (idCardOcr != null && (idCardOcr.isHasOcrFront() || idCardOcr.isHasOcrBack())) {
                    // merge returns the bean that replaces the field, so any reference taken
                    // before this call may be stale.
                    idCardInfo = OcrInfoMerger.merge(idCardOcr, idCardInfo);
                }

                if (TextUtils.isEmpty(idCardInfo.getIdCardOppositeUrl()) && TextUtils.isEmpty(idCardInfo.getIdCardPositiveUrl())) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setDate(mode, idCardInfo.getName(), idCardInfo.getIdCard(),
                            idCardInfo.getValidateDate() > 0 ? DateTimeUtils.formatMillis(idCardInfo.getValidateDate(), "yyyy-MM-dd")
                                    : "");
                }
                break;
            case MODE_DRIVER_CARD:
                if (driverCardOcr != null && driverCardOcr.isHasOcrFront()) {
                    driverCardInfo = OcrInfoMerger.merge(driverCardOcr, driverCardInfo);
                }

                if (TextUtils.isEmpty(driverCardInfo.getLicenseOppositeUrl()) && TextUtils.isEmpty(driverCardInfo.getLicensePositiveUrl())) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setDate(mode, driverCardInfo.getLicenseName(), driverCardInfo.getLicenseId(),
                            driverCardInfo.getExpireDate() > 0 ? DateTimeUtils.formatMillis(driverCardInfo.getExpireDate(), "yyyy-MM-dd")
                                    : "");
                }
                break;
            case MODE_VEHICLE_CARD:
                if (drivingCardOcr != null && (drivingCardOcr.isHasOcrFront() || drivingCardOcr.isHasOcrBack())) {
                    drivingCardInfo = OcrInfoMerger.merge(drivingCardOcr, drivingCardInfo);
                }

                if (TextUtils.isEmpty(drivingCardInfo.getLicenseOppositeUrl()) && TextUtils.isEmpty(drivingCardInfo.getLicensePositiveUrl())) {
                    itemView.setVisibility(View.GONE);
                } else {
                    itemView.setDate(mode, drivingCardInfo.getCarOwner(), drivingCardInfo.getPlateNo(),
                            drivingCardInfo.getExpireDate() > 0 ? DateTimeUtils.formatMillis(drivingCardInfo.getExpireDate(), "yyyy-MM-dd")
                                    : "");
                }
                break;
        }

        // This only ever enables the button. Disabling is left to setUploadReady, to
        // recognizeOcrImage and to the initial state set in bindViews.
        if (isAllFieldsFilled()) {
            uploadButton.setEnabled(true);
        }
    }

    /**
     * 没有审核错误信息时滚动到底部
     */
    public void scrollToFirstError() {
        // Returns early while the current bean still has audit errors, leaving the view where the
        // error text is.
        switch (mode) {
            case MODE_ID_CARD:
                if (idCardInfo.getErrorMessages() != null && idCardInfo.getErrorMessages().size() > 0) {
                    return;
                }
                break;
            case MODE_DRIVER_CARD:
                if (driverCardInfo.getErrorMessages() != null && driverCardInfo.getErrorMessages().size() > 0) {
                    return;
                }
                break;
            case MODE_VEHICLE_CARD:
                if (drivingCardInfo.getErrorMessages() != null && drivingCardInfo.getErrorMessages().size() > 0) {
                    return;
                }
                break;
        }

        // Posted instead of run inline, so the scroll happens after the UI work that the caller
        // just queued.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 50);

    }

    /**
     * Defers to the bean's isFull for the current mode. A mode value outside the three constants
     * counts as filled.
     */
    private boolean isAllFieldsFilled() {
        switch (mode) {
            case MODE_ID_CARD:
                if (!idCardInfo.isFull()) {
                    return false;
                }
                break;
            case MODE_DRIVER_CARD:
                if (!driverCardInfo.isFull()) {
                    return false;
                }
                break;
            case MODE_VEHICLE_CARD:
                if (!drivingCardInfo.isFull()) {
                    return false;
                }
                break;
        }
        return true;
    }


    /**
     * Runs once the storage permissions are granted, and opens the gallery through OcrGalleryUtils
     * rather than startImagePicker.
     */
    @PermissionGranted(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickImageFromStorage() {
        OcrGalleryUtils.openGallery(this);
    }


    /**
     * The rationale handler opens the same gallery instead of showing an explanation.
     */
    @PermissionRationale(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void pickImageFromStorageRationale() {
        OcrGalleryUtils.openGallery(this);
    }

    /*************************************拍照权限 *********************************************/

    @PermissionRequired(value = Manifest.permission.CAMERA)
    void takeCameraPhoto() {
        // Needs the CAMERA permission. It opens CameraVerifyActivity with preview turned off and a
        // guide text for the driver-card back page. The photo comes back as request 101.
        Intent intent = new Intent(this, CameraVerifyActivity.class);
        intent.putExtra("need_priview", false);
        intent.putExtra("take_photo_guide", "请将驾驶证副页对齐边框，避免反光，点击拍照按钮拍摄");
        startActivityForResult(intent, 101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to the same helper that openGalleryPicker is called through, so annotated
        // methods can run after a grant.
        VerifyDetailActivity_PermissionHelper.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Maps mode and side to OCR types 1–5, then clears that side in both the slot and the holder.
     * It re-merges so the form drops stale values and disables the button before recognition runs.
     * For example, a vehicle back pick gives ocrMode 5, resets ocrBackView and calls
     * drivingCardOcr.resetBack(). The result is dispatched by its runtime class and type. After
     * the form refreshes, the screen scrolls only when the bean has both image URLs.
     */
    private void recognizeOcrImage(String path, final boolean front) {
        // Starting value; it stays 1 only if mode matches none of the cases.
        int ocrMode = 1;
        // canUpload is set before recognition starts. The button is disabled below, so a failed
        // recognition leaves it off until the form is complete again.
        canUpload = true;
        switch (mode) {
            case MODE_ID_CARD:
                if (front) {
                    ocrMode = 1;
                    ocrFrontView.resetIdleState();
                    idCardOcr.resetFront();
                } else {
                    ocrMode = 2;
                    ocrBackView.resetIdleState();
                    idCardOcr.resetBack();
                }
                idCardInfo = OcrInfoMerger.merge(idCardOcr, idCardInfo);
                break;
            case MODE_DRIVER_CARD:
                ocrMode = 3;
                ocrFrontView.resetIdleState();
                driverCardOcr.resetFront();
                driverCardInfo = OcrInfoMerger.merge(driverCardOcr, driverCardInfo);
                break;
            case MODE_VEHICLE_CARD:
                if (front) {
                    ocrMode = 4;
                    ocrFrontView.resetIdleState();
                    drivingCardOcr.resetFront();
                } else {
                    ocrMode = 5;
                    ocrBackView.resetIdleState();
                    drivingCardOcr.resetBack();
                }
                drivingCardInfo = OcrInfoMerger.merge(drivingCardOcr, drivingCardInfo);

                break;
        }
        uploadButton.setEnabled(false);

        OcrCaptureManager.getInstance().recognize(this, path, ocrMode,
                new OcrCaptureManager.CaptureCallback2() {

                    @Override
                    public void onResult(int type, Object resultObj) {
                        if (resultObj instanceof UXOcrIdCard) {
                            // Type 1 is the front side, and any other type is handled as the back
                            // side.
                            if (type == 1) {
                                idCardOcr.resetFront();
                                idCardOcr.setFrontData((UXOcrIdCard) resultObj);
                                ocrFrontView.setUploadSuccess();
                                ocrFrontView.setOcrImage(idCardOcr.getImagePathFront());
                            } else {
                                idCardOcr.resetBack();
                                idCardOcr.setBackData((UXOcrIdCard) resultObj);
                                ocrBackView.setUploadSuccess();
                                ocrBackView.setOcrImage(idCardOcr.getImagePathBack());
                            }
                            refreshUploadButton();

                            if (TextUtils.isEmpty(idCardInfo.getIdCardOppositeUrl()) || TextUtils.isEmpty(idCardInfo.getIdCardPositiveUrl())) {
                                return;
                            }
                            scrollToFirstError();
                        } else if (resultObj instanceof UXOcrDriverCard) {
                            // Only type 3 updates the driver front; any other type still refreshes
                            // the form.
                            if (type == 3) {
                                driverCardOcr.resetFront();
                                driverCardOcr.setFrontData((UXOcrDriverCard) resultObj);
                                ocrFrontView.setUploadSuccess();
                                ocrFrontView.setOcrImage(driverCardOcr.getImagePathFront());

                            }
                            refreshUploadButton();
                            if (TextUtils.isEmpty(driverCardInfo.getLicensePositiveUrl()) || TextUtils.isEmpty(driverCardInfo.getLicenseOppositeUrl())) {
                                return;
                            }
                            scrollToFirstError();
                        } else if (resultObj instanceof UXOcrVehicleCard) {
                            if (type == 4) {
                                drivingCardOcr.resetFront();
                                drivingCardOcr.setFrontData((UXOcrVehicleCard) resultObj);
                                ocrFrontView.setUploadSuccess();
                                ocrFrontView.setOcrImage(drivingCardOcr.getImagePathFront());
                            } else {
                                drivingCardOcr.resetBack();
                                drivingCardOcr.setBackData((UXOcrVehicleCard) resultObj);
                                ocrBackView.setUploadSuccess();
                                ocrBackView.setOcrImage(drivingCardOcr.getImagePathBack());
                            }
                            refreshUploadButton();
                            if (TextUtils.isEmpty(drivingCardInfo.getLicensePositiveUrl()) || TextUtils.isEmpty(drivingCardInfo.getLicenseOppositeUrl())) {
                                return;
                            }
                            scrollToFirstError();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // A failure only sets the tracking value and toasts. The slot stays in the
                        // idle state it was reset to before recognition.
                        ocrType = 2;
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showMessage(errorMsg);
                        }
                    }
                });
    }

    /**
     * Marks the slot as uploading and passes the file to the OCR SDK uploader. On success, the URL
     * and params go into the OCR holder (driver back: straight into the bean) and the slot shows
     * success. refreshUploadButton then merges the URL into the bean, and the screen scrolls only
     * once both URLs exist. On failure the slot shows failed, and its upload-state click retries
     * with the same path.
     */
    private void uploadOcrImage(String path, final boolean front) {
        canUpload = true;
        if (front) {
            ocrFrontView.setUploadStart();
        } else {
            ocrBackView.setUploadStart();
        }
        OcrManager.getInstance().getUploader().upload(path, new OcrUploadCallback() {
            @Override
            public void onSuccess(final String imageUrl, final Map<String, String> params) {
                // The uploader's thread is not assumed, so view and state updates are posted to
                // the main looper.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (mode) {
                            case MODE_ID_CARD:

                                if (front) {
                                    idCardOcr.setImageUrlFront(imageUrl);
                                    idCardOcr.setImageParamsFront(params);
                                    ocrFrontView.setUploadSuccess();
                                } else {
                                    idCardOcr.setImageUrlBack(imageUrl);
                                    idCardOcr.setImageParamsBack(params);
                                    ocrBackView.setUploadSuccess();
                                }
                                refreshUploadButton();
                                if (TextUtils.isEmpty(idCardInfo.getIdCardPositiveUrl()) || TextUtils.isEmpty(idCardInfo.getIdCardOppositeUrl())) {
                                    return;
                                }
                                scrollToFirstError();
                                break;
                            case MODE_DRIVER_CARD:

                                if (front) {
                                    driverCardOcr.setImageUrlFront(imageUrl);
                                    driverCardOcr.setImageParams(params);
                                    ocrFrontView.setUploadSuccess();
                                } else {
                                    // The driver back page has no holder field, so its URL is set
                                    // on the bean directly.
                                    driverCardInfo.setLicenseOppositeUrl(imageUrl);
                                    ocrBackView.setUploadSuccess();
                                }
                                refreshUploadButton();
                                if (TextUtils.isEmpty(driverCardInfo.getLicensePositiveUrl()) || TextUtils.isEmpty(driverCardInfo.getLicenseOppositeUrl())) {
                                    return;
                                }
                                scrollToFirstError();
                                break;
                            case MODE_VEHICLE_CARD:

                                if (front) {
                                    drivingCardOcr.setImageUrlFront(imageUrl);
                                    drivingCardOcr.setImageParamsFront(params);
                                    ocrFrontView.setUploadSuccess();
                                } else {
                                    drivingCardOcr.setImageUrlBack(imageUrl);
                                    drivingCardOcr.setImageParamsBack(params);
                                    ocrBackView.setUploadSuccess();
                                }
                                refreshUploadButton();
                                if (TextUtils.isEmpty(drivingCardInfo.getLicensePositiveUrl()) || TextUtils.isEmpty(drivingCardInfo.getLicenseOppositeUrl())) {
                                    return;
                                }
                                scrollToFirstError();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

                // Also posted to the main looper, so the failed state is drawn on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (front) {
                            ocrFrontView.setUploadFailed();
                        } else {
                            ocrBackView.setUploadFailed();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the date picker, starting from the stored date or from now when none is set (0 or
     * less). The "long-term" option is meant for the ID and driver cards but not for the vehicle
     * card; the date dialog has no such entry, so isLongTerm is not handed to it.
     */
    public void showValidDateDialog() {
        long tsOfDate = 0;
        String title = "";
        boolean isLongTerm = true;
        ocrType = 1;
        switch (mode) {
            case MODE_ID_CARD:
                // Opens on the stored date when one is set; otherwise it opens on the current
                // time.
                tsOfDate = idCardInfo.getValidateDate() > 0 ? idCardInfo.getValidateDate() : new Date().getTime();
                title = "请选择身份证有效期";
                break;
            case MODE_DRIVER_CARD:
                tsOfDate = driverCardInfo.getExpireDate() > 0 ? driverCardInfo.getExpireDate() : new Date().getTime();
                title = "请选择驾驶证有效期";
                break;
            case MODE_VEHICLE_CARD:
                tsOfDate = drivingCardInfo.getExpireDate() > 0 ? drivingCardInfo.getExpireDate() : new Date().getTime();
                title = "请选择行驶证有效期";
                isLongTerm = false;
                break;
        }
        showDateSelectDialog(new Date(tsOfDate), title, isLongTerm, new DateSelectDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(long tsOfDate) {
                // A value equal to OcrInfoMerger.LONG_TERM is shown as "长期有效"; any other value is
                // shown as yyyy-MM-dd. The date is stored in both bean and holder so the two
                // agree. The ID holder takes yyyyMMdd, while the driver and vehicle holders take
                // yyyy-MM-dd.
                canUpload = true;
                if (tsOfDate == OcrInfoMerger.LONG_TERM.longValue()) {
                    itemView.setEdit3("长期有效");
                } else {
                    itemView.setEdit3(DateTimeUtils.formatMillis(tsOfDate, "yyyy-MM-dd"));
                }
                switch (mode) {
                    case MODE_ID_CARD:
                        idCardInfo.setValidateDate(tsOfDate);
                        idCardOcr.setValidDate(DateTimeUtils.formatMillis(tsOfDate, "yyyyMMdd"));
                        break;
                    case MODE_DRIVER_CARD:
                        driverCardInfo.setExpireDate(tsOfDate);
                        driverCardOcr.setValidDateTo(DateTimeUtils.formatMillis(tsOfDate, "yyyy-MM-dd"));
                        break;
                    case MODE_VEHICLE_CARD:
                        drivingCardInfo.setExpireDate(tsOfDate);
                        drivingCardOcr.setRecord(DateTimeUtils.formatMillis(tsOfDate, "yyyy-MM-dd"));
                        break;
                }
                // Only enables the button; a date alone never disables it.
                if (isAllFieldsFilled()) {
                    uploadButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared capture manager when this screen is destroyed.
        OcrCaptureManager.getInstance().clear();
    }

    /**
     * Hides the keyboard first, so the dialog is not covered. No dialog is created while the
     * activity is finishing. The title is set both before and after show(), and the date after
     * show().
     */
    private void showDateSelectDialog(Date date, String hintTitle, boolean isLongTerm, DateSelectDialog.OnDateSelectListener dateSelectListener) {
        itemView.hideKeyboard();
        if (!isFinishing()) {
            DateSelectDialog dialog = new DateSelectDialog(this);
            dialog.setTitle(hintTitle);
            dialog.setListener(dateSelectListener);
            dialog.show();
            dialog.setTitle(hintTitle);
            dialog.setDate(date);
        }
    }
}
