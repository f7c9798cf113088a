/*
 * Produces the signatures the network layer attaches to requests: three parameter signers and one
 * header signer, all built on SHA-1 hex digests. Each parameter signer copies the common
 * parameters from NetParamsConfig, adds a timestamp in seconds, overlays caller values, signs the
 * sorted non-empty pairs with a key and stores the uppercase digest under "sign". The header
 * signer hashes the shop credentials with a random nonce and a timestamp. NetParamsConfig.create
 * must run before these signers, since they all read its singleton.
 */
package com.galdeza.data.net.client

import com.galdeza.data.net.config.NetParamsConfig
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.random.Random

class NetUtil {

    companion object {

        /**
         * Concatenation of shopId and shopKey, computed on the first header signing and then
         * cached, so later changes to the config are not picked up.
         */
        private val shopIdKey by lazy {
            NetParamsConfig.instance().config!!.run { shopId + shopKey }
        }

        /**
         * SHA1加密
         */
        fun encodeSha1(input: String): String {
            return try {
                MessageDigest.getInstance("SHA-1").run {
                    // BigInteger drops leading zero nibbles, e.g. a digest starting 0x00 0x1f
                    // prints as "1f..." with only 38 characters, which is why the padding below is
                    // needed.
                    BigInteger(1, this.digest(input.toByteArray())).toString(16)
                }.run {
                    var tmp = this
                    // Left-pads up to the 40 characters of a SHA-1 digest.
                    while (tmp.length < 40) {
                        tmp = "0" + tmp
                    }
                    tmp
                }
            } catch (ex: NoSuchAlgorithmException) {
                println(ex)
                ""
            }
        }

        /**
         * SHA1加密(40位)
         */
        fun encodeSha1Shop(input: String): String {
            // Gives the same lowercase 40-character hex as encodeSha1, built byte by byte instead
            // of through BigInteger.
            return try {
                MessageDigest.getInstance("SHA-1").run {
                    val shaBytes = this.digest(input.toByteArray())
                    val shaStr = StringBuilder()
                    for (shaBytes1 in shaBytes) {
                        // Masking with 0xFF undoes sign extension: byte -1 becomes 255 and gives
                        // "ff" rather than "ffffffff", while a byte 0x05 gives "5", which the next
                        // check pads to "05".
                        val shaHex = Integer.toHexString(shaBytes1.toInt() and 0xFF)
                        if (shaHex.length < 2) {
                            shaStr.append(0)
                        }
                        shaStr.append(shaHex)
                    }
                    shaStr.toString()
                }
            } catch (ex: NoSuchAlgorithmException) {
                println(ex)
                ""
            }
        }

        /**
         * 申请数据签名
         */
        fun encodeParams(params: Map<String, String>?): Map<String, String> {
            val config = NetParamsConfig.instance()
            val newParams = mutableMapOf<String, String>()
            // Order matters: config defaults first, then the timestamp, then caller params, so a
            // caller can override the timestamp or any default.
            newParams.putAll(config.params())
            newParams["timestamp"] = (System.currentTimeMillis() / 1000).toString()
            if (null != params) {
                newParams.putAll(params)
            }
            // Sorted keys, skipping "sign" and empty values, joined as is into k=v pairs; e.g.
            // caller pairs b=2, a=1 and c= contribute "a=1&b=2", with c dropped, before "&key="
            // and the appKey are appended.
            val arg = newParams.keys.sorted().filter {
                it != "sign" && newParams[it]?.isNotEmpty() == true
            }.joinToString("&") {
                "$it=${newParams[it]}"
            }
            val key = config.config?.appKey ?: ""
            val sign = encodeSha1("$arg&key=$key").uppercase(Locale.ROOT)
            // Set last, so any incoming "sign" value is replaced rather than signed.
            newParams["sign"] = sign
            return newParams
        }

        /**
         * 微积加数据签名
         */
        fun encodeWjjParams(params: Map<String, String>?): Map<String, String> {
            val config = NetParamsConfig.instance()
            val newParams = mutableMapOf<String, String>()
            newParams.putAll(config.params())
            newParams["timestamp"] = (System.currentTimeMillis() / 1000).toString()
            if (null != params) {
                newParams.putAll(params)
            }
            val wjjId = config.config?.wjjId ?: ""
            // appId and platform_id are written after the caller params, so they override whatever
            // the caller passed for those keys.
            newParams["appId"] = wjjId
            newParams["platform_id"] = "com.galdeza.strike"
            val arg = newParams.keys.sorted().filter {
                it != "sign" && newParams[it]?.isNotEmpty() == true
            }.joinToString("&") {
                val js = newParams[it] ?: ""
                "$it=$js"
            }
            // Signs with wjjKey instead of appKey; otherwise the steps match encodeParams.
            val josn = config.config?.run {
                wjjKey
            } ?: ""
            val sign = encodeSha1("$arg&key=${josn}").uppercase(Locale.ROOT)
            newParams["sign"] = sign
            return newParams
        }

        /**
         * B端
         */
        fun encodeWjjBParams(params: Map<String, String>?): Map<String, String> {
            val config = NetParamsConfig.instance()
            val newParams = mutableMapOf<String, String>()
            newParams.putAll(config.params())
            newParams["timestamp"] = (System.currentTimeMillis() / 1000).toString()
            if (null != params) {
                newParams.putAll(params)
            }
            // Both ids and the signing key below are fixed literals here rather than read from
            // config.
            newParams["appId"] = "YOUR_WJJ_B_APP_ID"
            newParams["platform_id"] = "com.galdeza.aegis"
            val arg = newParams.keys.sorted().filter {
                it != "sign" && newParams[it]?.isNotEmpty() == true
            }.joinToString("&") {
                val js = newParams[it] ?: ""
                "$it=$js"
            }
            val sign = encodeSha1("${arg}&key=YOUR_WJJ_B_KEY").uppercase(Locale.ROOT)
            newParams["sign"] = sign
            return newParams
        }

        /**
         * 生成header头
         */
        fun encodeHeader(): Map<String, String> {
            // Unlike the parameter signers, this signature is lowercase hex over shopId, shopKey,
            // nonce and timestamp concatenated, and the nonce and timestamp used are sent in their
            // own headers.
            val config = NetParamsConfig.instance()
            //随机数
            val nonce = createRandomStr(8)
            //时间戳
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            //加密字串
            val sha = shopIdKey + nonce + timestamp
            //签名
            val signature = encodeSha1Shop(sha)
            //生成Header参数
            val newHeader = mutableMapOf<String, String>()
            // The signing headers are written after the config headers, so they win if a key
            // collides.
            newHeader.putAll(config.headers())
            newHeader["Nonce-Str"] = nonce
            newHeader["Timestamp"] = timestamp
            newHeader["Signature"] = signature
            return newHeader
        }

        private fun createRandomStr(length: Int): String {
            val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
            val random = Random
            val sb = StringBuffer()
            for (i in 0 until length) {
                // The upper bound is exclusive, so indexes cover 0 to 61 of the 62-character
                // alphabet.
                val number = random.nextInt(0, chars.length)
                sb.append(chars[number])
            }
            return sb.toString()
        }

        /**
         * Random cna cookie value.
         */
        fun randomString(): String = createRandomStr(32)

        /**
         * Shop user token (YIT-USER-TOKEN): the signed-in user's id.
         */
        fun token(): String = NetParamsConfig.instance().config?.userId ?: ""

        /**
         * 签名
         */
        fun sign(params: Map<String, String>) = encodeParams(params)

        /**
         * 微积加签名
         */
        fun wjjSign(params: Map<String, String>) = encodeWjjParams(params)

        fun wjjBSign(params: Map<String, String>) = encodeWjjBParams(params)
    }

}
