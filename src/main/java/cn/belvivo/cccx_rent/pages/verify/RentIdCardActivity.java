package cn.belvivo.cccx_rent.pages.verify;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import belvivo.sdk.osp.OspUploadManager;
import belvivo.sdk.osp.upload.UploadCallback;
import belvivo.sdk.osp.upload.UploadResultDTO;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthDto;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.widget.RentTitleView;
import cn.belvivo.common.network.ResultCallback;

/**
 * The identity card's photos for the rental's check (/rent/authentication/id_card), opened by the
 * status page with the card as read (key_id_card_data): its front and back, name and number (which
 * the user may correct). 提交
 * uploads each photo not yet stored (the file store gives it a file id), then sends the card
 * through submitCardAuth (certType 1, authType 1: checked by its photos) and goes back to the
 * status page, which reloads (key_need_refresh). {@link RentDriverCardActivity} does the same for
 * the driving licence.
 */
public class RentIdCardActivity extends BaseActivityRent {
    /** The way a card is checked here: by its photos (the name-and-number check is 2). */
    static final int AUTH_TYPE_PHOTO = 1;
    static final int CERT_TYPE_ID_CARD = 1;
    static final int CERT_TYPE_DRIVER_LICENSE = 2;
    private static final int PHOTO_HEIGHT_DP = 160;

    UserAuthInfoDto.IdCardAuthInfoBean idCardInfo;
    UserAuthInfoDto.DriversLicenseAuthInfoBean driverLicenseInfo;
    String authRelationCode;
    /** The card's photos (front, then back for the identity card) and the file ids they have or get. */
    private String[] photoUrls;
    private String[] photoIds;
    private TextView errorText;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_card_upload;
    }

    @Override
    protected void handleIntent(Intent intent) {
        idCardInfo = intent.getParcelableExtra(RentAuthenticationActivity.KEY_ID_CARD_DATA);
        driverLicenseInfo = intent.getParcelableExtra(RentAuthenticationActivity.KEY_DRIVER_DATA);
        authRelationCode = intent.getStringExtra(RentAuthenticationActivity.KEY_AUTH_RELATION_CODE);
    }

    protected boolean isDriverCard() {
        return false;
    }

    @Override
    protected void initView() {
        RentTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(getString(isDriverCard() ? R.string.rent_card_title_driver : R.string.rent_card_title_id));
        errorText = findViewById(R.id.tv_card_error);
        String name;
        String certNo;
        if (isDriverCard()) {
            name = driverLicenseInfo == null ? "" : driverLicenseInfo.getName();
            certNo = driverLicenseInfo == null ? "" : driverLicenseInfo.getCertNo();
            photoUrls = new String[]{driverLicenseInfo == null ? "" : driverLicenseInfo.getDrivingFrontPhotoUrl()};
            photoIds = new String[]{driverLicenseInfo == null ? "" : driverLicenseInfo.getDrivingFrontPhotoId()};
        } else {
            name = idCardInfo == null ? "" : idCardInfo.getName();
            certNo = idCardInfo == null ? "" : idCardInfo.getCertNo();
            photoUrls = new String[]{idCardInfo == null ? "" : idCardInfo.getIdCardFrontPhoto(),
                    idCardInfo == null ? "" : idCardInfo.getIdCardBackPhoto()};
            photoIds = new String[]{idCardInfo == null ? "" : idCardInfo.getIdCardFrontPhotoId(),
                    idCardInfo == null ? "" : idCardInfo.getIdCardBackPhotoId()};
        }
        ViewGroup photosView = findViewById(R.id.card_container);
        for (String photoUrl : photoUrls) {
            UXImageView photoView = new UXImageView(this);
            ImageLoader.with(photoView).load(photoUrl).show();
            photosView.addView(photoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (PHOTO_HEIGHT_DP * getResources().getDisplayMetrics().density)));
        }
        // The name and number as the camera read them; the user may correct them before sending.
        final TextView nameView = findViewById(R.id.tv_name);
        final TextView numberView = findViewById(R.id.tv_number);
        nameView.setText(name);
        numberView.setText(certNo);
        findViewById(R.id.tv_submit).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                errorText.setVisibility(View.GONE);
                showLoading(getString(R.string.identify_verify_img_uploading), false);
                upload(0, nameView.getText().toString().trim(), numberView.getText().toString().trim());
            }
        });
    }

    /** Uploads the photos from the index on, one after another; a photo already stored keeps its file id. */
    private void upload(final int index, final String name, final String certNo) {
        if (index >= photoUrls.length) {
            submit(name, certNo);
            return;
        }
        if (!TextUtils.isEmpty(photoIds[index])) {
            upload(index + 1, name, certNo);
            return;
        }
        OspUploadManager.uploadFile("rentAuth", new File(photoUrls[index]), new UploadCallback() {
            @Override
            public void onSuccess(List<UploadResultDTO> data) {
                if (data == null || data.isEmpty()) {
                    onFailed(-1, null);
                    return;
                }
                photoIds[index] = data.get(0).getFileId();
                upload(index + 1, name, certNo);
            }

            @Override
            public void onFailed(int code, String msg) {
                showError(getString(R.string.identify_verify_img_uploading_retry));
            }
        });
    }

    private void submit(String name, String certNo) {
        AuthInfoApi.submitCardAuth(authRelationCode, certNo, isDriverCard() ? CERT_TYPE_DRIVER_LICENSE : CERT_TYPE_ID_CARD,
                photoIds[0], isDriverCard() ? null : photoIds[1], name, AUTH_TYPE_PHOTO, null)
                .bindLifecycle(this).subscribe(new ResultCallback<UserCardAuthDto>() {
                    @Override
                    protected void onCCSuccess(UserCardAuthDto data) {
                        hideLoading();
                        Intent result = new Intent();
                        result.putExtra("key_need_refresh", true);
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        showError(message);
                    }
                });
    }

    private void showError(String message) {
        hideLoading();
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(message);
    }
}
