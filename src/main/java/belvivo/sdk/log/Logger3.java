/*
 * The package's other logging classes forward here. Each level method funnels into write, which
 * prints to logcat and, once init has run, formats a line and appends it to the current day's
 * file. Appends happen on the caller's thread or on one background HandlerThread, depending on the
 * init arguments, and fileLock serialises them. All state is static and set by init. flush lets
 * LogReporter wait until queued appends are done before it reads the files.
 */
package belvivo.sdk.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志组件：输出到 logcat，并在 {@link #init} 之后按天写入日志目录下的 "前缀_yyyyMMdd.xlog" 文件
 * （日志回捞 {@link LogReporter} 从同一目录取文件）。
 * <p>
 * init 之前的日志只进 logcat；release 包 logcat 只输出 info 及以上，文件里记录 debug 及以上。
 */
public final class Logger3 {

    public static final String LOG_DIR_NAME = "xlog";
    public static final String LOG_FILE_SUFFIX = ".xlog";

    /** appenderMode：异步写（后台线程排队写文件） */
    public static final int MODE_ASYNC = 0;
    /** appenderMode：同步写（调用线程直接写文件） */
    public static final int MODE_SYNC = 1;

    /**
     * Bytes per megabyte, used to turn maxFileSizeMb into bytes.
     */
    private static final long MB = 1024L * 1024L;

    /**
     * volatile so a write call on any thread sees the change made by init.
     */
    private static volatile boolean initialized = false;
    /**
     * Starts true, so before init every level reaches logcat.
     */
    private static boolean consoleEnabled = true;
    private static int appenderMode = MODE_ASYNC;
    /**
     * 50 MB per file unless init is given a positive size.
     */
    private static long maxFileSize = 50L * MB;
    /** 日志文件保留天数 */
    private static int logLimitDays = 10;
    /**
     * Kept when init receives a null or empty prefix.
     */
    private static String namePrefix = "caocaolog";
    /**
     * Null until init; appendToFile does nothing while it is null.
     */
    private static File logDir;
    /**
     * Created at most once. Later init calls reuse the same thread, even after switching to
     * MODE_SYNC.
     */
    private static Handler writeHandler;
    /**
     * Serialises appends from caller threads in sync mode with those run on the handler thread.
     */
    private static final Object fileLock = new Object();

    private Logger3() {
    }

    /**
     * 日志文件保留的天数，超过的在 init 时删除；需在 init 之前调用。
     */
    public static void setLogLimit(int days) {
        // Values of zero or less are ignored and the current limit, 10 by default, stays.
        if (days > 0) {
            logLimitDays = days;
        }
    }

    /**
     * @param context         上下文
     * @param namePrefix      日志文件名前缀（进程名）
     * @param debug           true 时 logcat 输出所有级别
     * @param appenderMode    {@link #MODE_ASYNC} 或 {@link #MODE_SYNC}
     * @param maxFileSizeMb   单个日志文件的最大大小（MB），写满后当天的日志写入下一个分片
     */
    public static synchronized void init(Context context, String namePrefix, boolean debug, int appenderMode, long maxFileSizeMb) {
        // A null context leaves the logger uninitialised, so lines go only to logcat.
        if (context == null) {
            return;
        }
        Logger3.consoleEnabled = debug;
        Logger3.appenderMode = appenderMode;
        // Zero or less keeps the previous size; 20 gives 20 × 1,048,576 = 20,971,520 bytes.
        if (maxFileSizeMb > 0) {
            Logger3.maxFileSize = maxFileSizeMb * MB;
        }
        if (!TextUtils.isEmpty(namePrefix)) {
            Logger3.namePrefix = namePrefix;
        }
        // getLogDir does not create the directory, so it is created here.
        logDir = getLogDir(context);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // The background thread is started only for non-sync modes and only if no handler exists
        // yet.
        if (appenderMode != MODE_SYNC && writeHandler == null) {
            HandlerThread thread = new HandlerThread("ux_log_writer", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            writeHandler = new Handler(thread.getLooper());
        }
        // Set before the cleanup, which reads logDir but not this flag.
        initialized = true;
        deleteExpiredFiles();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 日志文件所在目录（应用私有 files 目录下）。
     */
    public static File getLogDir(Context context) {
        // LogReporter uses the same path, so the files it reads are the ones written here.
        return new File(context.getFilesDir(), LOG_DIR_NAME);
    }

    // ---------------- verbose ----------------

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg, null);
    }

    /** verbose 的短名 */
    public static void p(String tag, String msg) {
        verbose(tag, msg);
    }

    // ---------------- debug ----------------

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    /** debug 的短名 */
    public static void c(String tag, String msg) {
        debug(tag, msg);
    }

    // ---------------- info ----------------

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    // ---------------- warn ----------------

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        write(Log.WARN, tag, msg, tr);
    }

    public static void w(String tag, String msg, Throwable tr) {
        warn(tag, msg, tr);
    }

    /** warn 的短名 */
    public static void q(String tag, String msg) {
        warn(tag, msg);
    }

    // ---------------- error ----------------

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        write(Log.ERROR, tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }

    /** 严重错误 */
    public static void wtf(String tag, String msg) {
        write(Log.ASSERT, tag, msg, null);
    }

    // ---------------- sink ----------------

    static void write(int level, String tag, String msg, Throwable tr) {
        // A null tag becomes "Logger" and a null message becomes "null", so formatting never meets
        // a null.
        if (tag == null) {
            tag = "Logger";
        }
        if (msg == null) {
            msg = "null";
        }
        // In debug mode every level reaches logcat; otherwise only INFO (4) and above. A DEBUG
        // line in release mode skips logcat but can still reach the file.
        if (consoleEnabled || level >= Log.INFO) {
            String text = tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr);
            // ASSERT-level text is sent through Log.e; every other level keeps its own priority.
            if (level == Log.ASSERT) {
                Log.e(tag, text);
            } else {
                Log.println(level, tag, text);
            }
        }
        // Before init nothing is written to a file. In release mode only VERBOSE (2) falls below
        // DEBUG (3), so it alone is dropped.
        if (!initialized || (!consoleEnabled && level < Log.DEBUG)) {
            return;
        }
        // The line is formatted on the calling thread, so its timestamp and thread name are the
        // caller's even when it is written later.
        final String line = formatLine(level, tag, msg, tr);
        // Falls back to a direct write when no handler exists, for example after init with
        // MODE_SYNC.
        if (appenderMode == MODE_SYNC || writeHandler == null) {
            appendToFile(line);
        } else {
            writeHandler.post(new Runnable() {
                @Override
                public void run() {
                    appendToFile(line);
                }
            });
        }
    }

    private static String formatLine(int level, String tag, String msg, Throwable tr) {
        StringBuilder sb = new StringBuilder(64 + msg.length());
        // A new SimpleDateFormat per call, because instances must not be shared across threads.
        // Output looks like "[W][<time>][1234, main][Net] msg".
        sb.append('[').append(levelName(level)).append("][")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date()))
                .append("][").append(Process.myPid()).append(", ").append(Thread.currentThread().getName())
                .append("][").append(tag).append("] ").append(msg);
        if (tr != null) {
            StringWriter sw = new StringWriter();
            tr.printStackTrace(new PrintWriter(sw));
            sb.append('\n').append(sw);
        }
        sb.append('\n');
        return sb.toString();
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            default:
                // ASSERT (7) and any unknown level are labelled "F".
                return "F";
        }
    }

    /**
     * 当天的文件写满 maxFileSize 后依次写 "前缀_yyyyMMdd_1.xlog"、"_2" ...
     */
    private static File currentFile() {
        // The day comes from the default time zone and locale, so the file rolls over at local
        // midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        File file = new File(logDir, namePrefix + "_" + day + LOG_FILE_SUFFIX);
        int index = 1;
        // A missing file or one under the limit is used as is. If the base file and _1 are both
        // full, the loop ends on _2.
        while (file.exists() && file.length() >= maxFileSize) {
            file = new File(logDir, namePrefix + "_" + day + "_" + index + LOG_FILE_SUFFIX);
            index++;
        }
        return file;
    }

    private static void appendToFile(String line) {
        // The size check in currentFile and the append happen under one lock, so two writers
        // cannot both pick the same nearly full file.
        synchronized (fileLock) {
            if (logDir == null) {
                return;
            }
            // Recreates the directory if it was deleted after init; if that fails, the line is
            // dropped.
            if (!logDir.exists() && !logDir.mkdirs()) {
                return;
            }
            Writer writer = null;
            try {
                // Opened in append mode and closed after each line, so nothing stays buffered
                // between calls.
                writer = new FileWriter(currentFile(), true);
                writer.write(line);
            } catch (IOException e) {
                // A failed write is reported only to logcat, and that line is lost.
                Log.w("Logger3", "write log file failed: " + e.getMessage());
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private static void deleteExpiredFiles() {
        File[] files = logDir == null ? null : logDir.listFiles();
        if (files == null) {
            return;
        }
        // With the default 10 days, files last modified more than 864,000,000 ms ago are deleted.
        long expire = System.currentTimeMillis() - logLimitDays * 24L * 60L * 60L * 1000L;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(LOG_FILE_SUFFIX) && file.lastModified() < expire) {
                file.delete();
            }
        }
    }

    /**
     * 把排队中的日志写完（上传日志前调用）。
     */
    public static void flush() {
        // A null handler means sync mode or no init yet; appends then finish before write returns,
        // so there is nothing to wait for.
        final Handler handler = writeHandler;
        if (handler == null) {
            return;
        }
        final Object done = new Object();
        final boolean[] finished = {false};
        // The marker goes to the back of the handler's queue, which runs messages in order, so by
        // the time it runs, every earlier append has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (done) {
                    finished[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            // Waits at most 2000 ms, in 200 ms slices that recheck the flag, then returns even if
            // the marker has not run.
            long end = System.currentTimeMillis() + 2000L;
            while (!finished[0] && System.currentTimeMillis() < end) {
                try {
                    done.wait(200L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
