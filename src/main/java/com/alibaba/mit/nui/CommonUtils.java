/*
 * Copies model data from the APK's assets into an app-private directory and also offers small
 * helpers for PCM buffers and a native parameter JSON. A list file in assets names the entries to
 * copy, and copyList walks each entry through copyFileOrDir, which recurses into directories and
 * hands leaf files to copyAsset. copyAssetsData copies only when the target has no nui.json or the
 * assets_version in the bundled nui.json differs from the one stored in the "AliSR" preferences.
 * Every destination comes from getModelPath, the files dir plus a static subdirectory name, so
 * setTargetDataDir must be called before any copy that should use a different name.
 */
package com.alibaba.mit.nui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Reads the bytes as little-endian 32-bit ints and drops trailing bytes that do not fill a
     * whole int, so 10 bytes give 2 ints.
     */
    public static int[] bytesToInts(byte[] buffer) {
        IntBuffer iBuf = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] intArray = new int[iBuf.remaining()];
        iBuf.get(intArray);
        return intArray;
    }

    /**
     * Gives high when v >= high and low when v <= low, so clamp(5, 0, 3) is 3 and clamp(-1, 0, 3)
     * is 0.
     */
    public static float clamp(float v, float low, float high) {
        return (v < high) ? ((v > low) ? v : low) : high;
    }

    public static int clamp(int v, int low, int high) {
        return (v < high) ? ((v > low) ? v : low) : high;
    }

    /**
     * Copies a single asset file with overwrite off, so an existing target is not deleted first,
     * though its content is still rewritten.
     */
    public static boolean copyAsset(Context context, String src, String dst) {
        Context appCtx = context.getApplicationContext();
        AssetManager aMan = appCtx.getAssets();
        return copyAsset(aMan, src, dst, false);
    }

    /**
     * When the bundled version cannot be read, assetsVersion is null and never equals the stored
     * value, so the copy runs on every call.
     */
    public static synchronized boolean copyAssetsData(Context context) {
        boolean is_success = true;
        Context appCtx = context.getApplicationContext();
        String target_dir = getModelPath(context);
        String assetsVersion = getAssetsVersion(context);
        AssetManager aMan = appCtx.getAssets();
        SharedPreferences sp = context.getSharedPreferences("AliSR", Context.MODE_PRIVATE);
        if (shouldUpdateAssetsData(sp, assetsVersion, context)) {
            List<String> copy_list = getCopyList(aMan);
            if (!copyList(aMan, copy_list, target_dir, false)) {
                return false;
            }
            // The version is stored only after every listed entry copied, so a failed or partial
            // copy is retried on the next call.
            sp.edit().putString("version", assetsVersion).apply();
        }
        return is_success;
    }

    /**
     * Copies the same list to a caller-chosen path with no version check and no deletion of
     * existing files.
     */
    public static synchronized boolean copyAssetsToExplicitPath(Context context, String targetPath) {
        Context appCtx = context.getApplicationContext();
        AssetManager aMan = appCtx.getAssets();
        List<String> copy_list = getCopyList(aMan);
        if (!copyList(aMan, copy_list, targetPath, false)) {
            return false;
        }
        return true;
    }

    /**
     * Streams in 1 KB chunks until end of stream and closes neither stream, because the caller
     * owns both.
     */
    private static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * AssetManager.list returns an empty array for a file as well as for a missing path, so both
     * go to copyAsset, which fails when the path cannot be opened. A non-empty result is a
     * directory: it is created and each child is copied recursively, and the loop stops at the
     * first failure.
     */
    private static boolean copyFileOrDir(AssetManager aMan, String src, String target, boolean overwrite) {
        try {
            String assets[] = aMan.list(src);
            boolean isSuccess = true;
            if (assets.length == 0) {
                isSuccess &= copyAsset(aMan, src, target, overwrite);
            } else {
                File targetDir = new File(target);
                if (!targetDir.exists()) {
                    // The mkdirs result is not checked, so a directory that could not be created
                    // makes the child copies fail instead.
                    targetDir.mkdirs();
                }
                for (int i = 0; i < assets.length; ++i) {
                    // Empty child names are skipped, since they would produce paths such as
                    // "dir/".
                    if (assets[i].equals("") || assets[i] == null) {
                        continue;
                    }
                    isSuccess = copyFileOrDir(aMan, src + "/" + assets[i], target + "/" + assets[i], overwrite);
                    if (!isSuccess) {
                        return isSuccess;
                    }
                }
            }
            return isSuccess;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each entry is relative to the assets root and mirrored under target_dir, so "tts/voice"
     * becomes target_dir + "/tts/voice". Copying stops at the first failure, and an empty list
     * returns true.
     */
    public static boolean copyList(AssetManager aMan, List<String> copy_list, String target_dir, boolean overwrite) {
        boolean isSuccess = true;
        for (String src : copy_list) {
            isSuccess = copyFileOrDir(aMan, src, target_dir + "/" + src, overwrite);
            if (!isSuccess) {
                break;
            }
        }
        return isSuccess;
    }

    public static synchronized boolean copyTtsAssetsData(Context context) {
        boolean is_success = true;
        Context appCtx = context.getApplicationContext();
        String target_dir = getModelPath(context);
        AssetManager aMan = appCtx.getAssets();
        List<String> copy_list = getCopyList(aMan);
        if (!copyList(aMan, copy_list, target_dir, false)) {
            return false;
        }
        return is_success;
    }

    /**
     * Unlike copyTtsAssetsData, this passes overwrite true, so each existing target file is
     * deleted before it is written again.
     */
    public static synchronized boolean copyTtsAssetsDataAndCover(Context context) {
        boolean is_success = true;
        Context appCtx = context.getApplicationContext();
        String target_dir = getModelPath(context);
        AssetManager aMan = appCtx.getAssets();
        List<String> copy_list = getCopyList(aMan);
        if (!copyList(aMan, copy_list, target_dir, true)) {
            return false;
        }
        return is_success;
    }

    /**
     * Returns param unchanged when service_mode is "1" or "4", or when service_mode is absent and
     * mode_type is "2". Otherwise it adds the device's Build fields. Malformed JSON yields an
     * empty string, not the original param.
     */
    public static String fillHardwareInfo(String param) {
        String result = "";
        try {
            JSONObject object = new JSONObject(param);
            if (object.has("service_mode")) {
                String s = object.getString("service_mode");
                if ("1".equals(s) || "4".equals(s)) {
                    return param;
                }
            } else if (object.has("mode_type")) {
                String mode_type = object.getString("mode_type");
                if ("2".equals(mode_type)) {
                    return param;
                }
            }

            JSONObject hardware_info = new JSONObject();
            hardware_info.put("manufacturer", Build.MANUFACTURER);
            hardware_info.put("brand", Build.BRAND);
            hardware_info.put("model", Build.MODEL);
            hardware_info.put("product", Build.PRODUCT);
            hardware_info.put("hardware", Build.HARDWARE);
            // hardware_info is stored as a serialized JSON string, not a nested object, so a
            // reader must parse it a second time.
            object.put("hardware_info", hardware_info.toString());
            result = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads assets/nui.json and returns its assets_version. Any failure, including a missing file
     * or key, returns null.
     */
    private static String getAssetsVersion(Context context) {
        try {
            InputStream is = context.getAssets().open("nui.json");
            byte[] buffer = new byte[4096];
            StringBuffer sb = new StringBuffer();
            int len;
            while ((len = is.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, len, "utf-8"));
            }
            is.close();
            JSONObject nui_json = new JSONObject(sb.toString());
            String version = nui_json.getString("assets_version");
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each 16-bit sample low byte first, so 0x1234 becomes 0x34, 0x12. Null or empty input
     * returns null, not an empty array.
     */
    public static byte[] getBytes(short[] data) {
        if (data == null) {
            return null;
        }
        int len = data.length;
        if (len == 0) {
            return null;
        }

        byte[] bytes = new byte[data.length * 2];
        int index = 0;
        for (int i = 0; i < len; ++i) {
            bytes[index++] = (byte) (data[i] & 0xff);
            bytes[index++] = (byte) ((data[i] >> 8) & 0xff);
        }
        return bytes;
    }

    /**
     * 返回要拷贝的文件/目录列表。列表中的文件/目录均是相对于 assets 目录的。
     * <br/> 默认目标目录为：CommonUtils.getModelPath()
     * <br/> 可以创建 assets/copylist.txt（或优先使用的 assets/ali_copylist.txt）来自行确定要拷贝的文件/目录列表
     * <br/> 以 # 开头的行和空行会被跳过。
     */
    public static List<String> getCopyList(AssetManager aMan) {
        List<String> copy_list = new ArrayList<String>();
        String infilename = "copylist.txt";
        try {
            // If listing the assets root throws, the default name copylist.txt is kept.
            String[] assetList = aMan.list("");
            for (int i = 0; i < assetList.length; ++i) {
                if (assetList[i].equals("ali_copylist.txt")) {
                    infilename = "ali_copylist.txt";
                    break;
                }
            }

        } catch (IOException e) {
            //none
        }

        BufferedReader reader = null;
        try {
            // A missing list file throws IOException and gives an empty list. The reader uses the
            // platform default charset.
            InputStream input = aMan.open(infilename);
            InputStreamReader inputReader = new InputStreamReader(input);
            reader = new BufferedReader(inputReader);

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("#") || line.trim().isEmpty()) {
                    continue;
                }
                // Lines are added untrimmed, so leading or trailing spaces become part of the
                // asset path.
                copy_list.add(line);
            }
        } catch (IOException e) {
            // do nothing
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return copy_list;
    }

    /**
     * Returns null when listing the path throws.
     */
    private static String[] getFileNames(Context context, String path) {
        String[] names = null;
        try {
            AssetManager manager = context.getAssets();
            names = manager.list(path);
        } catch (IOException ignored) {
        }
        return names;
    }

    /**
     * With the default subdirectory this gives the files dir followed by "/asr_my".
     */
    public static String getModelPath(Context context) {
        Context appCtx = context.getApplicationContext();
        return appCtx.getFilesDir().toString() + "/" + targetDataDir;
    }

    /**
     * Takes the peak absolute sample, divides it by 128 with the shift, and caps the result at
     * 100. A peak of 6400 gives 50, and any peak of 12928 or more gives 100. An empty buffer gives
     * 0.
     */
    public static int getVoiceVolume(short[] buffer) {
        short v = 0;
        for (final short b : buffer) {
            v = (short) Math.max(v, (short) Math.abs(b));
        }
        v = (short) (v >> 7);

        return (v > 100) ? 100 : v;
    }

    /**
     * Computes the mean square of 32-bit little-endian samples as 10·log10 dB, so a mean square of
     * 1,000,000 gives 60. With no whole frame, 0/0.0 is NaN and casts to 0. All-zero samples give
     * log10(0) = -Infinity, which casts to Integer.MIN_VALUE. A channels value of 0 throws
     * ArithmeticException.
     */
    public static int getVoiceVolume(byte[] buffer, int channels) {
        int[] samples = bytesToInts(buffer);
        int frames = samples.length / channels;
        long energy = 0L;
        for (int i = 0; i < frames; i++) {
            int sample;
            if (channels != 1) {
                // multi-channel data: use the sample at offset 5 of each frame, or the frame's last
                // sample when it has fewer than six channels
                sample = samples[i * channels + Math.min(5, channels - 1)];
            } else {
                sample = samples[i * channels];
            }
            // Accumulates in a long because a 32-bit sample squared exceeds the int range.
            energy += (long) sample * sample;
        }
        return (int) (Math.log10(energy / (frames * 1.0)) * 10.0);
    }

    private static boolean isFile(String assetPath) {
        return !assetPath.endsWith("/");
    }

    /**
     * Reads the asset one byte at a time and decodes it with the platform default charset. Any
     * failure returns null.
     */
    public static String readContent(Context context, String fileName) {
        ByteArrayOutputStream byteArrayOutputStream;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            byteArrayOutputStream = new ByteArrayOutputStream();

            for (int i = inputStream.read(); i != -1; i = inputStream.read()) {
                byteArrayOutputStream.write(i);
            }
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }

    }

    /**
     * Copies one asset file or directory under the model path, keeping its asset-relative path,
     * without deleting existing files.
     */
    public static synchronized boolean setExternalAssetFile(Context context, String path) {
        boolean is_success = true;
        Context appCtx = context.getApplicationContext();
        String target_dir = getModelPath(context);
        AssetManager aMan = appCtx.getAssets();
        is_success = copyFileOrDir(aMan, path, target_dir + "/" + path, false);
        return is_success;
    }

    /**
     * Rejects an empty name; a null name throws NullPointerException. The new name applies to
     * every later getModelPath call.
     */
    public static boolean setTargetDataDir(String target) {
        if (target.length() == 0) {
            return false;
        }
        targetDataDir = target;
        return true;
    }

    /**
     * Debug mode is on when an entry named AliSROpenDebugMode exists at the root of external
     * storage.
     */
    public static boolean shouldDebug() {
        //         /sdcard
        String dirPathSDCard = Environment.getExternalStorageDirectory().getPath();
        //         /sdcard/AliSROpenDebugMode
        String debugDir = dirPathSDCard + "/AliSROpenDebugMode";
        File file = new File(debugDir);
        return file.exists();
    }

    /**
     * A missing target nui.json forces a copy whatever version is stored. Otherwise the stored
     * version, "default" when unset, is compared with the bundled one.
     */
    private static boolean shouldUpdateAssetsData(SharedPreferences sp, String currentVersion, Context context) {
        String target_dir = getModelPath(context);
        if (!new File(target_dir + "/nui.json").exists()) {
            return true;
        }
        String oldVersion = sp.getString("version", "default");
        return !oldVersion.equals(currentVersion);
    }

    private static String targetDataDir = "asr_my";

    /**
     * 将 assets 中的单个文件拷贝到目标路径，overwrite 为 true 时先删除已存在的目标文件。
     * 拷贝成功返回 true，否则返回 false。
     */
    private static boolean copyAsset(AssetManager aMan, String src, String target, boolean overwrite) {
        // Strips one leading slash because AssetManager paths are relative to the assets root.
        if (src.length() > 0 && src.charAt(0) == '/') {
            src = src.substring(1);
        }

        boolean isSuccess = true;
        InputStream in = null;
        OutputStream out = null;
        try {
            if (overwrite) {
                File targetFile = new File(target);
                if (targetFile.exists()) {
                    targetFile.delete();
                }
            }
            in = aMan.open(src);

            // The result is unused because FileOutputStream creates or truncates the file anyway.
            // The parent directory must already exist, since only directory entries create their
            // targets.
            final boolean succcess = (new File(target)).createNewFile();
            out = new FileOutputStream(target);
            copyFile(in, out);
            out.flush();
        } catch (Exception e) {
            // Any failure, including a missing asset, returns false, and a partly written target
            // file may remain.
            isSuccess = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }

        return isSuccess;
    }
}
