/*
 * Activity base that owns a single loading dialog and makes sure it is dismissed when replaced or
 * when the activity is destroyed.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.ui.ui.views.DialogUtil;

public class AlbumBaseActivity extends AppCompatActivity {
    private Dialog progressDialog;

    public void showLoading() {
        // Dismisses a dialog that is still showing before the field is overwritten, so repeated
        // calls never leave an unreachable dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = DialogUtil.makeLoadingDialog(this, "加载中", false);
        progressDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses before super.onDestroy so the dialog's window is not left attached to a
        // destroyed activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
