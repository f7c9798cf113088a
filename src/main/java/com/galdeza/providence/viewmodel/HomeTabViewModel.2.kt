/*
 * Converts a locally stored video play record into the network record bean by copying each field
 * to the field of the same name.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.data.local.datastore.proto.VideoRecordList
import com.galdeza.data.net.bean.PlayVodRecordData

/**
 * time and counts are strings locally; toLongOrNull and toIntOrNull turn blank or non-numeric text
 * into null instead of throwing, so "abc" becomes null and "120" becomes 120.
 */
fun localRecord2NetRecord(videoRecord: VideoRecordList.VideoRecord) = PlayVodRecordData(
    contentId = videoRecord.contentId,
    activeId = videoRecord.activeId,
    title = videoRecord.title,
    time = videoRecord.time.toLongOrNull(),
    counts = videoRecord.counts.toIntOrNull(),
    actor = videoRecord.actor,
    sid = videoRecord.sid,
    albumId = videoRecord.albumId,
    albumName = videoRecord.albumName,
    albumImg = videoRecord.albumImg,
    schedule = videoRecord.schedule,
    recent = videoRecord.recent,
    siteId = videoRecord.siteId,
    modelId = videoRecord.modelId,
    poster = videoRecord.poster,
    description = videoRecord.description,
    shareUrl = videoRecord.shareUrl,
    cmccActiveId = videoRecord.cmccActiveId
)
