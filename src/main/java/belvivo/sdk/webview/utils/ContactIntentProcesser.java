/*
 * Turns a contact-picker result Intent into a ContactDto holding a name and one phone number, and
 * delivers it through ChoosePhoneCallback. handleIntent reads the picked contact's display name
 * and id, then queries the phone table for that id. A single number is delivered at once, several
 * open a ContactNumSelectDialog, and none calls onfail. Every delivered number is first normalized
 * by getRealPhone. If a query throws, showContactRefused offers a dialog whose right button opens
 * this app's system settings page, built by getPermissionSettingIntent.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.ContactNumSelectDialog;
import belvivo.sdk.webview.handler.bean.ContactDto;

import java.util.ArrayList;

public class ContactIntentProcesser {

    /**
     * Expects dataIntent to carry the picked contact's URI. When the first query returns null,
     * only a permission message is shown and the callback receives neither onSuccess nor onfail.
     */
    public static void handleIntent(final Activity currentActivity, Intent dataIntent, final ChoosePhoneCallback callback) {
        Uri dataUrl = dataIntent.getData();
        Cursor contactCursor = currentActivity.getContentResolver().query(dataUrl, null, null, null, null);
        if (contactCursor == null) {
            try {
                // If the shared toast helper throws, the platform Toast shows the same message
                // instead.
                ToastUtil.showMessage("没有权限访问您的通讯录，请前往系统设置打开开关");
            } catch (Exception e) {
                Toast.makeText(currentActivity, "没有权限访问您的通讯录，请前往系统设置打开开关", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Only this first row of the picked contact is read.
        contactCursor.moveToFirst();

        final ArrayList<String> phoneList = new ArrayList<>();
        final String name;
        String phoneNo;
        final ContactDto dto = new ContactDto();
        Cursor phones = null;

        try {
            // getColumnIndexOrThrow throws when the column is absent, which lands in the catch
            // below.
            name = contactCursor.getString(contactCursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
            //查找TEL联系
            String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
            //通过contact_id联系人电话表信息查询电话号码
            phones = currentActivity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                    null, null);
            phoneList.clear();
            // Each row is one number of this contact, kept in cursor order with duplicates left
            // in.
            while (phones.moveToNext()) {
                //查看联系人的号码
                phoneNo = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneList.add(phoneNo);
            }
            phones.close();
        } catch (Exception e) {
            if (phones != null) {
                phones.close();
            }
            contactCursor.close();
            showContactRefused(currentActivity);
            callback.onfail();
            return;
        }

        // The branch depends on how many numbers were found: more than one, exactly one, or none.
        if (phoneList.size() > 1) {
            ContactNumSelectDialog contactNumSelectDialog = new ContactNumSelectDialog(currentActivity, phoneList, new ContactNumSelectDialog.CallBack() {

                @Override
                public void onOk(String seletctNum) {
                    String realNum = getRealPhone(seletctNum);
                    dto.setName(name);
                    dto.setPhone(realNum);
                    callback.onSuccess(dto);
                }

                // Dismissing the dialog delivers no callback at all.
                @Override
                public void onExit() {
                }
            });
            contactNumSelectDialog.show();
        } else if (phoneList.size() == 1) {
            String realNum = getRealPhone(phoneList.get(0));
            dto.setName(name);
            dto.setPhone(realNum);
            callback.onSuccess(dto);
        } else {
            callback.onfail();
        }
        // The cursor can be closed while the dialog is still open, because the dialog only uses
        // the captured name and phoneList.
        contactCursor.close();
    }

    /**
     * Strips one leading "+86" or "86", keeps digits only, then cuts to 11 characters. Example:
     * "+86 138-0013-8000" becomes " 138-0013-8000" and then "13800138000"; "8613800138000" becomes
     * "13800138000". A null input is returned as null and an empty one as empty.
     */
    @Nullable
    private static String getRealPhone(String number) {
        String seletctNum = number;
        if (!TextUtils.isEmpty(seletctNum) && seletctNum.startsWith("+86")) {
            seletctNum = seletctNum.substring(3, seletctNum.length());
        } else if (!TextUtils.isEmpty(seletctNum) && seletctNum.startsWith("86")) {
            seletctNum = seletctNum.substring(2, seletctNum.length());
        }

        if (!TextUtils.isEmpty(seletctNum)) {
            seletctNum = seletctNum.replaceAll("[^0-9]", "");
        }

        if (seletctNum != null && seletctNum.length() > 11) {
            seletctNum = seletctNum.substring(0, 11);
        }
        return seletctNum;
    }

    /**
     * Shows a dialog with a cancel button and a settings button; only the right button has an
     * action, which is to open the settings page.
     */
    public static void showContactRefused(final Activity currentActivity) {
        DialogUtil.show(currentActivity,
                "没有权限访问您的通讯录，请前往系统设置-应用权限-打开通讯录开关",
                null,
                "取消",
                "立即设置",
                false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        currentActivity.startActivity(getPermissionSettingIntent(currentActivity));
                    }
                }, true);
    }

    public static Intent getPermissionSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the application-details screen, addressed by a package: URI for
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // Older releases reach the same screen by naming the settings component and passing
            // the package name as an extra.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    /**
     * Callers get onSuccess with the name and normalized number, or onfail when no number is found
     * or a query fails.
     */
    public interface ChoosePhoneCallback {
        void onSuccess(ContactDto contactDto);

        void onfail();
    }

}
