/*
 * Deletes the app's cache directory when run as a recovery step. execute logs, takes the context
 * from RecoveryManager and passes it to clearAppCache, which walks the tree depth-first through
 * deleteRecursively.
 */
package belvivo.sdk.recovery.action;

import android.content.Context;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.log.RecoveryLog;

import java.io.File;

/**
 * 清理缓存数据
 */
public class CacheCleanAction implements RecoveryExecutor {

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory.
     * The walk stops and returns false at the first entry that cannot be removed.
     */
    static public boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();


    }

    public void clearAppCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                // The cache directory itself is removed, not just its contents. The boolean result
                // is ignored.
                deleteRecursively(dir);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void execute() {
        RecoveryLog.log("开始执行清除app缓存操作");
        clearAppCache(RecoveryManager.getContext());
    }
}
