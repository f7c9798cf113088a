/*
 * Holds the process-wide INetParamsConfig and turns it into the common request parameters and
 * headers that NetUtil signs. create installs the singleton once; instance returns it, and the
 * signers call it on each request. Parameters are rebuilt from the config on every params() call,
 * while headers are built once and cached. A device-id override can be set through the companion.
 */
package com.galdeza.data.net.config

class NetParamsConfig(
        var config: INetParamsConfig? = null
) {

    /**
     * Built on the first headers() or setUserId call and then reused, so the Uid written by
     * setUserId persists for later headers() calls.
     */
    private val headerMap by lazy {
        mutableMapOf(
                "App-Key" to config!!.shopId,
                "Shop-Version" to config!!.shopVer,
                "Version" to config!!.appVerName,
                "Phone-Model" to "Android",
                "Uid" to config!!.userId
        )
    }

    /**
     * The no-argument constructor throws here, so instance() before create() fails instead of
     * returning an empty holder.
     */
    init {
        config ?: throw RuntimeException("NetParams is not init")
    }

    /**
     * Replaces devId only in "uuid"; "deviceId" still reads the config value.
     */
    @Volatile
    private var devIdOverride: String? = null

    // Built anew from the current config on every access
    private val paramsMap: MutableMap<String, String>
        get() = mutableMapOf(
                "appId" to config!!.appId,
                "appType" to "1",
                "clientPlat" to "a",
                "plat" to "a",
                "platform_id" to config!!.appPackage,
                "ver" to  config!!.appVerName,
                "version" to config!!.appVerName,
                "uuid" to (devIdOverride ?: config!!.devId),
                "deviceId" to config!!.devId,
                "sid" to config!!.userId,
                "uid" to config!!.userId,
                "loginSid" to config!!.userId,
                "app_channel_id" to config!!.channelId
        ).also {
            if (config!!.fromId.isNotEmpty()) {
                it["promoFrom"] = config!!.fromId
            }
            if (config!!.isDebug) {
                it["test"] = "0"
            }
        }

    fun params() = paramsMap

    fun headers() = headerMap

    companion object {

        @Volatile
        private var instance: NetParamsConfig? = null

        @JvmStatic
        fun instance() = instance ?: synchronized(this) {
            instance ?: NetParamsConfig().also {
                instance = it
            }
        }

        /**
         * The first call wins; later calls return the existing instance and ignore their config
         * argument.
         */
        fun create(config: INetParamsConfig): NetParamsConfig {
            return instance ?: synchronized(this) {
                instance ?: NetParamsConfig(config).also {
                    instance = it
                }
            }
        }

        /**
         * Does nothing if create has not run yet.
         */
        fun setDevId(id:String) {
            instance?.apply {
                devIdOverride = id
            }
        }

        fun setUserId(id:String) {
            instance?.paramsMap?.apply {
                this["loginSid"] = id
            }
            instance?.headerMap?.apply {
                this["Uid"] = id
            }
        }

        fun setFromId(id:String) {
            instance?.paramsMap?.apply {
                this["promoFrom"] = id
            }
        }

        fun setChannelId(id:String) {
            instance?.paramsMap?.apply {
                this["app_channel_id"] = id
            }
        }

    }

}
