/*
 * Shows a demo screen with a 20dp top spacer and one button that opens a fixed order page in
 * WebAct. A result launcher is registered in the same composition. When an activity started
 * through that launcher returns RESULT_OK with data, the payment type and state from that data
 * appear in a toast.
 */
package com.galdeza.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.ui.widget.ToastUtil

class PayDemoActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
                // Registered during composition, as rememberLauncherForActivityResult requires.
                // The callback does nothing unless the result code is RESULT_OK and the returned
                // intent is non-null.
                val openScan = rememberLauncherForActivityResult(
                    ActivityResultContracts.StartActivityForResult(),
                    onResult = {
                        if (it.resultCode == Activity.RESULT_OK) {
                            val data = it.data
                            data?.let {
                                // Both extras default to 0 when absent, so a result without
                                // pay_type or pay_state reads as type 0 and state 0.
                                // with(ToastUtil) puts ToastUtil's scope in effect so that
                                // showToast resolves with the activity as its receiver.
                                with(ToastUtil) { this@PayDemoActivity.showToast(
                                    "支付类型 ${data.getIntExtra("pay_type", 0)} 支付状态 ${
                                        data.getIntExtra(
                                            "pay_state",
                                            0
                                        )
                                    }"
                                ) }
                            }
                        }
                    })
                // Passes the page under the url extra, the key WebAct reads in onCreate.
                Button(onClick = {
                    val intent = Intent(this@PayDemoActivity, WebAct::class.java)
                    intent.putExtra(
                        "url",
                        "https://shop.example/html/mall/kublai/#/pages/main/detail/detail?id=9526907"
                    )
                    startActivity(intent)
                }) {
                    Text("打开订单页")
                }
            }
        }
    }
}
