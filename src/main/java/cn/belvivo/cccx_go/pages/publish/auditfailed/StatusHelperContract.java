package cn.belvivo.cccx_go.pages.publish.auditfailed;

import android.app.Activity;

/**
 * A page's status: a message (nothing to show, a load that failed) shown over the page's content in
 * place of it, or the content itself.
 */
public interface StatusHelperContract {

    interface Helper {

        /** Puts the (hidden) message over the activity's content. */
        void attach(Activity activity);

        /** Shows the message over the content. */
        void showMessage(CharSequence message);

        /** Hides the message: the content shows. */
        void showContent();
    }
}
