/*
 * Encrypts strings to Base64 text with AES in CBC mode with PKCS5 padding and reverses the
 * process, optionally gzip-compressing the plaintext before encryption. encryptToBase64 and
 * decryptFromBase64 share the same key and IV defaults. Text round-trips only when both sides use
 * the same key, IV and gzip flag. test runs both directions on fixed inputs and hands each result
 * to songLE.
 */
package com.galdeza.providence.utils

import android.util.Base64
import com.galdeza.core.songLE
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object ClipboardInfoUtil {
    fun test() {
        songLE(encryptToBase64("{\"t\":\"1\",\"id\":\"demouser_wx_mini_100000000000000000001\"}"))
        songLE(encryptToBase64("{\"t\":\"1\",\"id\":\"demouser_h5_10000000000000000002\"}"))
        songLE(decryptFromBase64("vfkCZy6duqtq9vTl5VmUvzJs9idN55Yan7cyGUM3jeZDKGx9JMyQzQOIf9EXJOl4KqCTwNvICslHTR5CEPQ65Q=="))
        songLE(decryptFromBase64("vfkCZy6duqtq9vTl5VmUv5jUxVbrRfg1Qo0HUJBMe9xSUIIqPkAxSBjTErwAjwOVQjkZyQUa6lLDCT5Ib3Kzog=="))
    }

    private const val SALT_LEN = 16
    private const val IV_LEN = 16
    private const val NONCE_LEN = 12
    private const val PBKDF2_ITER = 150_000
    private const val GCM_TAG_BITS = 128

    private val secureRandom = SecureRandom()

    /* ===== GZIP 工具 ===== */
    private fun gzip(data: ByteArray): ByteArray {
        // The byte array is read only after use has closed the GZIP stream, because closing
        // flushes the last compressed block and writes the gzip trailer; reading earlier would
        // give incomplete output.
        val baos = ByteArrayOutputStream()
        GZIPOutputStream(baos).use { it.write(data) }
        return baos.toByteArray()
    }

    /**
     * Reads the whole decompressed stream into memory; input that is not gzip data throws, and
     * decryptFromBase64 catches that.
     */
    private fun gunzip(data: ByteArray): ByteArray =
        GZIPInputStream(ByteArrayInputStream(data)).use { it.readBytes() }

    fun encryptToBase64(
        value: String,
        gzip: Boolean = false,
        key: String = "PLACEHOLDER_KEY_",
        iv: String = "yrEpH8Nx6umBLc1f"
    ): String? {
        try {
            val clear = value.toByteArray(StandardCharsets.UTF_8)
            // 如启用 gzip，先压缩明文
            val payload = if (gzip) {
                gzip(clear)
            } else {
                clear
            }
            // 加密
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // Key and IV are used as their UTF-8 bytes, so the key must encode to 16, 24 or 32
            // bytes and the IV to exactly 16, otherwise init throws and null is returned.
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8)))
            // PKCS5 padding always rounds up to the next full 16-byte block, so a 50-byte payload
            // gives 64 bytes of ciphertext, which NO_WRAP encodes as 88 Base64 characters on one
            // line.
            val encryptedData: ByteArray = cipher.doFinal(payload)
            return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
        } catch (e: Exception) {
            return null
        }
    }

    fun decryptFromBase64(
        value: String,
        gunzip: Boolean = false,
        key: String = "PLACEHOLDER_KEY_",
        iv: String = "yrEpH8Nx6umBLc1f"
    ): String? {
        try {
            val decoded = Base64.decode(value, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8)))
            var decryptedData: ByteArray = cipher.doFinal(decoded)
            // 解密完成后，如有需要则先解压
            decryptedData = if (gunzip) {
                // gunzip must match the gzip flag used when encrypting; decompressing data that
                // was not compressed throws and ends in the catch below.
                gunzip(decryptedData)
            } else {
                decryptedData
            }
            return String(decryptedData, StandardCharsets.UTF_8);
        } catch (e: Exception) {
            // Any failure, whether bad Base64, a wrong key, bad padding or bad gzip data, returns
            // the input string unchanged rather than null, unlike encryptToBase64.
            return value
        }
    }
}
