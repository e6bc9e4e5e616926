/*
 * Shares one audit-status source among the driver pages: the first getInstance call builds the
 * presenter and registers it with DriverAuditManager, requestAuditStatus asks the manager to
 * fetch, and the manager's answer comes back through onAuditResult to every page added with
 * addCallback. A page stays in the list until it removes itself, so add and remove calls need to
 * pair with the page's life.
 */
package cn.belvivo.rideshare.verify;

import android.content.Context;

import cn.belvivo.rideshare.f.DriverAuditManager;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver pages' view of the audit status: one instance over {@link DriverAuditManager}'s
 * fetch, passing each result to every page that added itself.
 */
public class DriverAuditPresenter implements DriverAuditManager.AuditListener {

    private static DriverAuditPresenter instance;

    private final DriverAuditManager manager;
    private final List<DriverAuditCallback> callbacks = new ArrayList<>();

    private DriverAuditPresenter(Context context) {
        manager = DriverAuditManager.getInstance(context);
        manager.addListener(this);
    }

    public static DriverAuditPresenter getInstance(Context context) {
        // Only the first call's context reaches DriverAuditManager; later calls get the same
        // instance whatever context they pass.
        if (instance == null) {
            instance = new DriverAuditPresenter(context);
        }
        return instance;
    }

    public void addCallback(DriverAuditCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DriverAuditCallback callback) {
        callbacks.remove(callback);
    }

    public void requestAuditStatus(String uid) {
        manager.fetchStatus(uid);
    }

    @Override
    public void onAuditResult(boolean isSuccess, String msg, DriverAuditStatus status) {
        // Walks a copy, so a callback may remove or add itself while being notified without
        // breaking the loop.
        for (DriverAuditCallback callback : new ArrayList<>(callbacks)) {
            callback.onAuditStatusResult(isSuccess, msg, status);
        }
    }

    public interface DriverAuditCallback {
        void onAuditStatusResult(boolean success, String tip, DriverAuditStatus status);

        void onExpressResult(boolean isLoading, String tip, boolean canUseExpress);
    }
}
