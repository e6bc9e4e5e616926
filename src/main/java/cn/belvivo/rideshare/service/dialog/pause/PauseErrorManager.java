/*
 * Holds a single static pause error fetched for the current user and shows it as a one-button
 * dialog. fetchPauseError stores the server's ErrorInfo and asks AlertDialogManager to show a
 * dialog. showPauseDialog builds the dialog from the stored value. Clicking the button or
 * dismissing the dialog clears the stored error, and dismissal asks AlertDialogManager to show a
 * dialog again.
 */
package cn.belvivo.rideshare.service.dialog.pause;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.service.alert.AlertDialogManager;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.Random;

public class PauseErrorManager {
    private static ErrorInfo pauseErrorInfo;

    public static boolean hasPauseError(){
        // Counts only an error with non-empty content; a stored ErrorInfo with blank content is
        // treated as no error.
        return pauseErrorInfo != null && !TextUtils.isEmpty(pauseErrorInfo.getErrorContent());
    }

    public static void fetchPauseError() {
        RideshareApi2
                .getPassengerPauseInfo(RideshareUtils.getUserId())
                .execute(new BaseBizSubscriber<PassengerPauseInfo>() {
                    @Override
                    protected void onCCSuccess(PassengerPauseInfo passengerPauseInfo) {
                        // A null body is passed to onFailed with code -1, so it takes the same
                        // path as a request failure.
                        if (passengerPauseInfo == null) {
                            onFailed(-1, "");
                            return;
                        }

                        // Replaces any earlier error even when getErrorInfo returns null, which
                        // makes hasPauseError false.
                        pauseErrorInfo = passengerPauseInfo.getErrorInfo();
                        AlertDialogManager.showDialog();
                    }

                    @Override
                    protected void onFailed(int errCode, String errorMsg) {
                        super.onFailed(errCode, errorMsg);
                        if (AlertDialogManager.isDialogDisabled() && new Random().nextBoolean()) {
                            pauseErrorInfo = new ErrorInfo();
                            pauseErrorInfo.setErrorContent("content");
                            pauseErrorInfo.setErrorIconTip("i know");
                            pauseErrorInfo.setErrorTitle("title");
                            AlertDialogManager.showDialog();
                        }
                    }
                });
    }

    public static void clearPauseError() {
        pauseErrorInfo = null;
    }

    public static Dialog showPauseDialog(Activity activity) {
        // Reads pauseErrorInfo without a null check, so a stored error must exist, as
        // hasPauseError reports, before this is called.
        Dialog dialog = DialogUtil.showSingle(activity, pauseErrorInfo.getErrorTitle(),
                pauseErrorInfo.getErrorContent(),
                pauseErrorInfo.getErrorIconTip(),
                false,
                false,
                new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        pauseErrorInfo = null;
                    }
                });

        // Dismissal clears the error whether or not the button was pressed, so the same error is
        // not shown twice, and then asks AlertDialogManager for the next dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                pauseErrorInfo = null;
                AlertDialogManager.showDialog();
            }
        });
        return dialog;
    }
}
