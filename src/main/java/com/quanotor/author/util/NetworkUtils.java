/*
 * Helpers for network checks and for turning request exceptions into RequestError codes and
 * localized messages.
 */
package com.quanotor.author.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanotor.author.R;
import com.quanotor.author.verify.RequestError;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

public class NetworkUtils {
    /**
     * 将Exception转换成RequestError对象
     *
     * @param context
     * @param e
     * @return
     */
    public static RequestError toRequestError(Context context, Exception e) {
        RequestError error = new RequestError();
        // ConnectException extends SocketException, so it is excluded here to reach its own
        // branch. Other socket errors map to 1002, connect failures to 1001, any other IOException
        // such as SocketTimeoutException to 1000, and a non-IO exception leaves the RequestError
        // without a code or message set.
        if (e instanceof SocketException && !(e instanceof ConnectException)) {
            error.setMessage(context.getString(R.string.net_error));
            error.setCode("1002");
        } else if (e instanceof ConnectException) {
            error.setMessage(context.getString(R.string.net_connect_timeout));
            error.setCode("1001");
        } else if (e instanceof IOException) {
            error.setMessage(context.getString(R.string.net_fatal_error));
            error.setCode("1000");
        }
        return error;
    }

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // All three checks must pass; no connectivity service or no active network yields
            // false.
            if (info != null && info.isConnected()
                    && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
