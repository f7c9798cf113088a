package com.galdeza.providence.screen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galdeza.providence.activity.OrderSearchAct

// Top bar of the order list: a centered app bar with a back button and a search action.
@Composable
fun OrderListTopBar(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onClick: () -> Unit
) {
    // The context is read during composition because the click lambda runs outside it; the Intent
    // needs it to target OrderSearchAct.
    val context = LocalContext.current
    // The white container and black title and icons are set explicitly here, so they stay the same
    // when the theme colors change.
    CenterAlignedTopAppBar(
        title = {
            Text(
                text = "订单列表",
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold
            )
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = { onClick() }) {
                // Back navigation is left to the caller's onClick; the bar itself never finishes
                // the activity or pops a back stack.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back arrow",
                    tint = Color.Black
                )
            }
        },
        actions = {
            IconButton(onClick = {
                launcher.launch(Intent(context, OrderSearchAct::class.java))
            }) {
                // Launching through the caller's launcher sends the search screen's result back to
                // whoever owns the launcher, not to this bar.
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = "Menu",
                    tint = Color.Black
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
