/*
 * Main-thread step after PreLoginTask. It installs callbacks, then shows LoginDialog when phone
 * info and the first-page config are both present and actionType is 2 or 3.
 */
package cn.belvivo.login.comm;

class PreLoginCallback implements Runnable {
    final PreLoginTask task;

    PreLoginCallback(PreLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.service.applyLoginCallbacks(task.map);
        if (task.service.phoneInfo != null && task.service.hasFirstPagePop) {
            if (task.actionType == 2 || task.actionType == 3) {
                task.service.showLoginDialog(task.actionType);
                return;
            }
        }
        // Otherwise actionType 0 or 2 opens LoginActivity. actionType 1 opens nothing, and neither
        // does 3 without both conditions.
        if (task.actionType == 2 || task.actionType == 0) {
            task.service.showLoginPopup(false, false);
        }
    }
}
