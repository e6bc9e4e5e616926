/*
 * Gathers log files from the Logger3 directory, zips them into the app cache directory and reports
 * each stage through a ReportCallback. upload only checks its arguments and queues doUpload.
 * doUpload flushes pending log writes, selects files with selectFiles, sums their sizes for
 * onProgress, packs them with pack and then reports the outcome. When a callback is given, each
 * path ends in a single onFailure call. The executor has one thread, so overlapping upload calls
 * run one after another in the order they were submitted.
 */
package belvivo.sdk.log;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志回捞：按 {@link ReportParams} 选出 {@link Logger3} 写下的日志文件，打包成 zip 后交给上传。
 * <p>
 * 选文件的规则：设置了 fileFilter 时按 fileFilter；否则取最近 recentDay 天内修改过的 .xlog 文件
 * （recentDay 未设置时取最近 1 天）。
 * 本组件没有日志上传服务的地址，打包完成后以 {@link #CODE_NO_UPLOADER} 回调失败，zip 保留在缓存目录。
 */
public final class LogReporter {

    /**
     * Codes passed to onFailure: CODE_NO_LOG for null arguments or no matching file,
     * CODE_PACK_FAILED when zipping throws, CODE_NO_UPLOADER after a successful pack.
     */
    public static final String CODE_NO_LOG = "1001";
    public static final String CODE_PACK_FAILED = "1002";
    public static final String CODE_NO_UPLOADER = "1003";

    /**
     * volatile makes a fully built instance visible to threads that read it in getInstance without
     * taking the lock.
     */
    private static volatile LogReporter instance;

    /**
     * One worker thread shared by all uploads, so two packs never run at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LogReporter() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    public void upload(final Context context, final ReportParams params, final ReportCallback callback) {
        // This check runs on the caller's thread, so onFailure is called before upload returns and
        // onStart is never called.
        if (context == null || params == null) {
            if (callback != null) {
                callback.onFailure("context or params is null", CODE_NO_LOG);
            }
            return;
        }
        // The queued task captures only this context, falling back to the given one when
        // getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doUpload(appContext, params, callback);
            }
        });
    }

    private void doUpload(Context context, ReportParams params, ReportCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // Blocks for up to about two seconds until queued asynchronous log lines reach disk, so
        // the newest lines are in the files selected next.
        Logger3.flush();
        List<File> files = selectFiles(Logger3.getLogDir(context), params);
        if (files.isEmpty()) {
            Logger3.i("LogReporter", "no log file matches, logId:" + params.getLogId());
            if (callback != null) {
                callback.onFailure("no log file", CODE_NO_LOG);
            }
            return;
        }
        // Raw bytes before compression: files of 1,000 and 2,500 bytes give onProgress(2, 3500).
        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }
        if (callback != null) {
            callback.onProgress(files.size(), totalSize);
        }
        // With logId "42" and an empty userId, the name is "log_42_<current millis>.zip".
        File zip = new File(context.getCacheDir(), buildZipName(params));
        try {
            pack(files, zip);
        } catch (IOException e) {
            Logger3.e("LogReporter", "pack log failed", e);
            // Removes the partly written archive so no truncated zip is left in the cache.
            zip.delete();
            if (callback != null) {
                callback.onFailure("pack log failed:" + e.getMessage(), CODE_PACK_FAILED);
            }
            return;
        }
        // baseCap is read only here, in this log line.
        Logger3.i("LogReporter", "log packed:" + zip.getAbsolutePath() + ", files:" + files.size() + ", size:" + totalSize
                + ", baseCap:" + params.getBaseCap());
        if (callback != null) {
            callback.onFailure("no log upload service, log kept at " + zip.getAbsolutePath(), CODE_NO_UPLOADER);
        }
    }

    private static List<File> selectFiles(File dir, ReportParams params) {
        List<File> result = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read; the empty result
        // then ends the upload with CODE_NO_LOG.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return result;
        }
        // A recentDay of zero or less counts as one day.
        int days = params.getRecentDay() > 0 ? params.getRecentDay() : 1;
        // The 24L makes the product long arithmetic. For recentDay 3, since = now − 259,200,000
        // ms.
        long since = System.currentTimeMillis() - days * 24L * 60L * 60L * 1000L;
        for (File file : files) {
            boolean accept;
            // A set filter replaces every default check, the suffix, isFile and age tests alike,
            // and recentDay is then ignored.
            if (params.getFileFilter() != null) {
                accept = params.getFileFilter().accept(file);
            } else {
                accept = file.isFile() && file.getName().endsWith(Logger3.LOG_FILE_SUFFIX) && file.lastModified() >= since;
            }
            if (accept) {
                result.add(file);
            }
        }
        return result;
    }

    private static String buildZipName(ReportParams params) {
        StringBuilder sb = new StringBuilder("log_");
        // A null or empty id adds nothing, so the shortest name is "log_<millis>.zip".
        if (!TextUtils.isEmpty(params.getLogId())) {
            sb.append(params.getLogId()).append('_');
        }
        if (!TextUtils.isEmpty(params.getUserId())) {
            sb.append(params.getUserId()).append('_');
        }
        sb.append(System.currentTimeMillis()).append(".zip");
        return sb.toString();
    }

    private static void pack(List<File> files, File zip) throws IOException {
        // FileOutputStream replaces any existing file with the same name.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        byte[] buffer = new byte[8192];
        try {
            for (File file : files) {
                // Each entry is named by file name alone, so the archive is flat.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int len;
                    // read returns -1 at end of file, which ends the loop; one 8 KB buffer is
                    // reused for every file.
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // Closing in finally releases the zip stream even when a read or write throws midway.
            out.close();
        }
    }

    /**
     * 回捞参数
     */
    public static class ReportParams {
        /**
         * Plain mutable holder. upload stores the reference rather than a copy, and the worker
         * thread reads it later.
         */
        private String packageName;
        private String deviceId;
        private String userId;
        private String baseCap;
        private String logId;
        /**
         * Zero or less means one day; ignored when fileFilter is set.
         */
        private int recentDay;
        /**
         * When non-null, it alone decides which entries of the log directory are packed.
         */
        private FileFilter fileFilter;
        /** The app's distribution channel, sent with the logs. */
        private String channel;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBaseCap() {
            return baseCap;
        }

        public void setBaseCap(String baseCap) {
            this.baseCap = baseCap;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public int getRecentDay() {
            return recentDay;
        }

        public void setRecentDay(int recentDay) {
            this.recentDay = recentDay;
        }

        public FileFilter getFileFilter() {
            return fileFilter;
        }

        public void setFileFilter(FileFilter fileFilter) {
            this.fileFilter = fileFilter;
        }
    }
}
