/*
 * Appends query parameters to a URL, and reads a picked contact's name and number from the
 * contacts provider.
 */
package cn.belvivo.common.travel.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.Map;

/**
 * 组装跳转url
 */
public class UrlContactUtil {

    /**
     * Builds key=value pairs joined by "&" in the map's iteration order, without encoding. They
     * are attached with "?" when the URL has none, directly after a trailing "?", or with "&"
     * otherwise: "a/p?x=1" with {y=2} gives "a/p?x=1&y=2", "a/p?" gives "a/p?y=2", and "a/p" gives
     * "a/p?y=2". An empty URL gives "", and an empty map gives the trimmed URL.
     */
    public static String appendParams(String url, Map<String, String> map) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (CollectionUtils.isEmpty(map)) {
            return url.trim();
        }

        StringBuffer sb = new StringBuffer("");
        for (String key : map.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(map.get(key));
            sb.append("&");
        }
        // Drops the "&" left after the last pair; the map is non-empty here, so at least one pair
        // exists.
        sb.deleteCharAt(sb.length() - 1);

        String resultUrl = url.trim();

        int containParamsIndex = resultUrl.indexOf("?");

        //从url末尾添加
        int lastStrIndex = resultUrl.length();

        if (containParamsIndex > -1) {
            // The pre-decrement turns the length into the index of the last character, which is
            // then compared with the position of "?".
            if (--lastStrIndex == containParamsIndex) {
                //如果url最后一个字符为?则后面拼接
                return resultUrl + sb.toString();
            } else {
                return resultUrl + "&" + sb.toString();
            }
        } else {
            return resultUrl + "?" + sb.toString();
        }

    }

    /**
     * 读取通讯录
     *
     * @param activity
     * @param data
     */
    public static ContactDto readContact(Activity activity, Uri data) {
        // Queries only the display name and number columns of the given Uri and reads the first
        // row. With no row, or on any exception, the returned ContactDto stays empty, and it is
        // never null.
        ContactDto contactDto = new ContactDto();
        try {
            Uri contactData = data;
            String[] PHONE = new String[]{ContactsContract.CommonDataKinds.Phone
                    .DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = activity.getContentResolver()
                    .query(contactData, PHONE, null, null,
                            null);

            String name = null;
            String number = null;
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex
                        (PHONE[0]);
                int numberIndex = cursor.getColumnIndex
                        (PHONE[1]);
                name = cursor.getString(nameIndex);
                number = cursor.getString(numberIndex);
                contactDto.setPhone(number);
                contactDto.setName(name);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactDto;
    }

}
