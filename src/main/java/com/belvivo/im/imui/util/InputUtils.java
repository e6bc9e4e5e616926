package com.belvivo.im.imui.util;

import android.content.Context;

import com.belvivo.im.imui.sp.ImSpUtil;

/**
 * 书写状态,供其他需要试试获取状态的业务调用<br/>
 *   long time = InputUtils.getStatus();
 *  // 书写状态
 * if (System.currentTimeMillis() - time < 2 * 1000){
 *
 * } else { // 空闲状态
 *
 * }
 */
public class InputUtils {
    private static final String TAG = "input";

    private InputUtils(){

    }

    /** 获取状态
     * @return 返回最近一次变更时间
     */
    public static long getStatus(){
        // Time of the last input; callers treat it as typing if it lies within about 2 seconds of
        // now.
        return ImSpUtil.getLong(TAG);
    }

    /** 保存到SharedPreferences
     * @param time 保存当前时间戳,表示最近书写了内容
     */
    public static void saveStatus(Context context, long time){
        ImSpUtil.saveLong(context,TAG,time);
    }


    /**
     * Separate key so IM input status does not overwrite the general one.
     */
    private static final String IM_TAG = "im_input";

    /** 获取IM 状态
     * @return 返回最近一次变更时间
     */
    public static long getImStatus(){
        return ImSpUtil.getLong(IM_TAG);
    }

    /** 保存到SharedPreferences
     * @param time 保存当前时间戳,表示最近书写了内容
     */
    public static void saveImStatus(Context context, long time){
        ImSpUtil.saveLong(context,IM_TAG,time);
    }
}
