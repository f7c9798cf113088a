/*
 * Plain record of an album video; every field is nullable, and each must be passed because none
 * has a default.
 */
package com.galdeza.data.net.bean

data class AlbumVideo(
    val title: String?,
    val albumId: String?,
    val albumName: String?,
    val actor: String?,
    val spId: String?,
    val spName: String?,
    val modelId: String?,
    val time: Long?,
    val img: String?
)
