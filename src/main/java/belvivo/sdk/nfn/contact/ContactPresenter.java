/*
 * Runs the contact-driver flow for a screen. start records the order and driver, then either asks
 * the server whether contact is allowed or goes straight to the phone dialog. When the dialog
 * confirms a number, the presenter binds it to a virtual phone for that order and starts the dial
 * intent with the returned number. Failures and refusals appear as toasts. The two subscriptions
 * and the dialog are kept in fields so that release can cancel pending requests and close the
 * dialog.
 */
package belvivo.sdk.nfn.contact;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.nfn.dialog.CallPhoneDialog;
import belvivo.sdk.nfn.subscriber.ActivityBizSubscriber;

import rx.Subscription;

public class ContactPresenter {
    /**
     * Settings from the builder. Its activity hosts the dialog, both subscribers and the dial
     * intent.
     */
    private Builder2 config;
    private ContactService api;

    private Subscription bindSubscription;
    private Subscription checkSubscription;
    private CallPhoneDialog callDialog;

    private String orderNo;
    private String driverNo;

    public ContactPresenter(Builder2 presenter) {
        this.config = presenter;
        // An injected service is used when present; otherwise the JSON-based default is built
        // against baseUrl.
        api = presenter.api != null ? presenter.api : new ContactServiceImpl(presenter.baseUrl);
    }

    private void dialPhone(Activity activity, String virtualPhone) {
        try {
            // A failure to start the dial intent is only logged, so the user sees no message.
            activity.startActivity(IntentUtil.getDialIntent(virtualPhone));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindAndDial(String userPhone) {
        // The bind is skipped when the screen is gone or closing, because the subscriber and the
        // dialer both need a live activity.
        if (config.activity == null || config.activity.isFinishing()) {
            return;
        }
        bindSubscription = api.bindVirtualPhone(orderNo, config.biz, driverNo, userPhone).subscribe(new ActivityBizSubscriber(config.activity) {
            @Override
            protected void onCCSuccess(Object result) {
                // An empty or unparsable result leaves no number to dial, so the user is asked to
                // retry instead.
                String virtualPhone = api.parseVirtualPhone(result);
                if (!TextUtils.isEmpty(virtualPhone)) {
                    dialPhone(config.activity, virtualPhone);
                } else {
                    ToastUtil.showMessage("未联系上司机，请重试");
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                // Keeps the base failure handling and also toasts the server's message.
                super.onFailed(code, msg);
                ToastUtil.showMessage(msg);
            }
        });
    }

    private void requestContact() {
        checkSubscription = api.contactDriver(orderNo, config.biz).subscribe(new ActivityBizSubscriber(config.activity) {
            @Override
            protected void onCCSuccess(Object result) {
                // The dialog opens only when the server allows contact. Otherwise the remind tips
                // are toasted, and these may be null if parsing failed.
                boolean canContact = api.canContactDriver(result);
                String tips = api.parseRemindTips(result);
                if (canContact) {
                    showCallDialog();
                } else {
                    ToastUtil.showMessage(tips);
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtil.showMessage(msg);
            }
        });
    }

    private void showCallDialog() {
        // A repeated start while the dialog is visible does not open a second dialog.
        if (callDialog != null && callDialog.isShowing()) {
            return;
        }
        // The dialog shows the configured phone, and whatever number it confirms is bound and
        // dialled.
        callDialog = new CallPhoneDialog(config.activity, config.phone, new CallPhoneDialog.PhoneConfirmListener() {
            @Override
            public void onPhoneConfirmed(String phone) {
                bindAndDial(phone);
            }
        });
        callDialog.show();
    }

    /**
     * Must run before either request, since both requests read orderNo and driverNo from these
     * fields.
     */
    public void start(String orderNo, String driverNo) {
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        if (config.needCheck) {
            requestContact();
        } else {
            showCallDialog();
        }
    }

    public void release() {
        if (bindSubscription != null) {
            bindSubscription.unsubscribe();
        }
        if (checkSubscription != null) {
            checkSubscription.unsubscribe();
        }
        if (callDialog != null) {
            callDialog.dismiss();
        }

    }

    /**
     * build passes this builder itself, so setter calls made after build still change the
     * presenter. Fields left unset stay null, 0 or false, which means the server check is skipped
     * by default.
     */
    public static class Builder2 {
        private Activity activity;
        private String baseUrl;
        private String phone;
        private int biz;
        private boolean needCheck;
        private ContactService api;

        public Builder2 setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder2 setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder2 setBiz(int biz) {
            this.biz = biz;
            return this;
        }

        public ContactPresenter build() {
            return new ContactPresenter(this);
        }

        public Builder2 setNeedCheck(boolean needCheck) {
            this.needCheck = needCheck;
            return this;
        }

        public Builder2 setPhone(String phone) {
            this.phone = phone;
            return this;
        }

    }
}
