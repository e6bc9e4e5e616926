// Stand-in for the closed ABC (Agricultural Bank of China) bank-app client. The bank app can't be
// had here: the stand-in plays it. launch() returns to the app's callback page as the bank app does
// when the user leaves it; the user pays only when a test's own call has set so (setPays), and then
// the bank tells the merchant's backend (here the backend stand-in) that the payment with this token
// is paid. By default nothing is paid.
package abc.bank.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import server.PayHandlers;

public class AbcBankClient {

    private static volatile boolean pays;

    /** For tests: whether the user pays in the bank app from now on. */
    public static void setPays(boolean value) {
        pays = value;
    }

    public static boolean isEnabled(Context context) {
        return true;
    }

    public static void launch(Activity activity, String packageName, String callbackClassName, String method, String token) {
        if (pays && "pay".equals(method)) {
            PayHandlers.channelPaid(token);
        }
        activity.startActivity(new Intent().setClassName(packageName, callbackClassName));
    }
}
