/*
 * Shows the signed-in user's profile: avatar, name, gender, masked phone, email, company details
 * and face-auth status. Each row leads to its own editor. onCreateView binds the views, fills them
 * from UserPrefs.getUser() and makes the first presenter requests, and the presenter answers
 * through the PersonView callbacks. Name and email edits open ModifyNameFragment for a result, and
 * a RESULT_OK answer reloads the fields through onUserInfoChanged. The avatar is set either from
 * the presenter's preset photo list or from a file delivered by faceHelper's activity-result flow
 * into onFileReady. The fragment registers on EventBus in onCreate and unregisters in onDestroy,
 * so that auth-status events refresh the certification status while it exists.
 */
package cn.belvivo.personal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.bean.user.ExtraUserInfo;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.faceui.event.AuthStatusChangeEvent;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.PersonalPageExitEvent;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.personal.dialog.ModifyPhonePromptDialog;
import cn.belvivo.personal.dialog.PhotoChooseDialog;
import cn.belvivo.personal.dto.PhotoInfo;
import cn.belvivo.personal.newphone.NewPhoneFragment;
import cn.belvivo.personal.photo.ActivityResultHandler;
import cn.belvivo.personal.photo.CameraPhotoHandler;
import cn.belvivo.personal.photo.GalleryPhotoHandler;
import cn.belvivo.personal.util.StringDefaults;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Route path lets the router open this page by path; ResultListener is how faceHelper hands
 * back a compressed image file.
 */
@Route(path = "/personal/personal")
public class PersonFragment extends BaseFragment<PersonPresenter> implements PersonView, View.OnClickListener, ActivityResultHandler.ResultListener {
    /**
     * Kept so showPhotoPicker can tell whether a picker is already on screen and avoid opening a
     * second one.
     */
    private PhotoChooseDialog photoDialog;
    /**
     * Cached from the last showPhotoPicker call, so later avatar taps reuse it instead of asking
     * the presenter to load the list again.
     */
    private List<PhotoInfo> photoList;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private User user;
    private TextView nameText;
    private TextView genderText;
    private TextView phoneText;
    private TextView emailText;
    private TextView realNameText;
    private TextView companyText;
    private UXImageView avatarView;
    /**
     * Built lazily on the first gender pick; its order (man, women, unset) fixes the index values
     * that onItemClicked receives.
     */
    private ArrayList<String> genderOptions;

    private View emptyContainer;
    private View noNetworkContainer;
    private View rootView;
    private View topMsgContainer;
    private TextView topMsgText;


    /**
     * 0 means not authenticated and any other value counts as authenticated, both for the label in
     * updateFaceStatus and for the route chosen in onClick.
     */
    private int faceAuthStatus = 0;
    private TextView faceStatusText;
    private View companyContainer;


    /**
     * Created in onCreate according to the API level; it receives every RESULT_OK activity result
     * except request code 11.
     */
    private ActivityResultHandler faceHelper;

    /**
     * Maps 1 and 2 to their labels; any other value returns null, which leaves the gender text
     * empty.
     */
    private String genderLabel(int gender) {
        String label = null;
        if (gender == 1) {
            label = getString(R.string.personal_gender_man);
        } else if (gender == 2) {
            label = getString(R.string.personal_gender_women);
        }
        return label;
    }

    /**
     * Animates the banner height from 66dp down to 0 by writing the new height into its layout
     * params on every frame; the container is passed to sg once the animation ends.
     */
    private void hideTopMsgAnimated() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topMsgContainer.getLayoutParams();
        // The same LayoutParams object is changed and set again on each frame, which makes the
        // container lay out again at the new height.
        ValueAnimator animator = ValueAnimator.ofInt(SizeUtil.dpToPx(66.0F, _mActivity), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                params.height = i;
                topMsgContainer.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sg(topMsgContainer);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Asks the presenter to load content for the fallback city code from AppSettings.
     */
    private void queryFaceStatus() {
        mPresenter.loadContent(AppSettings.getFallbackCityCode());
    }

    /**
     * text is the message from onPhoneBindResult; confirming opens NewPhoneFragment with the same
     * four transition animations the other pages use.
     */
    private void showFaceResultDialog(String text) {
        new ModifyPhonePromptDialog(_mActivity, text, new ModifyPhonePromptDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                extraTransaction().setCustomAnimations(
                        R.anim.act_start_new_page_enter,
                        R.anim.act_start_current_page_exit,
                        R.anim.act_finish_old_page_enter,
                        R.anim.act_finish_current_page_exit).start(new NewPhoneFragment());
            }
        }).show();
    }

    /**
     * Each choice is sent at once as the third argument of updatePersonInfo, with the index
     * converted by StringDefaults.stepText; the result comes back through onUserInfoChanged.
     */
    private void showGenderPicker() {
        if (genderOptions == null) {
            genderOptions = new ArrayList<>();
            genderOptions.add(getString(R.string.personal_gender_man));
            genderOptions.add(getString(R.string.personal_gender_women));
            genderOptions.add(getString(R.string.personal_gender_unset));
        }
        BottomViewUtil.showList(_mActivity, getString(R.string.personal_dialog_cancel), genderOptions, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int index, String text) {
                mPresenter.updatePersonInfo(null, null,
                        StringDefaults.stepText(index),
                        null, null, null, null, null, null, null, null);
                // Index 0 is tracked with chooseGender "1" and index 1 with "2"; index 2 (unset)
                // sends a different event that has no parameters.
                if (index == 0) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("chooseGender", "1");
                    TrackUtil2.trackEvent("E181130", null, map);
                } else if (index == 1) {
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("chooseGender", "2");
                    TrackUtil2.trackEvent("E181130", null, map);
                } else if (index == 2) {
                    TrackUtil2.trackEvent("E052703", null);
                }
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onFooterClicked() {

            }
        });
    }

    /**
     * The height is set to 0 before the container is passed to sv, so the banner grows from
     * nothing up to 66dp instead of flashing at full size.
     */
    private void showTopMsgAnimated() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topMsgContainer.getLayoutParams();
        params.height = 0;
        topMsgContainer.setLayoutParams(params);
        sv(topMsgContainer);

        ValueAnimator animator = ValueAnimator.ofInt(0, SizeUtil.dpToPx(66.0F, _mActivity));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                params.height = i;
                topMsgContainer.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Without a network it only sets the two containers and returns, so the fields keep their old
     * values; the no-network confirm button calls this method again to retry.
     */
    private void refreshUserInfo() {
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            sg(emptyContainer);
            sv(noNetworkContainer);
            return;
        }
        sv(emptyContainer);
        sg(noNetworkContainer);

        // With no stored user the fields stay as they were and the certification status is not
        // requested.
        user = UserPrefs.getUser();
        if (user == null) {
            return;
        }

        // An empty photo URL falls back to the default avatar drawable; both paths draw the image
        // rounded.
        if (!TextUtils.isEmpty(user.getPhoto())) {
            ImageLoader.from(avatarView)
                    .setUriString(user.getPhoto())
                    .setPlaceholderScale(R.drawable.common_img_avatar_default, ImageView.ScaleType.CENTER_CROP)
                    .setPlaceholderResId(R.drawable.common_img_avatar_default)
                    .setScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setRounded()
                    .show();
        } else {
            ImageLoader.from(avatarView)
                    .setResourceId(R.drawable.common_img_avatar_default)
                    .setRounded()
                    .show();
        }
        nameText.setText(user.getName());
        genderText.setText(genderLabel(user.getSex()));
        // Only an 11-digit number is masked: "12345678901" becomes "123****8901". Numbers of any
        // other length are shown as stored.
        if (user.getPhone().length() == 11) {
            // 隐藏手机号中间四位
            phoneText.setText(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        } else {
            phoneText.setText(user.getPhone());
        }

        emailText.setText(user.getEmail());

        ExtraUserInfo.CompanyInfo companyInfo = null;
        // Any exception thrown in this chained lookup is caught and printed, and companyInfo stays
        // null, which hides the company and real-name row.
        try {
            companyInfo = UserHelper.getUserInfo().getExtraUserInfo().getCompanyInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (companyInfo == null) {
            sg(companyContainer);
        } else {
            sv(companyContainer);
            companyText.setText(companyInfo.getCompanyName());
            realNameText.setText(companyInfo.getUserName());
        }

        // Certification status is requested on every refresh that reaches this point, including
        // the refresh after each successful edit.
        mPresenter.loadCertificationStatus();
    }

    private void initView() {
        avatarView = rootView.findViewById(R.id.menu_person_riv_photo);
        emptyContainer = rootView.findViewById(R.id.menu_person_empty_container);
        noNetworkContainer = rootView.findViewById(R.id.common_no_network_container);

        rootView.findViewById(R.id.menu_person_iv_arrow_back).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_riv_photo).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_ll_face_container).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_ll_name_container).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_ll_gender_container).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_ll_email_container).setOnClickListener(this);
        rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.menu_person_tv_privacy_export).setOnClickListener(this);

        nameText = rootView.findViewById(R.id.menu_person_tv_name);
        genderText = rootView.findViewById(R.id.menu_person_tv_gender);
        phoneText = rootView.findViewById(R.id.menu_person_tv_mobile);
        emailText = rootView.findViewById(R.id.menu_person_tv_email);
        faceStatusText = rootView.findViewById(R.id.menu_person_tv_face);
        companyText = rootView.findViewById(R.id.menu_person_tv_business_company);
        realNameText = rootView.findViewById(R.id.menu_person_tv_realname);
        companyContainer = rootView.findViewById(R.id.menu_person_ll_company_and_name_container);
        topMsgContainer = rootView.findViewById(R.id.rl_person_top_msg_container);
        topMsgText = rootView.findViewById(R.id.tv_person_top_msg);

        rootView.findViewById(R.id.iv_person_top_msg_cancel).setOnClickListener(this);

        // The selected state works as a guard: true means a tips request may be sent, and onClick
        // clears it until onPhoneBindResult sets it again.
        modifyPhoneView = rootView.findViewById(R.id.menu_person_tv_modify_phone);
        modifyPhoneView.setSelected(true);
        modifyPhoneView.setOnClickListener(this);
    }

    @Override
    public void onUserInfoChanged(boolean success) {
        if (success) {
            refreshUserInfo();
            // After a successful update the fields are reloaded and the IM SDK is initialised
            // again with the application context.
            ImManager.initImSdk(_mActivity.getApplicationContext());
        }
    }

    @Override
    protected PersonPresenter initPresenter() {
        return new PersonPresenter(this);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showTopMessage(String message) {
        // An empty message is ignored. Otherwise the text is set at once, and the banner expands
        // 300 ms later through a Handler on the calling thread's looper.
        if (!TextUtils.isEmpty(message)) {
            topMsgText.setText(message);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTopMsgAnimated();
                }
            }, 300);
        }
    }

    @Override
    public void updateFaceStatus(int status) {
        // The status is stored for onClick, and the face row and its divider are made visible only
        // once a status has arrived.
        faceAuthStatus = status;
        rootView.findViewById(R.id.menu_person_ll_face_container).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.menu_person_ll_face_line).setVisibility(View.VISIBLE);
        if (status == 0) {
            faceStatusText.setText(R.string.personal_type_face_auth_none);
        } else {
            faceStatusText.setText(R.string.personal_type_face_auth_ok);
        }
    }

    @Override
    public void onFileReady(File compressedFile) {
        // A null file is ignored; otherwise it is sent as the first argument of updatePersonInfo,
        // and the result comes back through onUserInfoChanged.
        if (compressedFile == null) {
            return;
        }
        mPresenter.updatePersonInfo(compressedFile, null,
                null,
                null,
                null, null, null, null, null, null, null);
    }

    @Override
    public void showPhotoPicker(List<PhotoInfo> photos) {
        this.photoList = photos;
        // A new dialog is built only when none exists or the old one has closed; while one is
        // showing, this call only updates photoList.
        if (photoDialog == null || !photoDialog.isShowing()) {
            photoDialog = new PhotoChooseDialog(getActivity(), photos, new PhotoChooseDialog.OnPhotoSelectedListener() {
                @Override
                public void onPhotoSelected(PhotoInfo photoInfo) {
                    // The chosen avatar code goes in the last argument, and the dialog is
                    // dismissed right after the request is sent, without waiting for its result.
                    mPresenter.updatePersonInfo(null, null,
                            null,
                            null, null, null, null, null, null, null,
                            photoInfo.getAvatarCode());
                    photoDialog.dismiss();
                }
            });
            photoDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive after the activity is gone are dropped, and so is every result other
        // than RESULT_OK, including a cancelled face authentication.
        if (_mActivity == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // 11: 人脸认证返回
            if (requestCode == 11) {
                if (mPresenter != null) {
                    mPresenter.loadCertificationStatus();
                }
            } else {
                // Every other successful request is passed to faceHelper, which reports the
                // processed image back through onFileReady.
                faceHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the whole host activity rather than popping this fragment, then posts
        // PersonalPageExitEvent on the default EventBus.
        TrackUtil2.trackEvent("E181124", null);
        _mActivity.finish();
        EventBus.getDefault().post(new PersonalPageExitEvent());
        return true;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_person_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_person_riv_photo) {
            UXDetector.event("F5915058");
            // A cached list is shown directly; otherwise the presenter loads the list and calls
            // showPhotoPicker itself.
            if (!CollectionUtils.isEmpty(photoList)) {
                showPhotoPicker(photoList);
            } else {
                mPresenter.loadPhotoList();
            }
        } else if (v.getId() == R.id.iv_person_top_msg_cancel) {
            hideTopMsgAnimated();
        } else if (v.getId() == R.id.menu_person_ll_face_container) {
            TrackUtil2.trackEvent("E052401", null);
            // When faceAuthStatus is 0 the authentication page is opened for a result with request
            // code 11, which onActivityResult handles; otherwise the info page opens without
            // expecting a result.
            String uid = UserPrefs.getUser().getId();
            if (faceAuthStatus == 0) {
                Router.buildPostcard("/face/authentication")
                        .withString("appType", "1")
                        .withString("bizLine", "1")
                        .withString("uid", uid)
                        .withString("client", "tencent")
                        .navigation(_mActivity, 11);
            } else {
                Router.buildPostcard("/face/authInfo")
                        .withString("uid", uid)
                        .navigation();
            }
        } else if (v.getId() == R.id.menu_person_ll_name_container) {
            TrackUtil2.trackEvent("E181129", null);
            ModifyNameFragment fragment = new ModifyNameFragment();
            // A missing user passes an empty original value. Request code 14 (name) and 15 (email,
            // below) come back to onFragmentResult.
            fragment.setModifyArgs(1, user != null ? user.getName() : "");
            extraTransaction().setCustomAnimations(
                    R.anim.act_start_new_page_enter,
                    R.anim.act_start_current_page_exit,
                    R.anim.act_finish_old_page_enter,
                    R.anim.act_finish_current_page_exit).startForResult(fragment, 14);
        } else if (v.getId() == R.id.menu_person_ll_gender_container) {
            showGenderPicker();
        } else if (v.getId() == R.id.menu_person_ll_email_container) {
            TrackUtil2.trackEvent("E181134", null);
            ModifyNameFragment fragment = new ModifyNameFragment();
            fragment.setModifyArgs(2, user != null ? user.getEmail() : "");
            extraTransaction().setCustomAnimations(
                    R.anim.act_start_new_page_enter,
                    R.anim.act_start_current_page_exit,
                    R.anim.act_finish_old_page_enter,
                    R.anim.act_finish_current_page_exit).startForResult(fragment, 15);
        } else if (v.getId() == R.id.menu_person_tv_modify_phone) {
            // The guard is cleared before loadTips, so repeated taps send only one request until
            // onPhoneBindResult selects the view again.
            if (modifyPhoneView.isSelected()) {
                modifyPhoneView.setSelected(false);
                mPresenter.loadTips();
            }
        } else if (v.getId() == R.id.common_no_network_confirm) {
            refreshUserInfo();
        } else if (v.getId() == R.id.menu_person_tv_privacy_export) {
            Router.dispatch("passenger-main/export/index");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // API level 30 (Build.VERSION_CODES.R) and above uses CameraPhotoHandler and older
        // versions use GalleryPhotoHandler; both report to this fragment as listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            faceHelper = new CameraPhotoHandler(_mActivity);
        } else {
            faceHelper = new GalleryPhotoHandler(_mActivity);
        }
        faceHelper.setListener(this);

        // Paired with the unregister call in onDestroy, so AuthStatusChangeEvent reaches
        // onGetMessage for the whole life of the fragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_person, null);
        initView();

        // The fields are filled first, then content loading is requested; both run again each time
        // the view is recreated.
        refreshUserInfo();

        queryFaceStatus();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The three request codes are all treated the same way: a RESULT_OK answer reloads the
        // profile just as a successful presenter update does.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                onUserInfoChanged(true);
            } else if (requestCode == 15) {
                onUserInfoChanged(true);
            } else if (requestCode == 17) {
                onUserInfoChanged(true);
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the presenter call starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(AuthStatusChangeEvent event) {
        if (mPresenter != null) {
            mPresenter.loadCertificationStatus();
        }
    }

    private SimpleDateFormat altDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private View modifyPhoneView;

    @Override
    public void onPhoneBindResult(boolean success, String msg) {
        // Whatever the outcome, the guard is reset so the modify-phone button works again. Success
        // shows the confirm dialog that leads to NewPhoneFragment, while a failure shows a dialog
        // only when there is a message.
        modifyPhoneView.setSelected(true);
        if (success) {
            showFaceResultDialog(msg);
        } else if (!TextUtils.isEmpty(msg)) {
            DialogUtil.showSingle(_mActivity, msg);
        }
    }
}
