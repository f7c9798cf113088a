/*
 * Encrypts and decrypts strings with DES using a key built from a password, carrying ciphertext as
 * Base64 text. Both methods derive the key the same way, so text from encrypt only turns back into
 * the input through decrypt with the same password.
 */
package com.galdeza.data.net.util

import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

object DESUtil {

    //transformation：其形式为“算法名称/加密模式/填充模式”
    val transformation = "DES"
    val algorithm = "DES"

    //加密
    @OptIn(ExperimentalEncodingApi::class)
    fun encrypt(input: String, password: String): String {
        val cipher = Cipher.getInstance(transformation)
        val secretKeyFactory: SecretKeyFactory = SecretKeyFactory.getInstance(algorithm)
        // DESKeySpec reads only the first 8 bytes of the UTF-8 password and throws when there are
        // fewer than 8.
        val secretKey: SecretKey = secretKeyFactory.generateSecret(DESKeySpec(password.toByteArray()))
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encryptedData = cipher.doFinal(input.toByteArray())
        return Base64.encode(encryptedData)
    }

    //解密
    @OptIn(ExperimentalEncodingApi::class)
    fun decrypt(input: String, password: String): String {
        val cipher = Cipher.getInstance(transformation)
        val secretKeyFactory: SecretKeyFactory = SecretKeyFactory.getInstance(algorithm)
        val desKeySpec = DESKeySpec(password.toByteArray())
        val secretKey: SecretKey = secretKeyFactory.generateSecret(desKeySpec)
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        // Input that is not valid Base64, or was encrypted with another key, fails here with an
        // exception rather than returning text.
        val decryptedData = cipher.doFinal(Base64.decode(input))
        return String(decryptedData, StandardCharsets.UTF_8)
    }
}
