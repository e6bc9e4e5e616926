/*
 * Builds a photo-picker request. Chained setters fill a SelectionSpec. launch stores the callback
 * and registers this config in the static INSTANCES map under a generated key. It then starts
 * AlbumMediaActivity with that key in the "manager_key" extra, and the activity uses the key to
 * find this config and spec and to track its own instances.
 */
package belvivo.sdk.ui.photopicker;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import belvivo.sdk.ui.photopicker.activity.AlbumMediaActivity;
import belvivo.sdk.ui.photopicker.callback.SelectCallback;
import belvivo.sdk.ui.photopicker.spec.SelectionSpec;

import java.util.HashMap;
import java.util.Set;
import java.util.Stack;

public class PickerConfig {

    private PickerHost host;
    private final SelectionSpec spec;

    public PickerConfig(PickerHost host, @NonNull Set<MimeType> mimeTypes) {
        this.host = host;
        spec = new SelectionSpec();
        spec.setMimeTypes(mimeTypes);
    }

    public SelectionSpec getSpec() {
        return spec;
    }

    public PickerConfig setGridLayout(int column, boolean isAppearanceUnchanged) {
        spec.setColumnCount(column);
        spec.setAppearanceUnchanged(isAppearanceUnchanged);
        return this;
    }

    public PickerConfig launch(@NonNull SelectCallback callback) {
        Activity activity = host.getActivity();
        // The host holds the activity weakly; if it has been cleared, nothing is launched and the
        // callback is not stored.
        if (activity == null) {
            return this;
        }
        spec.setSelectCallback(callback);
        Intent intent = new Intent(activity, AlbumMediaActivity.class);
        // The key is the simple class name plus hashCode(); e.g. a hashCode of 1234 gives
        // "PickerConfig_1234", so relaunching the same config reuses its key.
        String key = PickerConfig.class.getSimpleName() + "_" + hashCode();
        INSTANCES.put(key, this);
        intent.putExtra("manager_key", key);
        Fragment fragment = host.getFragment();
        if (fragment == null) {
            activity.startActivity(intent);
        } else {
            fragment.startActivity(intent);
        }
        return this;
    }

    public PickerConfig setMaxCount(int maxCount, boolean singleChoice) {
        spec.setMaxCount(maxCount, singleChoice);
        return this;
    }

    /**
     * 设置是否显示相机入口
     */
    public PickerConfig setShowCamera(boolean showCamera){
       spec.setShowCamera(showCamera);
       return this;
    }
    /**
     * Launch keys mapped to configs; AlbumMediaActivity reads its config and spec from here.
     */
    public static final HashMap<String,PickerConfig> INSTANCES = new HashMap<>();
    /**
     * Per-key stacks of picker activities, pushed in AlbumMediaActivity.onCreate and popped in its
     * onDestroy.
     */
    public static final HashMap<String, Stack<Activity>> ACTIVITY_STACKS = new HashMap<>();
}
