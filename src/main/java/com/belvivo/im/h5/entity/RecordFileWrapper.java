/*
 * Pairs a recorded file with its length in whole seconds, so the duration check can pass both to
 * the upload step in one object.
 */
package com.belvivo.im.h5.entity;

import java.io.File;

public class RecordFileWrapper {
    private File file;
    private int seconds;

    public File getFile() {
        return file;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
