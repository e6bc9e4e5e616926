/*
 * The base for objects that receive forwarded activity results and report a finished image File
 * through the listener, which subclasses call.
 */
package cn.belvivo.personal.photo;

import android.content.Intent;

import java.io.File;

public abstract class ActivityResultHandler {
    public ResultListener listener;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public interface ResultListener{
        void onFileReady(File file);
    }
}
