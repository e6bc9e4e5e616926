package belvivo.sdk.dynamic.offline.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Checks that a template file can be used: a readable, non-empty file. A file that passed is
 * remembered by its size and time, so it is not read again.
 */
public class TemplateFileChecker {
    private static final TemplateFileChecker INSTANCE = new TemplateFileChecker();

    private final Map<String, String> checked = new ConcurrentHashMap<>();

    public static TemplateFileChecker getInstance() {
        return INSTANCE;
    }

    public void check(File templateFile) throws IOException {
        if (templateFile == null || !templateFile.isFile()) {
            throw new IOException("template file missing: " + templateFile);
        }
        String stamp = templateFile.length() + "_" + templateFile.lastModified();
        if (stamp.equals(checked.get(templateFile.getAbsolutePath()))) {
            return;
        }
        if (templateFile.length() == 0 || !templateFile.canRead()) {
            throw new IOException("template file unreadable: " + templateFile);
        }
        checked.put(templateFile.getAbsolutePath(), stamp);
    }
}
