/*
 * Shows four buttons that share one fixed sample link, title, summary and image URL through the
 * TencentShareActivity and TencentWeiXinActivity helpers. All buttons hand over the same
 * activity-result launcher, so a single callback handles every share result. That callback reads
 * two integer extras and shows them as a toast. The callback can only tell which channel was used
 * from the share_type extra, not from which button was pressed.
 */
package com.galdeza.providence.activity

import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galdeza.core.activity.BaseActivity
import com.galdeza.ui.widget.ToastUtil

class ShareDemoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Adds 20dp of empty space above the buttons, since the Column has no padding of
                // its own.
                Box(Modifier.fillMaxWidth().height(20.dp))
                // The launcher is registered through the composition, so the same launcher is kept
                // across recompositions. Its lambda runs when the launched share activity
                // finishes.
                val launcher = rememberLauncherForActivityResult(
                    ActivityResultContracts.StartActivityForResult()
                ) {
                    // If the result is not RESULT_OK, or no Intent comes back, no toast is shown
                    // at all.
                    if (it.resultCode != RESULT_OK || it.data==null){
                        return@rememberLauncherForActivityResult
                    }

                    it.data?.let { data ->
                        val sharedType = data.getIntExtra("share_type", 0)
                        val sharedState = data.getIntExtra("share_state", 0)
                        // The message is the type label, then 分享, a space, the state label and a
                        // trailing space. For example, share_type 3 with share_state 1 gives "微信分享
                        // 成功 ", while 0 and 0 give "分享  ".
                        with(ToastUtil) { this@ShareDemoActivity.showToast(
                            "${
                                when (sharedType) {
                                    1 -> "QQ"
                                    2 -> "动态"
                                    3 -> "微信"
                                    4 -> "生活圈"
                                    else -> ""
                                }
                            }分享 ${
                                when (sharedState) {
                                    1 -> "成功"
                                    2 -> "失败"
                                    3 -> "取消"
                                    else -> ""
                                }
                            } "
                        ) }
                    }
                }
                // Passes the shared launcher, this activity and the sample content. Only the
                // helper function being called differs between the buttons.
                Button(
                    onClick = {
                        TencentShareActivity.shareQQ(
                            launcher,
                            this@ShareDemoActivity,
                            "https://www.share-site.example",
                            "要分享的标题",
                            "要分享的摘要",
                            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"
                        )
                    }
                ){
                    
                }
                // Same arguments routed to shareQzone, and its result still lands in the one
                // shared callback.
                Button(
                    onClick = {
                        TencentShareActivity.shareQzone(
                            launcher,
                            this@ShareDemoActivity,
                            "https://www.share-site.example",
                            "要分享的标题",
                            "要分享的摘要",
                            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"
                        )
                    }
                ){
                    
                }
                // The WeChat path goes through TencentWeiXinActivity instead, but the same
                // share_type and share_state decoding applies to its result.
                Button(
                    onClick = {
                        TencentWeiXinActivity.shareWeiXin(
                            launcher,
                            this@ShareDemoActivity,
                            "https://www.share-site.example",
                            "要分享的标题",
                            "要分享的摘要",
                            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"
                        )
                    }
                ){
                    
                }
                // Calls shareTimeLine on the WeChat helper with the same sample content.
                Button(
                    onClick = {
                        TencentWeiXinActivity.shareTimeLine(
                            launcher,
                            this@ShareDemoActivity,
                            "https://www.share-site.example",
                            "要分享的标题",
                            "要分享的摘要",
                            "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif"
                        )
                    }
                ){
                    
                }
            }
        }
    }
}
