/*
 * Stores a one-channel tree through ChannelListStore. It then sets an identity's audit state by
 * identity id and the channel's shop flag by channel id, and checks the cached list.
 */
package com.galdeza.data.local.datastore.proto

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelListStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anAuditedIdentityDeepInAChannelAndTheChannelsShopGetTheirNewState() = runBlocking {
        // Builds a bare identity whose userAuth stays at the proto default, the empty string.
        fun identity(id: String) = AllIndustry.Industry.SubIndustry.NewIdentity.newBuilder().setId(id).build()
        val child = AllIndustry.Industry.SubIndustry.newBuilder().addIdentities(identity("i1")).addIdentities(identity("i2")).build()
        val channel = ChannelListInfo.ChannelInfo.newBuilder().setId("ch")
            .addIndustries(AllIndustry.Industry.newBuilder().addChild(child).build()).build()
        ChannelListStore.replaceChannelList(context, listOf(channel))

        // The identity is found two levels down, under the channel's industry and that industry's
        // sub-industry; its sibling i1 keeps the empty string.
        ChannelListStore.updateChannelAuthState(context, "i2", "1")
        // Only the userAuth of channel ch changes; stored.single() shows that no channel was
        // added.
        ChannelListStore.updateShopAuthState(context, "ch", true)

        val stored = ChannelListStore.channelList.single()
        assertEquals(listOf("", "1"), stored.industriesList.single().childList.single().identitiesList.map { it.userAuth })
        assertTrue(stored.userAuth)
        ChannelListStore.replaceChannelList(context, emptyList()) // the stores are shared by every test in the JVM
    }
}
