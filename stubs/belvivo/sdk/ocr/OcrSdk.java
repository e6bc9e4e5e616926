// Stand-in for the closed card-reader (OCR) SDK's set-up class belvivo.sdk.ocr.OcrSdk: only what the ride-share module
// calls; it keeps the account provider the module hands in.
package belvivo.sdk.ocr;

/**
 * Set-up of the card reader: the host module hands in who asks (the cap host the reader's
 * calls go to, the user's id and login state), read through the provider each time.
 */
public class OcrSdk {

    private static AccountProvider accountProvider;

    public static void setAccountProvider(AccountProvider provider) {
        accountProvider = provider;
    }

    /** The account the reader works for. */
    public interface AccountProvider {
        String getCapHost();

        String getUid();

        boolean isLogin();
    }
}
