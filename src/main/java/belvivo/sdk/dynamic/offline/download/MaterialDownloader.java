/*
 * Puts a material's file in place. download returns at once when the material is already present
 * or cannot be fetched; otherwise it queues a task on one shared worker thread. There, fetch
 * streams the URL into a temporary file, checks its md5, then renames it to the material code or
 * unzips it into a folder of that name. Every listener call goes through notifyListener and is
 * posted to the main thread. Success is judged by MaterialFileLocator.hasMaterial, both before and
 * after the download.
 */
package belvivo.sdk.dynamic.offline.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import belvivo.sdk.dynamic.material.http.dto.MaterialInfo;
import belvivo.sdk.dynamic.offline.MaterialFileLocator;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads material files into the material folder: a single file under its material code, a
 * multi-file material (zip) unpacked into a folder of that name. A material already in place is
 * not downloaded again.
 */
public class MaterialDownloader {
    private static final String TAG = "DynamicSDK";
    /**
     * One thread runs the queued downloads in order, so a task sees the file an earlier task for
     * the same material wrote.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param listener         called on the main thread once the material is in place
     * @param notifyOnFailure  also call the listener when the download failed (the caller then
     *                         finds no file)
     */
    public static void download(final MaterialInfo materialInfo, final MaterialDownloadListener listener, final boolean notifyOnFailure) {
        if (materialInfo == null) {
            return;
        }
        // A material already in place notifies the listener even when notifyOnFailure is false.
        if (MaterialFileLocator.hasMaterial(materialInfo)) {
            notifyListener(listener);
            return;
        }
        // Without a code there is no file name, and without a URL there is nothing to fetch. The
        // listener is told only when failures are to be reported.
        if (TextUtils.isEmpty(materialInfo.getMaterialCode()) || TextUtils.isEmpty(materialInfo.getMaterialUrl())) {
            if (notifyOnFailure) {
                notifyListener(listener);
            }
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // tasks run one after the other, so a material queued twice is found in place
                boolean done = MaterialFileLocator.hasMaterial(materialInfo);
                if (!done) {
                    try {
                        done = fetch(materialInfo);
                    } catch (IOException e) {
                        Log.i(TAG, "material download failed " + materialInfo + ": " + e.getMessage());
                    }
                }
                // A failed download reaches the listener only with notifyOnFailure; otherwise the
                // caller hears nothing.
                if (done || notifyOnFailure) {
                    notifyListener(listener);
                }
            }
        });
    }

    private static void notifyListener(final MaterialDownloadListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloaded();
            }
        });
    }

    private static boolean fetch(MaterialInfo materialInfo) throws IOException {
        File dir = MaterialFileLocator.getMaterialDir();
        // The temporary file sits in the material folder itself, so the final rename stays within
        // one folder; for code "m1" it is "m1.download".
        File temp = new File(dir, materialInfo.getMaterialCode() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(materialInfo.getMaterialUrl()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            // Integer division keeps the hundreds digit, so any status outside 200–299 fails: 204
            // gives 2 and passes, while 304 gives 3 and throws.
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("http " + connection.getResponseCode());
            }
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = new FileOutputStream(temp);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
        } finally {
            connection.disconnect();
        }
        // An empty md5 skips the check. On a mismatch, the temporary file is deleted before
        // throwing, so it is never renamed or unpacked.
        if (!TextUtils.isEmpty(materialInfo.getMd5()) && !materialInfo.getMd5().equalsIgnoreCase(md5(temp))) {
            temp.delete();
            throw new IOException("md5 mismatch");
        }
        if (materialInfo.isMultiMaterial()) {
            File target = new File(dir, materialInfo.getMaterialCode());
            unzip(temp, target);
            temp.delete();
        } else {
            File target = new File(dir, materialInfo.getMaterialCode());
            // An old file under the same name is removed first, so the rename does not meet an
            // existing target.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move " + temp);
            }
        }
        // The result is what the locator finds after the move, not merely that the steps ran.
        return MaterialFileLocator.hasMaterial(materialInfo);
    }

    private static void unzip(File zip, File targetDir) throws IOException {
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IOException("cannot create " + targetDir);
        }
        // The trailing separator makes the prefix test exact. With target "m1", an entry resolving
        // to "m1x/a" fails while "m1/a" passes. Any entry resolving outside the target folder
        // stops the unpack with an IOException.
        String root = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                // Directory entries only create folders. File entries also get their parent
                // folders made, since an archive need not list its folders first.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    // Copies only the current entry, because the zip stream reports end of data at
                    // each entry's end. Only the output is closed, so the next entry can follow.
                    copy(in, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static String md5(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new java.io.FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // Writes the digest as a positive number in lower-case hex, left-padded with zeros to
            // 32 digits. A digest starting with a zero byte therefore keeps its full length. The
            // comparison above ignores case.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
