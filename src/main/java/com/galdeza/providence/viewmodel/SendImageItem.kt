/*
 * Sends one image item into the given channel, suspending until the channel accepts it.
 */
package com.galdeza.providence.viewmodel

import com.galdeza.providence.activity.UpdateEditImageItem

import kotlinx.coroutines.channels.Channel

internal suspend fun sendImageItem(channel: Channel<UpdateEditImageItem>, imgData: UpdateEditImageItem) {
    channel.send(imgData)
}
