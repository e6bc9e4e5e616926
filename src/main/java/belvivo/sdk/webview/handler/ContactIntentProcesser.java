/*
 * Turns a contact URI returned in an Intent into a name and phone number for a
 * ChoosePhoneCallback. handleIntent reads the contact and lists all of its phone numbers. It then
 * reports the only number, lets the user choose among several in a dialog, or reports failure.
 * getRealPhone normalises whichever number is chosen.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.ContactNumSelectDialog;
import belvivo.sdk.webview.handler.bean.ContactDto;

import java.util.ArrayList;

public class ContactIntentProcesser {

  public interface ChoosePhoneCallback {

    void onSuccess(ContactDto dto);

    void onFail();
  }



  public static void handleIntent(final Activity activity, Intent data, final  ChoosePhoneCallback choosePhoneCallback) {

    final Uri uri1 = data.getData();
    Cursor cursor = activity.getContentResolver().query(uri1, null, null, null, null);

    // A null cursor is treated as missing contacts permission. ToastUtil is tried first, and the
    // platform Toast is used if it throws. No callback fires on this path.
    if(cursor == null){
      try {
        ToastUtil.showMessage("没有权限访问您的通讯录，请前往系统设置打开开关");
      }catch (Exception e){
        Toast.makeText(activity, "没有权限访问您的通讯录，请前往系统设置打开开关", Toast.LENGTH_SHORT).show();
      }
      return;
    }

    cursor.moveToFirst();
    String name;
    final ArrayList<String> list = new ArrayList<>();
    ContactDto contactDto = new ContactDto();
    Cursor phone = null;
    try {
      int nameColumn = cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME);
      name = cursor.getString(nameColumn);
      String contactId = cursor.getString(cursor.getColumnIndex("_id"));
      // Numbers come from a second query on the phone table, filtered by the contact's _id. Any
      // failure here closes both cursors and reports onFail.
      phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
      list.clear();
      while (phone.moveToNext()) {
        String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        list.add(phoneNumber);
      }
      phone.close();
    } catch (Exception e) {
      if (phone != null) {
        phone.close();
      }
      cursor.close();
      choosePhoneCallback.onFail();
      return;
    }

    final String finalName = name;
    final  ContactDto finalDto = contactDto;
    // With several numbers the dialog decides; leaving through onExit calls neither onSuccess nor
    // onFail.
    if (list.size() > 1) {

      new ContactNumSelectDialog(activity, list, new ContactNumSelectDialog.CallBack() {
        @Override
        public void onExit() {

        }

        @Override
        public void onOk(String number) {
          String realPhone = getRealPhone(number);
          finalDto.setName(finalName);
          finalDto.setPhone(realPhone);
          choosePhoneCallback.onSuccess(finalDto);
        }
      }).show();
    } else if (list.size() == 1) {
      String realPhone = getRealPhone(list.get(0));
      contactDto.setName(name);
      contactDto.setPhone(realPhone);
      choosePhoneCallback.onSuccess(contactDto);
    } else {
      // A contact with no numbers counts as failure.
      choosePhoneCallback.onFail();
    }
    // This path closes the cursor here; the exception path closes it before returning.
    cursor.close();
  }

  @Nullable
  private static String getRealPhone(String realPhone) {
    if (!TextUtils.isEmpty(realPhone) && realPhone.startsWith("+86")) {
      realPhone = realPhone.substring(3, realPhone.length());
    } else if (!TextUtils.isEmpty(realPhone) && realPhone.startsWith("86")) {
      realPhone = realPhone.substring(2, realPhone.length());
    }
    if (!TextUtils.isEmpty(realPhone)) {
      realPhone = realPhone.replaceAll("[^0-9]", "");
    }
    if (realPhone != null && realPhone.length() > 11) {
      realPhone = realPhone.substring(0, 11);
    }
    return realPhone;
  }
}
