/*
 * Shows the detail of one traffic violation on a rental order, and lets the user attach claim
 * photos and submit them. The order and workflow codes are read from the intent and handed to the
 * presenter, and results come back through the view-contract methods such as showViolationDetail,
 * showError, openDownloadPage and onUploadSuccess. showViolationDetail fills the status, order and
 * violation sections, and processStatus decides whether the photo editor and submit button appear.
 * The shared claimsPictures list is changed by the photo-group callbacks and by onActivityResult,
 * where editingPhotoIndex chooses between appending and replacing; each change rebinds the group
 * and refreshes the upload counter. Submitting uploads the photos, joins their file IDs and sends
 * them to the presenter, and a success reloads the detail; finish reports back whether the status
 * changed.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.BottomChooseDialog;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;
import cn.belvivo.cccx_rent.model.listener.PermissionCallback;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.user.violation.helper.ViolationStatusHelper;
import cn.belvivo.cccx_rent.pages.user.violation.photo.PhotoGroupListener;
import cn.belvivo.cccx_rent.pages.user.violation.photo.RentViolationPhotoGroup;
import cn.belvivo.cccx_rent.pages.user.violation.photo.RentViolationPhotoView;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.PermissionDialogUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.widget.RentGifLoadingAndErrorLayout;
import cn.belvivo.cccx_rent.widget.anim.AddressInfoAnimator;
import cn.belvivo.cccx_rent.widget.scrolltitle.RentScrollTitleBarLayout;
import cn.belvivo.common.views.scrolltitle.TitleBarScrollView;
import cn.belvivo.common.utils.ImagePickerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/rent/violation/detail")
public class RentViolationDetailActivity extends BaseActivityRent implements RentViolationDetailContract.ViolationDetailView {
    /**
     * Request code for the storage permission in openGallery. The camera permission uses 10016,
     * and picker results arrive under 10006 (gallery) and 10007 (camera).
     */
    public final static int STORAGE_REQUEST_CODE = 0;
    public final static String ORDER_CODE_KEY = "orderCode";
    public final static String WORK_FLOW_CODE_KEY = "workFlowCode";
    /**
     * Extra key under which finish returns shouldRefresh to the calling page.
     */
    public final static String KEY_SHOULD_REFRESH = "key_should_refresh";
    /**
     * Same value as Activity.RESULT_OK (-1). onActivityResult compares resultCode to it, and
     * finish passes it to setResult.
     */
    public final static int RESULT_OK = -1;

    /**
     * Set from the intent by Router.inject in handleIntent. It is the first argument to
     * presenter.loadViolationDetail, and it is null when the extra is absent.
     */
    @Autowired(name = ORDER_CODE_KEY)
    String orderCode;
    @Autowired(name = WORK_FLOW_CODE_KEY)
    String workFlowCode;

    /**
     * Last detail received in showViolationDetail. It stays null until the first non-null detail
     * arrives, and the download, submit and upload-success handlers read it.
     */
    RentViolationDetailDto violationDetail;
    private RentScrollTitleBarLayout titleBarLayout;
    private TitleBarScrollView titleBarScrollView;
    private TextView tvStatus;
    private TextView tvStatusDesc;
    private TextView tvInfoTitle;
    private TextView tvInfoTime;
    private TextView tvViolationAddress;
    private TextView tvViolationFee;
    private TextView tvForfeitTitle;
    private TextView tvDeductedValue;
    private TextView tvDeductedTitle;

    /**
     * 处理结果描述
     */
    private TextView tvDeductedDesc;
    private RelativeLayout layoutDataDownload;
    private TextView tvDataDownloadTitle;
    private TextView tvBtnDownload;
    private TextView tvCarInfo;
    private TextView tvUploadStatus;
    private TextView tvOrderCode;
    private TextView tvUploadDesc;
    private TextView tvTime;
    private TextView tvStartAddress;
    private TextView tvEndAddress;
    private View layoutAddressInfo;
    private TextView tvExpandStatus;

    /**
     * 违章信息下面的虚线分割线
     */
    private View violationInfoDivider;
    /**
     * 提交照片下面底部padding
     */
    private View bottomMargin;

    /**
     * 拍照相关
     */
    private File photoFile;
    private Uri photoUri;
    private RentViolationPhotoGroup photoGroup;
    private View btnDownload;
    private TextView btnConfirmUpload;
    private RentGifLoadingAndErrorLayout loadingView;
    /**
     * 选择照片后要更新的Item下标，-1表示添加新照片
     */
    private int editingPhotoIndex;
    private RentViolationDetailPresenter presenter;
    /**
     * 是否需要刷新上一个页面，处理状态变化后需要刷新
     */
    private boolean shouldRefresh;
    private AddressInfoAnimator addressInfoAnimator;

    /**
     * 照片列表
     */
    private ArrayList<RentViolationDetailDto.ClaimsPicturesBean> claimsPictures = new ArrayList<>();

    @Override
    protected void initPresenter() {
        presenter = new RentViolationDetailPresenter(this);
        bindPresenter(presenter);
    }

    @Override
    protected void initView() {
        titleBarLayout = (RentScrollTitleBarLayout) findView(R.id.violation_rstbl);
        titleBarScrollView = (TitleBarScrollView) findView(R.id.violation_tbsv);
        tvStatus = (TextView) findViewById(R.id.violation_status);
        tvStatusDesc = (TextView) findViewById(R.id.violation_status_desc);
        tvInfoTitle = (TextView) findViewById(R.id.violation_info_title);
        tvInfoTime = (TextView) findViewById(R.id.violation_info_time);
        tvViolationAddress = (TextView) findViewById(R.id.violation_info_address);
        tvViolationFee = (TextView) findViewById(R.id.violation_info_forfeit_value);
        tvForfeitTitle = (TextView) findViewById(R.id.violation_info_forfeit_title);
        tvDeductedValue = (TextView) findViewById(R.id.violation_info_deducted_value);
        tvDeductedTitle = (TextView) findViewById(R.id.violation_info_deducted_title);
        tvDeductedDesc = (TextView) findViewById(R.id.violation_info_deducted_desc);
        layoutDataDownload = (RelativeLayout) findViewById(R.id.layout_violation_data_download);
        tvDataDownloadTitle = (TextView) findViewById(R.id.violation_data_download_title);
        tvOrderCode = (TextView) findViewById(R.id.violation_order_code);
        tvExpandStatus = (TextView) findViewById(R.id.tv_expand_status);
        layoutAddressInfo = findViewById(R.id.layout_address_info);
        violationInfoDivider = findViewById(R.id.violation_info_divider);
        bottomMargin = findViewById(R.id.bottom_margin);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvStartAddress = (TextView) findViewById(R.id.tv_location_start_address);
        tvEndAddress = (TextView) findViewById(R.id.tv_location_end_address);

        tvBtnDownload = (TextView) findViewById(R.id.btn_download);
        tvCarInfo = (TextView) findViewById(R.id.violation_car_info);
        tvUploadStatus = (TextView) findViewById(R.id.violation_upload_status);
        tvUploadDesc = (TextView) findViewById(R.id.violation_upload_desc);

        photoGroup = (RentViolationPhotoGroup) findViewById(R.id.violation_upload_photo_group);
        btnDownload = findViewById(R.id.btn_download);
        btnConfirmUpload = (TextView) findViewById(R.id.btn_confirm_upload);

        loadingView = (RentGifLoadingAndErrorLayout) findViewById(R.id.rent_page_loading_view);

        btnDownload.setOnClickListener(downloadClickListener);
        btnConfirmUpload.setOnClickListener(submitClickListener);

        findViewById(R.id.btn_back).setOnClickListener(backClickListener);
        tvExpandStatus.setOnClickListener(expandClickListener);
        loadingView.setErrorClickListener(new RentGifLoadingAndErrorLayout.ErrorClickListener() {
            @Override
            public boolean canRetry() {
                // Tapping the error layout reruns the same load with the unchanged order and
                // workflow codes.
                loadData();
                return false;
            }
        });

        // The loading state stays until showViolationDetail hides it for a non-null detail, or
        // shows the error state for a null one.
        loadingView.showLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every onStart, not once per creation, so it fires again each time the page
        // becomes visible.
        StatTracker.onEvent("M000068", null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_volation_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Copies the orderCode and workFlowCode extras into the fields that loadData passes to the
        // presenter.
        Router.inject(this);
    }

    @Override
    protected void loadData() {
        LogUtil.debug("RentViolationDetailActivity", "getServerData");
        // Both codes are passed as-is; either one is null if its intent extra was missing.
        presenter.loadViolationDetail(orderCode, workFlowCode);
    }

    /**
     * 点击返回
     */
    private SafeClickListener backClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            finish();
        }
    };

    /**
     * 点击下载违章资料
     */
    private SafeClickListener downloadClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            RentViolationDetailDto.OrderInfoBean orderInfo = violationDetail.getOrderInfo();
            // The download starts only when order info exists, and the data is selected by car
            // code rather than by order code.
            if (orderInfo != null) {
                presenter.downloadViolationData(orderInfo.getCarCode());
            }
        }
    };

    private SafeClickListener submitClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Submission runs only from the dialog's right button; cancelling leaves the photos
            // unsent.
            DialogUtil.show(RentViolationDetailActivity.this, getString(R.string.violation_data_submit_content), getString
                    (R.string.violation_data_submit_cancel), getString(R.string.violation_data_submit_confirm), new
                    DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            submitViolationData();
                        }
                    });
        }
    };

    /**
     * 提交资料
     */
    private void submitViolationData() {
        // Photos are uploaded first, and their file IDs are sent to the presenter only after the
        // upload reports success.
        ViolationPhotoHelper.uploadPhotos(this, claimsPictures, new ViolationPhotoHelper.UploadCallback() {
            @Override
            public void onUploadError() {
                showLoadingDialog(false);
            }

            @Override
            public void onUploadFinished(boolean isSuccess) {
                if (isSuccess) {
                    // File IDs are joined with commas in list order; for example, IDs 11, 12 and
                    // 13 give "11,12,13", and an empty list leaves "".
                    String claimsCodes = "";
                    for (int i = 0; i < claimsPictures.size(); i++) {
                        if (i == 0) {
                            claimsCodes = claimsPictures.get(i).getFileId();
                        } else {
                            claimsCodes = claimsCodes + "," + claimsPictures.get(i).getFileId();
                        }
                    }
                    // The claim is tied to the order code from the order info and to the detail's
                    // violationDetailCode.
                    presenter.uploadClaims(violationDetail.getOrderInfo().getOrderCode(), violationDetail.getViolationDetailCode
                            (), claimsCodes);
                }
                // Runs after both success and failure, so the loading dialog never stays open
                // after the upload finishes.
                dismissLoadingDialog();
            }
        });
    }

    private PhotoGroupListener photoGroupListener = new PhotoGroupListener() {

        @Override
        public void onDeleteClick(RentViolationPhotoView photoView) {
            // The child index is used as the list index, so this only works while the group's
            // children follow the order of claimsPictures.
            int position = photoGroup.indexOfChild(photoView);
            if (position >= 0) {
                claimsPictures.remove(position);
                // Rebinding after the removal makes the remaining views' indices match the
                // shortened list again.
                photoGroup.setData(claimsPictures, photoGroupListener);
                updateUploadStatus();
            }
        }

        @Override
        public void onReselectClick(RentViolationPhotoView photoView) {
            int position = photoGroup.indexOfChild(photoView);
            if (position >= 0) {
                // Remembers the slot so that the picker result replaces this photo instead of
                // adding a new one.
                editingPhotoIndex = position;
                showPhotoChooser();
            }
        }

        @Override
        public void onImageClick(RentViolationPhotoView photoView) {
            int position = photoGroup.indexOfChild(photoView);
            if (position >= 0) {
                // 将照片列表转为地址列表
                final ArrayList<String> localUrls = new ArrayList<>();
                // Builds a URL list parallel to the photo list, so the tapped position opens the
                // same photo in the preview.
                for (int i = 0; i < claimsPictures.size(); i++) {
                    localUrls.add(i, claimsPictures.get(i).getFileUrl());
                }
                // 跳转至照片预览页
                Router.build("/rent/photo/preview").withInt("key_cur_position", position)
                        .withStringArrayList("key_photo_data", localUrls)
                        .navigation();
            }
        }

        @Override
        public void onAddClick() {
            showPhotoChooser();
            // Setting -1 after showing the chooser still happens before any result arrives,
            // because the picker opens only on a later tap in the dialog.
            editingPhotoIndex = -1;
        }
    };


    /**
     * 点击展开、收起状态
     */
    private View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The animator is created on the first tap and released in onDestroy.
            if (addressInfoAnimator == null) {
                addressInfoAnimator = new AddressInfoAnimator();
            }
            //展开详情
            if (layoutAddressInfo.getVisibility() != View.VISIBLE) {
                tvExpandStatus.setText(R.string.violation_order_info_close);
                tvExpandStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_arrow_bold_gray_2_up), null);
                addressInfoAnimator.expand(layoutAddressInfo);
            } else {
                tvExpandStatus.setText(R.string.violation_order_info_expand);
                tvExpandStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.drawable.icon_arrow_bold_gray_2_down), null);
                addressInfoAnimator.collapse(layoutAddressInfo);
            }
        }
    };


    private void showPhotoChooser() {
        final String[] menuList = new String[]{
                getString(R.string.photo_upload_from_galley),
                getString(R.string.photo_upload_from_camera)
        };
        List<String> listMenu = new ArrayList<>();
        listMenu.add(getString(R.string.photo_upload_from_galley));
        listMenu.add(getString(R.string.photo_upload_from_camera));

        new BottomChooseDialog(context, getResources().getString(R.string.rent_dialog_menu_cancel), listMenu, new
                BottomChooseDialog
                        .BottomChooseCallback() {
            @Override
            public void onItemClcik(int position, String item) {
                // The chosen item is matched by its label text, so these strings must equal the
                // ones added to listMenu.
                if (getString(R.string.photo_upload_from_galley).equals(item)) {
                    openGallery();
                } else if (getString(R.string.photo_upload_from_camera).equals(item)) {
                    openCamera();

                }
            }

            @Override
            public void onFooterClick(String item) {

            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void openGallery() {
        requestPermission(STORAGE_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The gallery result comes back under request code 10006 in onActivityResult.
                ImagePickerUtils.pickImage(RentViolationDetailActivity.this, 10006);
            }

            @Override
            public void onDenied() {
                PermissionDialogUtil.showStorageDeniedDialog(activity);
            }
        });
    }

    public void openCamera() {
        requestPermission(10016, Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The file name is the current time in milliseconds, for example "<photo
                // dir>/<millis>.jpg"; missing parent folders are created before the camera writes
                // to the file.
                photoFile = new File(ViolationPhotoHelper.getPhotoDir(activity) + File.separator + System.currentTimeMillis() + ".jpg");
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(RentViolationDetailActivity.this,
                            getPackageName() + ".fileprovider",
                            photoFile);
                } else {
                    photoUri = Uri.fromFile(photoFile);
                }
                // The camera writes straight to photoUri; on result the code reads photoFile's
                // path instead of the returned intent.
                ImagePickerUtils.captureImage(RentViolationDetailActivity.this, photoUri, 10007);
            }

            @Override
            public void onDenied() {
                PermissionDialogUtil.showCameraDeniedDialog(activity);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and captures are ignored, so editingPhotoIndex and the list stay
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10006:
                    // The gallery URI is turned into a local path, stored as fileUrl; the new bean
                    // has no file ID until the upload step.
                    String photoPath = ImagePickerUtils.getPathFromUri(this, data.getData());
                    RentViolationDetailDto.ClaimsPicturesBean picturesBean = new RentViolationDetailDto.ClaimsPicturesBean();
                    picturesBean.setFileUrl(photoPath);
                    // -1 appends the photo; any other value replaces that slot. Reselecting the
                    // second photo, for example, sets index 1 and overwrites claimsPictures[1].
                    if (-1 == editingPhotoIndex) {
                        claimsPictures.add(picturesBean);
                    } else {
                        claimsPictures.set(editingPhotoIndex, picturesBean);
                    }
                    photoGroup.setData(claimsPictures, photoGroupListener);
                    updateUploadStatus();

                    break;
                case 10007:
                    picturesBean = new RentViolationDetailDto.ClaimsPicturesBean();
                    // Skips the camera result when no target file was created in openCamera.
                    if (photoFile != null) {
                        picturesBean.setFileUrl(photoFile.getPath());
                        if (-1 == editingPhotoIndex) {
                            claimsPictures.add(picturesBean);
                        } else {
                            claimsPictures.set(editingPhotoIndex, picturesBean);
                        }
                        photoGroup.setData(claimsPictures, photoGroupListener);
                        updateUploadStatus();
                    }
                    break;
            }


        }
    }

    @Override
    public void showViolationDetail(RentViolationDetailDto dto) {
        if (dto == null) {
            loadingView.showError();
        } else {

            // A change is flagged only when a previous detail exists and the status differs. For
            // example, status 1 on the first load and 2 after a reload sets shouldRefresh; the
            // first load never does.
            if (violationDetail != null && violationDetail.getProcessStatus() != dto.getProcessStatus()) {
                shouldRefresh = true;
            }
            violationDetail = dto;
            int status = dto.getProcessStatus();
            tvStatus.setText(ViolationStatusHelper.getStatusText(status));
            // The scroll title bar shows the same status text as tvStatus.
            titleBarLayout.setTitleBarScrollView(this, titleBarScrollView, getResources()
                    .getString(ViolationStatusHelper
                            .getStatusText(status)));
            tvStatusDesc.setText(ViolationStatusHelper.getDeadlineDesc(this, dto, dto.getProcessDeadLineTime()));
            if (dto.getOrderInfo() != null) {
                tvOrderCode.setText(String.format(getString(R.string.violation_order_code), dto.getOrderInfo().getOrderCode()));
                //车牌号高亮
                String carInfo = String.format(getString(R.string.violation_car_info), dto.getOrderInfo().getPlateNo(), dto.getOrderInfo().getCarModelName());
                SpannableString span = new SpannableString(carInfo);
                // The colour span covers characters 0 up to the plate length; a 7-character plate
                // colours the first 7 characters of the formatted text.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_22c655)), 0, dto.getOrderInfo()
                        .getPlateNo().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarInfo.setText(span);

                // Pick-up and return times are joined by a dash into one rental period.
                tvTime.setText(DateUtil2.formatDate(dto.getOrderInfo().getPickTime()) + "—" + DateUtil2
                        .formatDate(dto.getOrderInfo().getReturnTime()));

                tvStartAddress.setText(dto.getOrderInfo().getPickAddress());
                tvEndAddress.setText(dto.getOrderInfo().getReturnAddress());
            }

            //展示违章信息
            RentViolationDetailDto.ViolationBean violationBean = dto.getViolation();
            if (violationBean != null) {


                /**
                 * 违章时间和地点
                 */
                if (0 == dto.getViolation().getTime()) {
                    tvInfoTime.setVisibility(View.GONE);
                } else {
                    tvInfoTime.setVisibility(View.VISIBLE);
                    tvInfoTime.setText(TimeFormatUtil.formatTime(getString(R.string.data_format_regular_01),
                            getString(R.string.data_format_regular_03), dto.getViolation().getTime()));
                }

                // City and address are concatenated; the result is empty only when both parts are
                // empty, and only then is the row hidden.
                String address = violationBean.getCityName() + violationBean.getAddress();
                if (TextUtils.isEmpty(address)) {
                    tvViolationAddress.setVisibility(View.GONE);
                } else {
                    tvViolationAddress.setVisibility(View.VISIBLE);
                    tvViolationAddress.setText(address);
                }
                //如果违章时间和违章签地点至少有一项，需要分割线。如果两项都没有，隐藏分割线
                if (0 == dto.getViolation().getTime() && TextUtils.isEmpty(address)) {
                    violationInfoDivider.setVisibility(View.GONE);
                } else {
                    violationInfoDivider.setVisibility(View.VISIBLE);
                }

                /**
                 * 罚金
                 */
                tvViolationFee.setText(MoneyUtil.formatMoney(violationBean.getFee()));
                /**
                 * 减分
                 */
                tvDeductedValue.setText(violationBean.getScore() + getString(R.string.score_unit));

                /**
                 * 处理结果描述
                 */
                if (TextUtils.isEmpty(violationBean.getActionDesc())) {
                    tvDeductedDesc.setVisibility(View.GONE);
                } else {
                    tvDeductedDesc.setVisibility(View.VISIBLE);
                    tvDeductedDesc.setText(getResources().getString(R.string.violation_desc) + violationBean.getActionDesc());
                }
            }


            /**
             * 是否可以提交索赔资料
             * 如果 processStatus=1 or processStatus=4，则可以提交资料，按钮文案有差异
             */
            boolean canSubmitData = false;
            // Only statuses 1 and 4 allow submission; 4 later switches the button to the resubmit
            // label.
            if (1 == status || 4 == status) {
                canSubmitData = true;
            }

            // Replaces the local list with the detail's own list, so a reload (for example after a
            // successful upload) drops local edits. A null list becomes empty so that size() calls
            // keep working.
            claimsPictures = dto.getClaimsPictures();
            if (claimsPictures == null) {
                claimsPictures = new ArrayList<>();
            }


            // Editable mode shows the download section, the upload hint, the photo group and the
            // counter.
            if (canSubmitData) {
                //如果可以提交资料，显示下载按钮
                layoutDataDownload.setVisibility(View.VISIBLE);
                tvUploadDesc.setVisibility(View.VISIBLE);
                tvUploadDesc.setText(R.string.violation_upload_desc);
                //可以提交资料，一定允许上传资料
                photoGroup.setVisibility(View.VISIBLE);
                photoGroup.setData(claimsPictures, photoGroupListener, canSubmitData);
                updateUploadStatus();
            } else { //不允许上传资料或者已经上传成功
                layoutDataDownload.setVisibility(View.GONE);
                tvUploadStatus.setText(R.string.violation_data_info);

                //1: 用户自己留存索赔资料, 展示照片资料
                if (1 == dto.getProcessType()) {
                    tvUploadDesc.setVisibility(View.GONE);
                    photoGroup.setVisibility(View.VISIBLE);
                    photoGroup.setData(claimsPictures, photoGroupListener, canSubmitData);
                } else {
                    //门店留存索赔资料
                    tvUploadDesc.setVisibility(View.VISIBLE);
                    photoGroup.setVisibility(View.GONE);
                    tvUploadDesc.setText(R.string.violation_upload_by_store_desc);
                }
            }

            /**
             * 不支持上传照片时，显示底部留白，不显示“提交资料”按钮
             */
            if (canSubmitData) {
                // Status 4 shows the resubmit label and status 1 the submit label; the bottom
                // spacer is hidden because the button takes its place.
                btnConfirmUpload.setText(4 == status ? R.string.violation_data_resubmit : R.string.violation_data_submit);
                bottomMargin.setVisibility(View.GONE);//提交资料，“提交资料”才会显示
                btnConfirmUpload.setVisibility(View.VISIBLE);
            } else {
                bottomMargin.setVisibility(View.VISIBLE);
                btnConfirmUpload.setVisibility(View.GONE);
            }

            // The loading view is hidden only here, after every section has been filled.
            loadingView.hideLoading();
        }

    }

    @Override
    public void showError() {
        loadingView.showError();
    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void openDownloadPage(ArrayList<ViolationDataDto.ListBean> pictures) {
        Router.build("/rent/violation/download").withParcelableArrayList("key_photo_data", pictures)
                .navigation();
    }

    @Override
    public void onUploadFailed() {

    }

    @Override
    public void onUploadSuccess() {
        ToastUtil.showMessage(getString(R.string.violation_data_upload_success));
        // 申诉资料上传成功，刷新状态
        presenter.loadViolationDetail(violationDetail.getOrderInfo().getOrderCode(), violationDetail.getViolationDetailCode());
    }

    private void updateUploadStatus() {
        /**
         * 上传按钮状态
         */
        btnConfirmUpload.setEnabled(claimsPictures.size() > 0);

        /**
         * 上传进度提示: (3/4)
         */
        String content = String.format(getString(R.string.violation_upload_status), claimsPictures.size(), 4);
        SpannableString span = new SpannableString(content);
        //*标签高亮
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff4f56)), content.indexOf("*"), content.length(), Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tvUploadStatus.setText(span);
    }


    @Override
    public void finish() {
        // Every finish, including the back button, returns RESULT_OK with the flag, so the caller
        // always gets a result to read.
        Intent intent = new Intent();
        intent.putExtra(KEY_SHOULD_REFRESH, shouldRefresh);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animator exists only if the expand toggle was tapped at least once.
        if (addressInfoAnimator != null) {
            addressInfoAnimator.release();
        }
    }
}
