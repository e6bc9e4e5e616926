/*
 * Shows the user's Alipay and WeChat agreements and lets them sign, unbind or pick a priority
 * channel, forwarding each request to FreeSecretPresenter, which calls back into public methods
 * such as showAgreements, openAlipayPage, startWechatPay, onBindResult and onUnbindResult. Signing
 * hands off to an external app, Alipay through a VIEW intent and WeChat through
 * WXFreeSecretPayBox. Before the hand-off, payPending and the stored agreement number record it,
 * and the signing result is then polled from the WeChat callback, from an AliPayResultEvent on
 * EventBus, or from onResume when the user comes back. changeStatus switches the page between
 * loading, error and content layouts. EventBus registration in onCreateView is paired with
 * unregistration in onDestroyView, which also cancels the delayed refresh and releases the
 * presenter.
 */
package cn.belvivo.menu.module.freesecret;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.freesecret.dto.FreeSecretDto;
import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.wxpay.WXFreeSecretPayBox;
import cn.belvivo.user.alipay.AliPayResultEvent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FreeSecretFragment extends BaseFragment<FreeSecretPresenter> implements BaseView {

    /**
     * The same list instance is handed to the adapter, so showAgreements must change it in place
     * rather than replace it.
     */
    private List<FreeSecretDto.AgreementResponse> agreements;
    private FreeSecretAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout errorLayout;
    RelativeLayout loadingContainer;
    ImageView errorImage;
    TextView errorText;
    TextView retryButton;
    LinearLayout tipsLayout;
    private GifDrawable loadingDrawable;
    GifImageView loadingGif;
    private RefreshHandler refreshHandler;
    /**
     * Remembered so that the retry button in the unbind-failure dialog can reopen the confirmation
     * for the same agreement.
     */
    private FreeSecretDto.AgreementResponse currentAgreement;
    /**
     * Covers sign and unbind requests; the presenter keeps its own dialog for result polling.
     */
    private Dialog loadingDialog;
    ImageView backButton;
    /**
     * Agreement number returned by an Alipay sign request, used later to poll its status.
     */
    private String alipayAgreementNo;
    /**
     * Agreement number returned by a WeChat sign request, used later to poll its status.
     */
    private String wxAgreementNo;
    /**
     * True while the user has been sent to a payment app and no result query has started; onResume
     * reads it to trigger the query.
     */
    private boolean payPending;
    /**
     * Reused for each options sheet; its order fixes what each clicked position means.
     */
    private List<String> menuItems = new ArrayList<>();

    private void unbindAgreement(FreeSecretDto.AgreementResponse agreement) {
        currentAgreement = agreement;
        showLoadingDialog();
        // Sign type "1", a null client id, scene "100110" and pay-from "1" are fixed; an empty
        // city code is replaced with "0000" by the presenter.
        mPresenter.requestUnbind(agreement.getAgreementTemplateNo(), agreement.getAgreementNo(),
            "1", agreement.getChannelType(), AppSettings.getLocationCityCode(), null,
            getReturnUrl(agreement), "100110", UserPrefs.getUser().getId(), "1");
    }

    private void dismissLoadingDialog() {
        // Cancels only when a dialog exists and is visible, so result callbacks can call this
        // unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    private void showUnbindConfirm(final FreeSecretDto.AgreementResponse agreement) {
        // The channel name is filled into the message; only the right-hand button starts the
        // unbind.
        DialogUtil.show(_mActivity,
            formatMessage(R.string.string_close_xx_freesercet_remind, agreement.getChannelType()),
            "确认", new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                    unbindAgreement(agreement);
                    // Tracked after the request is issued, so tracking does not delay it.
                    TrackUtil2.trackEvent("E047504", null);
                }
            });
    }

    private void submitSign(String bindType, FreeSecretDto.AgreementResponse agreement) {
        showLoadingDialog();
        // bindType is passed last: startAlipaySign sends "1" and startWechatSign sends "2".
        mPresenter.requestSign(agreement.getAgreementTemplateNo(), "1", agreement.getChannelType(),
            AppSettings.getLocationCityCode(), null, getReturnUrl(agreement), "100110",
            UserPrefs.getUser().getId(), "1", bindType);
    }

    private String getChannelName(String channelType) {
        // Any non-empty channel other than WeChat falls back to the Alipay name; a null or empty
        // channel gets the generic free-pay name.
        String defaultName = getString(R.string.string_memu_freesecret_alipay);
        if (TextUtils.equals(channelType, FreeSecretConstants.CHANNEL_WEIXIN)) {
            defaultName = getString(R.string.string_memu_freesecret_weixin);
        } else if (TextUtils.isEmpty(channelType)) {
            defaultName = getString(R.string.menu_free_secret_free_pay);
        }
        return defaultName;
    }

    private void showLoadingDialog() {
        // Created once and reused, so repeated requests show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), "正在加载");
        }
        loadingDialog.show();
    }

    private void startLoadingAnimation() {
        try {
            // A fresh drawable is decoded every time the loading state is entered, with the loop
            // count capped at 200.
            loadingDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            loadingDrawable.setLoopCount(200);
            loadingGif.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopLoadingAnimation() {
        try {
            // loadingDrawable is still null when no animation has started, for example when
            // initData finds no network and goes straight to state 1; the catch absorbs the
            // resulting exception.
            loadingDrawable.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Rebuilds the list and adapter on every call, including each retry click.
        agreements = new ArrayList<>();
        adapter = new FreeSecretAdapter(this, agreements);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // With no network, the error layout is shown and no request is made.
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            changeStatus(1);
            return;
        }
        // The loading state is set before the request so the spinner covers the whole load.
        changeStatus(0);
        loadAgreements();
    }

    private void initView(View view) {
        backButton = (ImageView) view.findViewById(R.id.menu_free_secret_iv_arrow_back);
        recyclerView = (RecyclerView) view.findViewById(R.id.menu_free_secret_rv);
        errorLayout = (LinearLayout) view.findViewById(R.id.menu_free_secret_error_ll);
        loadingContainer = (RelativeLayout) view.findViewById(R.id.menu_free_secret_loading_container);
        errorText = (TextView) view.findViewById(R.id.menu_free_secret_error_tv);
        retryButton = (TextView) view.findViewById(R.id.menu_free_secret_retry_btn);
        tipsLayout = (LinearLayout) view.findViewById(R.id.menu_free_secret_tips_ll);
        loadingGif = (GifImageView) view.findViewById(R.id.menu_free_secret_loading_gif);
        errorImage = (ImageView) view.findViewById(R.id.menu_free_secret_error_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.finish();
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-runs the full initialisation, including the network check.
                initData();
            }
        });
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5UrlBuilder.openWebView("passenger-main/helpCenter/freePayTips", true);
            }
        });
    }

    public void startAlipaySign(FreeSecretDto.AgreementResponse agreement) {
        // Non-Alipay channels sign directly; Alipay signs only when an app can handle its URI,
        // otherwise a toast is shown and nothing is sent.
        if (!TextUtils.equals(agreement.getChannelType(), FreeSecretConstants.CHANNEL_ALIPAY) || mPresenter.isAlipayInstalled(getActivity())) {
            submitSign("1", agreement);
            TrackUtil2.trackEvent("E047502", null);
        } else {
            ToastUtil.showMessage(getActivity().getString(R.string.string_free_secret_alipay_no_installed));
        }
    }

    public void openAlipayPage(String url, String agreementNo) {
        // The presenter also calls this with a null url after any failed sign request, which only
        // dismisses the dialog.
        dismissLoadingDialog();
        if (url != null) {
            alipayAgreementNo = agreementNo;
            // Set before launching, so onResume queries the result even if no activity handles the
            // intent.
            payPending = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Starting only when an activity resolves avoids an ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void startWechatPay(String payInfo, String agreementNo) {
        dismissLoadingDialog();
        // An empty payload only dismisses the dialog; payPending and the agreement number stay
        // unchanged.
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        wxAgreementNo = agreementNo;
        payPending = true;
        // Every outcome, including cancel and failure, asks the server for the agreement status
        // instead of trusting the client-side result.
        WXFreeSecretPayBox.newInstance().pay(getActivity(), payInfo, new PayCallBack() {
            @Override
            public void onPayCancle(@Nullable HashMap<Object, Object> hashMap, int i) {
                queryPayResult();
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> hashMap, int i) {
                queryPayResult();
            }

            @Override
            public void onPaySuccess(HashMap<Object, Object> hashMap, int i) {
                queryPayResult();
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> hashMap, int i) {
                queryPayResult();
            }
        });
    }

    public String formatMessage(@StringRes int resId, String channelType) {
        // The channel name from getChannelName is the format argument of the string resource.
        return String.format(getString(resId, getChannelName(channelType)));
    }

    @Nullable
    public String getReturnUrl(FreeSecretDto.AgreementResponse agreement) {
        // WeChat signing gets an empty return URL; every other case, including a null agreement,
        // gets the app's own return scheme URL.
        if (agreement != null && TextUtils.equals(agreement.getChannelType(), FreeSecretConstants.CHANNEL_WEIXIN)) {
            return "";
        }
        return "examplepay://pay.example/settingfreesecret";
    }

    public void startWechatSign(FreeSecretDto.AgreementResponse agreement) {
        submitSign("2", agreement);
        TrackUtil2.trackEvent("E047503", null);
    }

    @Override
    protected FreeSecretPresenter initPresenter() {
        return new FreeSecretPresenter(this);
    }

    void queryPayResult() {
        // Cleared first so that the following onResume does not start a second query.
        payPending = false;
        mPresenter.queryResult(FreeSecretConstants.CHANNEL_WEIXIN, wxAgreementNo,
            getString(R.string.menu_result_is_query), null);
    }

    void loadAgreements() {
        // With no logged-in user, the list is requested with an empty user id.
        String userId = "";
        User user = UserPrefs.getUser();
        if (user != null) {
            userId = user.getId();
        }
        // The first and third arguments are fixed to "1".
        mPresenter.loadAgreements("1", userId, "1");
    }

    // resultCode: 0 bound, 1 bind failed, otherwise the result could not be fetched
    public void onBindResult(final String channelType, int resultCode, final String agreementNo) {
        if (resultCode == 0) {
            ToastUtil.showMessage(formatMessage(R.string.menu_xx_bind_success, channelType));
            // A successful bind reloads the list so the new agreement appears.
            loadAgreements();
        } else if (resultCode == 1) {
            DialogUtil.showSingle(_mActivity,
                formatMessage(R.string.menu_xx_bind_fail_please_retry, channelType),
                getString(R.string.string_iknown_in_free_secret),
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                    }
                });
        } else {
            DialogUtil.show(_mActivity, getString(R.string.string_title_cannot_get_sign_result),
                getString(R.string.string_refesh_alipay_bind_result), "关闭", "刷新结果",
                false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // Refreshing goes through queryResult, so polling restarts from a zero
                        // retry count with an empty partner id.
                        mPresenter.queryResult(channelType, agreementNo, "结果查询中", "");
                    }
                });
        }
    }

    public void showErrorState() {
        // Whether the error text says no network or load failed is decided by a live network check
        // in changeStatus, not by this state number.
        changeStatus(2);
    }

    public void showAgreements(List<FreeSecretDto.AgreementResponse> agreementList) {
        // The list is cleared and refilled because the adapter holds this same instance.
        agreements.clear();
        agreements.addAll(agreementList);
        recyclerView.getAdapter().notifyDataSetChanged();
        changeStatus(3);
    }

    public void onUnbindResult(boolean success, String channelType) {
        if (success) {
            if (refreshHandler == null) {
                // Created lazily and shared with later unbinds; onDestroyView removes its pending
                // messages.
                refreshHandler = new RefreshHandler(this);
            }
            // The list is reloaded one second after a successful unbind rather than immediately.
            refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            dismissLoadingDialog();
            ToastUtil.showMessage(formatMessage(R.string.menu_xx_had_unbind_success, channelType));
        } else {
            dismissLoadingDialog();
            DialogUtil.show(_mActivity, formatMessage(R.string.menu_xx_unbind_fail, channelType),
                null, "取消", "重新发送", true,
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        // Reopens the confirmation for the agreement remembered in
                        // currentAgreement.
                        showUnbindConfirm(currentAgreement);
                    }
                }, true);
        }
    }

    public void showUnpayOrderTips() {
        // Shown when the presenter receives one of the unpaid-order error codes for an unbind
        // request.
        dismissLoadingDialog();
        DialogUtil.show(_mActivity, getString(R.string.string_contain_unpay_order_tips),
            getString(R.string.string_iknown_in_free_secret), new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
                }
            });
    }

    public void onUnbindClicked(FreeSecretDto.AgreementResponse agreement, int position) {
        // Stored before the dialog so a later unbind failure can retry the same agreement.
        currentAgreement = agreement;
        showUnbindConfirm(agreement);
        TrackUtil2.trackEvent("F000036", null);
    }

    public void showAgreementOptions(final FreeSecretDto.AgreementResponse agreement) {
        // Rebuilt on every call: index 0 is always the priority option and index 1 the close
        // option for the agreement's channel.
        menuItems.clear();
        menuItems.add(getString(R.string.string_menu_set_priority_pay_channel));
        if (TextUtils.equals(agreement.getChannelType(), FreeSecretConstants.CHANNEL_ALIPAY)) {
            menuItems.add(getString(R.string.string_menu_close_alipay_fress_secret));
        } else if (TextUtils.equals(agreement.getChannelType(), FreeSecretConstants.CHANNEL_WEIXIN)) {
            menuItems.add(getString(R.string.string_menu_close_weixin_fress_secret));
        } else {
            menuItems.add(getString(R.string.string_menu_close_fress_secret));
        }
        BottomViewUtil.showList(getActivity(), getString(R.string.menu_cancel), menuItems,
            new BottomViewUtil.ItemClickListener() {
                @Override
                public void onItemClicked(int position, String item) {
                    if (position == 0) {
                        mPresenter.setPriorityChannel(agreement.getChannelType());
                    } else if (position == 1) {
                        // Unbinds straight away, without the confirmation dialog that
                        // onUnbindClicked shows.
                        unbindAgreement(agreement);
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

    // state: 0 loading, 1 no network, 2 load failed, 3 content shown
    public void changeStatus(int state) {
        // States 1 and 2 share one branch; the icon and text are chosen by checking the network
        // again. For example, state 2 while offline shows the no-network text.
        switch (state) {
            case 0:
                loadingContainer.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // Each entry into state 0 decodes and starts a new GIF.
                startLoadingAnimation();
                return;
            case 1:
            case 2:
                errorLayout.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
                    errorImage.setBackgroundResource(R.drawable.common_blank_img_network);
                    errorText.setText(R.string.menu_free_secret_no_network);
                } else {
                    errorImage.setBackgroundResource(R.drawable.common_blank_img_err);
                    errorText.setText(R.string.menu_free_secret_load_failed);
                }
                stopLoadingAnimation();
                return;
            case 3:
                errorLayout.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                stopLoadingAnimation();
                return;
            // Any other state value leaves the views unchanged.
            default:
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created fragment starts with no payment hand-off pending.
        payPending = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_frag_free_secret, null, false);
        // Registered before initData, and unregistered in onDestroyView, so onEvent receives
        // results only while the view exists.
        EventBus.getDefault().register(this);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (refreshHandler != null) {
            // Drops a pending delayed reload so loadAgreements is not called after the view is
            // gone.
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
        if (mPresenter != null) {
            // Lets the presenter dismiss its polling dialog and cancel scheduled re-polls.
            mPresenter.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AliPayResultEvent event) {
        // Cleared so that the following onResume does not query again.
        payPending = false;
        // Only state "60001" triggers the extra tracking event; the result is queried in every
        // case.
        if ("60001".equals(event.getState())) {
            TrackUtil2.trackEvent("F000035", null);
        }
        // When both numbers are set, the Alipay one is queried and the WeChat one is ignored.
        if (!TextUtils.isEmpty(alipayAgreementNo)) {
            mPresenter.queryResult(FreeSecretConstants.CHANNEL_ALIPAY, alipayAgreementNo,
                getString(R.string.menu_result_is_query), event.getThirdCode());
        } else if (!TextUtils.isEmpty(wxAgreementNo)) {
            mPresenter.queryResult(FreeSecretConstants.CHANNEL_WEIXIN, wxAgreementNo,
                getString(R.string.menu_result_is_query), null);
        }
        Map<String, String> params = new HashMap<>();
        // String concatenation turns an unset agreement number into the text "null" in the tracked
        // parameters.
        params.put("param1", "ali= " + alipayAgreementNo);
        params.put("param2", "wx= " + wxAgreementNo);
        TrackUtil2.trackEventWithParams("F000034", null, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // returning from the payment app: query the signing result
        if (payPending) {
            // A synthetic event with state "99988" sends the return from the payment app through
            // the same query path as a real Alipay result.
            onEvent(new AliPayResultEvent("99988"));
            TrackUtil2.trackEvent("F000045", null);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep a
     * destroyed fragment alive.
     */
    private static class RefreshHandler extends Handler {
        WeakReference<FreeSecretFragment> fragmentRef;

        public RefreshHandler(FreeSecretFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // If the fragment has already been collected, the reload is skipped.
            if (fragmentRef.get() == null) {
                return;
            }
            fragmentRef.get().loadAgreements();
        }
    }

}
