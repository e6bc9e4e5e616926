package cn.belvivo.cccx_go.pages.wallet.bind;

import cn.belvivo.cccx_go.BasePresenter;

/**
 * Binding an Alipay account to the Go wallet: the page hears whether a binding is under way and how
 * it ended; its list presenter sends the binding to the backend.
 */
public interface BindAlipayContract {

    /** No binding under way: the form can be sent. */
    int STATUS_IDLE = 0;
    /** A binding has been sent and not answered yet. */
    int STATUS_BINDING = 1;

    interface CategoryView {

        /** {@link #STATUS_IDLE} or {@link #STATUS_BINDING}. */
        void onStatusChanged(int code);

        /** The backend's answer to a binding: code 0 when the account is bound, else its code and message. */
        void onBindResult(int code, String message);
    }

    abstract class ListPresenter extends BasePresenter<CategoryView> {

        /** Binds the Alipay account of that number and owner's real name to the user's wallet. */
        public abstract void bind(String accountNo, String name);
    }
}
