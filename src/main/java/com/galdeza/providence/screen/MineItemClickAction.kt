/*
 * Builds the click handler for a row on the "mine" page by branching on the item's type string.
 * Most branches check AppInfoStore.login at click time and send a logged-out user to LoginAct
 * instead of the target. The resume entry adds a second gate: a logged-in user with no stored
 * real-name certification users goes to HumanAuthenticationAct, not DigitalResumeAct. Two entries
 * open web pages through startWebAct, and the rest start activities from mainAct.
 */
package com.galdeza.providence.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galdeza.core.activity.start
import com.galdeza.data.local.datastore.proto.AppInfoStore
import com.galdeza.data.local.datastore.proto.RealNameCertificationUsersStore
import com.galdeza.providence.activity.CollectionListAct
import com.galdeza.providence.activity.DigitalResumeAct
import com.galdeza.providence.activity.HelpAct
import com.galdeza.providence.activity.HumanAuthenticationAct
import com.galdeza.providence.activity.LoginAct
import com.galdeza.providence.activity.MainAct
import com.galdeza.providence.activity.MoreAct
import com.galdeza.providence.activity.PersonalAuthAct
import com.galdeza.providence.viewmodel.MineItem
import com.galdeza.webview.startWebAct

/**
 * 我的页面功能项点击行为。
 */
@Composable
internal fun rememberMineItemClickAction(item: MineItem, mainAct: MainAct): () -> Unit {
    // The lambda is keyed on item and mainAct, so one lambda is reused across recompositions until
    // either changes. Login state is read inside the lambda, so it reflects the state when the row
    // is clicked.
    return remember(item, mainAct) {
        {
            // Type strings are matched exactly, and a type with no branch makes the click do
            // nothing.
            when (item.itemType) {
                "addId" -> {
                    if (AppInfoStore.login) mainAct.start(PersonalAuthAct::class.java) else mainAct.start(LoginAct::class.java)
                }

                "paidRecord" -> {
                    if (AppInfoStore.login) {
                        startWebAct(mainAct, "http://h5.example/cnYjzg.html?id=6&channelName=yjzg&isShowTitle=true")
                    } else {
                        mainAct.start(LoginAct::class.java)
                    }
                }

                "curriculumVitae" -> {
                    if (AppInfoStore.login) {
                        if (RealNameCertificationUsersStore.getRealNameCertificationUsers().isEmpty()) {
                            mainAct.start(HumanAuthenticationAct::class.java)
                        } else {
                            mainAct.start(DigitalResumeAct::class.java)
                        }
                    } else {
                        mainAct.start(LoginAct::class.java)
                    }
                }

                "feedback" -> mainAct.start(HelpAct::class.java)
                "collection" -> if (AppInfoStore.login) mainAct.start(CollectionListAct::class.java) else mainAct.start(LoginAct::class.java)
                "moreSetting" -> mainAct.start(MoreAct::class.java)
                "GiftPack" -> if (AppInfoStore.login) startWebAct(mainAct, "http://h5.example/cnYmHbl.html?pageType=giftList&channelName=ymhbl") else mainAct.start(LoginAct::class.java)
            }
        }
    }
}
