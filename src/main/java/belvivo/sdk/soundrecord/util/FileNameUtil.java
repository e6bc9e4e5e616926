/*
 * Builds recording file names by joining a prefix, an optional sequence number and the current
 * time in milliseconds with SoundConstants.SEPARATOR.
 */
package belvivo.sdk.soundrecord.util;

import belvivo.sdk.soundrecord.constatns.SoundConstants;

/**
 * 文件名的生成
 */
public class FileNameUtil {

    /**
     * 后缀
     */
    public static String getSuffix() {
        return "";
    }


    /**
     * 获取录制音频的目录名
     */
    public static String getRecorderDirName() {
        return "sound_recorder";
    }

    public static String withTimestamp(String prefix){
        return prefix + SoundConstants.SEPARATOR + TimeUtil.currentTimeMillis();
    }

    public static String withIndexTimestamp(String prefix, int sequence){
        // Order is prefix, separator, sequence, separator, millis, then getSuffix(); withTimestamp
        // leaves out the sequence and the suffix.
        return prefix + SoundConstants.SEPARATOR + sequence + SoundConstants.SEPARATOR + TimeUtil.currentTimeMillis() + getSuffix();
    }


}
