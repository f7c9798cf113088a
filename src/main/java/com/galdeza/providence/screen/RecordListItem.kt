/*
 * Renders one record row of a lazy list and builds its two click handlers. Certificate clicks open
 * CertificateRecordAct through the shared result launcher, with the current user's vsid and the
 * certificate id. Record clicks open the same screen only for type 1. Any other type passes true
 * to setShowNotOpenDialog.
 */
package com.galdeza.providence.screen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.galdeza.data.net.bean.SaveCertificateParams
import com.galdeza.data.net.bean.VerifyUser
import com.galdeza.providence.activity.CertificateRecordAct

class RecordListItem(
    private val items: List<RecordItem>,
    private val recordList: List<RecordItem>,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val currentUser: VerifyUser?,
    private val showNotOpenDialog: MutableState<Boolean>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // The item comes from items, but isLastItem is checked against recordList. For example,
        // index 4 with a recordList of 5 gives true.
        val isLastItem = index == recordList.size - 1

        // Keyed on the launcher, context and user, so the handler is rebuilt when any of them
        // changes.
        val onCertificate : (SaveCertificateParams) -> Unit = remember(activityLauncher, context, currentUser){
            {
                val intent = Intent(context, CertificateRecordAct::class.java)
                // A null user or vsid sends an empty string, and so does a null certificate id.
                intent.putExtra("vsid", currentUser?.vsid ?: "")
                intent.putExtra("openId", it.id ?: "")
                activityLauncher.launch(intent)
            }
        }

        val onRecord : (RecordItem) -> Unit = remember(activityLauncher, context, currentUser){
            {
                if (it.type == 1){
                    val intent = Intent(context, CertificateRecordAct::class.java)
                    intent.putExtra("vsid",  currentUser?.vsid ?: "")
                    // The vitaeId extra is always an empty string here.
                    intent.putExtra("vitaeId", "")
                    activityLauncher.launch(intent)
                } else{
                    showNotOpenDialog.setShowNotOpenDialog(true)
                }
            }
        }

        RecordItemContent(
            item = item,
            isLastItem = isLastItem,
            onCertificate = onCertificate,
            onRecord = onRecord
        )
    }
}
