/*
 * Pairs a SharedPreferences file name with the keys whose plaintext values migrationSpData should
 * encrypt.
 */
package belvivo.sdk.basis.tool.utils.privacy;

import java.util.Arrays;
import java.util.List;

/**
 * 一个 SharedPreferences 文件及其中需要按隐私数据保存的 key
 */
public class PrivacySpFile {

    private final String spName;
    private final List<String> keys;

    public PrivacySpFile(String spName, String... keys) {
        this.spName = spName;
        // Arrays.asList gives a fixed-size list backed by the varargs array; passing no keys gives
        // an empty list.
        this.keys = Arrays.asList(keys);
    }

    public String getSpName() {
        return spName;
    }

    public List<String> getKeys() {
        return keys;
    }
}
