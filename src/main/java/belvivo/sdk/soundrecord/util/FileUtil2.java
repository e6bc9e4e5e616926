/*
 * Creates and removes audio files under the app's private files directory. getAudioDir makes the
 * named subdirectory if absent, and createAudioFile builds on it to create a file there.
 * deleteFile removes a given path. Exceptions are logged rather than thrown, so the two creators
 * return null instead.
 */
package belvivo.sdk.soundrecord.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 录音文件管理类
 */
public class FileUtil2 {



    /**
     * 创建音频目录
     */
    public static String getAudioDir(Context context, String dirName) {
        File filesDir = context.getFilesDir();
        String filePath;
        try {
            File file = new File(filesDir.getPath(), dirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            filePath = file.getAbsolutePath();
        } catch (Exception e) {
            filePath = null;
            SoundLog.error("FileUtil","create audio dir exception : " + e.toString());
            e.printStackTrace();
        }
        return filePath;
    }

    public static String createAudioFile(Context context, String dirName, String fileName) {
        String filePath;
        try {
            // If getAudioDir returns null, the two-argument File constructor treats fileName as a
            // path on its own.
            String audioPath = getAudioDir(context, dirName);
            File file = new File(audioPath, fileName);
            if (!file.exists()) {
                // An existing file is kept as is, not truncated, and its path is still returned.
                file.createNewFile();
            }
            filePath = file.getPath();
        } catch (Exception e) {
           SoundLog.error("FileUtil","create audio file failed : " + e.toString());
            filePath = null;
            e.printStackTrace();
        }
        return filePath;
    }


    public static void deleteFile(String filePath){
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        try {
            File file = new File(filePath);
            // Only regular files are deleted; directories and missing paths are logged as
            // failures, while an empty or null path returns before any check.
            if (file.isFile() && file.exists()){
                file.delete();
                SoundLog.info("FileUtil","deleteFile : " + filePath);
            }else {
                SoundLog.error("FileUtil","deleteFile failed : " + filePath);
            }
        }catch (Exception e){
            SoundLog.error("FileUtil","deleteFile exception :" + filePath + "\t "+ e.toString());
            e.printStackTrace();
        }
    }

}
