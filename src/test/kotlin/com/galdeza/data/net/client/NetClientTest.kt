/*
 * Sends real HTTP requests, built by NetClient's get, post and postJson extensions, to an
 * in-process HttpServer. The server answers with a JSON echo of the method, path, raw query,
 * content type and body it got. Each test parses that echo and checks where the resource's fields
 * went: the query for GET, the form body for POST, the JSON body for postJson, and multipart parts
 * for uploads. Signed requests are checked against the sign rule, recomputed from the params the
 * server received.
 */
package com.galdeza.data.net.client

import com.galdeza.data.net.api.ApiServiceCMS
import com.galdeza.data.net.api.ApiServiceMetaCode
import com.galdeza.data.net.api.ApiServiceOpen
import com.galdeza.data.net.client.NetClient.Companion.get
import com.galdeza.data.net.client.NetClient.Companion.post
import com.galdeza.data.net.client.NetClient.Companion.postJson
import com.galdeza.data.net.config.INetParamsConfig
import com.galdeza.data.net.config.NetParamsConfig
import com.sun.net.httpserver.HttpServer
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.HttpStatement
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale

/**
 * Requests built by NetClient from the app's resource classes, sent (through the app.host
 * setting) to a local server that echoes what it received.
 */
@RunWith(RobolectricTestRunner::class)
class NetClientTest {

    private lateinit var server: HttpServer

    @Before
    fun start() {
        // The assertions read appId and appKey from NetParamsConfig instead of TestNetParams, so
        // they also hold if the config in use is another one.
        NetParamsConfig.create(TestNetParams)
        // Port 0 lets the system pick a free port, which is read back from server.address when
        // app.host is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val echo = buildJsonObject {
                put("method", exchange.requestMethod)
                put("path", exchange.requestURI.path)
                // A request without a query has a null raw query, echoed as an empty string.
                put("query", exchange.requestURI.rawQuery ?: "")
                put("contentType", exchange.requestHeaders.getFirst("Content-Type") ?: "")
                put("body", exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            }.toString().toByteArray()
            // A length above zero makes HttpServer send a Content-Length of exactly the echo's
            // byte count.
            exchange.sendResponseHeaders(200, echo.size.toLong())
            exchange.responseBody.use { it.write(echo) }
        }
        server.start()
        System.setProperty("app.host", "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stop() {
        // Clearing app.host keeps later tests from sending to this stopped server.
        System.clearProperty("app.host")
        server.stop(0)
    }

    private fun HttpStatement.echo(): JsonObject = runBlocking {
        // The body is read inside execute, while the response is still open.
        Json.parseToJsonElement(execute { it.bodyAsText() }).jsonObject
    }

    private fun JsonObject.text(name: String) = getValue(name).jsonPrimitive.content

    /**
     * A part without = gets an empty value, and URLDecoder turns extra=x+y into extra to x y.
     */
    private fun decode(form: String): Map<String, String> = form.split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    /** The sign rule: sorted non-empty params except sign, "&key=" appKey, SHA-1, upper case. */
    private fun assertSigned(params: Map<String, String>) {
        // For example, b=2, a=1, c= and sign=S give a=1&b=2, which is hashed with &key= and the
        // appKey appended.
        val arg = params.keys.sorted().filter { it != "sign" && params[it]!!.isNotEmpty() }
            .joinToString("&") { "$it=${params[it]}" }
        val key = NetParamsConfig.instance().config!!.appKey
        assertEquals(NetUtil.encodeSha1("$arg&key=$key").uppercase(Locale.ROOT), params["sign"])
    }

    @Test
    fun signedGetCarriesResourceFieldsAndSignature() {
        // openSign adds appId, timestamp and sign to the query, next to the resource field vId.
        val echo = runBlocking { ApiServiceOpen.GetRates("v1").get(openSign = true) }.echo()
        assertEquals("GET", echo.text("method"))
        assertEquals("/open/api2/vod_epg/getRates", echo.text("path"))
        val query = decode(echo.text("query"))
        assertEquals("v1", query["vId"])
        assertEquals(NetParamsConfig.instance().config!!.appId, query["appId"])
        assertTrue(query.containsKey("timestamp"))
        assertSigned(query)
    }

    @Test
    fun formPostSendsFieldsInTheBody() {
        val resource = ApiServiceCMS.Collection(1, "vod", "c1", "a1", "app", "s1")
        // With both signs off, nothing is added: the body holds exactly the six constructor fields
        // plus the extra map.
        val echo = runBlocking { resource.post(mapOf("extra" to "x y"), openSign = false, shopSign = false, downListener = null) }.echo()
        assertEquals("POST", echo.text("method"))
        assertEquals("/cms/collection", echo.text("path"))
        // A form POST puts nothing in the query.
        assertEquals("", echo.text("query"))
        assertTrue(echo.text("contentType").startsWith("application/x-www-form-urlencoded"))
        assertEquals(
            mapOf("type" to "1", "model" to "vod", "contentId" to "c1", "albumId" to "a1", "source" to "app", "sid" to "s1", "extra" to "x y"),
            decode(echo.text("body"))
        )
    }

    @Test
    fun jsonPostSendsTheElementAsBody() {
        val json = buildJsonObject { put("vsid", "v9"); put("name", "张三") }
        val echo = runBlocking { ApiServiceMetaCode.SaveVitae().postJson(json) }.echo()
        assertEquals("/api/userApi/saveVitae", echo.text("path"))
        assertTrue(echo.text("contentType").startsWith("application/json"))
        // Parsed JSON is compared, so key order and spacing do not matter, while the non-ASCII
        // name must survive.
        assertEquals(json, Json.parseToJsonElement(echo.text("body")))
    }

    @Test
    fun uploadSendsSignedFieldsAndTheFile() {
        val file = File.createTempFile("face", ".jpg").apply { writeText("image-bytes") }
        val resource = ApiServiceOpen.UpdateUserFaceById("tk", "at")
        val echo = runBlocking { resource.post(files = mapOf("file" to file), openSign = true) }.echo()
        assertEquals("/open/api2/user/updateUserFaceById", echo.text("path"))
        assertTrue(echo.text("contentType").startsWith("multipart/form-data"))
        val body = echo.text("body")
        // Matches each part whose disposition line ends right after the name, and takes the first
        // line of its value. The file part has a filename after its name, so only text fields are
        // collected, and assertSigned shows the signature covers just them.
        val fields = Regex("name=\"?(\\w+)\"?\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").findAll(body)
            .associate { it.groupValues[1] to it.groupValues[2] }
        assertEquals("tk", fields["token"])
        assertEquals("at", fields["access_token"])
        assertSigned(fields)
        // The file part keeps the temp file's name and its bytes unchanged.
        assertTrue(body.contains("filename=\"${file.name}\"\r\n"))
        assertTrue(body.contains("\r\n\r\nimage-bytes\r\n"))
    }
}

/** Network parameters for these tests, used when nothing created the app's config before. */
object TestNetParams : INetParamsConfig {
    override val appVer = 1
    override val appVerName = "1.0"
    override val shopId = "shop"
    override val shopKey = "shopKey"
    override val shopVer = "1"
    override val appPackage = "com.galdeza.providence"
    override val isDebug = false
    override val userId = "u1"
    override val devId = "d1"
    override val channelId = "c1"
    override val fromId = ""
    override val appId = "app1"
    override val appKey = "key1"
    override val appSecret = "secret1"
    override val authSecret = "auth1"
    override fun isCurrentlyConnected() = true
    override val wjjId = "wjj1"
    override val wjjKey = "wjjKey1"
}
