// Stand-in for the unserved zip library the skin module calls as archive.zip.core.ZipFile
// (a zip4j-style API): extractAll unpacks the archive with java.util.zip, keeping its folders.
package archive.zip.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks each archive entry under the destination with java.util.zip, creating folders as needed;
 * an entry whose canonical path falls outside the destination stops extraction with an
 * IOException, leaving files already written in place.
 */
public class ZipFile {

    private final File file;

    public ZipFile(String path) {
        this.file = new File(path);
    }

    public void extractAll(String destination) throws IOException {
        File root = new File(destination).getCanonicalFile();
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("cannot create " + root);
        }
        ZipInputStream in = new ZipInputStream(new FileInputStream(file));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath() + File.separator) && !out.equals(root)) {
                    throw new IOException("entry outside destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(out);
                try {
                    copy(in, os, buffer);
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
