/*
 * Hashes a file's bytes with MD5 into 32 lowercase hex characters and compares the result with an
 * expected value; any exception makes getFileMD5 return null, which validateMd5 reports as false.
 */
package belvivo.sdk.skin.utils

import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

object MD5Utils {

    fun getFileMD5(file: File): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            var len: Int
            FileInputStream(file).use { fis ->
                while (fis.read(buffer).also { len = it } > 0) {
                    digest.update(buffer, 0, len)
                }
            }
            val bigInt = BigInteger(1, digest.digest())
            // toString(16) drops leading zeros, so a digest whose first byte is 0x0a gives 31
            // characters and padStart restores the missing 0.
            bigInt.toString(16).padStart(32, '0')
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun validateMd5(file: File, expectedMd5: String): Boolean {
        return try {
            val actualMd5 = getFileMD5(file)
            // The comparison is case-sensitive, so an uppercase expected value never matches.
            actualMd5 == expectedMd5
        } catch (e: Exception) {
            false
        }
    }
}
