/*
 * Checks NetUtil's three signing paths against values recomputed from the config: sign uses the
 * appKey, wjjSign uses the wjj id and key, and the shop headers use the shop id and key.
 */
package com.galdeza.data.net.client

import com.galdeza.data.net.config.NetParamsConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The signing rules of the request parameters and of the shop headers.
 */
@RunWith(RobolectricTestRunner::class)
class NetUtilSignTest {

    /**
     * A getter, so each use reads the config in effect at that moment.
     */
    private val config get() = NetParamsConfig.instance().config!!

    @Before
    fun config() {
        NetParamsConfig.create(TestNetParams)
    }

    @Test
    fun signCoversSortedNonEmptyParamsWithTheAppKey() {
        val base = mapOf("b" to "2", "a" to "1", "timestamp" to "1700000000")
        val signed = NetUtil.sign(base)
        // empty values and an old sign are sent but not signed; the caller's params win
        assertEquals(signed["sign"], NetUtil.sign(base + mapOf("c" to "", "sign" to "old"))["sign"])
        // The empty value stays in the returned map even though it is left out of the signed text.
        assertEquals("", NetUtil.sign(base + ("c" to ""))["c"])
        // Changing any signed value changes the sign.
        assertNotEquals(signed["sign"], NetUtil.sign(base + ("a" to "9"))["sign"])
        // A caller's appId is kept rather than replaced by the configured one.
        assertEquals("mine", NetUtil.sign(base + ("appId" to "mine"))["appId"])
        val arg = signed.keys.sorted().filter { it != "sign" && signed[it]!!.isNotEmpty() }
            .joinToString("&") { "$it=${signed[it]}" }
        assertEquals(NetUtil.encodeSha1("$arg&key=${config.appKey}").uppercase(), signed["sign"])
        // This is the known SHA-1 digest of abc, so encodeSha1 is plain SHA-1 in hex before the
        // uppercase.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", NetUtil.encodeSha1("abc").uppercase())
        // a digest that starts with a zero keeps all 40 hex digits
        assertEquals("0E8C4304837E44C4E8D02820617BCBF7306458F7", NetUtil.encodeSha1("a5").uppercase())
    }

    @Test
    fun wjjSignFixesAppIdAndPlatformAndUsesTheWjjKey() {
        // Unlike sign, wjjSign replaces the caller's appId and platform_id with fixed values.
        val signed = NetUtil.wjjSign(mapOf("appId" to "mine", "platform_id" to "x", "timestamp" to "1700000000"))
        assertEquals(config.wjjId, signed["appId"])
        assertEquals("com.galdeza.strike", signed["platform_id"])
        val arg = signed.keys.sorted().filter { it != "sign" && signed[it]!!.isNotEmpty() }
            .joinToString("&") { "$it=${signed[it]}" }
        assertEquals(NetUtil.encodeSha1("$arg&key=${config.wjjKey}").uppercase(), signed["sign"])
    }

    @Test
    fun shopHeaderSignsShopIdKeyNonceAndTime() {
        val headers = NetUtil.encodeHeader()
        val nonce = headers.getValue("Nonce-Str")
        assertEquals(8, nonce.length)
        assertEquals(config.shopId, headers["App-Key"])
        // The signature hashes shopId, shopKey, nonce and the Timestamp header, joined in that
        // order with no separators; 40 characters is a full 160-bit digest in hex.
        val expected = NetUtil.encodeSha1Shop(config.shopId + config.shopKey + nonce + headers["Timestamp"])
        assertEquals(expected, headers["Signature"])
        assertEquals(40, expected.length)
    }
}
