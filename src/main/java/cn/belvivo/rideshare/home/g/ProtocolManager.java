/*
 * Shows an updated-protocol dialog when the server's version is newer than the one stored on the
 * device, and keeps asking until the user agrees or leaves. checkProtocolUpdate compares the
 * versions, and showProtocolDialog saves the version when the user agrees. A rejection opens a
 * second dialog that either finishes the activity or reopens the protocol dialog with the same
 * arguments.
 */
package cn.belvivo.rideshare.home.g;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ProtocolManager {
    private static ProtocolManager instance;

    private ProtocolManager() {
    }

    public static ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    /**
     * 判断隐私协议是否有更新
     */
    public void checkProtocolUpdate(JSONObject data, Activity activity) {
        SharedPreferences sharedPreferences = CommonUtil.getContext().getSharedPreferences("ride_sp_name", Context.MODE_PRIVATE);
        // The stored version defaults to 0, so any positive server version shows the dialog on the
        // first check.
        int localProtocolVersion = sharedPreferences.getInt("protocol_version", 0);

        // dialogConfig arrives as a JSON string inside data and is parsed a second time; data
        // itself must not be null.
        JSONObject object = JSON.parseObject(data.getString("dialogConfig"));
        if (null != object) {
            String title = object.getString("title");
            String content = object.getString("content");
            // getIntValue gives 0 when version is absent, which never exceeds the stored value, so
            // no dialog shows.
            int version = object.getIntValue("version");
            if (version > localProtocolVersion) {
                showProtocolDialog(activity, title, content, version);
            }
        }
    }

    /**
     * 显示更新的隐私协议提示弹窗
     */
    private void showProtocolDialog(Activity activity, String title, String content, int version) {
        // A null or finishing activity skips the dialog and saves nothing, so the next check shows
        // it again.
        if (activity != null && !activity.isFinishing()) {
            ProtocolDialog dialog = new ProtocolDialog(activity, title, content, new ProtocolDialog.ProtocolActionListener() {
                @Override
                public void onAgreed() {
                    try {
                        // Saving the version is what keeps this dialog from coming back: the next
                        // check with the same version finds it not greater.
                        CommonUtil.getContext().getSharedPreferences("ride_sp_name", Context.MODE_PRIVATE)
                                .edit().putInt("protocol_version", version).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRejected() {
                    if (activity != null) {
                        showRejectDialog(activity, title, content, version);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 显示拒绝同意隐私协议的提示弹窗
     */
    private void showRejectDialog(Activity activity, String title, String content, int version) {
        DialogUtil.show(activity, "您需要同意更新后的隐私协议才能继续使用顺风车业务", null, "退出顺风车", "查看协议", false, new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                //退出顺风车
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onRightClicked() {
                showProtocolDialog(activity, title, content, version);
            }
        });
    }
}
