/*
 * Reads the contact behind the URI in a result intent, collects all of that contact's phone
 * numbers, and hands one name and normalized number to a ContactCallback. A single number is
 * delivered at once. Several numbers go through ContactNumSelectDialog so the user can pick one.
 * No numbers, or an error while reading, ends in onFailed. The error path also shows
 * showPermissionDialog, which offers a shortcut to system settings.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.ContactNumSelectDialog;

import belvivo.sdk.webview.handler.bean.ContactDto;

import java.util.ArrayList;

/**
 * 选择通讯录
 */

public class ContactPicker {

    /**
     * 去掉 +86/86 前缀和非数字字符，最多保留 11 位
     */
    @Nullable
    private static String normalizePhone(String phone) {
        // The prefix is checked only at the very start of the raw string, before separators are
        // removed. Null input comes back null and empty input comes back empty. Example: "+86
        // 138-0000-0000" loses "+86" and then its non-digits, giving "13800000000";
        // "8613800000000" loses "86" and gives the same result.
        if (!TextUtils.isEmpty(phone) && phone.startsWith("+86")) {
            phone = phone.substring(3);
        } else if (!TextUtils.isEmpty(phone) && phone.startsWith("86")) {
            phone = phone.substring(2);
        }
        if (!TextUtils.isEmpty(phone)) {
            phone = phone.replaceAll("[^0-9]", "");
        }
        // Truncation keeps the first 11 digits, so any extra trailing digits are dropped.
        if (phone != null && phone.length() > 11) {
            phone = phone.substring(0, 11);
        }
        return phone;
    }

    /**
     * 读取联系人
     *
     * @param callback {@link ContactCallback}
     */
    public static void readContact(final Activity activity, Intent data, final ContactCallback callback) {
        // data must carry the picked contact's URI; querying it gives the row that the display
        // name and _ID are read from.
        ContentResolver reContentResolverol = activity.getContentResolver();
        Uri contactData = data.getData();
        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);

        /**
         * 查询结果为空时提示没有权限
         */
        if (null == cursor) {
            // On a null cursor only a toast is shown, and neither callback method runs.
            ToastUtil.showMessage("示例应用没有权限访问您的通讯录，请前往系统设置打开开关");
            return;
        }
        cursor.moveToFirst();
        ArrayList<String> representativePhones = new ArrayList<>();
        final ContactDto contact = new ContactDto();
        String name;
        try {
            name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The phone table is queried for every number of this contact, so one contact may
            // yield several numbers or none. Any exception in this block, such as a missing
            // column, closes the cursor, shows the settings dialog and reports onFailed.
            Cursor c = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            representativePhones.clear();
            while (c.moveToNext()) {
                representativePhones.add(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            }
            c.close();
        } catch (Exception e) {
            cursor.close();
            showPermissionDialog(activity);
            callback.onFailed();
            return;
        }
        // 展示电话选择对话框
        if (representativePhones.size() > 1) {
            // With several numbers the result arrives later, from onOk, after readContact has
            // returned. onExit is empty, so closing the dialog invokes no callback.
            ContactNumSelectDialog dialog = new ContactNumSelectDialog(activity, representativePhones, new ContactNumSelectDialog.CallBack() {
                @Override
                public void onOk(String phone) {
                    phone = normalizePhone(phone);
                    contact.setName(name);
                    contact.setPhone(phone);
                    callback.onContactPicked(contact);
                }

                @Override
                public void onExit() {

                }
            });
            dialog.show();
        } else if (representativePhones.size() == 1) {
            // Exactly one number is normalized and delivered at once.
            String phone = normalizePhone(representativePhones.get(0));
            contact.setName(name);
            contact.setPhone(phone);
            callback.onContactPicked(contact);
        } else {
            // A contact with no phone numbers counts as a failure.
            callback.onFailed();
        }
        // Closed here on the success paths; the catch closes it before its early return.
        cursor.close();
    }

    /**
     * 展示权限dialog
     */
    public static void showPermissionDialog(final Activity activity) {
        // The right button launches the intent built by IntentUtil2.getSettingsIntent; no other
        // listener method is overridden.
        DialogUtil.show(activity, "示例应用没有权限访问您的通讯录，请前往系统设置-应用权限-打开通讯录开关",
                null, "取消", "立即设置", false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        activity.startActivity(IntentUtil2.getSettingsIntent(activity));
                    }
                }, true);
    }

    /**
     * onContactPicked receives the display name and the normalized number. onFailed follows an
     * exception while reading or a contact with no numbers.
     */
    public interface ContactCallback {
        void onContactPicked(ContactDto contact);

        void onFailed();
    }
}
