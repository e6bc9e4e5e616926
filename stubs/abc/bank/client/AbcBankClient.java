// Stand-in for the closed ABC (Agricultural Bank of China) bank-app client. The bank app can't be
// reached here, so it is reported as not enabled and a launch opens nothing.
package abc.bank.client;

import android.app.Activity;
import android.content.Context;

public class AbcBankClient {

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void launch(Activity activity, String packageName, String callbackClassName, String method, String token) {
        // No bank app: nothing to open, so no payment happens.
    }
}
