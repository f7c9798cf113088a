/*
 * On disposal, resets the identity status flow to null, so collectors see no list until another is
 * stored.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.DisposableEffectResult
import com.galdeza.data.local.datastore.proto.MyIdentityListStore
import kotlinx.coroutines.flow.update

class IdentityStatusDisposable : DisposableEffectResult {
    override fun dispose() {
        MyIdentityListStore.IdentityStatusFlow.update { null }
    }
}
