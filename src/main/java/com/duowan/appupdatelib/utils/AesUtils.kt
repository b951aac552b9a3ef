/*
 * Uses AES in ECB mode with PKCS5 padding and encodes the result as Base64 with no line breaks, so
 * equal input gives equal output.
 */
package com.duowan.appupdatelib.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the device id the reports carry, with the AES key the app sets (16, 24 or 32 bytes).
 * Without a key nothing is sent: the result is empty.
 */
object AesUtils {
    var key: ByteArray? = null

    fun encrypt(value: String?): String {
        // A null value also gives the empty result; a key of any other length makes cipher.init
        // throw.
        val k = key ?: return ""
        if (value == null) {
            return ""
        }
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(k, "AES"))
        return Base64.encodeToString(cipher.doFinal(value.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
