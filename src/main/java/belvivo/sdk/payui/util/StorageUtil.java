/*
 * Saves and reads the third-party pay channel each user last paid with, in one private
 * SharedPreferences file. Channel codes are stored as ints keyed by the user number, either plain
 * or with a "-2" suffix. The two record methods take the selected channel and the pay parameters
 * from the shared static state in PayStateHolder. They skip anything that isn't pay way 30 or has
 * no user number, then write through saveChannelType. getRecordedChannelType reads the plain key
 * first and falls back to the suffixed key.
 */
package belvivo.sdk.payui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;

/**
 * 存储工具类.
 *
 */
public final class StorageUtil {

    /**
     * Created on first use; volatile so that a thread which sees it non-null also sees the
     * finished instance under double-checked locking.
     */
    private static volatile SharedPreferences prefs;

    public static final String TAG = PayChannelText.tagPrefix + "StorageUtil";

    private StorageUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 获取sp
    protected static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (StorageUtil.class) {
                // Checked again inside the lock so two threads that both saw null create the
                // preferences only once; mode 0 is Context.MODE_PRIVATE.
                if (prefs == null) {
                    prefs = CommonUtil.getContext().getSharedPreferences("pay_ui_sdk_shared_preferences", 0);
                }
            }
        }
        return prefs;
    }

    /**
     * 读取该用户上一笔成功的第三方支付渠道
     *
     * @param userNo 用户标识
     */
    public static int getRecordedChannelType(String userNo) {
        //没有userNo,则无需读取
        if (TextUtils.isEmpty(userNo)) {
            // 0 means "nothing recorded" here, and is also the default when a key is missing.
            return 0;
        }
        int channelType = getPrefs().getInt(userNo, 0);
        //读取QC版本缓存
        if (channelType == 0) {
            // Falls back to the key written by recordThirdPayChannelByUserNo: for "u1" with no
            // plain entry, this reads "u1-2".
            channelType = getPrefs().getInt(userNo + "-2", 0);
        }
        return channelType;
    }

    /**
     * 记录该用户最后一次支付成功的第三方支付渠道
     */
    public static void recordThirdPayChannelByUserNo(Context context) {
        // Reads the channel the user picked from shared pay state; null means nothing was
        // selected.
        PayChannelAdapterDto payChannelDto = PayStateHolder.getSelectedChannel();
        //只记录第三方账户
        if (payChannelDto == null || payChannelDto.getPayWay() != 30) {
            return;
        }
        //userNo为空不记录
        if (PayStateHolder.payParam == null || TextUtils.isEmpty(PayStateHolder.payParam.getUserNo())) {
            return;
        }
        //码牌QC如果走了第三方渠道也会返回QC的channelType,但是这个在第三方是不识别的渠道,需要拼接后缀
        int channelType = payChannelDto.getPayChannel().getChannelType();
        //拼接渠道名称，方便后续排查问题
        String channelName = payChannelDto.getPayChannel().getNameX();
        // The "-2" suffix keeps this record apart from the plain key that recordThirdPayChannel
        // writes for the same user.
        String valueOfUserNo = PayStateHolder.payParam.getUserNo() + "-2";
        Logger2.log(StorageUtil.TAG, "recordSuccThirdPayChannle() -> channelType=" + channelType + "\t channleName=" + channelName + "\t userNo=" + valueOfUserNo);
        //记录该用户本次成功的第三方渠道
        StorageUtil.saveChannelType(valueOfUserNo, channelType);
    }

    /**
     * 记录最后一次支付成功的第三方支付渠道
     */
    public static void recordThirdPayChannel(Context context) {
        PayChannelAdapterDto payChannelDto = PayStateHolder.getSelectedChannel();
        //只记录第三方账户
        if (payChannelDto == null || payChannelDto.getPayWay() != 30) {
            return;
        }

        //userNo为空不记录
        if (PayStateHolder.payParam == null || TextUtils.isEmpty(PayStateHolder.payParam.getUserNo())) {
            return;
        }

        int channelType = payChannelDto.getPayChannel().getChannelType();
        //拼接渠道名称，方便后续排查问题
        String channelName = payChannelDto.getPayChannel().getNameX();
        // Unlike recordThirdPayChannelByUserNo, this uses the bare user number as the key, which
        // getRecordedChannelType reads first.
        String valueOfUserNo = PayStateHolder.payParam.getUserNo();
        Logger2.log(StorageUtil.TAG, "recordSuccThirdPayChannle() -> channelType=" + channelType + "\t channleName=" + channelName + "\t userNo=" + valueOfUserNo);
        //记录该用户本次成功的第三方渠道
        StorageUtil.saveChannelType(valueOfUserNo, channelType);
    }

    /**
     * Overwrites any earlier value for the key; apply() commits to memory at once and writes to
     * disk in the background.
     */
    public static void saveChannelType(String userNo, int channelType) {
        getPrefs().edit().putInt(userNo, channelType).apply();
    }

}
