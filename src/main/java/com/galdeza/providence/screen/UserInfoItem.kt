/*
 * Renders the user-info header of a lazy list: a 15 dp spacer, then UserInfoContent. The switch
 * callback passes true to setShowSwitchBottomSheet. The add callback passes 1 to setPageState. The
 * authentication content starts HumanAuthenticationAct from the given context.
 */
package com.galdeza.providence.screen

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.activity.HumanAuthenticationAct

class UserInfoItem(
    private val humanList: List<VerifyUser>,
    private val currentUser: VerifyUser?,
    private val context: Context,
    private val showSwitchBottomSheet: MutableState<Boolean>,
    private val pageState: MutableState<Int>
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(15.dp))

        // The switch and add lambdas are remembered without keys, so the first ones stay across
        // recompositions. The authentication lambda is rebuilt when the context changes.
        UserInfoContent(
            humanList = humanList,
            currentUser = currentUser,
            onSwitchClick = remember { { showSwitchBottomSheet.setShowSwitchBottomSheet(true) } },
            onAddClick = remember { {pageState.setPageState(1)} },
            authenticationContent = remember(context){
                { context.start(HumanAuthenticationAct::class.java) }
            }
        )
    }

}
