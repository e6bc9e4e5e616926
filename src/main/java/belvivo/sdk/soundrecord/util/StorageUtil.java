/*
 * Reports free space on the device's data partition, converting the byte count to a chosen binary
 * unit rounded to at most two decimals.
 */
package belvivo.sdk.soundrecord.util;

import android.os.Environment;
import android.os.StatFs;

import java.text.NumberFormat;
import java.util.Locale;

public class StorageUtil {

    /**
     * Units 1 to 4 divide by 1024 raised to unit minus one; any other unit, or a parse failure,
     * yields 0. Rounding goes through text and back: Locale.US and no grouping keep the string
     * parseable by Double.valueOf, so 1536 bytes in unit 2 formats as 1.5.
     */
    private static double formatSize(long size, int unit) { // 1:b, 2:k, 3:m, 4:GB
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // 保留两位小数
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        double outSize = 0;

        switch (unit) {
            case 1:
                try {
                    outSize = Double.valueOf(numberFormat.format((double) size));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case 2:
                try {
                    outSize = Double.valueOf(numberFormat.format(size / 1024.0));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case 3:
                try {
                    outSize = Double.valueOf(numberFormat.format(size / (1024.0 * 1024)));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case 4:
                try {
                    outSize = Double.valueOf(numberFormat.format(size / (1024.0 * 1024 * 1024)));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
        }
        return outSize;
    }


    /**
     * data 目录可用空间（MB）
     */
    public static double getAvailableSpaceMb() {
        double space = 0.0f;
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are block size times available blocks, multiplied as long; for example,
        // 4096-byte blocks times 262144 blocks give 1073741824 bytes, or 1024 MB.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        space = formatSize(blockSize * availableBlocks, 3);
        return space;
    }


}
