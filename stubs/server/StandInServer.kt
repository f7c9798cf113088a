/*
 * Stand-in backend server. It replaces the app's real backends, which can't be had here: the open
 * platform (ApiServiceOpen, /open/api2/...), the MetaCode API (ApiServiceMetaCode, /api/...), the
 * CMS API (ApiServiceCMS, /cms/...), the Wjj API (ApiServiceWjj, /Daren/...) and the static CDN
 * that serves extInfo.json and payInfo.json.
 * It serves them over HTTP on 127.0.0.1 for tests and the start command (the app points all its
 * hosts at it through the system property `app.host`). State lives in memory: what a request
 * stores, a later one reads back. Content the app only reads comes from data.json beside this file.
 * Responses use the app's envelope (bean ErrorMessage): status "0", code "200", errorCode "0" on
 * success; errorCode and errorMessage carry a failure. ApiServiceCMS is missing from the first
 * commit, so its paths are not known: its routes are /cms/<name> (lowerCamel of the resource class),
 * and a path under another prefix finds the route by its last segment.
 * Use: `val server = StandInServer.start()`, `System.setProperty("app.host", server.url)`, and
 * `server.smsCode(phone)` for the code "sent" by SMS; `server.stop()` at the end.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

class StandInServer private constructor(private val http: HttpServer, dataText: String) {

    val url = "http://127.0.0.1:${http.address.port}"

    /** Read-only content, with "{host}" in data.json standing for this server's address. */
    private val data = Json.parseToJsonElement(dataText.replace("{host}", url)).jsonObject

    /** The in-memory store: table name -> key -> record. */
    private val store = mutableMapOf<String, MutableMap<String, JsonObject>>()
    private fun table(name: String) = store.getOrPut(name) { linkedMapOf() }

    /** Uploaded (and data.json) files by key, served back under /files/<key>. */
    private val files = mutableMapOf<String, ByteArray>()

    private class ApiError(val code: String, message: String) : Exception(message)
    private class Raw(val json: JsonElement)
    private class Redirect(val location: String)

    private class Req(val params: Map<String, String>, val files: Map<String, Pair<String, ByteArray>>, val userToken: String = "") {
        operator fun get(name: String) = params[name].orEmpty()
        fun int(name: String, default: Int) = params[name]?.toIntOrNull() ?: default
    }

    private val routes: Map<String, (Req) -> Any?> = mapOf(
        // --- static CDN ---
        "/download/mc/extInfoData/extInfo.json" to { _ -> Raw(data.getValue("extInfo")) },
        "/download/mc/extInfoData/payInfo.json" to { _ -> Raw(data.getValue("payInfo")) },
        // --- MetaCode ---
        "/api/commonApi/getVersion" to { _ -> data["version"] },
        // real-name check: a name in Chinese characters and an 18-character ID number; one vsid per ID number, for its name only
        "/api/toolApi/verify" to { r ->
            if (!Regex("[\u4E00-\u9FA5]{2,25}").matches(r["name"]) || !Regex("\\d{17}[\\dX]").matches(r["idNo"])) throw ApiError("1", "姓名或身份证号格式不正确")
            val user = table("verifyUsers").getOrPut(r["idNo"]) {
                buildJsonObject { put("vsid", "v${UUID.randomUUID().toString().take(8)}"); put("name", r["name"]); put("idNo", r["idNo"]); put("createTime", System.currentTimeMillis()) }
            }
            if (user.str("name") != r["name"]) throw ApiError("1", "姓名与身份证号不一致")
            user
        },
        // --- open platform: SMS codes, login, user ---
        "/open/api2/user/sendVerifyCode" to { r -> sendCode(r["mobile"]) },
        "/open/api2/user/sendVerifyCodeForRegistered" to { r ->
            userByMobile(r["mobile"]) ?: throw ApiError("1", "该手机号未注册")
            sendCode(r["mobile"])
        },
        "/open/api2/user/sendVerifyCodeForUnRegistered" to { r ->
            if (userByMobile(r["mobile"]) != null) throw ApiError("1", "该手机号已注册")
            sendCode(r["mobile"])
        },
        "/open/api2/user/checkVerifyCodeForRegistered" to { r ->
            userByMobile(r["mobile"]) ?: throw ApiError("1", "该手机号未注册")
            checkCode(r["mobile"], r["verificationCode"], consume = false)
            ok()
        },
        "/open/api2/user/loginInMetaCode" to { r ->
            checkCode(r["userName"], r["verificationCode"])
            login(userByMobile(r["userName"]) ?: newUser(r["userName"], r["countryCode"]))
        },
        "/open/api2/user/loginIn3rdForMetaCode" to { r ->
            val user = table("users").values.firstOrNull { r["thirdPartyId"].isNotEmpty() && it.str(thirdField(r)) == r["thirdPartyId"] }
                ?: throw ApiError("42013", "该账号未注册，请绑定手机号")
            login(user)
        },
        "/open/api2/user/loginIn3rdAndMobileForMetaCode" to { r ->
            checkCode(r["mobile"], r["verificationCode"])
            val user = userByMobile(r["mobile"]) ?: newUser(
                r["mobile"], r["countryCode"],
                "nickName" to r["nickName"], "gender" to r["gender"], "faceUrl" to r["faceUrl"],
                "bigFaceUrl" to r["faceUrl"], "location" to r["location"]
            )
            login(saveUser(user.with(thirdField(r) to r["thirdPartyId"])))
        },
        "/open/api2/user/bind3rd" to { r -> saveUser(tokenUser(r).with(thirdField(r) to r["thirdPartyId"])); ok() },
        "/open/api2/user/unBind3rd" to { r -> saveUser(tokenUser(r).with(thirdField(r) to "")); ok() },
        "/open/api2/user/logOutForMetaCode" to { r -> tokenUser(r); table("tokens").remove(r["token"]); ok() },
        "/open/api2/user/readUserById" to { r ->
            val self = tokenUser(r)
            val uid = r["srcUid"].ifEmpty { r["userId"] }.ifEmpty { self.str("uid") }
            table("users")[uid]?.with("token" to r["token"]) ?: throw ApiError("1", "用户不存在")
        },
        "/open/api2/user/updateUserById" to { r ->
            if (r["type"] !in editableUserFields) throw ApiError("1", "不支持的修改类型")
            saveUser(tokenUser(r).with(r["type"] to r["value"]))
            ok()
        },
        "/open/api2/user/updateMobileById" to { r ->
            val user = tokenUser(r)
            if (userByMobile(r["mobile"]) != null) throw ApiError("1", "该手机号已绑定其他账号")
            checkCode(r["mobile"], r["verificationCode"])
            saveUser(user.with("mobile" to r["mobile"], "countryCode" to r["countryCode"]))
            ok()
        },
        "/open/api2/user/updateUserFaceById" to { r ->
            val user = tokenUser(r)
            table("accessTokens")[r["access_token"]] ?: throw ApiError("401", "上传信息鉴权失败")
            val (name, bytes) = r.files.values.firstOrNull() ?: throw ApiError("1", "没有上传图片")
            val faceUrl = storeFile("face/${user.str("uid")}/${UUID.randomUUID()}.${name.substringAfterLast('.', "jpg")}", bytes)
            saveUser(user.with("faceUrl" to faceUrl, "bigFaceUrl" to faceUrl))
            buildJsonObject { put("faceUrl", faceUrl); put("bigFaceUrl", faceUrl) }
        },
        "/Daren/common/cancellationAccount.action" to { r ->
            table("users").remove(r["loginSid"]) ?: throw ApiError("1", "用户不存在")
            table("tokens").values.removeAll { it.str("uid") == r["loginSid"] }
            ok()
        },
        "/open/api2/token" to { _ ->
            val token = UUID.randomUUID().toString()
            table("accessTokens")[token] = JsonObject(emptyMap())
            buildJsonObject { put("access_token", token); put("expires_in", 7200) }
        },
        "/open/api2/timestamp" to { _ -> buildJsonObject { put("timestamp", System.currentTimeMillis()) } },
        // --- play address of a video: a redirect to its stream ---
        "/open/api2/vod_ips/vodplayByAPP" to { r ->
            val c = contents().firstOrNull { it.str("pid") == r["vId"] } ?: throw ApiError("404", "视频不存在")
            Redirect("$url/files/vod/${c.str("pid")}.mp4")
        },
        // --- identity: the identities a user can add, their forms, what the user submits, shop categories ---
        "/api/identityApi/allList" to { r ->
            page(data.getValue("identities").jsonArray.map {
                val id = it.jsonObject.str("id")
                JsonObject(it.jsonObject + ("auth" to JsonPrimitive(identityStatus(r["sid"], id) == (if (id == "9") "0" else "1"))))
            }, r)
        },
        "/api/identityApi/getIdentity" to { r ->
            val identity = data.getValue("identities").jsonArray.map { it.jsonObject }.firstOrNull { it.str("id") == r["identityId"] }
                ?: throw ApiError("1", "身份不存在")
            JsonObject(data.getValue("identityForms").jsonObject[r["identityId"]]?.jsonObject.orEmpty() + mapOf(
                "identityId" to JsonPrimitive(identity.str("id")), "name" to JsonPrimitive(identity.str("name")),
                "icon" to JsonPrimitive(identity.str("icon")), "userStatus" to JsonPrimitive(identityStatus(r["sid"], identity.str("id")))
            ))
        },
        "/api/identityApi/saveUserMsg" to { r ->
            if (r["sid"].isEmpty()) throw ApiError("401", "请先登录")
            if (r["authInfo"].isEmpty() || r["authInfo"] == "[]") throw ApiError("1", "请填写身份信息")
            // a submitted identity waits for review: "0", or "2" for the shop identity "9"
            table("identities")["${r["sid"]}|${r["identityId"]}"] = buildJsonObject {
                put("userStatus", if (r["identityId"] == "9") "2" else "0"); put("vsid", r["vsid"]); put("authInfo", r["authInfo"])
            }
            ok()
        },
        // identity: what the user submitted for the real-name user vsid, with its review state
        "/api/identityApi/myList" to { r ->
            page(data.getValue("identities").jsonArray.map { it.jsonObject }.filter {
                table("identities")["${r["sid"]}|${it.str("id")}"]?.str("vsid") == r["vsid"]
            }.map { buildJsonObject {
                put("identityId", it.str("id")); put("name", it.str("name")); put("icon", it.str("icon"))
                put("userStatus", identityStatus(r["sid"], it.str("id")))
            } }, r)
        },
        // identity: the industries, their sub-industries and identities to pick from; "auth" when the user's submission passed review
        "/api/contentApi/authentications" to { r ->
            JsonArray(data.getValue("authIndustries").jsonArray.map { industry ->
                JsonObject(industry.jsonObject + ("child" to JsonArray(industry.jsonObject.getValue("child").jsonArray.map { sub ->
                    JsonObject(sub.jsonObject + ("identities" to JsonArray(sub.jsonObject.getValue("identities").jsonArray.map {
                        JsonObject(it.jsonObject + ("auth" to JsonPrimitive(identityStatus(r["sid"], it.jsonObject.str("id")) == "1")))
                    })))
                })))
            })
        },
        "/Api/Bshop/getApplyGroup" to { r -> page(data.getValue("applyGroups").jsonArray.map { it.jsonObject }, r) },
        // --- open platform: storage and uploads ---
        "/open/api2/storage/getStorageInfo" to { _ -> data["storages"] },
        "/open/api2/vod_epg/getUploadAuthForApp" to { _ ->
            val token = UUID.randomUUID().toString()
            table("uploadTokens")[token] = JsonObject(emptyMap())
            buildJsonObject { put("token", token) }
        },
        "/upload" to { r ->
            if (table("uploadTokens")[r["token"]] == null) throw ApiError("401", "上传凭证无效")
            val (name, bytes) = r.files["file"] ?: throw ApiError("1", "没有上传文件")
            val key = r["key"].ifEmpty { "${UUID.randomUUID()}.${name.substringAfterLast('.', "bin")}" }
            Raw(buildJsonObject { put("key", key); put("hash", bytes.contentHashCode().toString()); put("url", storeFile(key, bytes)) })
        },
        // --- MetaCode: feedback and the message centre ---
        "/api/commonApi/collectFeedback" to { r ->
            if (r["text"].isBlank()) throw ApiError("1", "反馈内容不能为空")
            table("feedbacks")[UUID.randomUUID().toString()] = buildJsonObject {
                listOf("sid", "contactWay", "contactName", "text", "images").forEach { put(it, r[it]) }
            }
            ok()
        },
        "/api/newsApi/getNews" to { r -> page(news(r["sid"]), r) },
        "/api/newsApi/get" to { r ->
            val item = news(r["sid"]).firstOrNull { it.str("id") == r["nid"] } ?: throw ApiError("1", "消息不存在")
            table("newsRead")["${r["sid"]}|${item.str("id")}"] = ok()
            JsonObject(item + ("read" to JsonPrimitive(true)))
        },
        "/api/newsApi/readAll" to { r ->
            news(r["sid"]).forEach { table("newsRead")["${r["sid"]}|${it.str("id")}"] = ok() }
            ok()
        },
        // --- points: a shop's lives, created, edited and cancelled; "1" lists the live rooms, "2" the cancelled ---
        "/cms/shopLives" to { r ->
            val cancelled = r["type"] == "2"
            page(table("shopLives").values.filter { it.str("shopId") == r["shopId"] && (it.str("cancelled") == "true") == cancelled }.reversed(), r)
        },
        "/cms/createShopActivity" to { r ->
            if (r["activityName"].isBlank()) throw ApiError("1", "请填写直播标题")
            // the start time is the milliseconds the list reads
            val begin = r["beginTime"].toLongOrNull() ?: throw ApiError("1", "开播时间格式不正确")
            val id = r["activityId"].ifEmpty { "live${nextSeq++}" }
            val old = table("shopLives")[id]
            if (old != null && old.str("shopId") != r["shopId"]) throw ApiError("1", "直播不存在")
            val push = "${url.replace("http", "rtmp")}/live/$id"
            table("shopLives")[id] = buildJsonObject {
                put("activityId", id); put("shopId", r["shopId"]); put("userId", r["sid"]); put("activityName", r["activityName"])
                put("coverImgUrl", r["coverImgUrl"]); put("beginTime", begin); put("duration", r["duration"])
                put("tags", r["tag"]); put("goods", r["goodsIds"]); put("spId", r["spId"]); put("show", r["isShow"] != "0"); put("cancelled", false)
                put("liveStatus", 0); put("reviewStatus", 1); put("shareUrl", "$url/live/$id.html")
                put("liveBean", buildJsonObject { put("activityId", id); put("spId", r["spId"]); put("streamLocation", push); put("chatRoomId", id) })
            }
            buildJsonObject { put("activityId", id); put("pushUrl", push); put("playUrl", "$url/live/$id.m3u8") }
        },
        "/cms/cancelShopLive" to { r ->
            val live = table("shopLives")[r["activityId"]] ?: throw ApiError("1", "直播不存在")
            table("shopLives")[r["activityId"]] = JsonObject(live + ("cancelled" to JsonPrimitive(true)))
            buildJsonObject { put("activityId", r["activityId"]) }
        },
        // --- Wjj: daily tasks, check-in, points and balance records ---
        "/Daren/integral/getTasks.action" to { r ->
            val sid = wjjUser(r["sid"])
            buildJsonObject {
                put("checkInStatus", table("checkIns")["$sid|${today()}"] != null)
                put("integral", points(sid))
                put("dailyTask", JsonArray(listOf(buildJsonObject {
                    put("id", "1"); put("taskId", "check_in"); put("icon", "$url/files/img.png"); put("title", "每日签到")
                    put("score", CHECK_IN_SCORE.toString()); put("times", if (table("checkIns")["$sid|${today()}"] != null) 1 else 0)
                    put("totalCount", 1)
                })))
            }
        },
        "/Daren/integral/checkIn.action" to { r ->
            val sid = wjjUser(r["sid"])
            if (table("checkIns")["$sid|${today()}"] != null) throw ApiError("1", "今日已签到，明天再来吧")
            table("checkIns")["$sid|${today()}"] = ok()
            addPoints(sid, CHECK_IN_SCORE, "每日签到")
            buildJsonObject { put("score", CHECK_IN_SCORE); put("times", 1); put("status", true) }
        },
        "/Daren/integral/myIntegralRecord.action" to { r ->
            val sid = wjjUser(r["sid"])
            val items = table("pointRecords").values.filter { it.str("sid") == sid }.reversed()
                .map { JsonObject(it - "sid") }
            val size = 20
            val num = r.int("pageNo", 1).coerceAtLeast(1)
            buildJsonObject {
                put("hasNextPage", num * size < items.size)
                put("integralList", JsonArray(items.drop((num - 1) * size).take(size)))
            }
        },
        "/Daren/transaction/getTransactionRecord.action" to { r ->
            // the user's own records (data.json "transactions", keyed by user id)
            val items = data["transactions"]?.jsonObject?.get(wjjUser(r["targetId"]))?.jsonArray.orEmpty().map { it.jsonObject }
            val size = r.int("pageSize", 20).coerceAtLeast(1)
            val num = r.int("pageNo", 1).coerceAtLeast(1)
            buildJsonObject {
                put("lastPage", num * size >= items.size)
                put("list", JsonArray(items.drop((num - 1) * size).take(size)))
            }
        },
        // --- CMS: channels, pages, lists, search ---
        "/api/commonApi/homePageConfigList" to { r -> page(data.getValue("homePageConfigs").jsonArray.map { it.jsonObject }, r) },
        "/cms/otherChannelList" to { _ -> data["channels"] },
        "/cms/getPage" to { r ->
            JsonArray(data.getValue("pages").jsonObject[r["pageId"]]?.jsonArray.orEmpty().map { block ->
                JsonObject(block.jsonObject - "contentIds" + ("contents" to JsonArray(blockContents(block.jsonObject))))
            })
        },
        "/cms/getBlockContents" to { r ->
            val block = data.getValue("pages").jsonObject.values.flatMap { it.jsonArray }
                .firstOrNull { it.jsonObject.str("blockId") == r["blockId"] } ?: throw ApiError("1", "区块不存在")
            page(blockContents(block.jsonObject), r)
        },
        "/cms/getList" to { r ->
            page(contents().filter {
                it.str("channelId") == r["channelId"] && (r["modelId"].isEmpty() || it.str("modelId") == r["modelId"])
            }, r)
        },
        "/cms/getHotList" to { r -> data.getValue("hotWords").jsonObject[r["type"]] ?: JsonArray(emptyList()) },
        "/cms/search" to { r ->
            page(contents().filter {
                it.str("title").contains(r["keyword"], ignoreCase = true) &&
                    (r["model"].isEmpty() || it.str("model") == r["model"]) &&
                    (r["siteId"].isEmpty() || it.str("siteId") == r["siteId"])
            }, r)
        },
        "/cms/albumSearch" to { r ->
            page(albums().filter { it.str("albumName").contains(r["keyword"], ignoreCase = true) }.map {
                buildJsonObject {
                    put("albumId", it.str("albumId")); put("icon", it.str("albumImg")); put("name", it.str("albumName"))
                    put("subTitle", it.str("subTitle")); put("model", "album")
                }
            }, r)
        },
        // --- CMS: albums, play, records ---
        "/cms/getAlbumMsg" to { r -> album(r["aid"]) },
        // an album's short videos, each with its product and the user's tool state; their likes are the short-video likes ("videoLikes", by play id)
        "/cms/albumList" to { r ->
            page(episodes(album(r["aid"]).str("albumId")).map { e ->
                val likes = table("videoLikes").keys.filter { it.startsWith("${e.str("pid")}|") }
                val tool = toolOf(e.str("pid"), r["sid"], e.str("albumId")) + mapOf("liked" to JsonPrimitive("${e.str("pid")}|${r["sid"]}" in likes), "likesNum" to JsonPrimitive(likes.size))
                val withProduct = productOf(e.str("contentId"), r["sid"])?.let { JsonObject(e + ("product" to it)) } ?: e
                JsonObject(withProduct + ("tool" to JsonObject(tool)))
            }, r)
        },
        "/cms/albumVideoList" to { r -> page(episodes(album(r["aid"]).str("albumId")), r) },
        "/cms/play" to { r -> play(r) },
        // --- CMS: favourites (type 1 collects, anything else removes), keyed by album or content ---
        "/cms/collection" to { r ->
            val key = "${r["sid"]}|${r["albumId"].ifEmpty { r["contentId"] }}"
            if (r["type"].ifEmpty { "1" } == "1") {
                val c = content(r["albumId"].ifEmpty { r["contentId"] })
                table("collections")[key] = JsonObject(c + mapOf("sid" to JsonPrimitive(r["sid"]), "source" to JsonPrimitive(r["source"]),
                    "collectionId" to JsonPrimitive(key), "time" to JsonPrimitive(System.currentTimeMillis())))
                JsonPrimitive("收藏成功")
            } else {
                table("collections").remove(key)
                JsonPrimitive("已取消收藏")
            }
        },
        "/cms/getCollectionList" to { r ->
            pageInfo(table("collections").values.filter { it.str("sid") == r["sid"] }.sortedByDescending { it.str("time").toLong() }, r)
        },
        // --- open platform: comments on a content (topic "mc_<contentId>") and their replies ---
        "/open/api2/commentServices/commentForUgc/loadUgcComments" to { r ->
            val all = table("comments").values.filter { it.str("topicId") == r["topicId"] }.sortedByDescending { it.str("seqId").toLong() }
            val from = all.dropWhile { r["seqId"].isNotEmpty() && r["seqId"] != "0" && it.str("seqId").toLong() >= r["seqId"].toLong() }
            val shown = from.take(r.int("count", 20))
            buildJsonObject {
                put("total_hd", all.size); put("total_columns", all.size); put("hasNext", from.size > shown.size)
                put("comments", JsonArray(shown.map { c -> buildJsonObject { put("comment", c); put("replyData", replyData(c.str("commentId"), "", 2)) } }))
            }
        },
        "/open/api2/commentServices/commentForUgc/insertComment" to { r ->
            if (r["comment"].isBlank()) throw ApiError("1", "评论内容不能为空")
            val (uid, nick) = commenter(r, r["sid"])
            val c = buildJsonObject {
                put("commentId", UUID.randomUUID().toString()); put("topicId", r["topicId"]); put("uid", uid); put("nick", nick)
                put("content", r["comment"]); put("created_at", System.currentTimeMillis().toString()); put("plat", "a")
                put("seqId", (nextSeq++).toString()); put("praiseCount", 0); put("isPraised", false)
            }
            table("comments")[c.str("commentId")] = c
            buildJsonObject { put("comment", c) }
        },
        "/open/api2/commentServices/commentForUgc/deleteComment" to { r ->
            table("comments").remove(r["commentId"]) ?: throw ApiError("1", "评论不存在")
            table("replies").values.removeAll { it.str("commentId") == r["commentId"] }
            ok()
        },
        "/open/api2/commentServices/commentForUgc/insertReply" to { r ->
            if (r["comment"].isBlank()) throw ApiError("1", "回复内容不能为空")
            table("comments")[r["commentId"]] ?: throw ApiError("1", "评论不存在")
            val (uid, nick) = commenter(r, r["fromSid"])
            val reply = buildJsonObject {
                put("replyId", UUID.randomUUID().toString()); put("commentId", r["commentId"]); put("fromSid", uid); put("fromNick", nick)
                put("toSid", r["toSid"]); put("toNick", table("users")[r["toSid"]]?.str("nickName").orEmpty()); put("content", r["comment"])
                put("created_at", System.currentTimeMillis().toString()); put("seqId", (nextSeq++).toString())
                put("level", r["level"].toIntOrNull() ?: 1); put("praiseCount", 0); put("isPraised", false)
            }
            table("replies")[reply.str("replyId")] = reply
            buildJsonObject { put("reply", reply) }
        },
        "/open/api2/commentServices/commentForUgc/loadReplys" to { r ->
            buildJsonObject { put("replyData", replyData(r["commentId"], r["seqId"], r.int("count", 10))) }
        },
        "/open/api2/commentServices/commentForUgc/deleteReply" to { r ->
            table("replies").remove(r["replyId"]) ?: throw ApiError("1", "回复不存在")
            ok()
        },
        // --- open platform: likes ("ugc_hd_comment:<id>", "ugc_hd_reply:<id>" or a content); support "1" likes, "0" takes it back ---
        "/open/api2/support/supportBySpId/insert" to { r ->
            val (uid, _) = commenter(r, r["sid"])
            val key = "${r["id"]}|$uid"
            val liked = table("supports")[key] != null
            if (r["support"].ifEmpty { "1" } == "1") {
                if (liked) throw ApiError("1", "已点过赞")
                table("supports")[key] = ok()
            } else table("supports").remove(key)
            val (kind, id) = r["id"].substringBefore(':') to r["id"].substringAfter(':')
            val t = when (kind) { "ugc_hd_comment" -> "comments"; "ugc_hd_reply" -> "replies"; else -> null }
            table(t ?: "none")[id]?.let { o ->
                val n = table("supports").keys.count { it.startsWith("${r["id"]}|") }
                table(t!!)[id] = JsonObject(o + ("praiseCount" to JsonPrimitive(n)))
            }
            ok()
        },
        // --- open platform: product orders. isSubmitOrder asks whether the user may order a product (the app pays only on yes):
        // yes for a product of data.json "products" that no order of this user holds; the order itself is made by the
        // payment's pre-pay call, and as nothing is paid there "orders" gets no entry, so every product stays unbought ---
        "/open/api2/pom/isSubmitOrder" to { r ->
            data["products"]?.jsonObject?.values?.firstOrNull { it.jsonObject.str("productId") == r["prdId"] } ?: throw ApiError("1", "产品不存在")
            if (table("orders")["${r["prdId"]}|${r["sid"]}"] != null) throw ApiError("1", "已购买")
            ok()
        },
        "/cms/end" to { r ->
            val c = content(r["contentId"])
            val album = albums().firstOrNull { it.str("albumId") == c.str("albumId") }
            table("records")["${r["sid"]}|${c.str("albumId").ifEmpty { c.str("contentId") }}"] = JsonObject(
                c + mapOf(
                    "sid" to JsonPrimitive(r["sid"]), "channelName" to JsonPrimitive(r["channelName"]),
                    "schedule" to JsonPrimitive(r["schedule"]), "time" to JsonPrimitive(System.currentTimeMillis()),
                    "albumName" to (album?.get("albumName") ?: JsonNull), "albumImg" to (album?.get("albumImg") ?: JsonNull)
                )
            )
            JsonPrimitive(true)
        },
        "/cms/getRecords" to { r ->
            page(table("records").values.filter { it.str("sid") == r["sid"] && r["channelName"].let { n -> n.isEmpty() || it.str("channelName") == n } }
                .sortedByDescending { it.str("time").toLong() }, r)
        },
        "/cms/deleteRecords" to { r ->
            table("records").values.removeAll { it.str("sid") == r["sid"] && r["channelName"].let { n -> n.isEmpty() || it.str("channelName") == n } }
            JsonArray(emptyList())
        },
        // --- share: payment. Pre-pay calls record the order unpaid (status "1"); no route pays it, only a test's payOrder (status "2") ---
        "/open/api2/unifypay/prepay" to { r ->
            if (r["out_trade_no"].isEmpty()) throw ApiError("1", "订单号不能为空")
            table("payOrders")[r["out_trade_no"]] = buildJsonObject {
                put("orderId", r["out_trade_no"]); put("outTradeNo", r["out_trade_no"]); put("totalFee", r["total_fee"]); put("payType", r["type"]); put("status", "1")
            }
            buildJsonObject {
                put("order_id", r["out_trade_no"]); put("notify_url", r["notify_url"])
                put("wx_app", buildJsonObject {
                    // The partnerid and sign are fixed texts here, whereas WeChat Pay expects the
                    // merchant's id and a signature over these fields. The WeChat app would
                    // therefore not treat this answer as a real payment.
                    put("appid", r["appId"]); put("partnerid", "standin"); put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""))
                    put("package", "Sign=WXPay"); put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    put("timestamp", (System.currentTimeMillis() / 1000).toString()); put("sign", "standin")
                })
            }
        },
        // UMS pre-pay: answers a pay link whose last segment is the pay code
        "/app/prePay" to { r ->
            if (r["out_trade_no"].isEmpty()) throw ApiError("1", "订单号不能为空")
            table("payOrders")[r["out_trade_no"]] = buildJsonObject {
                put("orderId", r["out_trade_no"]); put("outTradeNo", r["out_trade_no"]); put("totalFee", r["total_fee"]); put("payType", r["type"]); put("status", "1")
            }
            JsonPrimitive("$url/ums/pay/" + UUID.randomUUID().toString().replace("-", ""))
        },
        "/order/query" to { r ->
            buildJsonObject { put("galdezaPayTrade", table("payOrders")[r["out_trade_no"]] ?: throw ApiError("1", "订单不存在")) }
        },
        "/orders/order" to { r -> table("payOrders")[r["out_trade_no"]] ?: throw ApiError("1", "订单不存在") },
        // a shop order counts as paid when data comes back, so an unpaid one is an error
        "/Api/Index3/isOrderPay" to { r ->
            table("payOrders")[r["orderId"]]?.takeIf { it.str("status") == "2" } ?: throw ApiError("1", "订单未支付")
        },
        "/Api/Index3/orderPay" to { r ->
            data.getValue("payShopOrders").jsonArray.map { it.jsonObject }.firstOrNull { it.str("orderId") == r["orderId"] }
                ?: throw ApiError("1", "订单不存在")
        },
        // --- CMS: albums a user follows (type "1" follows, anything else unfollows) ---
        "/cms/albumCollect" to { r ->
            val a = album(r["aid"])
            if (r["type"] == "1") table("albumCollections")["${r["sid"]}|${r["aid"]}"] = JsonObject(a + ("sid" to JsonPrimitive(r["sid"])))
            else table("albumCollections").remove("${r["sid"]}|${r["aid"]}")
            ok()
        },
        "/cms/myAlbum" to { r ->
            val size = r.int("pageSize", 20).coerceAtLeast(1)
            JsonArray(table("albumCollections").values.filter { it.str("sid") == r["sid"] }
                .map { JsonObject(it - "sid" + ("collection" to JsonPrimitive(true))) }
                .drop((r.int("page", 1).coerceAtLeast(1) - 1) * size).take(size))
        },
        // --- shop: merchant goods (list, shelf state, attributes, detail) and coupons ---
        "/Api/Index3/goods_info" to { r ->
            // the buyer's detail (bean GoodsDetail4User) has the goods' images as a list
            shopGoods(r["id"]).let { JsonObject(it + ("simg" to JsonArray(listOfNotNull(it["simg"])))) }
        },
        "/Api/Bshop/goodsInfo" to { r -> shopGoods(r["id"]) },
        "/Api/Bshop/getGoodsList" to { r ->
            val size = r.int("limit", 20).coerceAtLeast(1)
            JsonArray(shopTable("goods", "shopGoods").values.filter {
                it.str("shopid") == r["shop_id"] && it.str("state") == r["audit_status"] && it.str("title").contains(r["goods_name"])
            }.drop((r.int("page", 1).coerceAtLeast(1) - 1) * size).take(size))
        },
        "/Api/Bshop/changeGoodsState" to { r -> shopUpdate("goods", "shopGoods", r["id"], "state" to r["state"]); null },
        "/Api/Bshop/goodsEditAttr" to { r -> shopUpdate("goods", "shopGoods", r["goods_id"], "commission" to r["state"]); null },
        "/Api/Bshop/shopCouponList" to { r ->
            val all = shopTable("coupons", "shopCoupons").values.filter { it.str("store_id") == r["uid"] }
            buildJsonObject { put("list", JsonArray(all.drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20))) }
        },
        "/Api/Bshop/editCouponAttr" to { r ->
            val c = shopTable("coupons", "shopCoupons")[r["id"]] ?: throw ApiError("1", "优惠券不存在")
            shopUpdate("coupons", "shopCoupons", r["id"], "is_show" to if (c.str("is_show") == "1") "2" else "1"); null
        },
        "/Api/Bshop/delCoupon" to { r ->
            r["id"].split(",").map { it.trim() }.forEach { shopTable("coupons", "shopCoupons").remove(it) ?: throw ApiError("1", "优惠券不存在") }; null
        },
        "/Api/Bshop/addCoupon" to { r -> shopSaveCoupon((nextSeq++ + 9000).toString(), r); null },
        "/Api/Bshop/editCoupon" to { r ->
            if (shopTable("coupons", "shopCoupons")[r["id"]] == null) throw ApiError("1", "优惠券不存在")
            shopSaveCoupon(r["id"], r); null
        },
        // goods published or edited by the merchant: the shop is the one its user owns (data.json "shopOwners")
        "/Api/Bshop/goodsAdd" to { r -> shopSaveGoods((nextSeq++ + 5000).toString(), r) },
        "/Api/Bshop/goodsEdit" to { r -> shopGoods(r["id"]); shopSaveGoods(r["id"], r) },
        // the platform's goods groups, three levels: the children of [id], the first level for none
        "/Api/Bshop/getGoodsGroup" to { r ->
            val pid = r["id"].ifEmpty { "0" }
            buildJsonObject { put("list", JsonArray(data.getValue("goodsGroups").jsonArray.map { it.jsonObject }.filter { it.str("pid") == pid })) }
        },
        "/Api/Index3/getShareData" to { r ->
            // type "2" shares a goods item
            if (r["type"] != "2") throw ApiError("1", "不支持的分享类型")
            val g = shopGoods(r["id"])
            buildJsonObject {
                put("url", "$url/goods/${r["id"]}"); put("share_title", g.str("title")); put("share_desc", g.str("ads"))
                put("share_img", g.str("simg")); put("share_type", "1")
            }
        },
        // the shop's own categories, two levels: list, add (pid "0" is a first level), edit, show or hide, delete (with its second level)
        "/Api/Bshop/getCateList" to { r -> buildJsonObject { put("list", JsonArray(shopCateTree(r["shop_id"]))) } },
        "/Api/Bshop/getShopGroup" to { r -> buildJsonObject { put("list", JsonArray(shopCateTree(r["shopId"]))) } },
        "/Api/Bshop/addCate" to { r ->
            if (r["title"].isBlank()) throw ApiError("1", "请输入分类名称")
            if (r["pid"] != "0" && shopTable("cates", "shopCates")[r["pid"]] == null) throw ApiError("1", "上级分类不存在")
            shopSaveCate((nextSeq++ + 7000).toString(), r["shop_id"], r["pid"], r); null
        },
        "/Api/Bshop/editCate" to { r ->
            val old = shopTable("cates", "shopCates")[r["id"]] ?: throw ApiError("1", "分类不存在")
            shopSaveCate(r["id"], r["shop_id"], old.str("pid"), r); null
        },
        "/Api/Bshop/switchClassifyVisible" to { r ->
            val c = shopTable("cates", "shopCates")[r["id"]] ?: throw ApiError("1", "分类不存在")
            table("cates")[r["id"]] = JsonObject(c + ("state" to JsonPrimitive(if (c.str("state") == "2") 1 else 2))); null
        },
        "/Api/Bshop/delCate" to { r ->
            val cates = shopTable("cates", "shopCates")
            cates[r["id"]] ?: throw ApiError("1", "分类不存在")
            cates.values.removeAll { it.str("id") == r["id"] || it.str("pid") == r["id"] }; null
        },
        // --- CMS: gift orders shared through the clipboard ---
        "/cms/cmsOrderInfo" to { r ->
            val order = giftOrder { it.str("orderId") == r["orderId"] }
            val c = content(order.str("contentId"))
            val taken = table("exchanges")[order.str("promCode")]
            buildJsonObject {
                // the app reads number and promCode from the order's attach, a JSON text; models are
                // the backend's numbers there: "65" an album, "1" a film
                put("order", JsonObject(order + mapOf(
                    "status" to JsonPrimitive(if (taken == null) "0" else "1"),
                    "exchangeNum" to JsonPrimitive(if (taken == null) "0" else "1"),
                    "attach" to JsonPrimitive(buildJsonObject { put("number", "1"); put("promCode", order.str("promCode")) }.toString())
                )))
                put("contentId", c.str("contentId")); put("title", c.str("title"))
                put("model", if (c.str("model") == "album_video") "65" else c.str("model"))
                put("poster", c.str("poster"))
                put("collect", (taken != null && taken.str("userId") == r["userId"]).toString())
            }
        },
        "/cms/exchange" to { r ->
            if (r["userId"].isEmpty()) throw ApiError("401", "请先登录")
            val order = giftOrder { it.str("prdId") == r["prdId"] && it.str("promCode") == r["promCode"] }
            if (table("exchanges")[order.str("promCode")] != null) throw ApiError("1", "礼品已被领取")
            table("exchanges")[order.str("promCode")] = buildJsonObject { put("userId", r["userId"]) }
            JsonPrimitive("兑换成功")
        },
        // --- orders part: merchant orders, refunds, shipping, parcels and records (ApiServiceBShop, /Api/Bshop) ---
        "/Api/Bshop/orders" to { r ->
            val size = 20
            JsonArray(merchantOrders(r["uid"]).filter { o ->
                (r["state"].isEmpty() || o.str("state") == r["state"]) && (r["orderid"].isEmpty() || o.str("orderid").contains(r["orderid"]))
            }.drop((r.int("page", 1).coerceAtLeast(1) - 1) * size).take(size))
        },
        "/Api/Bshop/refundList" to { r ->
            val shop = data["shopOwners"]?.jsonObject?.get(r["uid"])?.jsonPrimitive?.content
            JsonArray(shopRefunds().values.filter { it.str("shop_id") == shop }.drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20))
        },
        "/Api/Bshop/order" to { r -> shopOrder(r["id"]) },
        "/Api/Bshop/refund" to { r -> shopRefund { it.str("orderid") == shopOrder(r["id"]).str("orderid") } },
        "/Api/Bshop/refundById" to { r -> shopRefund { it.str("id") == r["id"] } },
        // the merchant's decisions on an open refund: take the goods back (state 2, status 1 等待邮寄), refund (state 2, status 2) or refuse for a reason (state 3)
        "/Api/Bshop/orderRefundBackGoods" to { r ->
            val refund = shopRefund { it.str("id") == r["id"] }
            if (refund.str("state") != "1") throw ApiError("1", "售后单已处理")
            shopRefunds()[r["id"]] = refund.with("state" to "2", "status" to "1", "statetime" to (System.currentTimeMillis() / 1000).toString())
            ok()
        },
        "/Api/Bshop/refundOrderCheck" to { r ->
            val refund = shopRefund { it.str("id") == r["id"] }
            if (refund.str("state") != "1" && !(refund.str("state") == "2" && refund.str("status") == "1")) throw ApiError("1", "售后单已处理")
            val now = (System.currentTimeMillis() / 1000).toString()
            shopRefunds()[r["id"]] = when (r["state"]) {
                "3" -> refund.with("state" to "3", "desc" to r["desc"].ifBlank { throw ApiError("1", "原因不能为空") }, "refundtime" to now)
                else -> refund.with("state" to "2", "status" to "2", "statetime" to refund.str("statetime").ifEmpty { now }, "refundtime" to now)
            }
            ok()
        },
        // the goods are ready for pickup: nothing is left to prepare (is_send "1"), and sendtime dates the step
        "/Api/Bshop/notifyOrder" to { r ->
            table("shopOrders")[r["id"]] = shopOrder(r["id"]).with("state" to "3", "is_send" to "1", "sendtime" to (System.currentTimeMillis() / 1000).toString())
            ok()
        },
        "/Api/Bshop/editAddress" to { r ->
            table("shopOrders")[r["id"]] = shopOrder(r["id"]).with("address_name" to r["name"], "address_phone" to r["phone"], "address_address" to r["address"])
            ok()
        },
        // goods_arr lists the goods sent, [{"id": goods id, "num": count}], none sends all that is left. An item's send_num is the
        // count not sent yet (the app offers send_num less refund_num for the next parcel); is_send "1" once nothing is left
        "/Api/Bshop/express" to { r ->
            val order = shopOrder(r["id"])
            if (r["store_id"].isEmpty() && r["express_num"].isEmpty()) throw ApiError("1", "请填写快递单号")
            val items = order.getValue("order_detail").jsonArray.map { it.jsonObject }
            fun left(item: JsonObject) = item.str("num").toInt() - (sentGoods(r["id"])[item.str("goods_id")] ?: 0) - (item.str("refund_num").toIntOrNull() ?: 0)
            val goods = if (r["goods_arr"].isEmpty()) items.filter { left(it) > 0 }.map { it to left(it) } else runCatching {
                Json.parseToJsonElement(r["goods_arr"]).jsonArray.map { g -> items.first { it.str("goods_id") == g.jsonObject.str("id") } to g.jsonObject.str("num").toInt() }
            }.getOrElse { throw ApiError("1", "发货商品有误") }
            if (goods.isEmpty() || goods.any { (item, num) -> num <= 0 || num > left(item) }) throw ApiError("1", "发货商品有误")
            val company = expressCompanies().firstOrNull { it.str("id") == r["express_id"] }
            val expId = (parcels().size + 1).toString()
            parcels()[expId] = buildJsonObject {
                put("id", expId); put("order_id", r["id"]); put("express", company?.str("com").orEmpty()); put("express_num", r["express_num"])
                put("store_id", r["store_id"]); put("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))
                put("goods_arr", JsonArray(goods.map { (item, num) -> buildJsonObject { put("id", item.str("goods_id")); put("num", num.toString()) } }).toString())
                put("simg", goods.first().first.str("simg"))
                put("detail_goods", JsonArray(goods.map { (item, num) -> JsonObject(item.filterKeys { it in setOf("id", "goods_id", "title", "simg", "price") } + ("num" to JsonPrimitive(num.toString()))) }))
            }
            val sent = sentGoods(r["id"])
            val detail = items.map { it.with("send_num" to (it.str("num").toInt() - (sent[it.str("goods_id")] ?: 0)).toString()) }
            table("shopOrders")[r["id"]] = JsonObject(order.with(
                "state" to "3", "express_id" to r["express_id"], "express_num" to r["express_num"],
                "is_send" to if (detail.all { left(it) <= 0 }) "1" else "0", "send_num" to parcels().values.count { it.str("order_id") == r["id"] }.toString()
            ) + ("order_detail" to JsonArray(detail)))
            ok()
        },
        "/Api/Bshop/expressList" to { _ -> buildJsonObject { put("data", JsonArray(expressCompanies())) } },
        "/Api/Bshop/editExpress" to { r ->
            val parcel = parcels()[r["exp_id"]] ?: throw ApiError("1", "物流信息不存在")
            val company = expressCompanies().firstOrNull { it.str("id") == r["express_id"] }
            parcels()[r["exp_id"]] = parcel.with("express" to company?.str("com").orEmpty(), "express_num" to r["express_num"])
            table("shopOrders")[r["id"]] = shopOrder(r["id"]).with("express_id" to r["express_id"], "express_num" to r["express_num"])
            ok()
        },
        "/Api/Bshop/sellerStore" to { _ -> buildJsonObject { put("data", data.getValue("sellerStores")) } },
        "/Api/Bshop/orderMoreExp" to { r ->
            JsonArray(parcels().values.filter { it.str("order_id") == r["id"] }.map { p ->
                JsonObject(p + ("expressNew" to (expressTrace(p.str("express_num")).firstOrNull() ?: JsonNull)))
            })
        },
        "/Api/Bshop/getExpress" to { r ->
            val parcel = parcels()[r["exp_id"]] ?: parcels().values.lastOrNull { it.str("order_id") == r["id"] }
                ?: throw ApiError("1", "暂无物流信息")
            buildJsonObject {
                put("express", buildJsonObject { put("id", parcel.str("id")); put("name", parcel.str("express")) })
                put("data", JsonArray(expressTrace(parcel.str("express_num"))))
            }
        },
        "/Api/Bshop/getRefundExpress" to { r ->
            val refund = shopRefund { it.str("id") == r["id"] }
            buildJsonObject {
                put("express", buildJsonObject { put("id", refund.str("id")); put("name", refund.str("express")) })
                put("data", JsonArray(expressTrace(refund.str("express_num"))))
            }
        },
        // a pickup order's progress, newest first, from what was done to it: paid (buytime), then the buyer told to pick up (sendtime)
        "/Api/Bshop/step" to { r ->
            val order = shopOrder(r["id"])
            fun step(time: String, station: String) = time.toLongOrNull()?.let {
                buildJsonObject { put("AcceptTime", orderTime(it)); put("AcceptStation", station) }
            }
            buildJsonObject {
                put("express", buildJsonObject { put("id", order.str("id")); put("name", "自提") })
                put("data", JsonArray(listOfNotNull(step(order.str("sendtime"), "商家已备货完毕，请到店自提"), step(order.str("buytime"), "订单已支付"))))
            }
        },
        // the merchant's records of a day: each paid order of the shop is an income (at buytime), each refund paid back a payment (at refundtime)
        "/Api/Bshop/shopRecord" to { r ->
            val orders = merchantOrders(r["uid"])
            fun record(id: String, order: JsonObject, type: Int, price: String, time: String, title: String) = buildJsonObject {
                put("id", id); put("uid", order.str("uid").toIntOrNull() ?: 0); put("price", price); put("addtime", time.toLongOrNull() ?: 0); put("type", type)
                put("order_id", order.str("id")); put("payment", order.str("payment").toIntOrNull() ?: 0); put("username", order.str("username")); put("title", title)
                put("img", order["order_detail"]?.jsonArray?.firstOrNull()?.jsonObject?.str("simg").orEmpty())
            }
            val refunds = shopRefunds().values.filter { it.str("state") == "2" && it.str("status") != "1" }
            val all = (orders.filter { it.str("buytime").isNotEmpty() }.map { record(it.str("id"), it, 1, it.str("pay_price"), it.str("buytime"), "order") } +
                refunds.mapNotNull { f -> orders.firstOrNull { it.str("orderid") == f.str("orderid") }?.let { record(f.str("id"), it, 2, f.str("price"), f.str("refundtime"), "refund") } }
            ).filter {
                java.time.Instant.ofEpochSecond(it.str("addtime").toLong()).atZone(java.time.ZoneOffset.ofHours(8)).toString().startsWith(r["date"])
            }
            fun sum(type: String) = all.filter { it.str("type") == type }.fold(java.math.BigDecimal("0.00")) { s, o -> s + o.str("price").toBigDecimal() }.toPlainString()
            buildJsonObject {
                put("income", sum("1")); put("payment", sum("2"))
                put("list", JsonArray(all.filter { r["type"] == "0" || it.str("type") == r["type"] }))
            }
        },
        // --- curriculum vitae: a user's résumé by vsid, its certificates ---
        // type "1" is the whole résumé (VitaeInfos), "4" its work experience, "5" its awards
        "/api/userApi/getVitae" to { r ->
            when (r["type"]) {
                "4" -> vitaeRecord(r["vsid"])["works"] ?: JsonArray(emptyList())
                "5" -> vitaeRecord(r["vsid"])["awards"] ?: JsonArray(emptyList())
                else -> vitaeInfos(r["vsid"])
            }
        },
        "/api/userApi/saveVitae" to { r -> saveVitae(r) },
        "/api/userApi/certificates" to { r -> page(vitaeCertificates(r["vsid"]), r) },
        // records sent as JSON: without an id one is added (its new id is the answer), with one it is replaced
        "/api/userApi/saveVitaeWork" to { r -> saveVitaeRecord(r, "works") },
        "/api/userApi/saveVitaeAwards" to { r -> saveVitaeRecord(r, "awards") },
        "/api/userApi/saveCertificate" to { r ->
            val vsid = r["vsid"].takeUnless { it == "null" }.orEmpty().ifEmpty { throw ApiError("1", "请先实名认证") }
            val all = vitaeCertificateTable()
            val id = r["id"].takeUnless { it == "null" }.orEmpty().ifEmpty { nextVitaeId(all.map { it.str("id") }) }
            // the list shows a certificate under its title: one saved by name alone is listed under that name
            val cert = recordOf(r, id, vsid).let { if (it.str("title").isEmpty()) JsonObject(it + ("title" to JsonPrimitive(it.str("name")))) else it }
            val index = all.indexOfFirst { it.str("id") == id }
            if (index >= 0) all[index] = cert else all.add(0, cert)
            JsonPrimitive(id)
        },
        // type "4" removes a work record, "5" an award
        "/api/userApi/deleteVitaeMsg" to { r ->
            val key = when (r["type"]) { "4" -> "works"; "5" -> "awards"; else -> throw ApiError("1", "不支持的类型") }
            val record = vitaeRecord(r["vsid"])
            val list = (record[key] as? JsonArray).orEmpty().filter { it.jsonObject.str("id") != r["id"] }
            table("vitae")[r["vsid"]] = JsonObject(record + (key to JsonArray(list)))
            JsonPrimitive(true)
        },
        // the places of a work record (LocalListViewModel): the regions under the one with id [id], "0" for the provinces
        "/Api/Index3/getCityList" to { r ->
            buildJsonObject { put("list", JsonArray(data["vitaeCities"]?.jsonArray.orEmpty().filter { it.jsonObject.str("pid") == r["id"] })) }
        },
        "/api/userApi/linkVitaeMsg" to { r ->
            if (r["type"] != "3") throw ApiError("1", "不支持的关联类型")
            val record = vitaeRecord(r["vsid"])
            table("vitae")[r["vsid"]] = JsonObject(record + ("certificateIds" to JsonPrimitive(r["ids"])))
            JsonPrimitive(true)
        },
        // --- home part: WeChat's OAuth API (api.weixin.qq.com/sns), called for WeChat login and binding. A code is what the WeChat app hands back once the user agrees; it is good for one token ---
        "/sns/oauth2/access_token" to { r ->
            val user = weixinUsers().firstOrNull { it.str("code") == r["code"] && table("weixinCodes")[r["code"]] == null }
            if (user == null) Raw(buildJsonObject { put("errcode", 40029); put("errmsg", "invalid code") }) else {
                table("weixinCodes")[r["code"]] = JsonObject(emptyMap())
                val token = UUID.randomUUID().toString()
                table("weixinTokens")[token] = buildJsonObject { put("openid", user.str("openid")) }
                Raw(buildJsonObject {
                    // Here the token never lapses, although expires_in says 7200 seconds. No route
                    // takes the refresh_token, which at WeChat renews the access token.
                    put("access_token", token); put("expires_in", 7200); put("refresh_token", UUID.randomUUID().toString())
                    put("openid", user.str("openid")); put("scope", "snsapi_userinfo"); put("unionid", user.str("unionid"))
                })
            }
        },
        "/sns/userinfo" to { r ->
            val openid = table("weixinTokens")[r["access_token"]]?.str("openid")
            val user = weixinUsers().firstOrNull { openid != null && openid == r["openid"] && it.str("openid") == openid }
            Raw(if (user == null) buildJsonObject { put("errcode", 40001); put("errmsg", "invalid credential") } else JsonObject(user - "code"))
        },
        // --- social part: shop dynamics (posts), their comments and replies, shown or hidden; fans and a group's goods (/Api/dynamic, /Api/Index3/shopGoodsList) ---
        "/Api/dynamic/addDynamic" to { r ->
            if (r["title"].isBlank() && r["img"].isBlank() && r["video"].isBlank()) throw ApiError("1", "请填写发布内容")
            val id = (nextSeq++ + 7000).toString()
            val goods = shopTable("goods", "shopGoods")[r["goods_id"]]
            table("dynamics")[id] = buildJsonObject {
                put("id", id); put("uid", r["shop_id"]); put("title", r["title"]); put("video", r["video"]); put("video_img", r["video"])
                put("img", JsonArray(r["img"].split(",").filter { it.isNotBlank() }.map { JsonPrimitive(it) }))
                put("longitude", r["longitude"]); put("latitude", r["latitude"]); put("location", r["location"])
                put("goods_id", r["goods_id"].ifEmpty { "-1" })
                if (goods != null) put("goods", buildJsonObject {
                    put("id", goods.str("id")); put("title", goods.str("title")); put("price", goods.str("price")); put("simg", goods.str("simg"))
                })
                put("state", r["state"]); put("addtime", (System.currentTimeMillis() / 1000).toString()); put("time", "刚刚")
                put("pv", "0"); put("upper", "0"); put("is_upper", "0"); put("comment", "0")
                put("shop_user", buildJsonObject { put("title", "店铺${r["shop_id"]}"); put("logo", "$url/files/img.png") })
            }
            null
        },
        "/Api/dynamic/stateDynamic" to { r ->
            val d = socialDynamic(r["id"])
            if (d.str("uid") != r["shop_id"]) throw ApiError("1", "无权操作此动态")
            table("dynamics")[r["id"]] = d.with("state" to r["state"]); null
        },
        "/Api/dynamic/shopUserDynamicTop" to { r ->
            buildJsonObject { put("id", r["shop_id"]); put("title", "店铺${r["shop_id"]}"); put("logo", "$url/files/img.png"); put("group", JsonArray(shopCateTree(r["shop_id"]))) }
        },
        "/Api/dynamic/shopUserDynamicList" to { r ->
            // the shop's own list ("all") holds hidden posts too; newest first, 20 a page
            val all = table("dynamics").values.filter { it.str("uid") == r["shop_id"] && (r["type"] == "all" || it.str("state") == "1") }.reversed()
            buildJsonObject {
                put("time", (System.currentTimeMillis() / 1000).toString())
                put("list", JsonArray(all.drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20).map { d ->
                    JsonObject(d + ("comment" to JsonPrimitive(socialComments(d.str("id")).count { it.str("pid") == "0" }.toString())))
                }))
            }
        },
        "/Api/dynamic/shopUserFansList" to { r ->
            val fans = shopHomeFans(r["shop_id"])
            buildJsonObject { put("pageNum", r.int("page", 1)); put("nextPage", 0); put("hasNextPage", false); put("list", JsonArray(fans.drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20))) }
        },
        "/Api/Index3/shopGoodsList" to { r ->
            JsonArray(shopTable("goods", "shopGoods").values.filter { it.str("shopid") == r["shop_id"] && it.str("state") == "1" && shopHomeInGroup(it, r["group_id"]) }
                .drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20))
        },
        "/Api/dynamic/shopUserDynamicCommentList" to { r ->
            socialDynamic(r["id"])
            val top = socialComments(r["id"]).filter { it.str("pid") == "0" }
            buildJsonObject {
                put("list", JsonArray(top.drop((r.int("page", 1).coerceAtLeast(1) - 1) * 20).take(20).map { c ->
                    val replies = socialComments(r["id"]).filter { it.str("pid") == c.str("id") }
                    JsonObject(c + ("comment_list" to buildJsonObject {
                        put("count", replies.size.toString()); put("total", replies.size.toString()); put("list", JsonArray(replies.take(2)))
                    }))
                }))
            }
        },
        "/Api/dynamic/shopUserDynamicCommentChild" to { r ->
            // the replies of comment pid after the first id ones shown
            val replies = table("dynamicComments").values.filter { it.str("pid") == r["pid"] }
            buildJsonObject { put("list", JsonArray(replies.drop(r.int("id", 0)))) }
        },
        "/Api/dynamic/addDynamicComment" to { r ->
            if (r["content"].isBlank()) throw ApiError("1", "请输入评论内容")
            // id is the post, or for a reply (commentId not "0") the comment answered
            val parent = table("dynamicComments")[r["commentId"]]
            val dynamicId = parent?.str("dynamic_id") ?: socialDynamic(r["id"]).str("id")
            val id = (nextSeq++ + 7500).toString()
            val comment = buildJsonObject {
                put("id", id); put("uid", r["uid"]); put("user_name", "用户${r["uid"]}"); put("user_img", "$url/files/img.png")
                put("dynamic_id", dynamicId); put("content", r["content"]); put("addtime", System.currentTimeMillis().toString())
                put("pid", parent?.let { it.str("pid").takeIf { p -> p != "0" } ?: it.str("id") } ?: "0")
                put("fid", parent?.str("uid") ?: ""); put("f_user_name", parent?.str("user_name") ?: "")
                put("upper", "0"); put("is_upper", "0"); put("is_author", if (socialDynamic(dynamicId).str("uid") == r["uid"]) "1" else "0")
            }
            table("dynamicComments")[id] = comment
            comment
        },
        "/Api/dynamic/delDynamicComment" to { r ->
            val c = table("dynamicComments")[r["id"]] ?: throw ApiError("1", "评论不存在")
            table("dynamicComments").remove(r["id"])
            table("dynamicComments").values.removeAll { it.str("pid") == c.str("id") }
            null
        },
        // --- player: paid videos. The play info carries the product of data.json "products" (by content id); it counts as bought
        // ("check") only when an order of this user holds it. Same path as the CMS play route above: this entry wraps it.
        "/cms/play" to { r -> withTool(withProduct(play(r), r["sid"]), r["sid"]) },
        // an album's episodes as the video page lists them: each with its play id (activityId), its product and the user's tool state
        "/cms/albumVideoList" to { r ->
            page(episodes(album(r["aid"]).str("albumId")).map { e ->
                val item = JsonObject(e + ("activityId" to JsonPrimitive(e.str("pid"))))
                val withProduct = productOf(e.str("contentId"), r["sid"])?.let { JsonObject(item + ("product" to it)) } ?: item
                JsonObject(withProduct + ("tool" to toolOf(e.str("pid"), r["sid"], e.str("albumId").ifEmpty { e.str("contentId") })))
            }, r)
        },
        // the older player page: its comments on a video (topic "mc_<videoId>"), newest first, and the video's rates
        "/open/api2/commentServices/services/commentForChat/loadComment" to { r ->
            val all = table("chatComments").values.filter { it.str("id") == r["id"] }.reversed()
            val from = if (r["commentId"].isEmpty()) all else all.dropWhile { it.str("commentId") != r["commentId"] }.drop(1)
            val shown = from.take(r.int("count", 20))
            buildJsonObject { put("hasNext", from.size > shown.size); put("comments", JsonArray(shown.map { JsonObject(it - "id") })) }
        },
        "/open/api2/commentServices/services/commentForChat/insert" to { r ->
            if (r["comment"].isBlank()) throw ApiError("1", "评论内容不能为空")
            val (uid, nick) = commenter(r, r["fromSid"])
            val c = buildJsonObject {
                put("id", r["id"]); put("commentId", UUID.randomUUID().toString()); put("fromSid", uid); put("fromNick", nick)
                put("toSid", r["toSid"]); put("toNick", table("users")[r["toSid"]]?.str("nickName").orEmpty()); put("content", r["comment"])
                put("created_at", System.currentTimeMillis().toString()); put("plat", "a"); put("type", r["type"])
            }
            table("chatComments")[c.str("commentId")] = c
            buildJsonObject { put("commentId", c.str("commentId")) }
        },
        "/open/api2/commentServices/services/commentForChat/delete" to { r ->
            table("chatComments")[r["commentId"]]?.takeIf { it.str("id") == r["id"] } ?: throw ApiError("1", "评论不存在")
            table("chatComments").remove(r["commentId"])
            ok()
        },
        "/open/api2/vod_epg/getRates" to { r ->
            val c = contents().firstOrNull { it.str("pid") == r["vId"] } ?: throw ApiError("404", "视频不存在")
            // the qualities the video is encoded in (data.json "videoRates", by video id)
            buildJsonObject { put("rates", data["videoRates"]?.jsonObject?.get(c.str("pid"))?.jsonPrimitive?.content.orEmpty()); put("spid", c.str("siteId")); put("vId", r["vId"]) }
        },
        // --- vvideo part: likes of a short video (support "1" likes, "0" takes it back) ---
        "/open/api2/support/supportBySpIdForRank/insert" to { r ->
            if (r["contentId"].isEmpty()) throw ApiError("1", "内容不存在")
            val key = "${r["contentId"]}|${r["sid"].ifEmpty { throw ApiError("401", "请先登录") }}"
            if (r["support"] == "1") {
                if (table("videoLikes")[key] != null) throw ApiError("1", "已点过赞")
                table("videoLikes")[key] = buildJsonObject {
                    put("contentId", r["contentId"]); put("contentTitle", r["contentTitle"]); put("sid", r["sid"]); put("contentSid", r["contentSid"])
                }
            } else table("videoLikes").remove(key)
            ok()
        },
        // --- shop home part: likes of a post ("1" likes, "2" takes it back), counted in its "upper" ---
        "/Api/dynamic/upper" to { r ->
            val d = socialDynamic(r["id"])
            val key = "${r["id"]}|${r["uid"]}"
            val liked = table("dynamicLikes")[key] != null
            if (r["type"] == "2") table("dynamicLikes").remove(key) else table("dynamicLikes")[key] = buildJsonObject { put("uid", r["uid"]) }
            val change = if (r["type"] == "2") (if (liked) -1 else 0) else (if (liked) 0 else 1)
            table("dynamics")[r["id"]] = d.with("upper" to ((d.str("upper").toIntOrNull() ?: 0) + change).toString(), "is_upper" to if (r["type"] == "2") "0" else "1")
            null
        },
    )

    // --- home part ---

    private fun weixinUsers() = data["weixinUsers"]?.jsonArray.orEmpty().map { it.jsonObject }

    // --- points, check-ins, messages ---

    private fun wjjUser(sid: String) = sid.ifEmpty { throw ApiError("401", "请先登录") }
    private fun today() = java.time.LocalDate.now().toString()
    private fun points(sid: String) = table("points")[sid]?.str("integral")?.toIntOrNull() ?: 0
    private fun addPoints(sid: String, score: Int, desc: String) {
        table("points")[sid] = buildJsonObject { put("integral", (points(sid) + score).toString()) }
        table("pointRecords")[UUID.randomUUID().toString()] = buildJsonObject {
            put("sid", sid); put("integral", "+$score"); put("integralDesc", desc)
            put("exchangeTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))
        }
    }
    private fun news(sid: String) = data["news"]?.jsonArray.orEmpty().map {
        JsonObject(it.jsonObject + ("read" to JsonPrimitive(table("newsRead")["$sid|${it.jsonObject.str("id")}"] != null)))
    }

    /** What the feedback form sent, in order: the fields of each. */
    fun feedbacks(): List<Map<String, String>> = synchronized(this) {
        table("feedbacks").values.map { f -> f.keys.associateWith { f.str(it) } }
    }

    // --- users and SMS codes ---

    private val editableUserFields = setOf("nickName", "birthday", "gender", "location", "extInfo", "email")

    private fun JsonObject.str(name: String) = (this[name] as? JsonPrimitive)?.contentOrNull.orEmpty()
    private fun JsonObject.with(vararg pairs: Pair<String, String>) = JsonObject(this + pairs.map { it.first to JsonPrimitive(it.second) })
    private fun ok() = JsonObject(emptyMap())

    private fun thirdField(r: Req) = when (r["thirdPartyPlat"]) {
        "1" -> "qqUid"; "2" -> "sinaUid"; "3" -> "wxUid"; else -> throw ApiError("1", "不支持的第三方平台")
    }

    private var nextUid = 100001

    private fun userByMobile(mobile: String) = table("users").values.firstOrNull { it.str("mobile") == mobile }

    private fun newUser(mobile: String, countryCode: String, vararg extra: Pair<String, String>): JsonObject {
        val uid = (nextUid++).toString()
        return saveUser(buildJsonObject {
            put("uid", uid); put("mobile", mobile); put("countryCode", countryCode.ifEmpty { "86" })
            put("nickName", "用户${mobile.takeLast(4)}")
        }.with(*extra.filter { it.second.isNotEmpty() }.toTypedArray()))
    }

    private fun saveUser(user: JsonObject) = JsonObject(user - "token").also { table("users")[it.str("uid")] = it }

    private fun login(user: JsonObject): JsonObject {
        val token = UUID.randomUUID().toString()
        table("tokens")[token] = buildJsonObject { put("uid", user.str("uid")) }
        return user.with("token" to token)
    }

    private fun tokenUser(r: Req): JsonObject =
        table("tokens")[r["token"]]?.let { table("users")[it.str("uid")] } ?: throw ApiError("401", "登录已失效，请重新登录")

    private fun sendCode(mobile: String): JsonObject {
        if (!mobile.matches(Regex("\\d{5,15}"))) throw ApiError("1", "手机号格式不正确")
        val code = Random.nextInt(100000, 1000000).toString()
        table("smsCodes")[mobile] = buildJsonObject { put("code", code) }
        println("StandInServer: SMS code for $mobile is $code")
        return ok()
    }

    private fun checkCode(mobile: String, code: String, consume: Boolean = true) {
        val sent = table("smsCodes")[mobile]?.str("code") ?: throw ApiError("1", "请先获取验证码")
        if (sent != code) throw ApiError("1", "验证码错误")
        if (consume) table("smsCodes").remove(mobile)
    }

    /** The last SMS code "sent" to [mobile] and not yet used: what the user reads on the phone. */
    fun smsCode(mobile: String): String? = synchronized(this) { table("smsCodes")[mobile]?.str("code") }

    // --- read-only content ---

    private fun contents() = data.getValue("contents").jsonArray.map { it.jsonObject }
    private fun albums() = data.getValue("albums").jsonArray.map { it.jsonObject }
    private fun content(id: String) = contents().firstOrNull { it.str("contentId") == id || id.isNotEmpty() && it.str("pid") == id } ?: throw ApiError("1", "内容不存在")
    private fun album(id: String) = albums().firstOrNull { it.str("albumId") == id } ?: throw ApiError("1", "专辑不存在")
    private fun giftOrder(match: (JsonObject) -> Boolean) =
        data.getValue("giftOrders").jsonArray.map { it.jsonObject }.firstOrNull(match) ?: throw ApiError("1", "礼品订单不存在")

    private fun episodes(albumId: String) = contents().filter { albumId.isNotEmpty() && it.str("albumId") == albumId && it.str("model") == "1" }
        .map { JsonObject(it + ("activityId" to it.getValue("pid"))) }
    private fun blockContents(block: JsonObject) =
        block["contentIds"]?.jsonArray.orEmpty().map { content(it.jsonPrimitive.content) }

    /** One page of [items] by the request's page (from 1) and pageSize, in the app's list shape. */
    private fun page(items: List<JsonObject>, r: Req): JsonObject {
        val size = r.int("pageSize", 20).coerceAtLeast(1)
        val num = r.int("page", 1).coerceAtLeast(1)
        val hasNext = num * size < items.size
        return buildJsonObject {
            put("pageNum", num); put("nextPage", if (hasNext) num + 1 else 0); put("hasNextPage", hasNext)
            put("total", items.size)
            put("list", JsonArray(items.drop((num - 1) * size).take(size)))
        }
    }

    private var nextSeq = 1L

    /** Who is writing: the user of the request's token header, else of [sid]. */
    private fun commenter(r: Req, sid: String): Pair<String, String> {
        val uid = r.userToken.ifEmpty { sid }
        if (uid.isEmpty()) throw ApiError("401", "请先登录")
        return uid to (table("users")[uid]?.str("nickName") ?: "用户$uid")
    }

    /** A comment's replies, oldest first, [count] after [seqId]. */
    private fun replyData(commentId: String, seqId: String, count: Int): JsonObject {
        val all = table("replies").values.filter { it.str("commentId") == commentId }.sortedBy { it.str("seqId").toLong() }
        val from = all.dropWhile { seqId.isNotEmpty() && it.str("seqId").toLong() <= seqId.toLong() }
        return buildJsonObject {
            put("replyCount", all.size); put("hasNext", from.size > count); put("onceViewCount", 2)
            put("replys", JsonArray(from.take(count)))
        }
    }

    /** [page] with the rest of the backend's paging fields, for beans that need them all. */
    private fun pageInfo(items: List<JsonObject>, r: Req): JsonObject {
        val p = page(items, r)
        val size = r.int("pageSize", 20).coerceAtLeast(1)
        val num = p.getValue("pageNum").jsonPrimitive.content.toInt()
        val pages = (items.size + size - 1) / size
        val shown = p.getValue("list").jsonArray.size
        return JsonObject(p + buildJsonObject {
            put("pageSize", size); put("size", shown); put("startRow", (num - 1) * size + 1); put("endRow", (num - 1) * size + shown)
            put("pages", pages); put("prePage", num - 1); put("isFirstPage", num == 1); put("isLastPage", num >= pages)
            put("hasPreviousPage", num > 1); put("navigatePages", 8); put("navigateFirstPage", 1); put("navigateLastPage", pages)
            put("firstPage", 1); put("lastPage", pages)
        })
    }

    /** Play info: the content, its album's episodes as the type-2 block, and where the user stopped. */
    private fun play(r: Req): JsonObject {
        val c = content(r["contentId"])
        val episodes = episodes(c.str("albumId"))
        val record = table("records")["${r["sid"]}|${c.str("albumId").ifEmpty { c.str("contentId") }}"]
        return JsonObject(c + mapOf(
            "cid" to JsonPrimitive(c.str("contentId")),
            "duration" to JsonPrimitive(c.str("duration").toLongOrNull()),
            "playTime" to JsonPrimitive(record?.str("schedule").orEmpty()),
            "blockList" to JsonArray((if (episodes.isEmpty()) emptyList() else listOf(buildJsonObject {
                put("name", "选集"); put("type", 2); put("list", JsonArray(episodes))
            })) + buildJsonObject { put("name", ""); put("type", 5); put("list", JsonArray(listOf(c))) })
        ))
    }

    private fun storeFile(key: String, bytes: ByteArray): String {
        files[key] = bytes
        return "$url/files/$key"
    }

    // --- shop ---

    /** A table of the store seeded once from the data.json list [key], keyed by each record's id. */
    private val shopSeeded = mutableSetOf<String>()
    private fun shopTable(name: String, key: String) = table(name).also { t ->
        if (shopSeeded.add(name)) data[key]?.jsonArray?.forEach { t[it.jsonObject.str("id")] = it.jsonObject }
    }

    private fun shopGoods(id: String) = shopTable("goods", "shopGoods")[id] ?: throw ApiError("1", "商品不存在")

    private fun shopUpdate(name: String, key: String, id: String, change: Pair<String, String>) {
        val record = shopTable(name, key)[id] ?: throw ApiError("1", "记录不存在")
        table(name)[id] = JsonObject(record + (change.first to JsonPrimitive(change.second)))
    }

    /** A coupon as the app reads it (bean CouponBean): numbers where the bean has Int fields, times in seconds. */
    private fun shopSaveCoupon(id: String, r: Req) {
        fun num(name: String) = JsonPrimitive(r[name].toIntOrNull() ?: 0)
        table("coupons")[id] = JsonObject(mapOf(
            "id" to JsonPrimitive(id), "title" to JsonPrimitive(r["title"]), "filled" to JsonPrimitive(r["filled"]),
            "discount" to JsonPrimitive(r["discount"]), "starttime" to JsonPrimitive(r["starttime"]), "endtime" to JsonPrimitive(r["endtime"]),
            "state" to num("state"), "is_show" to num("is_show"), "receive_number" to num("receive_number"), "num" to num("num"),
            "goods_id" to JsonPrimitive(r["goods_id"]), "store_id" to JsonPrimitive(r["uid"]),
            "sort" to JsonPrimitive(if (r["goods_id"].let { it.isEmpty() || it == "0" }) 1 else 3)
        ))
    }

    /** A goods record as GoodsDetail reads it, from the goodsAdd/goodsEdit form (images and specifications come as JSON). */
    private fun shopSaveGoods(id: String, r: Req): JsonObject {
        fun list(name: String) = runCatching { Json.parseToJsonElement(r[name]).jsonArray.map { it.jsonObject } }.getOrDefault(emptyList())
        val shop = data["shopOwners"]?.jsonObject?.get(r["uid"])?.jsonPrimitive?.content ?: throw ApiError("1", "店铺不存在")
        val goods = buildJsonObject {
            put("id", id); put("shopid", shop)
            listOf("state", "title", "ads", "price", "prices", "kg", "yunfei", "unit", "min_buy_num", "simg", "category_id", "is_refund", "groupid3")
                .forEach { put(it, r[it]) }
            put("img", r["simg"]); put("count", r["kg"])
            put("video", buildJsonObject { put("video_url", r["video"]) })
            put("image", JsonArray(list("banner_img").map { buildJsonObject { put("simg", it.str("img")); put("ord", it.str("ord")) } }))
            put("detail_img", JsonArray(list("info_img").map { buildJsonObject { put("simg", it.str("img")); put("ord", it.str("ord")) } }))
            put("storage_arr", JsonArray(list("storage")))
        }
        shopTable("goods", "shopGoods")[id] = goods
        return goods
    }

    private fun shopSaveCate(id: String, shop: String, pid: String, r: Req) {
        table("cates")[id] = buildJsonObject {
            put("id", id); put("shop_id", shop); put("pid", pid); put("title", r["title"]); put("simg", r["simg"])
            put("state", r["state"].toIntOrNull() ?: 1); put("isnav", r["isnav"]); put("ord", r["ord"])
        }
    }

    /** The shop's first-level categories, each with its second level as "child", in order of "ord". */
    private fun shopCateTree(shop: String): List<JsonObject> {
        val all = shopTable("cates", "shopCates").values.filter { it.str("shop_id") == shop }.sortedBy { it.str("ord").toIntOrNull() ?: 0 }
        return all.filter { it.str("pid") == "0" }.map { top -> JsonObject(top + ("child" to JsonArray(all.filter { it.str("pid") == top.str("id") }))) }
    }
    // --- orders part ---

    /** The shop's orders by id, first taken from data.json, then changed by the requests. */
    private fun shopOrders(): MutableMap<String, JsonObject> = table("shopOrders").also { t ->
        if (t.isEmpty()) data.getValue("shopOrders").jsonArray.forEach { t[it.jsonObject.str("id")] = it.jsonObject }
    }
    private fun shopOrder(id: String) = shopOrders()[id] ?: throw ApiError("1", "订单不存在")
    /** Parcels sent, by id: first the ones in data.json ("shopParcels"), then those the requests add. */
    private fun parcels(): MutableMap<String, JsonObject> = table("parcels").also { t ->
        if (t.isEmpty()) data["shopParcels"]?.jsonArray?.forEach { t[it.jsonObject.str("id")] = it.jsonObject }
    }
    /** Refunds by id, first taken from data.json (each with its shop and order), then changed by the merchant's decisions. */
    private fun shopRefunds(): MutableMap<String, JsonObject> = table("shopRefunds").also { t ->
        if (t.isEmpty()) data.getValue("shopRefunds").jsonArray.forEach { t[it.jsonObject.str("id")] = it.jsonObject }
    }
    private fun shopRefund(match: (JsonObject) -> Boolean) = shopRefunds().values.firstOrNull(match) ?: throw ApiError("1", "售后单不存在")
    private fun expressCompanies() = data.getValue("expressCompanies").jsonArray.map { it.jsonObject }
    /** A tracking number's trace, newest first (data.json "expressTraces"). */
    private fun expressTrace(number: String) = data["expressTraces"]?.jsonObject?.get(number)?.jsonArray.orEmpty().map { it.jsonObject }
    /** The orders of the shop that the user [uid] owns (data.json "shopOwners"); none for a user without a shop. */
    private fun merchantOrders(uid: String) =
        shopOrders().values.filter { it.str("shop_id") == data["shopOwners"]?.jsonObject?.get(uid)?.jsonPrimitive?.content }
    /** How many of each goods (by goods id) the parcels of order [id] hold. */
    private fun sentGoods(id: String) = parcels().values.filter { it.str("order_id") == id }
        .flatMap { Json.parseToJsonElement(it.str("goods_arr")).jsonArray.map { g -> g.jsonObject } }
        .groupBy({ it.str("id") }, { it.str("num").toInt() }).mapValues { it.value.sum() }
    /** A time in seconds as the shop's pages show it, Beijing time. */
    private fun orderTime(seconds: Long) = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneOffset.ofHours(8)))
    // --- identity ---

    /** The review state of what [sid] submitted for [identityId]: "" when nothing was. */
    private fun identityStatus(sid: String, identityId: String) = table("identities")["$sid|$identityId"]?.str("userStatus").orEmpty()

    /** What the user [sid] submitted for [identityId]: its fields as sent, or null. */
    fun submittedIdentity(sid: String, identityId: String): Map<String, String>? = synchronized(this) {
        table("identities")["$sid|$identityId"]?.let { f -> f.keys.associateWith { f.str(it) } }
    }

    /** The back office's review of what [sid] submitted for [identityId]: its userStatus becomes [userStatus]. */
    fun reviewIdentity(sid: String, identityId: String, userStatus: String) = synchronized(this) {
        table("identities").computeIfPresent("$sid|$identityId") { _, f -> JsonObject(f + ("userStatus" to JsonPrimitive(userStatus))) }
    }

    // --- social part ---

    private fun socialDynamic(id: String) = table("dynamics")[id] ?: throw ApiError("1", "动态不存在")
    private fun socialComments(dynamicId: String) = table("dynamicComments").values.filter { it.str("dynamic_id") == dynamicId }

    /** The posts the shop [shopId] published, oldest first, each with its fields as text. */
    fun shopPosts(shopId: String): List<Map<String, String>> = synchronized(this) {
        table("dynamics").values.filter { it.str("uid") == shopId }.map { d -> d.keys.associateWith { d.str(it) } }
    }

    /** The contents of the comments and replies on the post [dynamicId]. */
    fun postComments(dynamicId: String): List<String> = synchronized(this) { socialComments(dynamicId).map { it.str("content") } }

    // --- shop home part ---

    /** The fans of shop [shop] (data.json "shopFans", keyed by shop id). */
    private fun shopHomeFans(shop: String) = data["shopFans"]?.jsonObject?.get(shop)?.jsonArray.orEmpty().map { it.jsonObject }

    /** Whether [goods] lies in the shop category [groupId] or one of its children; an empty id is every category. */
    private fun shopHomeInGroup(goods: JsonObject, groupId: String) = groupId.isEmpty() || goods.str("category_id") == groupId ||
        shopTable("cates", "shopCates")[goods.str("category_id")]?.str("pid") == groupId

    // --- payment part ---

    /** What the user does in the payment app, for tests only: the order [orderId], recorded by a pre-pay call, is paid. */
    fun payOrder(orderId: String) {
        synchronized(this) { table("payOrders")[orderId] = table("payOrders").getValue(orderId).with("status" to "2") }
    }

    // --- HTTP ---

    private fun handle(ex: HttpExchange): Unit = ex.use {
        val path = "/" + ex.requestURI.rawPath.trimStart('/')
        if (path.startsWith("/files/")) {
            val key = URLDecoder.decode(path.removePrefix("/files/"), "UTF-8")
            val bytes = synchronized(this) { files[key] }
            if (bytes == null) ex.sendResponseHeaders(404, -1) else {
                ex.responseHeaders.add("Content-Type", URLConnection.guessContentTypeFromName(key) ?: "application/octet-stream")
                ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.write(bytes)
            }
            return
        }
        // ApiServiceCMS is not in the first commit: a CMS name under another prefix finds its route too
        val route = routes[path] ?: routes.entries.firstOrNull {
            it.key.startsWith("/cms/") && it.key.substringAfterLast('/').equals(path.substringAfterLast('/'), ignoreCase = true)
        }?.value
        if (route == null) {
            ex.sendResponseHeaders(404, -1)
            return
        }
        val body = try {
            when (val result = synchronized(this) { route(readRequest(ex)) }) {
                is Redirect -> {
                    ex.responseHeaders.add("Location", result.location)
                    ex.sendResponseHeaders(302, -1)
                    return
                }
                is Raw -> result.json
                else -> envelope("0", "", result as JsonElement?)
            }
        } catch (e: ApiError) {
            envelope(e.code, e.message.orEmpty(), null)
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun envelope(errorCode: String, errorMessage: String, data: JsonElement?) = buildJsonObject {
        put("status", "0"); put("message", ""); put("code", "200")
        put("errorCode", errorCode); put("errorMessage", errorMessage); put("data", data ?: JsonNull)
    }

    /** Query parameters, then a form, JSON or multipart body, into one map (body wins). */
    private fun readRequest(ex: HttpExchange): Req {
        val params = linkedMapOf<String, String>()
        val uploads = linkedMapOf<String, Pair<String, ByteArray>>()
        parseForm(ex.requestURI.rawQuery, params)
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val body = ex.requestBody.readBytes()
        when {
            type.startsWith("application/x-www-form-urlencoded") -> parseForm(String(body), params)
            type.startsWith("application/json") && body.isNotEmpty() ->
                (Json.parseToJsonElement(String(body)) as? JsonObject)?.forEach { (k, v) ->
                    params[k] = (v as? JsonPrimitive)?.contentOrNull ?: v.toString()
                }
            type.startsWith("multipart/form-data") -> parseMultipart(body, type.substringAfter("boundary=").trim('"'), params, uploads)
        }
        return Req(params, uploads, ex.requestHeaders.getFirst("YIT-USER-TOKEN").orEmpty())
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        text?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            into[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>, uploads: MutableMap<String, Pair<String, ByteArray>>) {
        val text = String(body, Charsets.ISO_8859_1) // one char per byte, so indexes are byte offsets
        text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.forEach { part ->
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) return@forEach
            val headers = String(part.substring(0, headerEnd).toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            fun attr(name: String) = Regex("[; ]$name=(\"[^\"]*\"|[^;\\s]+)").find(" $headers")?.groupValues?.get(1)?.trim('"')
            val name = attr("name") ?: return@forEach
            val fileName = attr("filename")
            if (fileName != null) uploads[name] = fileName to content else params[name] = String(content, Charsets.UTF_8)
        }
    }

    // --- player ---

    private fun productOf(contentId: String, sid: String): JsonObject? =
        data["products"]?.jsonObject?.get(contentId)?.jsonObject?.let { p ->
            JsonObject(p + ("check" to JsonPrimitive(table("orders")["${p.str("productId")}|$sid"] != null)))
        }

    /** [play] with each video (the content and its blocks' videos) carrying its product, if it has one. */
    private fun withProduct(play: JsonObject, sid: String): JsonObject {
        fun attach(o: JsonObject) = productOf(o.str("contentId"), sid)?.let { JsonObject(o + ("product" to it)) } ?: o
        val blocks = play["blockList"]?.jsonArray.orEmpty().map { b ->
            JsonObject(b.jsonObject + ("list" to JsonArray(b.jsonObject["list"]?.jsonArray.orEmpty().map { attach(it.jsonObject) })))
        }
        return JsonObject(attach(play) + ("blockList" to JsonArray(blocks)))
    }

    /**
     * What the user did to a video (likes are kept by its play id, comments under topic "mc_<play id>", favourites by
     * [collectKey]: the album of an episode in the album list, the content itself when played on its own).
     */
    private fun toolOf(pid: String, sid: String, collectKey: String) = buildJsonObject {
        put("liked", pid.isNotEmpty() && table("supports")["$pid|$sid"] != null)
        put("likesNum", if (pid.isEmpty()) 0 else table("supports").keys.count { it.startsWith("$pid|") })
        put("collectioned", table("collections")["$sid|$collectKey"] != null)
        put("commentsNum", table("comments").values.count { pid.isNotEmpty() && it.str("topicId") == "mc_$pid" })
    }

    /** [play] with each video carrying the user's tool state (the page plays the blocks' videos on their own). */
    private fun withTool(play: JsonObject, sid: String): JsonObject {
        fun attach(o: JsonObject) = JsonObject(o + ("tool" to toolOf(o.str("pid"), sid, o.str("contentId"))))
        val blocks = play["blockList"]?.jsonArray.orEmpty().map { b ->
            JsonObject(b.jsonObject + ("list" to JsonArray(b.jsonObject["list"]?.jsonArray.orEmpty().map { attach(it.jsonObject) })))
        }
        return JsonObject(attach(play) + ("blockList" to JsonArray(blocks)))
    }

    fun stop() = http.stop(0)

    companion object {
        private const val CHECK_IN_SCORE = 10

        /** Starts the server on 127.0.0.1 ([port] 0 picks a free one) with content from [dataFile]. */
        fun start(port: Int = 0, dataFile: File = findDataFile()): StandInServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val server = StandInServer(http, dataFile.readText())
            server.data["files"]?.jsonObject?.forEach { (key, value) ->
                server.files[key] = java.util.Base64.getDecoder().decode(value.jsonPrimitive.content)
            }
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        /** stubs/server/data.json, looked up from the working directory and its parents. */
        private fun findDataFile(): File = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "stubs/server/data.json") }.firstOrNull { it.isFile }
            ?: error("stubs/server/data.json not found from ${File("").absolutePath}")
    }

    // --- curriculum vitae ---

    /** Résumés by vsid ({vitae, works, awards, certificateIds}), first taken from data.json "vitae". */
    private fun vitaeRecords(): MutableMap<String, JsonObject> = table("vitae").also { t ->
        if (t.isEmpty()) data["vitae"]?.jsonObject?.forEach { (vsid, v) -> t[vsid] = v.jsonObject }
    }
    private fun vitaeRecord(vsid: String) = vitaeRecords()[vsid] ?: JsonObject(emptyMap())

    /** Every user's certificates (each with its vsid), first taken from data.json "vitaeCertificates". */
    private val vitaeCertificateList = mutableListOf<JsonObject>()
    private var vitaeCertificatesSeeded = false
    private fun vitaeCertificateTable(): MutableList<JsonObject> = vitaeCertificateList.also { l ->
        if (!vitaeCertificatesSeeded) {
            vitaeCertificatesSeeded = true
            data["vitaeCertificates"]?.jsonArray.orEmpty().forEach { l.add(it.jsonObject) }
        }
    }

    /** All certificates of [vsid]. */
    private fun vitaeCertificates(vsid: String) = vitaeCertificateTable().filter { it.str("vsid") == vsid }

    /** A numeric id one above the largest numeric one in [ids] (from 1). */
    private fun nextVitaeId(ids: List<String>) = ((ids.mapNotNull { it.toIntOrNull() }.maxOrNull() ?: 0) + 1).toString()

    /** The record's fields as sent (those not null), with [id] and [vsid]. */
    private fun recordOf(r: Req, id: String, vsid: String) = JsonObject(
        r.params.filterValues { it != "null" }.mapValues { JsonPrimitive(it.value) } + mapOf("id" to JsonPrimitive(id), "vsid" to JsonPrimitive(vsid))
    )

    /** Adds or replaces a work record or an award ([key] "works" or "awards") of the sender's résumé. */
    private fun saveVitaeRecord(r: Req, key: String): JsonElement {
        val vsid = r["vsid"].takeUnless { it == "null" }.orEmpty().ifEmpty { throw ApiError("1", "请先实名认证") }
        val record = vitaeRecord(vsid)
        val list = (record[key] as? JsonArray).orEmpty().map { it.jsonObject }.toMutableList()
        val id = r["id"].takeUnless { it == "null" }.orEmpty().ifEmpty { nextVitaeId(vitaeRecords().values.flatMap { v -> (v[key] as? JsonArray).orEmpty().map { it.jsonObject.str("id") } }) }
        val item = recordOf(r, id, vsid)
        val index = list.indexOfFirst { it.str("id") == id }
        if (index >= 0) list[index] = item else list.add(0, item)
        table("vitae")[vsid] = JsonObject(record + (key to JsonArray(list)))
        return JsonPrimitive(id)
    }

    /** The records [key] ("works" or "awards") stored for [vsid], each as its fields' text. */
    fun vitaeRecordsOf(vsid: String, key: String): List<Map<String, String>> = synchronized(this) {
        (vitaeRecords()[vsid]?.get(key) as? JsonArray).orEmpty().map { e -> e.jsonObject.let { o -> o.keys.associateWith { o.str(it) } } }
    }

    /** The certificates stored for [vsid], each as its fields' text. */
    fun vitaeCertificatesOf(vsid: String): List<Map<String, String>> = synchronized(this) {
        vitaeCertificates(vsid).map { o -> o.keys.associateWith { o.str(it) } }
    }

    /** The résumé as VitaeInfos: the certificates shown are those linked to it. */
    private fun vitaeInfos(vsid: String): JsonObject {
        val record = vitaeRecord(vsid)
        val linked = record.str("certificateIds").split(',').filter { it.isNotEmpty() }
        return buildJsonObject {
            put("vitae", record["vitae"] ?: JsonNull)
            put("identities", JsonArray(emptyList()))
            put("works", record["works"] ?: JsonArray(emptyList()))
            put("certificates", JsonArray(vitaeCertificates(vsid).filter { it.str("id") in linked }))
            put("awards", record["awards"] ?: JsonArray(emptyList()))
        }
    }

    /**
     * Saves the VitaeBean sent as JSON: the fields sent (not null) replace the stored ones. With an
     * id it must be the stored résumé's and the answer is true; without one the résumé is created
     * (or the user's one updated) and the answer is its id.
     */
    private fun saveVitae(r: Req): JsonElement {
        val vsid = r["vsid"].takeUnless { it == "null" }.orEmpty().ifEmpty { throw ApiError("1", "请先实名认证") }
        val record = vitaeRecord(vsid)
        val old = record["vitae"] as? JsonObject ?: JsonObject(emptyMap())
        val sentId = r["id"].takeUnless { it == "null" }.orEmpty()
        if (sentId.isNotEmpty() && sentId != old.str("id")) throw ApiError("1", "简历不存在")
        val id = old.str("id").ifEmpty { "vitae${vitaeRecords().size + 1}" }
        val fields = old.toMutableMap()
        listOf("profession", "professionId", "icon", "phone", "selfIntroduction", "city", "workTime", "updateTime").forEach { k ->
            r.params[k]?.takeUnless { it == "null" }?.let { fields[k] = JsonPrimitive(it) }
        }
        listOf("showAddress", "showAge", "showAwards", "showPhone").forEach { k ->
            r.params[k]?.takeUnless { it == "null" }?.let { fields[k] = JsonPrimitive(it.toBoolean()) }
        }
        fields["id"] = JsonPrimitive(id); fields["vsid"] = JsonPrimitive(vsid)
        table("vitae")[vsid] = JsonObject(record + ("vitae" to JsonObject(fields)))
        return if (sentId.isNotEmpty()) JsonPrimitive(true) else JsonPrimitive(id)
    }

    /** The résumé stored for [vsid] (its VitaeBean fields as text), or null. */
    fun vitaeOf(vsid: String): Map<String, String>? = synchronized(this) {
        (vitaeRecords()[vsid]?.get("vitae") as? JsonObject)?.let { v -> v.keys.associateWith { v.str(it) } }
    }
}

/** Runs the server alone: `StandInServerKt [port]` (default 18080). */
fun main(args: Array<String>) {
    val server = StandInServer.start(args.firstOrNull()?.toInt() ?: 18080)
    println("StandInServer serving ${server.url}")
}
