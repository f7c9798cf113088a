/*
 * Activity that shows PlayletHostListScreen for one block. startPlayletHotListAct passes the block
 * id, a background image and a content list as extras, and onCreate asks the view model for the
 * block's contents before composing.
 */
package com.galdeza.providence.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.galdeza.core.activity.BaseActivity
import com.galdeza.core.activity.start
import com.galdeza.data.net.bean.ContentData
import com.galdeza.data.net.bean.ListData
import com.galdeza.providence.screen.PlayletHostListScreen
import com.galdeza.providence.viewmodel.PlayletHostListViewModel

class PlayletHostListAct : BaseActivity() {
    val playletHostListViewModel: PlayletHostListViewModel by viewModels()

    companion object {
        fun startPlayletHotListAct(
            context: Context,
            blockId: String,
            backgroundImg: String,
            contentList: ListData<ContentData>
        ) {
            start(context, PlayletHostListAct::class.java) {
                it.putExtra("blockId", blockId)
                it.putExtra("backgroundImg", backgroundImg)
                // This goes through a putExtra overload, so ListData must be Serializable or
                // Parcelable for the call to compile.
                it.putExtra("contentList", contentList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation after a configuration change, and before
        // setContent so loading starts before the screen is composed.
        playletHostListViewModel.getBlockContents()
        setContent {
            PlayletHostListScreen(
                playletHostListViewModel,
                { finish() }
            )
        }
    }
}
