/*
 * Wires Tinker into the app. setup stores the ApplicationLike that setUpgradeEnabled needs, and
 * configure routes each Tinker log level to the matching Logger3 call. install hands Tinker its
 * default load and patch reporters and listener, with HotfixResultService as the result service.
 * setUpgradeEnabled does nothing until setup has run, while install takes its own ApplicationLike
 * and is guarded against a second call by a synchronized flag.
 */
package belvivo.sdk.hotfix.manager;

import belvivo.sdk.log.Logger3;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Installs Tinker once per process, with HotfixResultService receiving the patch results and
 * Tinker's log going to the app log.
 */
class TinkerInitializer {

    private static final String TAG = "Hotfix.Tinker";
    private static ApplicationLike applicationLike;
    /**
     * Read and written only under the class lock in install, and never reset, so a process
     * installs Tinker at most once.
     */
    private static boolean installed;

    static void setup(ApplicationLike like) {
        applicationLike = like;
    }

    /** Sends Tinker's log lines to Logger3. */
    static void configure() {
        TinkerLog.setTinkerLogImp(new TinkerLog.TinkerLogImp() {
            @Override
            public void v(String tag, String format, Object... params) {
                Logger3.verbose(tag, format(format, params));
            }

            @Override
            public void i(String tag, String format, Object... params) {
                Logger3.info(tag, format(format, params));
            }

            @Override
            public void w(String tag, String format, Object... params) {
                Logger3.warn(tag, format(format, params));
            }

            @Override
            public void d(String tag, String format, Object... params) {
                Logger3.debug(tag, format(format, params));
            }

            @Override
            public void e(String tag, String format, Object... params) {
                Logger3.error(tag, format(format, params));
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... params) {
                Logger3.error(tag, format(format, params), tr);
            }
        });
    }

    /**
     * Formats only when arguments are given, so a message holding a literal percent sign and no
     * arguments passes through untouched instead of going to String.format; for example,
     * format("50%") returns "50%".
     */
    private static String format(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }

    /** Lets Tinker retry a patch whose applying was interrupted. */
    static void setUpgradeEnabled(boolean enabled) {
        // Without an earlier setup call, this silently changes nothing.
        if (applicationLike != null) {
            UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enabled);
        }
    }

    static synchronized void install(ApplicationLike like) {
        if (installed) {
            Logger3.warn(TAG, "install: tinker is already installed");
            return;
        }
        TinkerInstaller.install(like,
                new DefaultLoadReporter(like.getApplication()),
                new DefaultPatchReporter(like.getApplication()),
                new DefaultPatchListener(like.getApplication()),
                HotfixResultService.class,
                new UpgradePatch());
        // Set only after TinkerInstaller.install returns, so if install throws, the flag stays
        // false and a later call tries again.
        installed = true;
    }
}
