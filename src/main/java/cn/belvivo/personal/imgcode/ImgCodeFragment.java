/*
 * Shows a picture code on the phone-change path, takes the user's typed answer and sends it with
 * the phone number passed in through newInstance. Each time the page becomes visible, it asks the
 * presenter for a code and starts the title animation after a 300 ms delay. The presenter reports
 * back through onImgCodeResult and onCheckResult. A correct answer opens the SMS step for the same
 * phone, while a failed check, a retry or a tap on the loading area fetches a fresh code. The next
 * button is active only while the input holds text.
 */
package cn.belvivo.personal.imgcode;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.views.CodeView;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.personal.R;
import cn.belvivo.personal.modifyphone.ModifyPhoneSmsFragment;

public class ImgCodeFragment extends BaseFragment<ImgCodePresenter> implements BaseView, View.OnClickListener, TextWatcher, PointsLoadingView.RetryListener {

    /**
     * Read from the "key_data" argument in onCreate; when it is empty, every image-code result
     * shows the error state.
     */
    private String phone;
    private View rootView;
    private View nextButton;
    private EditText codeInput;
    private ImageView clearButton;
    private CodeView codeView;
    private PointsLoadingView loadingView;
    private TextView titleView, titleScaleView;
    /**
     * Created in onCreate, which onSupportVisible and onBackPressedSupport rely on having run.
     */
    private Handler handler;

    /**
     * Posted with a delay on each onSupportVisible and removed on back, so a pending title
     * animation does not start after the page is popped.
     */
    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
            animateTitle();
        }
    };

    @Override
    protected ImgCodePresenter initPresenter() {
        return new ImgCodePresenter(this);
    }

    /**
     * 标题动画
     */
    private void animateTitle() {

        // Ratio of the target label's text size to the title's, e.g. 20px over 40px gives 0.5, so
        // the title shrinks or grows to match that label.
        float scale = titleScaleView.getTextSize() / titleView.getTextSize();

        // Moves the title by the negative left and top offsets of the target label over 300 ms;
        // when the animation ends, the cursor goes after any text already typed.
        titleView.animate().translationX(-titleScaleView.getLeft()).translationY(-titleScaleView.getTop()).scaleX(scale).scaleY(scale).setDuration(300L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                codeInput.setSelection(codeInput.getText().length());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }


    /**
     * Stores the phone under "key_data", the key onCreate reads back; a null phone makes the later
     * image-code result show the error state.
     */
    public static ImgCodeFragment newInstance(String phone) {
        Bundle args = new Bundle();
        ImgCodeFragment fragment = new ImgCodeFragment();
        args.putString("key_data", phone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示当前状态
     * @param state 1显示loading，2显示错误，3显示成功
     */
    private void showState(int state) {
        // Values other than 1 to 3 change nothing. States 2 and 3 make the loading area clickable,
        // so a tap reaches onClick and fetches a new code.
        switch (state) {
            case 1:
                loadingView.startAnimation();
                codeView.setVisibility(View.GONE);
                break;
            case 2:
                codeView.setVisibility(View.GONE);
                loadingView.showErrorState();
                loadingView.setClickable(true);
                break;
            case 3:
                codeView.setVisibility(View.VISIBLE);
                loadingView.showLoadingState();
                loadingView.setClickable(true);
                break;
        }
    }

    /**
     * Switches to the loading state before the request, so the old code is hidden while a new one
     * is fetched.
     */
    private void refreshImgCode() {
        showState(1);
        mPresenter.requestImgCode();
    }

    private void initData() {
        refreshImgCode();
    }

    private void initView() {

        rootView.findViewById(R.id.menu_new_phone_back).setOnClickListener(this);
        rootView.findViewById(R.id.menu_new_phone_next).setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.menu_new_phone_next);

        loadingView = rootView.findViewById(R.id.plv_modify_phone_img_code_container);
        loadingView.setRetryListener(this);
        loadingView.setOnClickListener(this);
        codeView = rootView.findViewById(R.id.cv_modify_phone_img_img_view);

        codeInput = rootView.findViewById(R.id.menu_new_phone_et_key);
        clearButton = rootView.findViewById(R.id.menu_new_phone_iv_clear);
        titleView = rootView.findViewById(R.id.menu_tv_anim_title);
        titleScaleView = rootView.findViewById(R.id.menu_tv_anim_title_scale);

        clearButton.setOnClickListener(this);

        codeInput.addTextChangedListener(this);

        // Focus and keyboard are requested as soon as the view is built, so typing can start at
        // once.
        codeInput.requestFocus();
        showSoftInput(codeInput);
    }

    @Override
    public void onSupportVisible() {
        // Runs on every visibility, so returning to this page replays the title animation and
        // fetches a new image code.
        handler.postDelayed(animRunnable, 300L);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            phone = arguments.getString("key_data", null);
        }
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.personal_frg_modify_phone_img_code, null);

        initView();

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_new_phone_back) {
            hideSoftInput();
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_new_phone_next) {
            // Taps are ignored until onTextChanged marks the button selected, which happens only
            // when the input holds at least one character.
            if (!nextButton.isSelected()) {
                return;
            }

            // The trimmed answer and the stored phone go to the presenter, whose result arrives in
            // onCheckResult.
            String key = codeInput.getText().toString().trim();
            mPresenter.verifyImgCode(key, phone);
        } else if (v.getId() == R.id.menu_new_phone_iv_clear) {
            // Clearing fires onTextChanged, which deselects the next button.
            codeInput.setText(null);
        } else if (v.getId() == R.id.plv_modify_phone_img_code_container) {
            refreshImgCode();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // codeInput is null if the view was never created, so the watcher is removed only when it
        // was added.
        if (codeInput != null) {
            codeInput.removeTextChangedListener(this);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Cancels a pending title animation before popping.
        handler.removeCallbacks(animRunnable);
        pop();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 图片验证码请求结果的回调
     */
    public void onImgCodeResult(boolean isSuccess, String code) {
        // A code is shown only when the request succeeded and a phone number is known; otherwise
        // the error state offers a retry.
        if (isSuccess && !TextUtils.isEmpty(phone)) {
            showState(3);
            codeView.setCode(code);
        } else {
            showState(2);
        }
    }

    /**
     * 图片验证码校验的回调
     */
    public void onCheckResult(boolean isSuccess) {
        if (isSuccess) {
            // On success, the SMS step is pushed for the same phone with page-transition
            // animations; on failure, the picture is reloaded and the typed text stays in place.
            extraTransaction()
                    .setCustomAnimations(
                            R.anim.act_start_new_page_enter, R.anim.act_start_current_page_exit,
                            R.anim.act_finish_old_page_enter, R.anim.act_finish_current_page_exit)
                    .start(ModifyPhoneSmsFragment.newInstance(phone));
        } else {
            refreshImgCode();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Next is selected exactly when the input is non-empty; sg and sv are applied to the clear
        // button in the empty and non-empty cases respectively.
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

    @Override
    public void reTry() {
        refreshImgCode();
    }
}
