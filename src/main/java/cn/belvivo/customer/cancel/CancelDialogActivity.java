package cn.belvivo.customer.cancel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * Shows the cancel notice the server sent for an order (route extra "content") over whatever page
 * is open, from any business line; the page closes with the notice.
 */
@Route(path = "/special/canceDialog")
public class CancelDialogActivity extends BaseActivity2 {

    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent() == null ? null : getIntent().getStringExtra("content");
        // Nothing to tell: the page closes at once.
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        dialog = DialogUtil.showSingle(this, content, "知道了", new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
