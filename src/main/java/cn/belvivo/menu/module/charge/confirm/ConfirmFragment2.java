/*
 * Shows the outcome of a payment after checkout: a loading animation while the result is polled,
 * then a success, error or retry screen. newInstance packs the channel type, cashier number and
 * trade type into arguments, and onCreate reads them back. onCreateView binds the views, checks
 * the network and starts the first query. ConfirmPresenter polls the server and calls setState,
 * which feeds showState. showState picks the screen and sets canPop, which decides whether back
 * navigation and the finish button do anything. The success state also tracks an event and posts
 * ChargeSuccessEvent on the default EventBus.
 */
package cn.belvivo.menu.module.charge.confirm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.menu.R;
import cn.belvivo.menu.event.ChargeSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ConfirmFragment2 extends BaseFragment<ConfirmPresenter> implements BaseView, View.OnClickListener {


    /**
     * Inflated layout root; initView looks every child view up from it, so it must be set first.
     */
    private View rootView;
    private String cashierNo;
    private String channelType;
    private String tradeType;
    /**
     * False at start and in the loading state; every result state sets it true.
     * onBackPressedSupport and the finish button both check it.
     */
    private boolean canPop;

    protected View backButton;//返回按钮

    protected View loadingContainer;//loadind 布局
    protected View errorContainer;//错误信息
    protected View successContainer;//成功界面
    protected View retryContainer;//状态是二

    protected GifImageView loadingGif; //加载动画
    protected ImageView errorImage; //错误时的图标
    protected TextView errorInfo; //错误时的提示文字
    protected TextView errorRetry; //网络连接失败时的重试按钮
    protected TextView successInfo; //成功文字
    protected UXLoadingButton finishButton; //完成充值按钮

    protected TextView retryLetter;
    protected TextView tryAnotherButton;
    protected TextView cancelButton;



    /**
     * Without a connection it shows state 1 and sends no request; otherwise it shows loading and
     * starts polling with the stored arguments. The retry button runs this again.
     */
    private void initData() {
        if (!NetworkUtil2.isNetworkConnected(getActivity())) {
            showState(1,null);
            return;
        }
        showState(0,null);
        mPresenter.pollPayResult(channelType,cashierNo,tradeType);
    }


    private void initView() {

        backButton = rootView.findViewById(R.id.menu_charge_confirm_back);

        loadingContainer = rootView.findViewById(R.id.menu_charge_confirm_loading_container);
        errorContainer = rootView.findViewById(R.id.menu_charge_confirm_error_container);
        successContainer = rootView.findViewById(R.id.menu_charge_confirm_success_container);
        retryContainer = rootView.findViewById(R.id.menu_charge_confirm_error_retry_container);

        loadingGif = rootView.findViewById(R.id.menu_charge_confirm_loading_gif);
        errorImage = rootView.findViewById(R.id.menu_charge_confirm_error_img);
        errorInfo = rootView.findViewById(R.id.menu_charge_confirm_error_info);
        errorRetry = rootView.findViewById(R.id.menu_charge_confirm_error_retry);
        successInfo = rootView.findViewById(R.id.menu_charge_confirm_success_info);
        finishButton = rootView.findViewById(R.id.menu_charge_confirm_success_finish);

        retryLetter = rootView.findViewById(R.id.menu_charge_confirm_error_retry_letter);
        tryAnotherButton = rootView.findViewById(R.id.menu_charge_confirm_error_retry_try_another);
        cancelButton = rootView.findViewById(R.id.menu_charge_confirm_error_retry_cancel);

        backButton.setOnClickListener(this);
        errorRetry.setOnClickListener(this);

        tryAnotherButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // For trade type "22" the finish button gets a different label, matching the different
        // finish action in onClick.
        if (TextUtils.equals(tradeType, "22")) {
            finishButton.getButton().setText(getString(R.string.menu_charge_confirm_finish));
        }
    }


    /**
     * Each call builds a fresh GIF, swaps it in and recycles a previous GifDrawable, so repeated
     * loading states do not pile up undisposed drawables.
     */
    private void startAnim() {
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            gifDrawable.setLoopCount(200);
            android.graphics.drawable.Drawable oldDrawable = loadingGif.getDrawable();
            loadingGif.setImageDrawable(gifDrawable);
            if (oldDrawable instanceof GifDrawable) {
                ((GifDrawable) oldDrawable).recycle();
            }
            gifDrawable.start();
        } catch (IOException e) {
            // If the resource fails to load, the error is printed and the view keeps its old
            // drawable.
            e.printStackTrace();
        }
    }


    /**
     * The channel type is stored as its decimal string, e.g. 4 becomes "4", which is what
     * ConfirmPresenter compares against when choosing state 5.
     */
    public static ConfirmFragment2 newInstance(int payChannelType, String cashierNo, String tradeType) {
        ConfirmFragment2 f = new ConfirmFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("key_channeltype", payChannelType + "");
        bundle.putString("key_cashierno", cashierNo);
        bundle.putString("key_tradeType", tradeType);
        f.setArguments(bundle);
        return f;
    }

    /**
     * State codes: 0 loading, 1 no network, 2 success with the server message, 3 timeout, 4 prompt
     * to try again, 5 and 6 payment failed with the server message. Any other value changes
     * nothing.
     */
    private void showState(int state, String message) {
        switch (state) {
            // Restarting the animation here means every retry shows a running loader; canPop false
            // blocks back until a result arrives.
            case 0:
                sv(loadingContainer);
                sg(errorContainer, successContainer, retryContainer);
                startAnim();
                canPop = false;
                break;
            case 1:
                canPop = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, retryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_no_network);
                errorImage.setImageResource(R.drawable.common_blank_img_network);
                break;
            case 2:
                TrackUtil2.trackEvent("E040021",null);
                sv(successContainer);
                sg(loadingContainer, errorContainer, retryContainer);
                canPop = true;
                successInfo.setText(message);
                // Posted on the default EventBus every time state 2 is shown.
                EventBus.getDefault().post(new ChargeSuccessEvent());
                break;
            case 3:
                canPop = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, retryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_time_out);
                errorImage.setImageResource(R.drawable.menu_img_default_payment_failed);
                break;
            case 4:
                canPop = true;
                sv(errorContainer);
                sg(loadingContainer, successContainer, retryContainer);
                errorInfo.setText(R.string.menu_charge_confirm_prompt_try_again);
                errorImage.setImageResource(R.drawable.menu_img_default_payment_failed);
                break;
            // Cases 5 and 6 differ in how cancelButton is handled (passed to sv here, to sg there)
            // and in the try-another label: change bank card here, try again in case 6.
            case 5:
                canPop = true;
                sv(retryContainer);
                sg(loadingContainer, successContainer, errorContainer);
                sv(cancelButton);
                tryAnotherButton.setText(R.string.menu_charge_confirm_change_bank_card);
                retryLetter.setText(message);
                break;
            case 6:
                canPop = true;
                sv(retryContainer);
                sg(loadingContainer, successContainer, errorContainer);
                sg(cancelButton);
                tryAnotherButton.setText(R.string.menu_charge_confirm_try_again);
                retryLetter.setText(message);
                break;
            default:
                break;
        }

    }

    /**
     * Reads the arguments written by newInstance; without them the three fields stay null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cashierNo = bundle.getString("key_cashierno");
            channelType = bundle.getString("key_channeltype");
            tradeType = bundle.getString("key_tradeType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData's showState uses the views it binds.
        rootView = inflater.inflate(R.layout.menu_frg_charge_confirm, null);
        initView();
        initData();
        return rootView;
    }


    //轮询接口获取支付状态
    public void setState(int state, String message) {
        // Entry point for ConfirmPresenter, which passes its result codes and server messages
        // through here.
        showState(state, message);
    }



    @Override
    protected ConfirmPresenter initPresenter() {
        return new ConfirmPresenter(this);
    }

    /**
     * Always reports the back press as handled, but pops only when canPop is true, so a press
     * during loading does nothing.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (!canPop) {
            return true;
        }
        pop();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_charge_confirm_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry) {
            // Retry reruns the network check and a fresh poll.
            initData();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry_try_another) {
            // Unlike cancel, this sets fragment result 529 before going back.
            setFragmentResult(529, null);
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_error_retry_cancel) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_confirm_success_finish) {
            // Ignored while loading.
            if (!canPop) {
                return;
            }
            // Trade type "22" just goes back. Any other type asks the router service at the
            // goHomeAndOpenTarget path to handle an empty request map.
            if (TextUtils.equals(tradeType, "22")) {
                onBackPressedSupport();
            } else {
                ((UXService) Router.buildPostcard("/plat4/goHomeAndOpenTarget").navigation()).request(new HashMap<>());
            }
        }
    }

}
