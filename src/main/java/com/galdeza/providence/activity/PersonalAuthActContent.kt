/*
 * Lays out the personal verification screen inside a constraint-aware box: a header image sized
 * from the box width, with a titled column holding the verification list drawn over it. It keeps
 * no state of its own. Every list, mutable state, launcher and snackbar host comes from the caller
 * and is passed unchanged to AuthColumnContent, so any writes made there land directly in the
 * caller's state.
 */
package com.galdeza.providence.activity

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.galdeza.data.net.bean.IdentityBean
import com.galdeza.data.net.bean.IndustryBean
import com.galdeza.data.net.bean.InformationItem
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.R
import com.galdeza.ui.components.ErrorContentState

/**
 * 个人认证页面
 */
@Composable
fun BoxWithConstraintsScope.PersonalAuthActContent(
    allList: SnapshotStateList<IndustryBean>,
    errorContentState: ErrorContentState,
    activity: PersonalAuthAct,
    errorMsgState: MutableState<String>,
    selectIdentityState: MutableState<IdentityBean?>,
    snackbarHostState: SnackbarHostState,
    humanList: List<VerifyUser>,
    activityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    listState: MutableState<List<InformationItem>>,
    pageState: MutableIntState
) {

    // Height follows the box's max width at a 1.2 ratio: a 360dp-wide box gives a 432dp-tall
    // header. FillWidth scales the bitmap to span that width while keeping its own aspect ratio.
    Image(
        painter = painterResource(id = R.mipmap.background_auth_top),
        contentDescription = "",
        Modifier
            .fillMaxWidth()
            .height((maxWidth * 1.2f)),
        contentScale = ContentScale.FillWidth
    )

    // Placed after the image in the same box, so it is drawn on top of the header background
    // rather than below it. The title texts are fixed, and the trailing lambda supplies the column
    // body.
    AuthTopTextColumn(title = "真我，连接世界", subtitle = "元码数字认证，为我赋能") {

        // 认证的列表
        AuthColumnContent(
            allList = allList,
            errorContentState = errorContentState,
            activity = activity,
            errorMsgState = errorMsgState,
            selectIdentityState = selectIdentityState,
            snackbarHostState = snackbarHostState,
            humanList = humanList,
            activityResultLauncher = activityResultLauncher,
            listState = listState,
            pageState = pageState
        )

    }





}
