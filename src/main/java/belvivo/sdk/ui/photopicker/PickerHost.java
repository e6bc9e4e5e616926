/*
 * Holds the activity, and optionally a fragment, that starts the picker in weak references, so a
 * pending config does not keep them alive. of wraps an activity, and choose creates a PickerConfig
 * bound to this host.
 */
package belvivo.sdk.ui.photopicker;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.Set;

public class PickerHost {

    private final WeakReference<Activity> activityRef;
    private final WeakReference<Fragment> fragmentRef;

    private PickerHost(Activity activity) {
        this(activity, null);
    }

    private PickerHost(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Activity-only host: its fragment reference holds null, so launch starts from the activity.
     */
    public static PickerHost of(Activity activity) {
        return new PickerHost(activity);
    }

    public PickerConfig choose(@NonNull Set<MimeType> mimeTypes) {
        return new PickerConfig(this, mimeTypes);
    }


    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }
}
