/*
 * Asks for one runtime permission. The first time, an explanation is shown before the system
 * prompt; on later attempts, a second explanation points the user to settings. request handles the
 * quick exits (no permission, target SDK below 23, already granted) and otherwise calls
 * requestWithExplain. That method uses PermissionSpHelper's record of an earlier explanation to
 * pick its branch. Explanation texts the caller left empty are filled from PermissionExplainConfig
 * and then kept in the fields.
 */
package belvivo.sdk.permission;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.permission.callback.ExplainCallback;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.permission.callback.PermissionCallbackAdapter;
import belvivo.sdk.permission.explain.ExplainDialogFactory;
import belvivo.sdk.permission.explain.PermissionExplainConfig;
import belvivo.sdk.permission.explain.PermissionSpHelper;
import belvivo.sdk.permission.model.ExplainInfo;
import belvivo.sdk.permission.model.FullScreenExplainDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 单项权限请求，首次请求前展示说明弹窗，再次请求时展示二次说明弹窗
 */
public class PermissionRequest {
    /**
     * explainText and secondExplainText are filled from the explain config when empty, so after
     * one request they hold the resolved text for later calls.
     */
    private String permission, explainText, secondExplainText;
    private Activity activity;
    private Dialog explainDialog;//explain dialog when first request permission
    private Dialog secondDialog;//explain dialog when second or more than second request permission
    private ExplainCallback permissionCallback;
    private boolean showExplain;//whether to explain again when the permission was requested before
    /**
     * The full-screen explanation that stays up while the system prompt from
     * SimplePermissionFragment is open; that request's onFinish dismisses it.
     */
    private FullScreenExplainDialog currentExplainDialog;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
        // Explanations default to on, so a repeat request shows the settings dialog unless
        // setShowExplain(false) is called.
        showExplain = true;
    }

    private ExplainInfo getExplainInfo() {
        HashMap<String, ExplainInfo> map = PermissionExplainConfig.getInstance(CommonUtil.getContext()).getExplainInfoMap();
        // Null when the config has no map or no entry for this permission; the dialogs then get
        // null texts.
        return map != null ? map.get(permission) : null;
    }

    public static PermissionRequest create(Activity mActivity) {
        return new PermissionRequest(mActivity);
    }

    public static PermissionRequest with(Activity mActivity) {
        return create(mActivity);
    }

    public PermissionRequest permission(String permission) {
        return setPermission(permission);
    }

    public PermissionRequest setExplainText(String text) {
        explainText = text;
        return this;
    }

    /** Same as setExplainText. */
    public PermissionRequest rationale(String text) {
        return setExplainText(text);
    }

    /** Same as setSecondExplainText. */
    public PermissionRequest deniedMessage(String text) {
        return setSecondExplainText(text);
    }

    /** Same as setShowExplain. */
    public PermissionRequest showTip(boolean show) {
        return setShowExplain(show);
    }

    public PermissionRequest setShowExplain(boolean show) {
        showExplain = show;
        return this;
    }

    public PermissionRequest setPermission(String permission) {
        this.permission = permission;
        return this;
    }

    /**
     * True once an explanation dialog has been recorded for this permission, which is what marks
     * later requests as repeats; an empty name counts as never recorded.
     */
    public static boolean hasRecordedRequest(String permission) {
        if (TextUtils.isEmpty(permission)) return false;
        return PermissionSpHelper.isExplainShown(CommonUtil.getContext(), permission);
    }

    public void request(final PermissionCallback2 callback) {
        if (activity == null) return;
        // Dismissing leftover dialogs first keeps a repeated call on the same instance from
        // stacking dialogs.
        if (explainDialog != null) explainDialog.dismiss();
        if (secondDialog != null) secondDialog.dismiss();
        if (TextUtils.isEmpty(permission)) {
            if (callback != null) {
                callback.onFail();
                callback.onFinish();
            }
            return;
        }
        // An app targeting below API 23 receives its permissions at install time, so success is
        // reported without a check.
        if (CommonUtil.getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onSuccess();
                callback.onFinish();
            }
            return;
        }
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(permission);
        // Success is reported when getDeniedPermissions finds nothing, including its null result
        // below Android 6.0.
        ArrayList<String> denied = PermissionUtils.getDeniedPermissions(CommonUtil.getContext(), permissions);
        if (denied == null || denied.size() == 0) {
            if (callback != null) {
                callback.onSuccess();
                callback.onFinish();
            }
        } else requestWithExplain(permissions, callback);
    }

    /**
     * 先提示弹窗二次提示后，现实授权弹窗
     */
    private void requestWithExplain(final ArrayList<String> permissions, final PermissionCallback2 callback) {
        // Once an explanation has been shown, the system prompt is not raised again from here; the
        // user is sent to settings instead.
        if (hasRecordedRequest(permission)) {//not first time to request permission
            if (!showExplain) {//no explain
                if (callback != null) {
                    callback.onFail();
                    callback.onFinish();
                }
                return;
            }
            //show custom dialog to explain
            ExplainDialogFactory factory = PermissionExplainConfig.getInstance(CommonUtil.getContext()).getRationaleDialogFactory();
            if (factory == null) return;
            if (TextUtils.isEmpty(secondExplainText)) {
                ExplainInfo info = getExplainInfo();
                secondExplainText = info != null ? info.getSecondExplainInfo() : null;
            }
            if (secondDialog != null && secondDialog.isShowing()) return;
            secondDialog = factory.createExplainDialog(activity, secondExplainText, new PermissionCallbackAdapter() {
                @Override
                public void proceed() {
                    // Leaving for settings does not wait for an outcome, so the callback reports
                    // failure; the caller must check again when the user comes back.
                    PermissionSettings.openFromActivity(activity, true, false);
                    if (secondDialog != null) secondDialog.dismiss();
                    if (callback != null) {
                        callback.onFail();
                        callback.onFinish();
                    }
                }

                @Override
                public void cancel() {
                    super.cancel();
                    if (secondDialog != null) secondDialog.dismiss();
                    if (callback != null) {
                        callback.onFail();
                        callback.onFinish();
                    }
                }
            });
            // Not cancelable, so the dialog ends only through proceed or cancel, and each of those
            // reports to the callback.
            if (secondDialog != null) secondDialog.setCancelable(false);
            return;
        }
        try {//first time to request permission
            // A flag value of "1" selects the factory-built dialog, any other value selects the
            // full-screen dialog, and an exception while reading the config falls back to the
            // factory dialog.
            String disable = ConfigManager.getConfig("permission_new_request_disable").getString("disable");
            if (TextUtils.equals(disable, "1")) {
                showCustomDialog(permissions, callback);
            } else {
                showExplainDialog(permissions, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showCustomDialog(permissions, callback);
        }
    }

    private void showExplainDialog(final ArrayList<String> permissions, final PermissionCallback2 callback) {
        // The title is looked up only when explainText was empty, so caller-supplied text shows
        // with a null title.
        String title = null;
        if (TextUtils.isEmpty(explainText)) {
            ExplainInfo info = getExplainInfo();
            explainText = info != null ? info.getFirstExplainInfo() : null;
            title = info != null ? info.getTitle() : null;
        }
        if (currentExplainDialog != null && currentExplainDialog.isShowing()) return;
        currentExplainDialog = new FullScreenExplainDialog(activity, title, explainText);
        currentExplainDialog.show();
        // The system prompt starts at once while the full-screen explanation is up.
        // SimplePermissionFragment calls onFinish after success or failure, and onFinish is where
        // the explanation is dismissed.
        SimplePermissionFragment.create(activity, permissions).request(activity, new PermissionCallback2() {
            @Override
            public void onFail() {
                super.onFail();
                if (callback!=null){
                    callback.onFail();
                }
            }

            @Override
            public void onSuccess() {
                if (callback!=null){
                    callback.onSuccess();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (callback!=null){
                    callback.onFinish();
                }
                if (currentExplainDialog!=null){
                    currentExplainDialog.dismiss();
                }
            }
        });
        // Recorded as soon as the prompt is launched, so the next request for this permission
        // takes the repeat branch whatever the user answered.
        PermissionSpHelper.recordExplainShown(CommonUtil.getContext(), permission);
    }

    private void showCustomDialog(final ArrayList<String> permissions, final PermissionCallback2 callback) {
        ExplainDialogFactory factory = PermissionExplainConfig.getInstance(CommonUtil.getContext()).getExplainDialogFactory();
        if (factory == null) return;
        if (TextUtils.isEmpty(explainText)) {
            ExplainInfo info = getExplainInfo();
            explainText = info != null ? info.getFirstExplainInfo() : null;
        }
        if (explainDialog != null && explainDialog.isShowing()) return;
        explainDialog = factory.createExplainDialog(activity, explainText, new PermissionCallbackAdapter() {
            @Override
            public void proceed() {
                // The optional ExplainCallback learns that the user accepted the explanation
                // before the system prompt starts.
                if (permissionCallback != null)
                    permissionCallback.onExplain(permission, explainText);
                // The caller's callback goes straight to the fragment, which reports success or
                // failure and then onFinish.
                SimplePermissionFragment.create(activity, permissions).request(activity, callback);
                if (explainDialog != null) explainDialog.dismiss();
            }

            @Override
            public void cancel() {
                super.cancel();
                if (explainDialog != null) explainDialog.dismiss();
                if (callback != null) {
                    callback.onFail();
                    callback.onFinish();
                }
            }
        });
        if (explainDialog != null) explainDialog.setCancelable(false);
        // Recorded when the dialog is created, before the user answers, so cancelling still makes
        // the next request a repeat.
        PermissionSpHelper.recordExplainShown(CommonUtil.getContext(), permission);
    }

    public PermissionRequest setSecondExplainText(String secondExplainText) {
        this.secondExplainText = secondExplainText;
        return this;
    }

    public PermissionRequest setPermissionCallback(ExplainCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        return this;
    }
}
