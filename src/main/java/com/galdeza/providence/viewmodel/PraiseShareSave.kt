/*
 * Passes the share id to UgcVideoShareStore.addShareStr, whose sharedList praiseShareRequest
 * checks before sending a request.
 */
package com.galdeza.providence.viewmodel

import android.content.Context

import com.galdeza.data.local.datastore.proto.UgcVideoShareStore

suspend fun praiseShareSave(context: Context, localShareId: String){
    UgcVideoShareStore.addShareStr(context, localShareId)
}
