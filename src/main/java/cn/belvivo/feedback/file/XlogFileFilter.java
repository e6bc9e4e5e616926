/*
 * Selects recent .xlog log files from a directory listing by matching today's or yesterday's date
 * string inside each file name.
 */
package cn.belvivo.feedback.file;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Accepts .xlog files whose name contains today's or yesterday's date.
 */
public class XlogFileFilter implements FileFilter {

    public boolean isRecentFileByString(String subName, long currentTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String todayExt = dateFormat.format(currentTime);
        // Subtracting 86400000 ms (24 hours) from the current time yields yesterday's date string
        // in the same yyyyMMdd form.
        String yesterdayExt = dateFormat.format(new Date(currentTime - 86400000L));
        // The test is indexOf > 0, not >= 0, so a name that begins with the date string is
        // rejected; the date must follow at least one character.
        boolean isToday = subName.indexOf(todayExt) > 0;
        boolean isYesterday = subName.indexOf(yesterdayExt) > 0;
        return isToday || isYesterday;
    }

    @Override
    public boolean accept(File file) {
        return file.isFile()
                && file.getName().endsWith(".xlog")
                && isRecentFileByString(file.getName(), System.currentTimeMillis());
    }
}
