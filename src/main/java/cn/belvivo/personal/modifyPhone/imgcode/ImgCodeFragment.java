/*
 * Shows an image captcha for the phone number passed in through the fragment arguments and sends
 * the typed code with that phone to the presenter for checking. Each time the fragment becomes
 * visible it reloads the captcha and, after 300 ms, animates the title onto the position of a
 * smaller title view. The captcha area moves between loading, failed and shown states through
 * updateViewState, and tapping it or its retry action fetches a new image. When the presenter
 * reports the check as passed, SmsCodeFragment opens with the same phone; otherwise a fresh
 * captcha is loaded.
 */
package cn.belvivo.personal.modifyPhone.imgcode;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.CodeView;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.personal.R;
import cn.belvivo.personal.modifyPhone.smscode.SmsCodeFragment;

public class ImgCodeFragment extends BaseFragment implements TextWatcher , View.OnClickListener , PointsLoadingView.RetryListener,ImgCodeContract.ImgCodeView {
    /**
     * Argument key written by newInstance and read in onCreate; it carries the phone number used
     * for verification and the next step.
     */
    private final static String KEY_DATA = "key_data";
    private View rootView;
    private EditText codeEdit;
    private ImageView clearButton;
    private View nextButton;
    /**
     * Stays null when the fragment has no arguments, and onCaptchaResult then always shows the
     * failed state.
     */
    private String phone;

    private Handler handler;
    /**
     * Posted with a delay in onSupportVisible and removed in onBackPressedSupport, so the
     * animation does not start after the fragment is popped.
     */
    private Runnable animateTitleTask = new Runnable() {
        @Override
        public void run() {
            animateTitle();
        }
    };
    private CodeView codeView;
    private PointsLoadingView loadingView;

    private TextView titleView, titleScaleView;

    @Override
    protected BasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            phone = data.getString(KEY_DATA, null);
        }
        // Created without a Looper argument, so it binds to the thread running onCreate, which is
        // the main thread, and the posted animation touches views on that thread.
        handler = new Handler();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_modify_phone_img_code, null);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void refreshCaptcha() {
        loadCaptcha();
    }

    public static ImgCodeFragment newInstance(String data) {
        ImgCodeFragment fragment = new ImgCodeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        rootView.findViewById(R.id.menu_new_phone_back).setOnClickListener(this);
        rootView.findViewById(R.id.menu_new_phone_next).setOnClickListener(this);

        nextButton = rootView.findViewById(R.id.menu_new_phone_next);
        loadingView = rootView.findViewById(R.id.plv_modify_phone_img_code_container);
        loadingView.setRetryListener(this);
        loadingView.setOnClickListener(this);
        codeView = rootView.findViewById(R.id.cv_modify_phone_img_img_view);
        codeEdit = rootView.findViewById(R.id.menu_new_phone_et_key);
        clearButton = rootView.findViewById(R.id.menu_new_phone_iv_clear);
        titleView = rootView.findViewById(R.id.menu_tv_anim_title);
        titleScaleView = rootView.findViewById(R.id.menu_tv_anim_title_scale);

        clearButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(this);
        // Focus and the soft keyboard go to the code field as soon as the views exist.
        codeEdit.requestFocus();
        showSoftInput(codeEdit);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_new_phone_back) {
            hideSoftInput();
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_new_phone_next) {
            // The selected state works as the enabled flag; onTextChanged sets it only when the
            // field is non-empty, so an empty code is never sent.
            if (nextButton.isSelected()) {
                ((ImgCodePresenter) mPresenter).verifyCaptcha(codeEdit.getText().toString().trim(), phone);
            }
        } else if (v.getId() == R.id.menu_new_phone_iv_clear) {
            // Clearing the text runs onTextChanged with an empty value, which deselects the next
            // button.
            codeEdit.setText(null);
        }else if(v.getId() == R.id.plv_modify_phone_img_code_container){
            // The loading container is made clickable in the failed and shown states, so tapping
            // it requests a new image.
            loadCaptcha();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Cancels a title animation that is still pending before the fragment leaves the stack.
        handler.removeCallbacks(animateTitleTask);
        pop();
        return true;
    }

    protected ImgCodePresenter newPresenter() {
        return new ImgCodePresenter(this);
    }

    @Override
    public void onSupportVisible() {
        // Runs on every return to this fragment, so the captcha is reloaded each time it becomes
        // visible again.
        handler.postDelayed(animateTitleTask, 300);
        refreshCaptcha();
    }

    private void animateTitle() {
        // Ratio of the target text size to the current one; for example, 48 px text animated onto
        // a 24 px target gives a scale of 0.5, and the translation moves by minus the target's
        // left and top offsets.
        float scale = titleScaleView.getTextSize() / titleView.getTextSize();
        titleView.animate().translationX(-titleScaleView.getLeft())
                .translationY(-titleScaleView.getTop())
                .scaleX(scale).scaleY(scale)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Puts the caret at the end of any typed code once the title has settled.
                        codeEdit.setSelection(codeEdit.getText().length());
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        nextButton.setSelected(!TextUtils.isEmpty(s.toString()));
        if (TextUtils.isEmpty(s.toString())) {
            nextButton.setSelected(false);
            sg(clearButton);
        } else {
            nextButton.setSelected(true);
            sv(clearButton);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void loadCaptcha() {
        // State 1 shows the loading indicator and hides the old image before the new request
        // starts.
        updateViewState(1);
        ((ImgCodePresenter) mPresenter).fetchCaptcha();
    }

    @Override
    public void onCaptchaResult(boolean success, String data) {
        // An empty phone counts as a failure even if the image loaded, because verification needs
        // the phone.
        if (!success || TextUtils.isEmpty(phone)) {
            updateViewState(2);
        } else {
            updateViewState(3);
            codeView.showCode(data);
        }
    }

    /**
     * 1 means loading, 2 failed, 3 image shown; any other value leaves the views unchanged.
     */
    private void updateViewState(int state) {
        switch (state) {
            case 1:
                loadingView.showLoading();
                codeView.setVisibility(View.GONE);
                break;
            case 2:
                codeView.setVisibility(View.GONE);
                loadingView.showFailed();
                loadingView.setClickable(true);
                break;
            case 3:
                codeView.setVisibility(View.VISIBLE);
                loadingView.hideLoading();
                loadingView.setClickable(true);
                break;
        }
    }

    @Override
    public void onPhoneChecked(boolean success) {

        // On success the phone is handed on to the SMS step; on failure a new image replaces the
        // one just used.
        if (success) {
            extraTransaction().setCustomAnimations(R.anim.act_start_new_page_enter,
                    R.anim.act_start_current_page_exit,
                    R.anim.act_finish_old_page_enter,
                    R.anim.act_finish_current_page_exit)
                    .start(SmsCodeFragment.newInstance(phone));
        } else {
            loadCaptcha();
        }
    }

    @Override
    public void onRetry() {
        // Retry from the loading view follows the same path as tapping the container.
        loadCaptcha();
    }
}
