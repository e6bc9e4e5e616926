package belvivo.sdk.fragmentation;

import android.os.Bundle;

/**
 * A fragment on the fragment stack of a SupportActivity: it hears when it becomes visible to the
 * user or stops being so, may handle the back key, and may return a result to the fragment that
 * started it for one.
 */
public interface ISupportFragment {

    /** Launch modes of start(fragment, launchMode). */
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    /** Result codes of setFragmentResult. */
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** True when the fragment handled the back key itself. */
    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
