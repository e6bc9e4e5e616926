/*
 * A screen that shows the ID-card and driver-licence verification status for one relation code and
 * lets the user start or resume either check. Its fields are filled from intent extras. Each
 * onResume posts refreshRunnable, which fetches auth info, stores the two beans and redraws both
 * status buttons and descriptions through refreshStatus. A tap asks for camera permission and
 * requires login. It then either opens the edit page with the stored record, or runs
 * DriverLicenseSelector and opens the edit page with the picked data. Leaving before both records
 * carry an auth step asks for confirmation first, and every finish returns RESULT_OK with a
 * refresh flag.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.api.AuthInfoCallback;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.model.listener.PermissionCallback;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.ocr.DriverLicenseSelector;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.verify.helper.AuthStatusTextHelper;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.ConfirmDialogUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.PermissionDialogUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.cccx_rent.widget.RentTitleView;

@Route(path = "/rent/auth/status")
public class RentAuthenticationActivity extends BaseActivityRent {
    /**
     * These keys are shared with the ID-card and driver-card pages, which receive the current
     * beans and the relation code under them.
     */
    public static final String KEY_ID_CARD_DATA = "key_id_card_data";
    public static final String KEY_DRIVER_DATA = "key_driver_data";
    public static final String KEY_FROM_OCR_DIRECT = "key_from_ocr_direct";
    public static final String KEY_AUTH_RELATION_CODE = "key_auth_relation_code";

    /**
     * Opens this screen with only the relation code, using request code 10017, so the caller gets
     * the result that finish() sets. ActivityUtil2 resolves the given context to an activity.
     */
    public static void start(Context context, String authRelationCode) {
        Router.build("/rent/auth/status")
                .withString(KEY_AUTH_RELATION_CODE, authRelationCode)
                .navigation(ActivityUtil2.getActivity(context), 10017);
    }

    /**
     * Both beans stay null when their extras are absent. Every non-null fetch result replaces
     * them, and a picker result replaces one before navigating.
     */
    @Autowired(name = KEY_ID_CARD_DATA)
    UserAuthInfoDto.IdCardAuthInfoBean idCardInfo;
    @Autowired(name = KEY_DRIVER_DATA)
    UserAuthInfoDto.DriversLicenseAuthInfoBean driverLicenseInfo;
    @Autowired(name = KEY_AUTH_RELATION_CODE)
    String authRelationCode;
    @Autowired(name = "order_setting_param")
    OrderCarParam orderCarParam;
    @Autowired(name = "pickCarStore")
    CarModelStoreFeeBean.StoreFeeInfosBean pickCarStore;
    @Autowired(name = "recommendCircleDTO")
    CircleDTO recommendCircleDTO;

    /**
     * Created while the activity is constructed on the main thread, so refreshRunnable runs on the
     * UI thread and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * onResume posts this and onDestroy removes it. Each run makes exactly one fetch for the
     * current authRelationCode.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestAuthInfo(authRelationCode);
            // Set only after the first fetch has read it, so resumeDelay is 0 only during the
            // very first load. requestAuthInfo reads it to tell the first load from later refreshes.
            resumeDelay = 500;
        }
    };
    private TextView identifyDescView;
    private TextView driverDescView;
    private IdentifyStatusButton identifyStatusButton;
    private IdentifyStatusButton driverStatusButton;
    /**
     * The delay in milliseconds that onResume uses before refreshing.
     */
    private long resumeDelay;

    @Override
    protected void onStart() {
        super.onStart();
        StatTracker.show("M000018", null);
    }

    @Override
    public void onBackPressedSupport() {
        // Back leaves directly only when both records exist and both carry an auth step. In every
        // other case the leave dialog decides.
        if (idCardInfo != null && idCardInfo.getAuthStep() != null) {
            if (driverLicenseInfo != null && driverLicenseInfo.getAuthStep() != null) {
                super.onBackPressedSupport();
            } else {
                showLeaveDialog();
            }
        } else {
            showLeaveDialog();
        }
        // Logged on every back press, whether the screen closes or the dialog opens.
        StatTracker.onClick("M000022", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ren_activity_authentication_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Fills the @Autowired fields from the intent extras.
        Router.inject(this);
    }

    @Override
    protected void initView() {
        RentTitleView titleView = findViewById(R.id.title_view);
        // Uses the same rule as onBackPressedSupport, but calls finish() directly and logs no
        // click event.
        titleView.setOnBackPressedCallBack(new RentTitleView.OnBackPressedCallBack() {
            @Override
            public void onBackPressed() {
                if (idCardInfo != null && idCardInfo.getAuthStep() != null) {
                    if (driverLicenseInfo != null && driverLicenseInfo.getAuthStep() != null) {
                        finish();
                    } else {
                        showLeaveDialog();
                    }
                } else {
                    showLeaveDialog();
                }
            }
        });
        identifyDescView = findViewById(R.id.identify_authentication_desc);
        driverDescView = findViewById(R.id.driver_authentication_desc);
        identifyStatusButton = findViewById(R.id.btn_upload_user_photo);
        driverStatusButton = findViewById(R.id.btn_upload_driver_photo);

        // The click listeners go on these two views rather than on the status buttons.
        findViewById(R.id.identify_authentication).setOnClickListener(identifyClickListener);
        findViewById(R.id.driver_authentication).setOnClickListener(driverClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps at most one refresh pending when onResume runs again before the
        // last one fired.
        handler.removeCallbacks(refreshRunnable);
        // The first load runs at once; later resumes refresh after a short delay.
        handler.postDelayed(refreshRunnable, resumeDelay);
    }

    private void requestAuthInfo(String relationCode) {
        AuthInfoApi.fetchAuthInfo(relationCode)
                .bind(this)
                .subscribe(new AuthInfoCallback(this, true, resumeDelay == 0) {
                    @Override
                    protected void onCCSuccess(Object o) {
                        handleAuthInfo((UserAuthInfoDto) o);
                    }

                    protected void handleAuthInfo(UserAuthInfoDto userAuthInfoDto) {
                        // A null response leaves the old beans and views untouched. Otherwise both
                        // beans are replaced, even by null, and refreshStatus then skips any null
                        // bean, so its views keep their last state.
                        if (userAuthInfoDto != null) {
                            idCardInfo = userAuthInfoDto.getIdCardAuthInfo();
                            driverLicenseInfo = userAuthInfoDto.getDriversLicenseAuthInfo();
                            refreshStatus();
                        }
                    }
                });
    }

    /**
     * For each non-null record, the button takes the auth step (a null step shows the to-do look).
     * The description shows the reject reason when that is non-empty, otherwise the helper's text
     * for the step. The helper also picks the description colour from the step.
     */
    private void refreshStatus() {
        if (idCardInfo != null) {
            identifyStatusButton.setStatus(idCardInfo.getAuthStep());
            String statusDesc = idCardInfo.getAuditRejectReason();
            if (TextUtils.isEmpty(statusDesc)) {
                identifyDescView.setText(AuthStatusTextHelper.getIdentifyDesc(idCardInfo.getAuthStep()));
            } else {
                identifyDescView.setText(statusDesc);
            }
            identifyDescView.setTextColor(getResources().getColor(AuthStatusTextHelper.getDescColor(idCardInfo.getAuthStep())));
        }

        if (driverLicenseInfo != null) {
            driverStatusButton.setStatus(driverLicenseInfo.getAuthStep());
            String statusDesc = driverLicenseInfo.getAuditRejectReason();
            if (TextUtils.isEmpty(statusDesc)) {
                driverDescView.setText(AuthStatusTextHelper.getDriverDesc(driverLicenseInfo.getAuthStep()));
            } else {
                driverDescView.setText(statusDesc);
            }
            driverDescView.setTextColor(getResources().getColor(AuthStatusTextHelper.getDescColor(driverLicenseInfo.getAuthStep())));
        }
    }

    private void showLeaveDialog() {
        // The dialog's second text is empty. Confirming only logs an event and keeps the screen
        // open. Cancelling logs an event and finishes with the refresh result.
        ConfirmDialogUtil.show(this,
                getString(R.string.identify_verify_leave_dialog_content_01),
                "",
                getString(R.string.identify_verify_dialog_btn_leave),
                getString(R.string.identify_verify_dialog_btn_continue_02),
                new ConfirmDialogUtil.DialogClickListener() {

                    @Override
                    public void onConfirm() {
                        StatTracker.onClick("M000127", null);
                    }

                    @Override
                    public void onCancel() {
                        // Runs the listener's default cancel handling before logging and closing.
                        super.onCancel();
                        StatTracker.onClick("M000126", null);
                        finish();
                    }

                });
    }

    private View.OnClickListener identifyClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            StatTracker.onClick("M000019", null);
            // Request code 10016. Denial shows the permission dialog, and only a grant moves on to
            // the login check.
            requestPermission(10016, "android.permission.CAMERA", new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (!UserUtils.isLogin()) {
                        // A logged-out user is sent to login and nothing else happens, so they
                        // must tap again after logging in.
                        LoginUtils.login();
                    } else {
                        // A record whose step is not 1 and is not overtime: if it is verified or
                        // verifying the tap does nothing, otherwise the stored data opens the
                        // ID-card page with request code 10014. A null record, a null step, step 1
                        // or overtime goes to the picker instead.
                        if (idCardInfo != null && idCardInfo.getAuthStep() != null
                                && 1 != idCardInfo.getAuthStep().getStep() && !idCardInfo.getAuthStep().isStep2OverTime()) {
                            if (!idCardInfo.getAuthStep().isStep2Verified() && !idCardInfo.getAuthStep().isStep2Verifying()) {
                                Router.build("/rent/authentication/id_card")
                                        .withParcelable(KEY_ID_CARD_DATA, idCardInfo)
                                        .withParcelable(KEY_DRIVER_DATA, driverLicenseInfo)
                                        .withString(KEY_AUTH_RELATION_CODE, authRelationCode)
                                        .navigation(RentAuthenticationActivity.this, 10014);
                            }
                        } else {
                            // This event is logged only on the picker path, and only for the ID
                            // card. The driver listener logs nothing here.
                            StatTracker.onClick("M000024", null);
                            DriverLicenseSelector.getInstance()
                                    .select(context, new DriverLicenseSelector.IdCardPickCallback() {
                                        @Override
                                        public void onPicked(UserAuthInfoDto.IdCardAuthInfoBean idCardInfo) {
                                            // The field holds the picked data until the next fetch
                                            // overwrites it. The launch adds KEY_FROM_OCR_DIRECT
                                            // set to true to mark it as coming straight from the
                                            // picker.
                                            RentAuthenticationActivity.this.idCardInfo = idCardInfo;
                                            Router.build("/rent/authentication/id_card")
                                                    .withParcelable(KEY_ID_CARD_DATA, RentAuthenticationActivity.this.idCardInfo)
                                                    .withParcelable(KEY_DRIVER_DATA, driverLicenseInfo)
                                                    .withString(KEY_AUTH_RELATION_CODE, authRelationCode)
                                                    .withBoolean(KEY_FROM_OCR_DIRECT, true)
                                                    .navigation(RentAuthenticationActivity.this, 10014);
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onDenied() {
                    PermissionDialogUtil.showPermissionDialog(context);
                }
            });
        }
    };

    /**
     * Follows the identify listener's flow for the driver licence, opening the driver-card page
     * with request code 10015.
     */
    private View.OnClickListener driverClickListener = new SafeClickListener() {

        @Override
        public void onSafeClick(View v) {
            StatTracker.onClick("M000020", null);
            requestPermission(10016, "android.permission.CAMERA", new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (!UserUtils.isLogin()) {
                        LoginUtils.login();
                    } else {
                        // Works like the ID-card check: a step other than 1 and not overtime
                        // reopens the stored record unless it is verified or verifying. Anything
                        // else, including a null record or step, goes to the picker.
                        if (driverLicenseInfo != null && driverLicenseInfo.getAuthStep() != null
                                && 1 != driverLicenseInfo.getAuthStep().getStep() && !driverLicenseInfo.getAuthStep().isStep2OverTime()) {
                            if (!driverLicenseInfo.getAuthStep().isStep2Verified() && !driverLicenseInfo.getAuthStep().isStep2Verifying()) {
                                Router.build("/rent/authentication/driver_card")
                                        .withParcelable(KEY_ID_CARD_DATA, idCardInfo)
                                        .withParcelable(KEY_DRIVER_DATA, driverLicenseInfo)
                                        .withString(KEY_AUTH_RELATION_CODE, authRelationCode)
                                        .navigation(RentAuthenticationActivity.this, 10015);
                            }
                        } else {
                            DriverLicenseSelector.getInstance()
                                    .select(context, new DriverLicenseSelector.DriverLicensePickCallback() {
                                        @Override
                                        public void onPicked(UserAuthInfoDto.DriversLicenseAuthInfoBean driverLicenseInfo) {
                                            // Stored before navigating, so the launch below and
                                            // the screen both use the picked licence until the
                                            // next fetch.
                                            RentAuthenticationActivity.this.driverLicenseInfo = driverLicenseInfo;
                                            Router.build("/rent/authentication/driver_card")
                                                    .withParcelable(KEY_ID_CARD_DATA, idCardInfo)
                                                    .withParcelable(KEY_DRIVER_DATA, RentAuthenticationActivity.this.driverLicenseInfo)
                                                    .withString(KEY_AUTH_RELATION_CODE, authRelationCode)
                                                    .withBoolean(KEY_FROM_OCR_DIRECT, true)
                                                    .navigation(RentAuthenticationActivity.this, 10015);
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onDenied() {
                    PermissionDialogUtil.showPermissionDialog(context);
                }
            });
        }
    };

    @Override
    public void finish() {
        // Every call to finish, including the title bar's and the dialog's, returns RESULT_OK with
        // key_need_refresh set to true so the caller can reload.
        Intent data = new Intent();
        data.putExtra("key_need_refresh", true);
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending refresh so no fetch starts after the activity is destroyed.
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Loading is driven by the refresh posted from onResume, not from here.
     */
    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {

    }
}
