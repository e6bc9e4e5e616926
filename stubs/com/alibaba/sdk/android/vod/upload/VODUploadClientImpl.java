/*
 * Sends the added files one after another on a background thread and posts every callback to the
 * main thread. It waits up to ten seconds for onUploadStarted to supply an address, so one upload
 * must be set per file as it starts.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun VOD upload SDK's (closed, served by no registry) client. The files
 * added are sent one after another: when a file starts, the callback's onUploadStarted gives it
 * its upload address and authorisation (here the address is a plain HTTP address of the backend,
 * the authorisation goes in an Authorization header); the file is PUT there in parts of the part
 * size, each part reported as progress; a 2xx answer is a success, anything else a failure.
 */
public class VODUploadClientImpl {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;
    private long partSize = 1024 * 1024;
    private volatile boolean stopped;
    private volatile String uploadAuth;
    private volatile String uploadAddress;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setPartSize(long partSize) {
        if (partSize > 0) {
            this.partSize = partSize;
        }
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    /** Called from onUploadStarted: where the file starting goes and with what authorisation. */
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    public void start() {
        stopped = false;
        final List<UploadFileInfo> pending = new ArrayList<>(files);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : pending) {
                    if (stopped) {
                        return;
                    }
                    upload(info);
                }
            }
        }, "vod-upload").start();
    }

    public void stop() {
        stopped = true;
    }

    private void upload(final UploadFileInfo info) {
        uploadAddress = null;
        info.setStatus(1);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onUploadStarted(info);
                }
            }
        });
        // the started callback runs on the main thread: wait for the address it sets
        long deadline = System.currentTimeMillis() + 10000;
        while (uploadAddress == null && !stopped && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        if (stopped) {
            return;
        }
        final File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try {
            if (uploadAddress == null) {
                throw new IllegalStateException("no upload address");
            }
            // The address is used as a URL as it stands, and each file goes out in one PUT
            // request. The SDK instead takes Base64-encoded address and credentials from the VOD
            // service and uploads the file to OSS, in parts of the part size.
            connection = (HttpURLConnection) new URL(uploadAddress).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            final long total = file.length();
            connection.setFixedLengthStreamingMode(total);
            if (uploadAuth != null) {
                connection.setRequestProperty("Authorization", uploadAuth);
            }
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[(int) Math.min(partSize, 64 * 1024)];
                long partSent = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopped) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    sent += read;
                    partSent += read;
                    if (partSent >= partSize || sent == total) {
                        partSent = 0;
                        final long uploaded = sent;
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null && total > 0) {
                                    callback.onUploadProgress(info, uploaded, total);
                                }
                            }
                        });
                    }
                }
            }
            final int code = connection.getResponseCode();
            info.setStatus(code >= 200 && code < 300 ? 2 : 3);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (info.getStatus() == 2) {
                        callback.onUploadSucceed(info);
                    } else {
                        callback.onUploadFailed(info, String.valueOf(code), "upload refused");
                    }
                }
            });
        } catch (final Exception e) {
            info.setStatus(3);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onUploadFailed(info, "UploadFailed", e.getMessage());
                    }
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        if (!stopped) {
            main.post(runnable);
        }
    }
}
