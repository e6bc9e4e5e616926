/*
 * Lets a driver fill in a car's brand and model, colour and photo, then upload them as one record.
 * A CarInfoBean comes in through the "dto" extra or is created empty. Each edit path (brand
 * screen, photo screen, colour dialog) writes into that same bean, sets carInfoEdited and calls
 * refreshUploadState. Upload stays disabled until at least one edit has been made and the bean
 * reports isFull(). After a successful upload the bean goes back to the caller under "CarInfoBean"
 * with RESULT_OK, and the activity finishes.
 */
package cn.belvivo.rideshare.verify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.facade.annotation.Route;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.api.CarInfoUploader;
import cn.belvivo.rideshare.verify.brandselect.CarBrandSelectActivity;
import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;
import cn.belvivo.rideshare.verify.preview.ImagePreviewActivity;
import cn.belvivo.rideshare.verify.takephotoguide.CarAuditTakePhotoHintActivity;
import cn.belvivo.rideshare.widget.SingleChoiceDialog;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * 上传车辆信息
 */
@Route(path = "/frbusiness/driver_auth_car")
public class VerifyCarActivity extends RSBaseActivity {

    public static final int   REQUEST_VERIFY_CAR = 13;
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the returning screen
     * apart by REQUEST_TAKE_PHOTO and REQUEST_BRAND_SELECT.
     */
    public static final int   REQUEST_TAKE_PHOTO = 14;
    public static final int   REQUEST_BRAND_SELECT= 15;

    private TextView          carTypeView;
    private TextView          colorView;
    private TextView          photoButton;
    private TextView          retryPhotoView;
    private SimpleDraweeView  photoImage;
    private RoundedImageView  photoCover;
    private UXLoadingButton   uploadButton;

    private ArrayList<String>         colorList;
    private SingleChoiceDialog        colorDialog;
    /**
     * The single record this screen edits; showCarInfo fills it in when it is null, so the click
     * and result callbacks call its setters directly.
     */
    private DriverAuditInfo.CarInfoBean carInfo;
    private TextView errorView;

    /**
     * Stays false for prefilled data, so a complete record passed in through "dto" cannot be
     * uploaded again until the driver changes something.
     */
    private boolean carInfoEdited =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_verify_car);
        // Views must be bound before showCarInfo, which writes into them.
        initViews();
        carInfo = ((DriverAuditInfo.CarInfoBean) getIntent().getSerializableExtra("dto"));
        showCarInfo();
    }

    private void showCarInfo() {
        if (carInfo == null) {
            // An empty bean lets later edits call setters without null checks; the views keep
            // their layout defaults.
            carInfo = new DriverAuditInfo.CarInfoBean();
        } else {
            carTypeView.setText(carInfo.getBrand() + carInfo.getModel());
            colorView.setText(carInfo.getColor());
            photoImage.setImageURI(carInfo.getCarPhotoUrl());
            photoCover.setVisibility(View.GONE);
            photoButton.setVisibility(View.GONE);
            retryPhotoView.setVisibility(View.VISIBLE);

           // The size check keeps the buffer non-empty, so cutting its last character never gives
           // a negative end index; e.g. ["A", "B"] builds "· A\n· B\n" and becomes "· A\n· B".
           if (carInfo.getErrorMessages()!=null && carInfo.getErrorMessages().size()>0) {
               errorView.setVisibility(View.VISIBLE);
               StringBuffer sb =new StringBuffer();
               for( String s: carInfo.getErrorMessages()) {
                   sb.append("· ");
                   sb.append(s).append("\n");
               }
               //最后一个去掉换行
               errorView.setText(sb.substring(0,sb.length()-1));
           }
        }
    }

    private void initViews() {
        initTitleBar();
        titleRightView.setVisibility(View.GONE);
        titleView.setText("车辆信息上传");
        carTypeView = (TextView) findViewById(R.id.rs_driver_verify_car_type);
        colorView = (TextView) findViewById(R.id.rs_driver_verify_car_color);
        errorView =  (TextView) findViewById(R.id.rs_tv_error);
        carTypeView.setOnClickListener(this);
        colorView.setOnClickListener(this);

        photoButton = (TextView) findViewById(R.id.rs_btn_photo);
        photoImage = (SimpleDraweeView) findViewById(R.id.rs_iv_photo);
        photoImage.setOnClickListener(this);
        photoCover = (RoundedImageView) findViewById(R.id.rs_iv_photo_cover);
        photoCover.setOnClickListener(this);
        retryPhotoView = (TextView) findViewById(R.id.rs_btn_retry_photo);
        retryPhotoView.setOnClickListener(this);
        uploadButton = (UXLoadingButton) findViewById(R.id.rs_btn_upload);
        uploadButton.setOnClickListener(this);

        FrameLayout frameLayout = (FrameLayout) photoImage.getParent();
        // Height keeps a 327:213 ratio against the screen width minus 24dp twice; multiplying
        // before the integer division keeps precision. E.g. a 1080px screen at 3x density: (1080 -
        // 72*2) * 213 / 327 = 936 * 213 / 327 = 609px.
        frameLayout.getLayoutParams().height = (DeviceUtil.getWidth()-SizeUtil.dpToPx(24.0F)*2)*213/327;
        // Setting the same params object again makes the view request a new layout, so the changed
        // height takes effect.
        frameLayout.setLayoutParams(frameLayout.getLayoutParams());
        // Upload starts disabled; only refreshUploadState turns it on.
        uploadButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_rs_back) {
            onBackPressed();
        } else if (v.getId() == R.id.rs_driver_verify_car_type) {
            openBrandSelect();

        } else if(v.getId() == R.id.rs_driver_verify_car_color) {
            showColorPicker();

        } else if(v.getId() == R.id.rs_iv_photo_cover) {
            openTakePhotoGuide();

        } else if(v.getId() == R.id.rs_btn_upload) {
            submitCarInfo();

        } else if(v.getId() == R.id.rs_btn_retry_photo) {
            openTakePhotoGuide();


        }
        else if(v.getId() == R.id.rs_iv_photo) {
            // Previews the URL stored in the bean, which after a new photo is the "url" extra, not
            // the local file shown in photoImage.
            String carPhotoUrl = carInfo.getCarPhotoUrl();
            previewPhoto(carPhotoUrl);
        }

    }

    private void previewPhoto(String carPhotoUrl) {
        // Any Throwable from starting the preview is caught and dropped, so in that case the tap
        // does nothing.
        try {
            ImagePreviewActivity.start(this,carPhotoUrl);
        } catch ( Throwable e) {

        }
    }

    private void submitCarInfo() {
        // Sends the whole bean for the current user; the button only gets here once
        // refreshUploadState has seen an edit and a full bean.
        CarInfoUploader.upload(RideshareUtils.getUserId(), carInfo).bind(this).subscribe(new BaseBizSubscriber(true) {
            @Override
            protected void onCCSuccess(Object data) {
                // The response is cast to a JSONObject, but onUploadSuccess does not read it; the
                // result intent carries the local bean instead.
                onUploadSuccess((JSONObject) data);
            }

            protected void onUploadSuccess(JSONObject data) {
                ToastUtil.showMessage("上传成功");
                Intent intent = new Intent();
                intent.putExtra("CarInfoBean",carInfo);
                // The caller gets the same bean that was uploaded, with every value set on this
                // screen.
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            protected void onFailed(int code, String message) {
                // On failure the screen stays open with its edits kept, so the driver can tap
                // upload again.
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 拍照指导
     */
    private void openTakePhotoGuide() {
        // onActivityResult reads the "url" and "originUrl" extras this screen returns, under
        // REQUEST_TAKE_PHOTO.
        startActivityForResult(new Intent(this,CarAuditTakePhotoHintActivity.class),REQUEST_TAKE_PHOTO);

    }

    /**
     * 车型选择
     */
    public void openBrandSelect() {
        startActivityForResult(new Intent(this, CarBrandSelectActivity.class),REQUEST_BRAND_SELECT);
    }

    /**
     * 颜色选择
     */
    public void showColorPicker() {
        // The 13 colour labels and the dialog are built once on first use and reused afterwards,
        // so the positions the dialog reports index the same list.
        if (colorList == null) {
            colorList = new ArrayList<>();
            colorList.add("白色");
            colorList.add("黑色");
            colorList.add("银色");
            colorList.add("灰色");
            colorList.add("红色");
            colorList.add("蓝色");
            colorList.add("紫色");
            colorList.add("金色");
            colorList.add("黄色");
            colorList.add("橙色");
            colorList.add("棕色");
            colorList.add("绿色");
            colorList.add("其他");
        }
        if (colorDialog == null) {
            colorDialog = new SingleChoiceDialog(this,colorList);
            colorDialog.setTitleText("请选择车辆颜色");
            colorDialog.setOnItemSelectListener(new SingleChoiceDialog.OnItemSelectListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onItemSelected(int position) {
                    // The bean stores the chosen label text itself, not its position.
                    carInfoEdited = true;
                    carInfo.setColor(colorList.get(position));
                    refreshUploadState();
                    colorView.setText(colorList.get(position));
                }
            });
        }
        colorDialog.show();
    }

    private void refreshUploadState() {
        // Both conditions are needed: the edit flag alone would enable a half-filled record, and
        // isFull alone would allow resending unchanged prefilled data.
        if (carInfoEdited && carInfo.isFull()) {
            uploadButton.setEnabled(true);
        } else {
            uploadButton.setEnabled(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the bean and views unchanged; data is read without a null check,
        // so a RESULT_OK return must carry an intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    carInfoEdited = true;
                    String originUrl = data.getStringExtra("originUrl");
                    String url = data.getStringExtra("url");
                    carInfo.setCarPhotoUrl(url);
                    photoImage.setImageURI(Uri.parse("file://"+originUrl));
                    photoCover.setVisibility(View.GONE);
                    // Same view state as a prefilled record in showCarInfo: cover and photo button
                    // hidden, retake shown.
                    retryPhotoView.setVisibility(View.VISIBLE);
                    photoButton.setVisibility(View.GONE);
                    refreshUploadState();

                    break;
                case REQUEST_BRAND_SELECT:
                    carInfoEdited = true;
                    String brand = data.getStringExtra("brand");
                    String brandCode = data.getStringExtra("brandCode");
                    String model = data.getStringExtra("model");
                    String modelCode = data.getStringExtra("modelCode");
                    // Names and codes are stored together; the view shows brand and model joined
                    // with no separator.
                    carInfo.setBrand(brand);
                    carInfo.setBrandCode(brandCode);
                    carInfo.setModel(model);
                    carInfo.setModelCode(modelCode);
                    carTypeView.setText(brand+model);
                    refreshUploadState();
                    break;

                default:
                    break;
            }

        }

    }


}
