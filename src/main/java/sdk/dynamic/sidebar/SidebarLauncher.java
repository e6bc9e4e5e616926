package sdk.dynamic.sidebar;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import belvivo.sdk.dynamic.extension.debug.DynamicDebugTracker;

import java.util.List;

/**
 * The dynamic SDK's debug side panel: lists the latest steps the SDK recorded (containers loaded,
 * templates matched, failures), newest last.
 */
public class SidebarLauncher {

    public static void open(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<String> records = DynamicDebugTracker.getRecords();
        String text = records.isEmpty() ? "暂无记录" : TextUtils.join("\n", records);
        new AlertDialog.Builder(activity)
                .setTitle("DynamicSDK")
                .setMessage(text)
                .setPositiveButton("关闭", null)
                .show();
    }
}
