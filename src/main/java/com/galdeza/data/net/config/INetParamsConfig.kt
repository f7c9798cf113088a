/*
 * Supplies the app, shop, user, device and signing values that NetParamsConfig turns into common
 * parameters and headers and that NetUtil uses as signing keys.
 */
package com.galdeza.data.net.config

interface INetParamsConfig {
  val appVer: Int
  val appVerName: String
  val shopId: String
  val shopKey: String
  val shopVer: String
  val appPackage: String
  val isDebug: Boolean
  val userId: String
  val devId: String
  val channelId: String
  val fromId: String
  val appId: String
  val appKey: String
  val appSecret: String
  val authSecret: String
  fun isCurrentlyConnected(): Boolean
  val wjjId: String
  val wjjKey: String
}
