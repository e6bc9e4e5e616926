// Stand-in for Luban (top.zibin:Luban), which no registry serves: result callback of an
// asynchronous compression, called on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
