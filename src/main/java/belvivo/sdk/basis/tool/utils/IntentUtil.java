package belvivo.sdk.basis.tool.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Ready-made intents for system screens.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Opens the dialer with the number filled in (the user still presses call).
     */
    public static Intent getDialIntent(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Picks a phone number from the contacts (the luxury confirm page's rider picker); the
     * result's data is the number's row.
     */
    public static Intent picContact() {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
    }
}
