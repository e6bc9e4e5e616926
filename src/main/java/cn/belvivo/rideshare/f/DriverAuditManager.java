/*
 * Keeps one process-wide holder of the driver's audit status. Callers trigger fetchStatus, and the
 * presenter reports back through onAuditStatusResult, which caches the status and passes it to
 * every registered AuditListener. getStatus serves the cached value and starts a fetch while
 * nothing is cached yet.
 */
package cn.belvivo.rideshare.f;

import android.content.Context;

import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.home.DriverVerifyHomePresenter;
import cn.belvivo.rideshare.verify.home.VerifyHomeView;

import java.util.ArrayList;
import java.util.List;

public class DriverAuditManager implements VerifyHomeView {

    private static DriverAuditManager instance;
    private List<AuditListener> listeners = new ArrayList<>();
    private DriverVerifyHomePresenter statusFetcher;
    private DriverAuditStatus status;

    /**
     * The presenter gets the application context, so the singleton does not keep a caller's
     * Activity alive.
     */
    private DriverAuditManager(Context context) {
        statusFetcher = new DriverVerifyHomePresenter(context.getApplicationContext(), this);
    }

    /**
     * Created lazily on the first call; the context passed on later calls is ignored.
     */
    public static DriverAuditManager getInstance(Context context) {
        if (instance == null) {
            instance = new DriverAuditManager(context);
        }
        return instance;
    }

    public void fetchStatus(String uid) {
        statusFetcher.loadAuditStatus(uid);
    }

    /**
     * Returns whatever is cached at that moment, which can still be null right after the fetch is
     * triggered; the fetched value reaches callers through listeners.
     */
    public DriverAuditStatus getStatus(String uid) {
        if (status == null) {
            fetchStatus(uid);
        }
        return status;
    }

    public void addListener(AuditListener listener) {
        // Registering the same listener twice keeps a single entry, so it is notified once per
        // result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AuditListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAuditStatusResult(boolean isSuccess, String msg, DriverAuditStatus driverAuditStatus) {
        // The cache is replaced on every result, failed ones included.
        status = driverAuditStatus;
        // Iterates over a copy so a listener may add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (AuditListener l : new ArrayList<>(listeners)) {
            l.onAuditResult(isSuccess, msg, status);
        }
    }

    public interface AuditListener {
        void onAuditResult(boolean isSuccess, String msg, DriverAuditStatus status);
    }
}
