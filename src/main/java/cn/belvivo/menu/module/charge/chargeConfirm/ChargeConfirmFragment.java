/*
 * Shows the result of a charge request: when the view is created it checks the network, enters the
 * loading state and asks the presenter to query the result using the channel type, cashier number
 * and trade type read from the arguments. The presenter reports back through onStateChanged, and
 * showState switches panels and sets canBack for each state. canBack is shared by the click
 * handler and onBackPressedSupport, so the page cannot be left while a query is pending. Arguments
 * should be supplied through newInstance, because onCreate reads them before the query runs.
 */
package cn.belvivo.menu.module.charge.chargeConfirm;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.utils.GpsSettingsUtils;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.menu.R;
import cn.belvivo.menu.event.ChargeSuccessEvent;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChargeConfirmFragment extends BaseFragment implements View.OnClickListener, ChargeConfirmContract.ChargeConfirmView {

    /**
     * Result code handed to the previous fragment when the user taps the alternative action on the
     * retry panel; that fragment must check this value to react to it.
     */
    public static final int RESULT_TRY_ANOTHER = 0x211;

    /**
     * State codes read by showState; a value outside 0 to 6 matches no case, so the screen and
     * canBack stay as they were.
     */
    public static final int STATE_LOADING = 0;
    /** 没有网络 */
    public static final int STATE_NO_NETWORK = 1;
    /** 成功 */
    public static final int STATE_SUCCESS = 2;
    /** 超时 */
    public static final int STATE_TIME_OUT = 3;
    /** 充值失败 */
    public static final int STATE_FAILED = 4;
    /** 换卡充值失败 */
    public static final int STATE_CHANGE_CARD = 5;
    /** 充值失败，可重试 */
    public static final int STATE_TRY_AGAIN = 6;

    /**
     * Argument keys; all three values are stored as strings, including the channel type, which
     * newInstance converts from an int.
     */
    private static final String KEY_CHANNEL_TYPE = "key_channeltype";
    private static final String KEY_CASHIER_NO = "key_cashierno";
    private static final String KEY_TRADE_TYPE = "key_tradeType";


    /**
     * The base class obtains its presenter here; loadData casts mPresenter to
     * ChargeConfirmPresenter, so anything returned from createPresenter must be that type or a
     * subclass of it.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    private View rootView;

    private String channelType, cashierNo, tradeType;
    /**
     * False only in the loading state and true in every other state; it gates both popping this
     * fragment and the finish button.
     */
    private boolean canBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields stay null and the query is sent with null values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cashierNo = bundle.getString(KEY_CASHIER_NO);
            channelType = bundle.getString(KEY_CHANNEL_TYPE);
            tradeType = bundle.getString(KEY_TRADE_TYPE);
        }
    }

    /**
     * The int channel type becomes its decimal string, so 3 is stored as "3".
     */
    public static ChargeConfirmFragment newInstance(int channelType, String cashierNo, String tradeType) {
        ChargeConfirmFragment fragment = new ChargeConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CHANNEL_TYPE, channelType + "");
        bundle.putString(KEY_CASHIER_NO, cashierNo);
        bundle.putString(KEY_TRADE_TYPE, tradeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected ChargeConfirmPresenter createPresenter() {
        return new ChargeConfirmPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.menu_frg_charge_confirm, null);
        ButterKnife.bind(this, rootView);

        initViews();
        // Each time the view is created the query starts again, so a recreated view issues a new
        // request.
        loadData();

        return rootView;
    }

    private void initViews() {
        backButton = rootView.findViewById(R.id.menu_charge_confirm_back);
        loadingContainer = rootView.findViewById(R.id.menu_charge_confirm_loading_container);
        errorContainer = rootView.findViewById(R.id.menu_charge_confirm_error_container);
        successContainer = rootView.findViewById(R.id.menu_charge_confirm_success_container);
        errorRetryContainer = rootView.findViewById(R.id.menu_charge_confirm_error_retry_container);
        loadingGif = (GifImageView) rootView.findViewById(R.id.menu_charge_confirm_loading_gif);
        errorImg = (ImageView) rootView.findViewById(R.id.menu_charge_confirm_error_img);
        errorInfo = (TextView) rootView.findViewById(R.id.menu_charge_confirm_error_info);
        errorRetry = (TextView) rootView.findViewById(R.id.menu_charge_confirm_error_retry);
        successInfo = (TextView) rootView.findViewById(R.id.menu_charge_confirm_success_info);
        successFinishButton = (UXLoadingButton) rootView.findViewById(R.id.menu_charge_confirm_success_finish);
        errorRetryLetter = (TextView) rootView.findViewById(R.id.menu_charge_confirm_error_retry_letter);
        retryTryAnotherView = (TextView) rootView.findViewById(R.id.menu_charge_confirm_error_retry_try_another);
        retryCancelView = (TextView) rootView.findViewById(R.id.menu_charge_confirm_error_retry_cancel);

        backButton.setOnClickListener(this);
        errorRetry.setOnClickListener(this);
        retryTryAnotherView.setOnClickListener(this);
        retryCancelView.setOnClickListener(this);
        successFinishButton.setOnClickListener(this);

        // For trade type "22" the finish button gets a different label, and onClick pops this page
        // instead of routing to the home page.
        if(TextUtils.equals(tradeType,"22")) {
            successFinishButton.getButton().setText(getString(R.string.menu_charge_confirm_finish));
        }
    }

    private void loadData() {
        // With no network, no query is sent and the error panel is shown; tapping retry calls
        // loadData again.
        if (!GpsSettingsUtils.isNetworkAvailable((Context) getActivity())) {//无网络
            showState(STATE_NO_NETWORK, null);
            return;
        }
        // The loading state is set before the query so that canBack is already false while the
        // request is pending.
        showState(STATE_LOADING, null);
        ((ChargeConfirmPresenter) mPresenter).queryChargeResult(channelType, cashierNo, tradeType);
    }

    protected ImageView errorImg;
    protected TextView errorInfo;
    protected TextView errorRetry;
    protected View loadingContainer;
    protected View errorContainer;
    protected View backButton;
    protected GifImageView loadingGif;
    protected View successContainer;
    protected TextView successInfo;
    protected UXLoadingButton successFinishButton;
    protected View errorRetryContainer;
    protected TextView errorRetryLetter;
    protected TextView retryTryAnotherView;
    protected TextView retryCancelView;

    /**
     * Builds a new GifDrawable each time loading is shown and recycles the previous one after
     * replacing it, so its native frame memory is released. If the resource fails to decode, only
     * the stack trace is printed and the loading panel stays without animation.
     */
    private void startLoadingAnimation() {
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            gifDrawable.a(200);
            android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
            loadingGif.setImageDrawable(gifDrawable);
            if (oldDrawable instanceof GifDrawable && oldDrawable != gifDrawable) {
                ((GifDrawable) oldDrawable).recycle();
            }
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and each id matches exactly one branch.
        if (v.getId() == R.id.menu_charge_confirm_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry) {
            loadData();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry_try_another) {
            // The result is set before going back; because every retry state sets canBack to true,
            // the pop happens and the caller receives RESULT_TRY_ANOTHER.
            setFragmentResult(RESULT_TRY_ANOTHER, null);
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry_cancel) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_success_finish) {
            // canBack is true in the success state, so this check only blocks a click that arrives
            // while a new load is running.
            if (canBack) {
                if(TextUtils.equals(tradeType,"22")){
                    onBackPressedSupport();
                }else {
                    // The home page is opened through the router service with bizLine "-1", and
                    // this fragment is not popped here.
                    UXService uxService = (UXService) RouteBuilder.build("/main/startBizHomePage").navigation();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("bizLine", "-1");
                    uxService.start(params);
                }
            }
        }
    }

    /**
     * 仅在允许返回时出栈，始终拦截返回键
     */
    @Override
    public boolean onBackPressedSupport() {
        if (canBack) {
            pop();
        }
        return true;
    }

    @Override
    public void onStateChanged(int state, String msg) {
        showState(state, msg);
    }

    private void showState(int state, String msg) {
        switch (state) {
            case STATE_LOADING:
                sv(loadingContainer);
                sg(errorContainer, successContainer, errorRetryContainer);
                // The animation restarts on every entry into loading, including each retry.
                startLoadingAnimation();
                canBack = false;
                break;
            case STATE_NO_NETWORK:
                canBack = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, errorRetryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_no_network);
                errorImg.setImageResource(R.mipmap.common_blank_img_network);
                break;
            case STATE_SUCCESS:
                // A fixed analytics event id is recorded, and then ChargeSuccessEvent is posted on
                // the default EventBus; if success is reported twice, both the event and the post
                // are repeated.
                SendDataUtil.click("E040021", null);
                sv(successContainer);
                sg(loadingContainer, errorContainer, errorRetryContainer);
                canBack = true;
                // The presenter's message becomes the success text; a null msg is passed straight
                // to setText.
                successInfo.setText(msg);
                EventBus.getDefault().post(new ChargeSuccessEvent());
                break;
            case STATE_TIME_OUT:
                canBack = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, errorRetryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_time_out);
                errorImg.setImageResource(R.drawable.menu_img_default_payment_failed);
                break;
            case STATE_FAILED:
                canBack = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, errorRetryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_prompt_try_again);
                errorImg.setImageResource(R.drawable.menu_img_default_payment_failed);
                break;
            case STATE_CHANGE_CARD:
                canBack = true;
                sv(errorRetryContainer);
                sg(loadingContainer, successContainer, errorContainer);
                // The change card and try again states share the retry panel: change card passes
                // retryCancelView to sv, try again passes it to sg, and the action label differs,
                // but both labels lead to RESULT_TRY_ANOTHER.
                sv(retryCancelView);
                retryTryAnotherView.setText(R.string.menu_charge_confirm_change_bank_card);
                // The presenter's message explains the failure on the retry panel.
                errorRetryLetter.setText(msg);
                break;
            case STATE_TRY_AGAIN:
                canBack = true;
                sv(errorRetryContainer);
                sg(loadingContainer, successContainer, errorContainer);
                sg(retryCancelView);
                retryTryAnotherView.setText(R.string.menu_charge_confirm_try_again);
                errorRetryLetter.setText(msg);
                break;

        }
    }

}
