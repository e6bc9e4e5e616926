/*
 * Converts a byte count to the given unit and rounds it to one decimal by formatting and
 * reparsing: unit 1 keeps bytes, units 2, 3 and 4 divide by 1024, 1024² and 1024³, and any other
 * unit yields 0.
 */
package belvivo.sdk.ui.photopicker.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeFormatter {
    public static double formatFileSize(long fileSize, int unit) {
        // Fixed symbols so the formatted text can be parsed back as a double
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (unit) {
            case 1:
                fileSizeLong = Double.valueOf(df.format((double) fileSize));
                break;
            case 2:
                // For example, 1536 bytes become 1.5, and 1000 bytes (0.977) are rounded to 1.0.
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case 3:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case 4:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
        }
        return fileSizeLong;
    }
}
