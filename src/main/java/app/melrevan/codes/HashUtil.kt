/*
 * Turns text into the lowercase hex MD5 digest of its UTF-8 bytes, returning an empty string for
 * null or empty input or when the algorithm is unavailable.
 */
package app.melrevan.codes

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtil {
    // hex digits of the MD5 digest, two per byte
    fun md5(text: String?): String {
        if (text == null || text.isEmpty()) {
            return ""
        }

        try {
            val md5 = MessageDigest.getInstance("MD5")
            var hashed = md5.digest(text.toByteArray())
            val sb = StringBuilder()
            for (b in hashed) {
                // Masking with 0xFF makes the byte unsigned; for example 0x0A gives "a", which is
                // padded below to "0a".
                var tmp = Integer.toHexString((b.toInt() and 0xFF))
                if (tmp.length == 1) {
                    tmp = "0$tmp"
                }
                sb.append(tmp)
            }
            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return ""
    }
}
