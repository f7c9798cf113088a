package com.galdeza.data.net.api

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

@Serializable
@Resource("/")
open class ApiServiceOpen(): ApiService() {

  /**
   * Runs for every nested request class too, since each one extends ApiServiceOpen, so all of them
   * set these two headers.
   */
  init {
    header("source","wap")
    header("sourceDevice","1")
  }
  companion object {
    val host by lazy { "api.open-service.example" }
    val url by lazy { "https://${host}" }
    const val insert=              "/open/api2/support/supportBySpIdForRank/insert"
  }


  @Serializable
  @Resource("/open/api2/commentServices/services/commentForChat/insert")
  data class CommentInsert(
    val id: String,
    val fromSid: String,
    val toSid: String,
    val comment: String,
    val type: String
  ):ApiServiceOpen()


  /**
   * When the caller gives no count, 20 is used.
   */
  @Serializable
  @Resource("/open/api2/commentServices/services/commentForChat/loadComment")
  data class CommentLoad(
    val id: String,
    val commentId: String,
    val count:Int=20
  ):ApiServiceOpen()
}
